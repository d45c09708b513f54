package unnamed;

import android.app.Dialog;

/**
 * Dismisses a tip dialog shown over the controller's activity, unless the activity is already
 * finishing (its window is going away with it).
 */
public final class LoadingDismissTask implements Runnable {
    private final LoadingDialogController controller;
    private final Dialog dialog;

    public LoadingDismissTask(LoadingDialogController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (controller.activity != null && !controller.activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
