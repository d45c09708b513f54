/*
 * Reacts to connectivity broadcasts for one NetworkWarningDialog, whose public fields it reads and
 * writes. When connected and the network-type check with code 0 passes, it builds a non-cancelable
 * warning, stores it in the owner's warningDialog and shows it. When connected over Wi-Fi it
 * dismisses a warning that is showing. The continue button only dismisses, while the cancel button
 * dismisses and then notifies the owner's listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;

 public final class NetworkReceiver extends BroadcastReceiver {

        final NetworkWarningDialog owner;
        final boolean registered;

        public NetworkReceiver(NetworkWarningDialog owner) {
            super();
            this.owner = owner;
            this.registered = false;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            boolean isConnected = NetworkUtils.isConnected(context);
            if (isConnected && NetworkUtils.isNetworkType(context, 0)) {
                final NetworkWarningDialog warning = owner;
                // The dialog is built once and reused on later broadcasts; it is not built for a
                // missing or finishing activity, so the show below always has a dialog.
                if (warning.warningDialog == null) {
                    if (warning.activity == null || warning.activity.isFinishing()) {
                        return;
                    }
                    // setCancelable(false) keeps back presses from closing it, so one of the two
                    // buttons has to be pressed.
                    warning.warningDialog = DialogUtils.newAlertBuilder(warning.activity)
                            .setCancelable(false)
                            .setMessage(StringResources.getString(ResourceIds3.StringRes2.live_use_nowifi_msg))
                            .setPositiveButton(new Function1<DialogInterface, kotlin.Unit>() {
                                @Override
                                public kotlin.Unit invoke(DialogInterface v) {
                                    v.dismiss();
                                    return kotlin.Unit.INSTANCE;
                                }
                            }, StringResources.getString(ResourceIds3.StringRes2.live_study_continue))
                            .setNegativeButton(new Function1<DialogInterface, kotlin.Unit>() {
                                @Override
                                public kotlin.Unit invoke(DialogInterface v) {
                                    v.dismiss();
                                    // The listener may be null; then cancel only closes the
                                    // dialog.
                                    if (warning.listener != null) {
                                        warning.listener.onCancel();
                                    }
                                    return kotlin.Unit.INSTANCE;
                                }
                            }, StringResources.getString(ResourceIds3.StringRes2.live_cancel)).create();
                }
                warning.warningDialog.show();
            } else if (isConnected && NetworkUtils.isWifiConnected(context)) {
                final NetworkWarningDialog warning = this.owner;
                if (warning.warningDialog != null
                        && warning.warningDialog.isShowing()) {
                    warning.warningDialog.dismiss();
                }
            }
        }
    }
