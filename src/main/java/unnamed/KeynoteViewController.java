/*
 * Implements the keynote display by forwarding page calls to a KeynoteView found in the root view,
 * and sizes the surrounding FixAspectFrameLayout. A wrapper delegate makes each loading start or
 * stop notify both the LoadDialogListener and the optional delegate.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.vallenix.tutor.live.module.keynote.ui.KeynoteView;
import com.vallenix.tutor.live.ui.widget.FixAspectFrameLayout;

/**
 * KeynoteViewController
 * 作为presenter的视图层，进一步封装底层view的显示操作
 * 只做显示相关的操作
 */

public final class KeynoteViewController implements KeynoteContracts.KeynoteDisplay {

    private KeynoteView keynoteView;
    private KeynoteContracts.LoadDialogListener loadDialogListener;
    private FixAspectFrameLayout keynoteBox;

    public KeynoteViewController(@NonNull View rootView,@Nullable final KeynoteView.ILoadDialogDelegate loadDialogDelegate) {
        keynoteBox = (FixAspectFrameLayout) rootView.findViewById(ResourceIds3.id.live_keynote_box);
        keynoteView = (KeynoteView) rootView.findViewById(ResourceIds3.id.live_pdf_view);

        // loadDialogListener is read when loading starts or stops, so a listener set after
        // construction is still reached; it is called before the delegate.
        keynoteView.setLoadDialogDelegate(new KeynoteView.ILoadDialogDelegate() {
            @Override
            public void showLoading() {
                if (loadDialogListener != null) {
                    loadDialogListener.onKeynoteLoadDialog(true);
                }
                if (null != loadDialogDelegate) {
                    loadDialogDelegate.showLoading();
                }
            }

            @Override
            public void hideLoading() {
                if (loadDialogListener != null) {
                    loadDialogListener.onKeynoteLoadDialog(false);
                }
                if (null != loadDialogDelegate) {
                    loadDialogDelegate.hideLoading();
                }
            }
        });
    }

    @Override
    public void setLoadDialogListener(KeynoteContracts.LoadDialogListener listener) {
        this.loadDialogListener = listener;
    }

    /**
     * 显示降级的页面
     */
    @Override
    public void showDegradedPage(@Nullable String msg, @NonNull KeynoteView.PageShowListener pageShowListener){
        // Page calls run only when Assertions.assertNotNull returns true for the view.
        if (Assertions.assertNotNull(keynoteView)) {
            keynoteView.showDegradedPage(msg, pageShowListener);
        }
    }

    @Override
    public void showPage(String filePath, int pageNum, KeynoteView.PageShowListener listener){
        if (Assertions.assertNotNull(keynoteView)) {
            keynoteView.showPage(filePath, pageNum, listener);
        }
    }

    /**
     * 加載空白頁
     */
    @Override
    public void showBlankPage(KeynoteView.PageShowListener listener){
        if (Assertions.assertNotNull(keynoteView)) {
            keynoteView.loadBlankPage(listener);
        }
    }

    @Override
    public void setSize(int width, int height) {
        // No null check here, so the keynote box must exist in the root view.
        keynoteBox.setWidthAndHeight(width, height);
    }

}
