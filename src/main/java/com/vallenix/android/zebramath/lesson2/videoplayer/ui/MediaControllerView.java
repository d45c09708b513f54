/*
 * An overlay that draws playback controls above a player view and drives a MediaPlayerControl. The
 * player reports progress through setPlaybackState and showError, which switch between the loading
 * spinner, cover image, replay panel and error panel. User clicks go through onClick to
 * togglePlayPause, seeking and the two listener interfaces. PlaybackHandler runs two message
 * types: MSG_SHOW_PROGRESS refreshes the seek bar and time labels about once per second while the
 * controller is shown, and MSG_FADE_OUT hides the controller after a timeout. togglePlayPause and
 * updatePlayPauseButton use the player without a null check, so setMediaPlayer must come first;
 * play, pause, isPlaying and getCurrentPosition accept a null player.
 */
package com.vallenix.android.zebramath.lesson2.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.videoplayer.video.VideoMediaController;
import com.vallenix.android.zebramath.lesson2.videoplayer.video.ZenglishPlayerView;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import unnamed.R;
import unnamed.BitmapCallback;
import unnamed.BitmapLoader2;
import unnamed.NetworkUtils2;
import unnamed.Toaster;
import unnamed.VideoPlayerHelper;

public class MediaControllerView extends FrameLayout implements View.OnClickListener, VideoMediaController {

    private static final String LOG_TAG = MediaControllerView.class.getSimpleName();
    private android.widget.MediaController.MediaPlayerControl mediaPlayer;
    private ZenglishPlayerView playerView;
    private View controllerRoot;
    private SeekBar progressBar;
    private TextView currentTimeText;
    private ImageView playPauseButton;
    private ImageView floatingPlayButton;
    private TextView durationText;
    private ImageView coverView;
    private ImageView fullscreenButton;
    /**
     * Chooses between the full-screen and the normal play/pause icons in getPlayResId and
     * getPauseResId.
     */
    private boolean isFullscreen;

    private View errorView;
    private View replayView;
    public View loadingSpinner;

    /**
     * Tracks whether controllerRoot is slid into view. hideController and showController check it,
     * so the animation and the visibility callback fire only on a real change.
     */
    private boolean controllerShowing;
    /**
     * True while the seek bar is being dragged. During that time updateProgress returns 0 without
     * touching any view, and the progress loop stops rescheduling itself.
     */
    private boolean userSeeking;
    /**
     * Set when the player reports state 4, and cleared by reset, showError and the full-screen
     * button. While it is false, starting playback or seeking first asks the player view to open
     * the source.
     */
    private boolean ready;
    private VideoPlayListener videoPlayListener;
    private FrogListener frogListener;

    public MediaControllerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated directly into this FrameLayout, so the overlay views are its own
        // children.
        @LayoutRes final int layout = R.layout.lesson_video_player_view;
        inflate(getContext(), layout, this);

        setBackgroundColor(Color.BLACK);

        controllerRoot = findViewById(R.id.controller_root);

        progressBar = (SeekBar) findViewById(R.id.media_controller_progress);
        progressBar.setOnSeekBarChangeListener(seekBarListener);
        // A range of 0 to 1000 lets progress be expressed as parts per thousand of the duration;
        // see updateProgress and onProgressChanged.
        progressBar.setMax(1000);

        currentTimeText = (TextView) findViewById(R.id.collapsing_time);
        durationText = (TextView) findViewById(R.id.duration_time);

        // formatTime reuses this builder and Formatter, which are declared further down but
        // assigned here.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(this);

        floatingPlayButton = (ImageView) findViewById(R.id.floating_play_btn);
        floatingPlayButton.setOnClickListener(this);

        loadingSpinner = findViewById(R.id.loading_spinner);

        coverView = (ImageView) findViewById(R.id.cover_view);

        fullscreenButton = (ImageView) findViewById(R.id.toggle_fullscreen);
        fullscreenButton.setOnClickListener(this);

        errorView = findViewById(R.id.loading_error);
        replayView = findViewById(R.id.play_again);
        findViewById(R.id.play_again_btn).setOnClickListener(this);
        findViewById(R.id.refresh_btn).setOnClickListener(this);

        // controllerShowing starts false, so the hide() inside resetViews changes nothing during
        // construction.
        resetViews();
    }

    public MediaControllerView(final Context context) {
        this(context, null);
    }

    public MediaControllerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Restores the idle look: cover and floating play button shown, spinner, error and replay
     * hidden, controller hidden. reset() uses it too.
     */
    private void resetViews() {
        floatingPlayButton.setVisibility(VISIBLE);
        loadingSpinner.setVisibility(GONE);
        errorView.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        replayView.setVisibility(GONE);
        hide();
    }

    public void setPlayerView(final ZenglishPlayerView playerView) {
        setPlayerView(playerView, true);
    }

    /**
     * A non-View player is rejected, and any earlier player view is removed first, so only one is
     * ever attached. Index 0 places the player beneath the inflated overlay. With autoSize the
     * player fills the width, is centred vertically, and the background is black; without it the
     * player wraps its content, is centred, and the background is white.
     */
    public void setPlayerView(final ZenglishPlayerView playerView, final boolean autoSize) {
        if (!(playerView instanceof View)) {
            throw new IllegalArgumentException("mTutorPlayerView should be a view");
        }
        if (this.playerView != null) {
            removeView((View) this.playerView);
        }
        this.playerView = playerView;
        if (autoSize) {
            addView((View) this.playerView, 0, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL));
            setBackgroundColor(Color.BLACK);
        } else {
            addView((View) this.playerView, 0, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            ));
            setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(final View v) {
        // Replay rewinds to 0 and then toggles, which starts playback when the player is not
        // playing.
        if (v.getId() == R.id.play_again_btn) {
            mediaPlayer.seekTo(0);
            togglePlayPause();
        } else if (v.getId() == R.id.toggle_fullscreen) {
            // The frog listener receives the position before anything pauses. The player is
            // paused, stopped and marked not ready only when a VideoPlayListener is set, so the
            // next start reopens the source.
            if (frogListener != null) {
                frogListener.onFullscreenClicked(getCurrentPosition());
            }
            if (videoPlayListener != null) {
                videoPlayListener.onFullscreenToggled();
                pause();
                playerView.stop();
                ready = false;
            }
        } else if (v.getId() == R.id.refresh_btn) {
            // Refresh asks the player view to open the source again, passing true where the other
            // call sites pass false.
            playerView.requestOpen(true);
        } else if (v.getId() == R.id.play_pause) {
            if (frogListener != null) {
                frogListener.onPlayPauseClicked(getCurrentPosition());
            }
            togglePlayPause();
        } else if (v.getId() == R.id.floating_play_btn) {
            if (frogListener != null) {
                frogListener.onFloatingPlayClicked();
            }
            // Acts only when the view sits in an Activity. Without any network it shows a failure
            // toast and stops. On a non-Wi-Fi network it shows a warning but carries on. Finally
            // it runs the callback, which toggles play and pause.
            if (getContext() instanceof Activity) {
                final YtkActivity activity = (YtkActivity) getContext();
                final VideoPlayerHelper.PlayerCallback callback = new VideoPlayerHelper.PlayerCallback() {
                    @Override
                    public void onComplete() {
                        togglePlayPause();
                    }
                };
                if (activity == null) {
                    return;
                }
                if (!NetworkUtils2.isNetworkConnected()) {
                    Toaster.showShort("加载失败，请重试~");
                    return;
                }
                if (!NetworkUtils2.isWifiConnected()) {
                    Toaster.showShort("当前处于移动数据网络");
                }
                callback.onComplete();
            }
        }
    }

    /**
     * Only the flag affects later icons: buttons already shown update on the next
     * updatePlayPauseButton call.
     */
    public void setIsFullscreen(final boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        fullscreenButton.setImageResource(
                R.drawable.lesson_videoplayer_icon_video_to_fullscreen);
    }

    public void setVideoPlayListener(final VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public void setFrogListener(final FrogListener frogListener) {
        this.frogListener = frogListener;
    }

    /**
     * A null or empty URL returns early and leaves the cover as it is. Otherwise the bitmap loads
     * asynchronously and is set when the callback fires; the bitmap may be null.
     */
    public void setPreviewImageUrl(final String previewImageUrl) {
        if (TextUtils.isEmpty(previewImageUrl)) {
            return;
        }

        BitmapLoader2.getInstance()
                .loadBitmapAsync(previewImageUrl, new BitmapCallback() {
                    @Override
                    public void onResult(@Nullable final Bitmap bitmap) {
                        super.onResult(bitmap);
                        coverView.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public final void setPlaybackState(final int state) {
        // Any value not listed, and state 1, leaves the views untouched.
        switch (state) {
            // playback finished
            case 5:
                loadingSpinner.setVisibility(GONE);
                coverView.setVisibility(VISIBLE);
                replayView.setVisibility(VISIBLE);
                // The button is refreshed after the replay panel becomes visible, so
                // updatePlayPauseButton hides the floating play button.
                updatePlayPauseButton();

                hide();
                break;
            case 1:
                break;
            // loading
            case 3:
                showLoading();
                break;
            // ready to play
            case 4:
                ready = true;
                loadingSpinner.setVisibility(GONE);
                replayView.setVisibility(GONE);
                coverView.setVisibility(GONE);
                updatePlayPauseButton();
                break;
            // loading
            case 2:
                showLoading();
                break;
        }
    }

    /**
     * The floating button and the error panel are hidden because loading replaces them; the cover
     * is left as it was.
     */
    private void showLoading() {
        loadingSpinner.setVisibility(VISIBLE);
        replayView.setVisibility(GONE);
        floatingPlayButton.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override
    public final void showError() {
        // Clearing ready means the next play first asks the player view to open the source. The
        // cover and floating button keep their current state.
        ready = false;
        loadingSpinner.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * play and pause toggle only when the state actually differs, so repeated calls, or calls with
     * no player, do nothing.
     */
    public final void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            togglePlayPause();
        }
    }

    public final void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            togglePlayPause();
        }
    }

    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * A negative position is ignored, but 0 is still applied. If the player is not ready, an open
     * request is sent before the seek.
     */
    public void setInitialPosition(final int position) {
        if (position < 0) {
            return;
        }
        if (!ready && playerView != null) {
            playerView.requestOpen(false);
        }
        if (playerView != null) {
            playerView.seekToPosition(position);
        }
    }

    /**
     * When not ready, it asks the player view to open the source before start(); that path needs a
     * non-null playerView as well as a player.
     */
    final void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            if (!ready) {
                playerView.requestOpen(false);
            }
            mediaPlayer.start();
        }
        updatePlayPauseButton();
    }

    @DrawableRes
    private int getPauseResId() {
        return isFullscreen ? R.drawable.lesson_videoplayer_icon_fullscreen_pause
                : R.drawable.lesson_videoplayer_icon_pause;
    }

    @DrawableRes
    private int getPlayResId() {
        return isFullscreen ? R.drawable.lesson_videoplayer_icon_fullscreen_play
                : R.drawable.lesson_videoplayer_icon_play;
    }

    /**
     * The floating play button shows only when playback is paused and none of the replay, spinner
     * or error views is visible.
     */
    private void updatePlayPauseButton() {
        if (mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(getPauseResId());
        } else {
            playPauseButton.setImageResource(getPlayResId());
        }

        if (mediaPlayer.isPlaying() || replayView.getVisibility() == VISIBLE
                || loadingSpinner.getVisibility() == VISIBLE
                || errorView.getVisibility() == VISIBLE) {
            floatingPlayButton.setVisibility(GONE);
        } else {
            floatingPlayButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void hide() {
        log("hide");
        hideController();
    }

    @Override
    public final void show() {
        log("show");
        // A plain show() hides itself again after 5000 ms.
        showController(5000);
    }

    @Override
    public final boolean isShowing() {
        log("isShowing");
        return controllerShowing;
    }

    @Override
    public final void reset() {
        log("reset");
        ready = false;
        // This progress change is programmatic, so onProgressChanged ignores it because fromuser
        // is false.
        progressBar.setProgress(0);
        resetViews();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        log("setEnabled  = " + enabled);
        playPauseButton.setEnabled(enabled);
        progressBar.setEnabled(enabled);
    }

    @Override
    public void setMediaPlayer(final android.widget.MediaController.MediaPlayerControl player) {
        mediaPlayer = player;
    }

    /**
     * The handler is static and holds the view through a WeakReference, so pending delayed
     * messages keep no strong reference to the view. A cleared reference makes it drop the
     * message.
     */
    static final class PlaybackHandler extends Handler {
        private final WeakReference<MediaControllerView> viewRef;

        PlaybackHandler(final MediaControllerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            MediaControllerView view = viewRef.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    int pos = view.updateProgress();
                    // The loop continues only while the controller is shown and the user is not
                    // dragging. hideController also removes any pending tick.
                    if (!view.userSeeking && view.controllerShowing) {
                        msg = obtainMessage(MSG_SHOW_PROGRESS);
                        // The next tick lands on the next whole second of playback: at 12,345 ms
                        // the delay is 1000 - 345 = 655 ms. When updateProgress returns 0, the
                        // delay is 1000 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case MSG_FADE_OUT:
                    view.hide();
                    break;
            }
        }
    }

    private static void log(String message) {
        Log.d(LOG_TAG, message);
    }

    /**
     * The handler id of progress update.
     */
    private static final int MSG_SHOW_PROGRESS = 2;

    /**
     * The handler id of the controller hide.
     */
    private static final int MSG_FADE_OUT = 1;

    /**
     * The handler of controller.
     */
    private Handler uiHandler = new PlaybackHandler(this);

    /**
     * The controller slides down by its height plus 1 px, so it ends fully below its own bottom
     * edge.
     */
    private void hideController() {
        log("hideControllerView");
        if (controllerShowing) {
            uiHandler.removeMessages(MSG_SHOW_PROGRESS);
            controllerRoot.animate()
                    .translationY(controllerRoot.getHeight() + 1)
                    .start();
            if (videoPlayListener != null) {
                videoPlayListener.onControllerVisibilityChanged(false);
            }
            controllerShowing = false;
        }
    }

    /**
     * Even when the controller is already shown, the button is refreshed and a progress tick is
     * sent. A timeout of 0 keeps the controller up. Any other value replaces a pending fade-out,
     * so the countdown restarts.
     */
    private void showController(final int timeout) {
        log("showControllerView");
        if (!controllerShowing) {
            updateProgress();
            controllerRoot.animate()
                    .translationY(0f)
                    .start();
            if (videoPlayListener != null) {
                videoPlayListener.onControllerVisibilityChanged(true);
            }
            controllerShowing = true;
        }
        updatePlayPauseButton();
        uiHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);

        if (timeout != 0) {
            Message msg = uiHandler.obtainMessage(MSG_FADE_OUT);
            uiHandler.removeMessages(MSG_FADE_OUT);
            uiHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Returns 0 without updating anything when there is no player or the user is dragging.
     */
    private int updateProgress() {
        if (mediaPlayer == null || userSeeking) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();

        if (progressBar != null) {
            if (duration > 0) {
                // The multiplication is done in long so that 1000 × position cannot overflow an
                // int. For example, 90,000 ms of 360,000 ms gives 250. A duration of 0 or less
                // leaves the primary progress unchanged.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage, 0 to 100, is scaled by 10 to match the 0 to 1000 range, so
            // 40% becomes 400.
            progressBar.setSecondaryProgress(percent * 10);
        }

        currentTimeText.setText(formatTime(position));
        durationText.setText(formatTime(duration));
        return position;
    }

    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * Example: 3,725,000 ms is 3725 s, which formats as "1:02:05"; 65,000 ms has no hours and
     * formats as "01:05". The builder is cleared first because the Formatter appends to it.
     */
    private String formatTime(final int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            log("onStartTrackingTouch");
            // A one-hour timeout keeps the controller up while dragging. The progress loop is
            // stopped so it does not move the thumb under the user's finger.
            showController(3600 * 1000);
            userSeeking = true;
            uiHandler.removeMessages(MSG_SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress,
                final boolean fromuser) {
            log("onProgressChanged");
            if (mediaPlayer == null || !fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Seeking happens live during the drag: with a 200,000 ms duration, progress 300 seeks
            // to 60,000 ms. The time label is set here because updateProgress does nothing while
            // the user is seeking.
            long duration = mediaPlayer.getDuration();
            long newposition = (duration * progress) / 1000L;
            mediaPlayer.seekTo((int) newposition);

            currentTimeText.setText(formatTime((int) newposition));
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            log("onStopTrackingTouch");
            // userSeeking must be cleared before updateProgress, which would otherwise return
            // early. The usual 5-second auto-hide is then restored.
            userSeeking = false;
            updateProgress();
            updatePlayPauseButton();
            showController(5000);
            uiHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }
    };

    /**
     * Lets the host react to the controller sliding in or out and to the full-screen button.
     */
    public interface VideoPlayListener {
        void onControllerVisibilityChanged(boolean showing);

        void onFullscreenToggled();
    }

    /**
     * Receives clicks; the position arguments are in milliseconds, taken from getCurrentPosition
     * at the moment of the click.
     */
    public interface FrogListener {
        void onPlayPauseClicked(int position);

        void onFullscreenClicked(int position);

        void onFloatingPlayClicked();
    }
}
