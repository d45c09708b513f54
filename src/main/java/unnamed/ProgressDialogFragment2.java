/*
 * Blocking progress dialog: it inflates a progress layout, shows getLoadingMessage in its
 * ProgressView, and calls onDialogCancelled after the inherited cancel broadcast.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.android.common.progress.ui.ProgressView;

public class ProgressDialogFragment2 extends BaseDialogFragment implements BasePage {

    @Override
    public final int getThemeRes() {
        return R.style.YtkBase_Theme_Dialog;
    }

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getThemeRes());
        View content = LayoutInflater.from(getActivity()).inflate(
                R.layout.lesson_dialog_progress, null);
        dialog.setContentView(content);
        // Cancelling with the back button follows isCancelable, but touches outside the dialog
        // never dismiss it.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(false);

        ProgressView pv = (ProgressView) dialog.findViewById(R.id.progress_view);
        pv.setMessage(getLoadingMessage());
        return dialog;
    }

    /** Called when the user cancels the dialog; subclasses stop the work it stands for. */
    public void onDialogCancelled() {
    }

    @Override
    public void sendCancelBroadcast() {
        super.sendCancelBroadcast();
        // The hook runs after the inherited broadcast, so subclasses see the broadcast already
        // sent.
        onDialogCancelled();
    }

    /**
     * Default message, shown unless a subclass overrides this.
     */
    protected String getLoadingMessage() {
        return "正在加载";
    }

}
