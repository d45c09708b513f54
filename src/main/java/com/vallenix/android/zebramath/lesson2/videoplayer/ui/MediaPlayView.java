/*
 * A minimal VideoMediaController with only a loading spinner and no controls. setupViews inflates
 * and injects the views. setPlayerView places the player beneath the spinner at a fixed size, and
 * setVideoUri forwards a URI to that player. The player drives the spinner through
 * setPlaybackState and showError. hide, show and setEnabled do nothing, and isShowing always
 * reports true. Position and duration come from the MediaPlayerControl given to setMediaPlayer,
 * and both are 0 when none is set.
 */
package com.vallenix.android.zebramath.lesson2.videoplayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.vallenix.android.zebramath.lesson2.videoplayer.video.VideoMediaController;
import com.vallenix.android.zebramath.lesson2.videoplayer.video.ZenglishPlayerView;
import com.zensazo.android.common.layout.YtkFrameLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.SpacingConstants;
import unnamed.ViewInjector;

public class MediaPlayView extends YtkFrameLayout implements VideoMediaController {

    @InjectView(resName = "loading_spinner")
    private View loadingSpinner;

    private ZenglishPlayerView playerView;

    private boolean ready;
    private MediaController.MediaPlayerControl mediaPlayer;
    private PlayStateListener playStateListener;

    public MediaPlayView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaPlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaPlayView(final Context context) {
        super(context);
    }

    @Override
    public final void setupViews(final Context context, final LayoutInflater inflater,
            final AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(R.layout.lesson_video_play_view, this);
        // Injection runs after inflation, so loadingSpinner refers to the view from
        // lesson_video_play_view.
        ViewInjector.inject(this, this);

        setBackgroundColor(Color.BLACK);
    }

    public void setPlayerView(final ZenglishPlayerView playerView) {
        int screenWidth = SpacingConstants.screenWidth;
        // The default size uses the screen width, with height = width × 16/9; for example, 1080
        // gives a height of (int) 1920.0 = 1920.
        setPlayerView(playerView, screenWidth, (int) (screenWidth * (16f / 9)));
    }

    public void setPlayerView(final ZenglishPlayerView playerView, int width, int height) {
        // A non-View player is rejected, and any earlier player view is removed first, so only one
        // is ever attached.
        if (!(playerView instanceof View)) {
            throw new IllegalArgumentException("playerView should be a view");
        }
        if (this.playerView != null) {
            removeView((View) this.playerView);
        }
        this.playerView = playerView;

        // Turning off child clipping lets a fixed-size player larger than this layout draw beyond
        // its bounds; index 0 keeps it beneath the spinner.
        setClipChildren(false);
        addView((View) this.playerView, 0, new FrameLayout.LayoutParams(
                width, height, Gravity.CENTER
        ));
    }

    @Override
    public final void setPlaybackState(final int state) {
        // Only the spinner reacts: states 2 and 3 show it, states 4 and 5 hide it, and state 1 or
        // any other value changes nothing.
        switch (state) {
            // playback finished
            case 5:
                loadingSpinner.setVisibility(GONE);
                hide();
                break;
            // loading
            case 3:
                showLoading();
                break;
            // ready to play
            case 4:
                ready = true;
                loadingSpinner.setVisibility(GONE);
                break;
            // loading
            case 2:
                showLoading();
                break;
            case 1:
                break;
        }
    }

    private void showLoading() {
        loadingSpinner.setVisibility(VISIBLE);
    }

    @Override
    public final void showError() {
        ready = false;
        loadingSpinner.setVisibility(GONE);
    }

    /**
     * setPlayerView must have been called first, because the URI is passed straight to playerView.
     */
    public void setVideoUri(String uri) {
        playerView.setContentUri(uri);
    }

    public int getPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void show() {
    }

    @Override
    public final boolean isShowing() {
        return true;
    }

    @Override
    public final void reset() {
        // reset only clears ready; the spinner keeps its current visibility.
        ready = false;
    }

    @Override
    public void setEnabled(final boolean enabled) {
    }

    @Override
    public void setMediaPlayer(final MediaController.MediaPlayerControl player) {
        mediaPlayer = player;
    }

    public void setPlayStateListener(PlayStateListener stateListener) {
        this.playStateListener = stateListener;
    }

    public interface PlayStateListener {
    }
}
