/*
 * Shows one video full screen and hands its playback state back to the screen that launched it.
 * onCreate reads the video URL from the launching intent and finishes at once if it is absent or
 * empty. Otherwise it wires the MediaControllerView, starts playback through VideoPlayerHelper,
 * and on a first launch restores the passed-in position and auto-play flag. Tapping the title and
 * pressing back both pause the player and return RESULT_OK with whether it was playing and where
 * it was. A ConnectivityMonitor runs between onResume and onPause.
 */
package com.vallenix.android.zebramath.lesson2.videoplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.zebramath.base.BaseActivity;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.videoplayer.ui.MediaControllerView;
import com.zensazo.android.common.base.activity.YtkActivity;

import unnamed.R;
import unnamed.ConnectivityMonitor;
import unnamed.FrogEvents;
import unnamed.InjectView;
import unnamed.JsonUtils2;
import unnamed.LessonFrogLogger;
import unnamed.Toaster;
import unnamed.VideoPlayerHelper;

public class FullScreenVideoActivity extends BaseActivity implements MediaControllerView.VideoPlayListener {

    private static final String TAG = FullScreenVideoActivity.class.getSimpleName();
    /**
     * Each extra key is prefixed with the class simple name, e.g.
     * "FullScreenVideoActivity.videoUrl", so it cannot clash with other extras carried in the same
     * intent.
     */
    public static final String EXTRA_VIDEO_URL = TAG + ".videoUrl";
    public static final String EXTRA_AUTO_PLAY = TAG + ".autoPlay";
    /**
     * EXTRA_IS_PLAYING is only written into the result intent; EXTRA_PLAY_PROGRESS is read from
     * the launching intent and also written into the result, so a caller can pass the returned
     * position straight back in.
     */
    public static final String EXTRA_IS_PLAYING = TAG + ".isPlaying";
    public static final String EXTRA_PLAY_PROGRESS = TAG + ".playProgress";
    // 对应的lesson的json
    public static final String EXTRA_LESSON = TAG + ".lesson";

    /**
     * onCreate dereferences these injected views right after super.onCreate, so they must already
     * be set by then.
     */
    @InjectView(resName = "media_controller_view")
    private MediaControllerView mediaControllerView;
    @InjectView(resName = "title_bar")
    private View titleBar;
    @InjectView(resName = "title")
    private TextView titleView;

    private ConnectivityMonitor networkWatcher;

    private String videoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing early leaves networkWatcher null, which is why onResume and onPause check it
        // before use.
        if (getIntent() == null) {
            finish();
            return;
        }
        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        // Playing state and position are read before pause(), because pausing first would always
        // report not playing.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent data = new Intent();
                data.putExtra(EXTRA_IS_PLAYING, mediaControllerView.isPlaying());
                data.putExtra(EXTRA_PLAY_PROGRESS, mediaControllerView.getCurrentPosition());
                mediaControllerView.pause();
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        // The first argument is passed as given. When a call becomes active, playback pauses; when
        // the network recovers while a video is playing, a short toast says the device is on
        // mobile data.
        networkWatcher = new ConnectivityMonitor(true, new ConnectivityMonitor.Callback() {
            @Override
            public void onNetworkRecovered() {
                if (mediaControllerView.isPlaying()) {
                    Toaster.showShort("当前处于移动数据网络");
                }
            }

            @Override
            public void onCallActive() {
                mediaControllerView.pause();
            }
        });

        mediaControllerView.setIsFullscreen(true);
        mediaControllerView.setVideoPlayListener(this);
        mediaControllerView.setFrogListener(new MediaControllerView.FrogListener() {
            @Override
            public void onPlayPauseClicked(final int position) {
                // Logging happens only when the launcher supplied lesson JSON. That JSON is parsed
                // into a Lesson on every click, and the click position is sent as "stopTime".
                if (getIntent().hasExtra(EXTRA_LESSON)) {
                    LessonFrogLogger.getInstance();
                    LessonFrogLogger.log(FrogEvents.buildFrogData(
                            JsonUtils2.fromJson(
                                    getIntent().getStringExtra(EXTRA_LESSON),
                                    Lesson.class),
                            null,
                            "/click",
                            "PeriodCoursePageZoomOut",
                            "clickStop",
                            new String[]{"stopTime", String.valueOf(position)}));
                }
            }

            @Override
            public void onFloatingPlayClicked() {
            }

            @Override
            public void onFullscreenClicked(final int position) {
            }
        });

        VideoPlayerHelper.playVideo(getActivity(), mediaControllerView, videoUrl, true);

        // Position and auto-play are applied only on a fresh launch, so a recreated activity does
        // not jump back to the launch position. A progress of 0, which is also the default, skips
        // the seek.
        if (savedInstanceState == null) {
            final int progress = getIntent().getIntExtra(EXTRA_PLAY_PROGRESS, 0);
            if (progress > 0) {
                mediaControllerView.setInitialPosition(progress);
            }
            if (getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false)) {
                mediaControllerView.play();
            }
        }

        // Back press produces the same result intent as tapping the title, again reading state
        // before pausing.
        addBackPressHandler(new YtkActivity.BackPressHandler() {
            @Override
            public boolean consumeBackPress() {
                final Intent data = new Intent();
                data.putExtra(EXTRA_IS_PLAYING, mediaControllerView.isPlaying());
                data.putExtra(EXTRA_PLAY_PROGRESS, mediaControllerView.getCurrentPosition());
                mediaControllerView.pause();
                setResult(Activity.RESULT_OK, data);
                finish();
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (networkWatcher != null) {
            networkWatcher.start();
        }
    }

    @Override
    public void onPause() {
        // Monitoring stops and playback pauses whenever the activity leaves the foreground.
        super.onPause();
        if (networkWatcher != null) {
            networkWatcher.stop();
        }
        mediaControllerView.pause();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.lesson_videoplayer_activity_fullscreen_play_video;
    }

    @Override
    public final void onControllerVisibilityChanged(final boolean showing) {
        // The title bar moves with the controller: hiding slides it up by its own height, e.g. a
        // 120 px bar goes to translationY -120, and showing brings it back to 0.
        if (showing) {
            titleBar.animate().translationY(0f).start();
        } else {
            titleBar.animate().translationY(-titleBar.getHeight()).start();
        }
    }

    /**
     * Going full screen from inside full screen has no effect here.
     */
    @Override
    public final void onFullscreenToggled() {
        // do nothing
    }
}
