/*
 * Handles a video controller's fullscreen toggle by opening FullScreenVideoActivity for a result.
 * It passes the URL, the current position, whether playback was running and, when present, the
 * lesson as JSON, then pauses the inline player. Visibility changes are forwarded to the optional
 * wrapped listener.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.videoplayer.activity.FullScreenVideoActivity;
import com.vallenix.android.zebramath.lesson2.videoplayer.ui.MediaControllerView;
import com.zensazo.android.common.base.activity.YtkActivity;

public final class FullScreenLauncher implements MediaControllerView.VideoPlayListener {
    final YtkActivity activity;
    final String videoUrl;
    final MediaControllerView controllerView;
    final MediaControllerView.VideoPlayListener listener;
    final Lesson lesson;

    public FullScreenLauncher(YtkActivity activity, String videoUrl, MediaControllerView controllerView, Lesson lesson, MediaControllerView.VideoPlayListener listener) {
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.controllerView = controllerView;
        this.lesson = lesson;
        this.listener = listener;
    }

    @Override
    public final void onFullscreenToggled() {
        YtkActivity activity = this.activity;
        String videoUrl = this.videoUrl;
        // Position and playing state are read before the pause below, so the fullscreen screen
        // starts at the same point and autoplays only if the inline video was playing.
        int playProgress = this.controllerView.getCurrentPosition();
        boolean isPlaying = this.controllerView.isPlaying();
        Lesson lesson = this.lesson;
        Intent intent = new Intent(activity, FullScreenVideoActivity.class);
        intent.putExtra(FullScreenVideoActivity.EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(FullScreenVideoActivity.EXTRA_PLAY_PROGRESS, playProgress);
        intent.putExtra(FullScreenVideoActivity.EXTRA_AUTO_PLAY, isPlaying);
        if (lesson != null) {
            intent.putExtra(FullScreenVideoActivity.EXTRA_LESSON, lesson.writeJson());
        }
        // The calling activity's onActivityResult must check request code 1008 to handle the
        // return from fullscreen.
        activity.startActivityForResult(intent, 1008);
        this.controllerView.pause();
    }

    @Override
    public final void onControllerVisibilityChanged(boolean isVisible) {
        if (this.listener != null) {
            this.listener.onControllerVisibilityChanged(isVisible);
        }
    }
}
