/*
 * Declares the chat view callbacks: events delivered by integer id, release, and for the hosting
 * activity, a bottom-position query, input results and keyboard hiding.
 */
package unnamed;

import android.content.Intent;

public interface ChatContracts {

    interface ChatActivityHost extends ChatContracts.ChatView {

        boolean isAtBottom();

        void onInputResult(Intent intent, int resultCode);

        void hideKeyboard();
    }

    interface ChatView extends BaseView {

        /**
         * Event ids passed to onChatEvent; ChatPanel handles all four of these.
         */
        int EVENT_ADD_ITEM = 0;
        int EVENT_ADD_ITEMS = 1;
        int EVENT_SCROLL_TO_BOTTOM = 4;
        int EVENT_SHOW_ROW_COUNT = 7;

        void onChatEvent(int id, Object value);

        void release();
    }

    interface ScrollEndListener<T extends ChatView> {

        void notifyScrollEnd();
    }
}
