/*
 * Declares the file video view: setup binds it to a layout, getVideoView supplies the renderer,
 * and play status changes drive what it shows.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.module.playvideo.PlayVideoPresenter;

public interface PlayVideoContract {
    interface PlayVideoView extends BaseView {
        View getVideoView();

        void setup(View videoStatusLayout);

        void onPlayStatusChanged(PlayVideoPresenter.FileVideoPlayStatus status);
    }
}
