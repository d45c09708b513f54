/*
 * Builds a progress dialog from the ytkprogress_dialog layout and shows a loading message in its
 * ProgressView. createDialog reads the style through getThemeRes and the text through
 * getLoadingMessage, so subclasses change either by overriding those methods.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.android.common.progress.ui.ProgressView;

/**
 * Progress Dialog Fragment
 */
public class ProgressDialogFragment extends ActivityHost implements BasePage {

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getThemeRes());
        View container = LayoutInflater.from(getActivity()).inflate(
                ProgressResources.Layout.ytkprogress_dialog, null);

        dialog.setContentView(container);
        dialog.setCancelable(isCancelable());
        // Whether back dismisses the dialog follows isCancelable(), but a touch outside the dialog
        // never dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        // The lookup comes after setContentView, because before that the dialog has no views to
        // search.
        ProgressView progressView = (ProgressView) dialog.findViewById(ProgressResources.Id.ytkprogress_view);
        String loadingMsg = getLoadingMessage();
        progressView.setMessage(loadingMsg);

        return dialog;
    }

    @Override
    public int getThemeRes() {
        return ProgressResources.Style.YtkProgress_Theme_Dialog;
    }

    /**
     * 返回显示的loading文字 可操作
     */
    protected String getLoadingMessage() {
        return getString(ProgressResources.Strings.ytkprogress_loading);
    }
}
