/*
 * Declares the view-side operations of the chat input: showing, hiding and updating it, setting up
 * and releasing it with a host View, and showing volume and on-mic user state.
 */
package unnamed;

import android.view.View;

public interface ChatInputContract {
    
    interface ChatInputView extends BaseView {
        void show();

        void update(int i);

        void hide();

        void setup(View view);

        void release();

        void setVolume(int volume);

        void updateView();

        void clearMicUser();

        void resetOnMicUserTag();
    }

}
