/*
 * Declares the keynote display contract and related callbacks. A display shows a page from a file
 * path and page number, a blank page or a degraded page, reporting through
 * KeynoteView.PageShowListener. LoadDialogListener learns when loading starts and stops, and
 * PageStateSource reads and changes the current page.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.module.keynote.ui.KeynoteView;

public interface KeynoteContracts {

    interface LoadDialogListener extends KeynoteView.PageShowListener{
        /**
         * Receives true when page loading begins and false when it ends, as KeynoteViewController
         * forwards them.
         */
        void onKeynoteLoadDialog(boolean showKeynoteDownload);
    }

    interface KeynoteDisplay extends BaseView {

        void setLoadDialogListener(LoadDialogListener listener);

        /**
         * 加載空白頁
         */
        void showBlankPage(KeynoteView.PageShowListener listener);

        /**
         * 显示降级的页面
         */
        void showDegradedPage(@Nullable String msg, @NonNull KeynoteView.PageShowListener pageShowListener);

        /**
         * 顯示頁面
         */
        void showPage(String filePath, int pageNum, KeynoteView.PageShowListener listener);

        /**
         * 设置keynote view的大小
         */
        void setSize(int width, int height);
    }

    /**
     * Source of current-page state: the page id, its resource id, the player file name and a way
     * to turn pages.
     */
    interface PageStateSource {

        /**
         * 更新当前pageId
         */
        void updateCurrentPageId(int pageId);

        /**
         * 获取当前keynote file
         */
        String getKeynoteH5PlayerFilename();

        /**
         * 获取当前keynote pageId
         */
        int getCurrentPageId();

        /**
         * 获取当前keynote资源id
         */
        String getCurrentPageResourceId();

        /**
         * 切换到keynote的一个page
         */
        void turn2Page(int page);
    }


}
