/*
 * Shows one of three modal alerts chosen by the causedReason string extra: disk full, downloading
 * over mobile network, or entering a room during a call. The activity finishes when its alert is
 * answered, and it finishes right away for a null or unknown reason. It takes no title, ignores
 * the back key and consumes touches outside its window.
 */
package com.vallenix.tutor.live.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.vallenix.tutor.live.LiveAndroid;

import kotlin.jvm.functions.Function1;

import unnamed.DialogUtils;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import kotlin.Unit;

public class ConfirmDialogActivity extends Activity
{

    public ConfirmDialogActivity()
    {
        super();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With FLAG_WATCH_OUTSIDE_TOUCH the window is sent touches outside its bounds as
        // ACTION_OUTSIDE, which onTouchEvent consumes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        if (getIntent() == null)
        {
            return;
        }
        String s = getIntent().getStringExtra("com.vallenix.tutor.live.activity.ConfirmDialogActivity.causedReason");
        if (s != null)
        {
            byte reasonIndex = -1;
            final LiveAndroid.DialogDismissAdapter dialog;
            // The hash picks a case and equals confirms it, mapping "fullDisk" to 0,
            // "mobileNetwork" to 1 and "inCallEnterRoom" to 2; any other string keeps -1 and falls
            // through to finish.
            switch (s.hashCode())
            {
                case 1330562252:
                    if (s.equals("fullDisk"))
                    {
                        reasonIndex = 0;
                    }
                    else
                    {
                        reasonIndex = -1;
                    }
                    break;

                case 1867237164:
                    if (s.equals("mobileNetwork"))
                    {
                        reasonIndex = 1;
                    }
                    else
                    {
                        reasonIndex = -1;
                    }
                    break;

                case 1655285232:
                    if (s.equals("inCallEnterRoom"))
                    {
                        reasonIndex = 2;
                    }
                    else
                    {
                        reasonIndex = -1;
                    }
                    break;
            }
            switch (reasonIndex)
            {
            case 0:
                // Tells the user the device storage is full; the single button dismisses the alert
                // and finishes the activity.
                DialogUtils.newAlertBuilder(this)
                .setMessage("系统空间不足，请清理后再继续下载")
                .setPositiveButton(new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                        return Unit.INSTANCE;
                    }
                }, StringResources.getString(ResourceIds3.StringRes2.live_i_know))
                .show();

                return;
            case 1:
                // Both buttons dismiss the alert through the adapter's super call, and each then
                // finishes the activity.
                dialog = new LiveAndroid.DialogDismissAdapter() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        super.onShow(dialog);
                        LiveAndroid.getConfig();
                        finish();
                    }

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        super.onCancel(dialogInterface);
                        finish();
                    }
                };
                // The alert is built only while the activity is not already finishing.
                if (!isFinishing())
                {
                    DialogUtils.newAlertBuilder(this)
                            .setMessage("你正在使用移动网络，是否下载课程？")
                            .setPositiveButton(new PositiveClickListener(dialog), "是")
                            .setNegativeButton(new NegativeClickListener(dialog), "否")
                            .show();
                }

                return;
            case 2:
                // Tells the user the device is in a call; the button dismisses the alert and
                // finishes the activity.
                DialogUtils.newAlertBuilder(this)
                .setMessage("设备正在通话中，请结束后再进入教室")
                .setPositiveButton(new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                        return Unit.INSTANCE;
                    }
                }, StringResources.getString(ResourceIds3.StringRes2.live_i_know))
                .show();

                return;
            }
        }
        // Reached for a null reason or one that matched no case, so nothing is shown.
        finish();
    }

    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Only action 4, MotionEvent.ACTION_OUTSIDE, is reported as handled; other touches return
        // false.
        return 4 == motionEvent.getAction();
    }

    /**
     * Empty, so the back key does not close the activity.
     */
    public void onBackPressed()
    {
    }
}
