/*
 * Posts a KeyBackEvent on the default EventBus when the back key is released, checked before the
 * input method sees the key. Any subscriber can then react to the user backing out of text entry.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

public class AwareKeyDownEditText extends EditText {
    public AwareKeyDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwareKeyDownEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 用户点击返回后，触发返回事件
     *
     * @param keyCode 键盘点击事件
     * @param event   点击事件
     * @return 是否消费事件
     */
    @Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up action is checked, so each back press posts one event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post(new KeyBackEvent());
        }
        // The key is still passed on to the normal handling rather than being consumed here.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * An empty marker event; subscribers match on its type alone.
     */
    public static final class KeyBackEvent {}
}
