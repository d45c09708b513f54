/*
 * Sets up inline playback by creating a player view, pointing it at the URL and linking it with
 * the given controller in both directions. The autoPlay flag is handed to the controller together
 * with the player. Creation goes through two private factory steps that both end in a new
 * MediaPlayerView, so the player type is chosen in one place.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vallenix.android.zebramath.lesson2.videoplayer.ui.MediaControllerView;
import com.vallenix.android.zebramath.lesson2.videoplayer.video.MediaPlayerView;
import com.vallenix.android.zebramath.lesson2.videoplayer.video.ZenglishPlayerView;

public final class VideoPlayerHelper {

    public interface PlayerCallback {
        void onComplete();
    }

    public static void playVideo(@NonNull Context context,
                                 @NonNull MediaControllerView controllerView,
                                 @NonNull String url, boolean autoPlay) {
        ZenglishPlayerView videoPlayerView = createPlayerView(context);
        videoPlayerView.setContentUri(url);
        videoPlayerView.setMediaController(controllerView);
        controllerView.setPlayerView(videoPlayerView, autoPlay);
    }

    private static ZenglishPlayerView createPlayerView(@NonNull Context context) {
        return createMediaPlayerView(context);
    }

    private static ZenglishPlayerView createMediaPlayerView(@NonNull Context context) {
        return new MediaPlayerView(context);
    }
}
