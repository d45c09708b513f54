/*
 * Plays a video URI through MediaPlayer onto this TextureView's surface, tracking both the
 * player's current state and the state callers asked for (target). Opening needs a content URI and
 * an available surface, so prepareMediaPlayer runs from setContentUri, requestOpen and
 * onSurfaceTextureAvailable, and returns early until both exist. Preparation is asynchronous; the
 * prepared listener then applies any pending seek and starts playback if the target is playing.
 * When the surface is destroyed, the position is saved in seekPosition and the player is released,
 * so the next surface reopens the video at that point. Listener callbacks push buffering,
 * completion and error states to the optional VideoMediaController, and size changes feed the
 * inherited video dimensions used for measuring.
 */
package com.vallenix.android.zebramath.lesson2.videoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Implements View that performs video rendering (using TextureView) and audio
 * playback (using MediaPlayer). The video aspect ratio is maintained when the
 * view is resized if necessary.
 * MediaPlayer based player view.
 */
public class MediaPlayerView extends ResizableTextureView
        implements MediaController.MediaPlayerControl, ZenglishPlayerView {

    private static final String TAG = "MediaPlayerView";

    private static void placeholder() {
        // does nothing
    }

    /**
     * currentState is where the player actually is; targetState is what callers requested, and
     * onPrepared reads it to decide whether to start. Both begin at 0, the value of STATE_IDLE.
     */
    private int currentState = 0;
    private int targetState = 0;

    private Uri contentUri;
    private MediaPlayer mediaPlayer = null;
    private VideoMediaController mediaController;
    private Surface surface;
    private int bufferPercentage;
    /**
     * Pending position in milliseconds, applied once the player is prepared; a positive value also
     * makes a newly available surface reopen the video.
     */
    private int seekPosition;
    private Context context;

    /**
     * States managed by the MediaPlayer object.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Set by requestOpen and cleared by every releaseMediaPlayer call, so a surface arriving later
     * reopens only if no release happened in between.
     */
    private boolean openRequested;
    // True while the surface texture is available for rendering.
    private boolean surfaceAvailable = false;

    /**
     * Handles lifecycle of the {@link SurfaceTexture} that is used for rendering.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            placeholder();
            // This Surface is handed to the player in prepareMediaPlayer and released when the
            // texture is destroyed.
            surface = new Surface(surfaceTexture);
            surfaceAvailable = true;
            // Example: the surface was destroyed at 12000 ms, so seekPosition is 12000; the new
            // surface triggers prepare and onPrepared seeks to 12000. Since that release also
            // cleared targetState, the video resumes paused.
            if(openRequested || seekPosition > 0) {
                prepareMediaPlayer();
            }
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            placeholder();
            surfaceAvailable = false;
            // The position must be read before releasing, because getCurrentPosition returns 0
            // once the player is null.
            if (isInPlaybackState()) {
                seekPosition = getCurrentPosition();
            }
            releaseMediaPlayer(true);
            surface.release();
            // Returning true lets the TextureView release the SurfaceTexture itself, since nothing
            // renders into it after this point.
            return true;
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Used by the {@link MediaPlayer} to inform us of playback state changes.
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public final boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Only buffering start and end are forwarded; returning false reports other info as
            // unhandled.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    if (mediaController != null)
                        mediaController.setPlaybackState(3);
                    break;
                }
                case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    if (mediaController != null)
                        mediaController.setPlaybackState(4);
                    break;
                }
            }
            return false;
        }
    };

    /**
     * Used by the {@link MediaPlayer} to inform us that the video size has
     * changed, and so the size of the {@link TextureView} may be adjusted.
     */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            new StringBuilder("onVideoSizeChanged: height=").append(height).append(" width=").append(width);
            placeholder();
            // These inherited fields drive ResizableTextureView.onMeasure, and requestLayout makes
            // it re-measure to keep the video's aspect ratio.
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    };

    /**
     * Used by the {@link MediaPlayer} to inform us that the presentation is
     * ready to be started.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            currentState = STATE_PREPARED;

            if (mediaController != null) {
                mediaController.setEnabled(true);
                mediaController.setPlaybackState(STATE_PAUSED);
            }

            // currentState is already PREPARED here, so seekTo seeks the player immediately
            // instead of storing the value again.
            if (seekPosition != 0) {
                seekTo(seekPosition);
                seekPosition = 0;
            }

            // Playback starts here only if start() or requestOpen(true) was called before
            // preparation finished.
            if (targetState == STATE_PLAYING) {
                // start playing that video if the target state was play.
                start();
            }
        }
    };

    /**
     * Used by the {@link MediaPlayer} to inform us that playback
     * has been completed.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            // Completed still counts as a playback state, so a later start() restarts the player
            // directly.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;

            if (mediaController != null) {
                mediaController.hide();
                mediaController.setPlaybackState(STATE_PLAYBACK_COMPLETED);
            }
        }
    };

    /**
     * Used by the {@link MediaPlayer} to inform us that a requested operation
     * failed.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);

            // STATE_ERROR makes isInPlaybackState false, so start, pause, seek and queries do
            // nothing until the video is reopened.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (mediaController != null) {
                mediaController.hide();
                new Exception(what + ", " + extra);
                mediaController.showError();
            }

            // Returning true marks the error as handled, which keeps MediaPlayer from also calling
            // the completion listener.
            return true;
        }
    };

    /**
     * Used by the {@link MediaPlayer} to inform us of the new
     * buffering percentage for this video.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // Stored as the player reports it; getBufferPercentage returns it only while a player
            // exists.
            bufferPercentage = percent;
        }
    };

    public MediaPlayerView(Context context) {
        this(context, null);
    }

    public MediaPlayerView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public MediaPlayerView(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        // The listener is registered in the constructor so it is in place before any surface
        // texture can become available.
        setSurfaceTextureListener(surfaceTextureListener);
        this.context = getContext();
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    @Override
    public void setContentUri(@NonNull String Uri) {
        android.net.Uri previousUri = contentUri;
        contentUri = android.net.Uri.parse(Uri);
        // if the content has changed from a previous value, we make sure that
        // the old video would not be resumed from a wrong position after one
        // setContentUri is called. If it is the same content URI, we will do nothing
        if (previousUri == null || previousUri.compareTo(contentUri) != 0) {
            seekPosition = 0;
            if (mediaController != null) {
                mediaController.reset();
            }
        }
        // Returns early if no surface exists yet; the surface callback does not reopen unless
        // requestOpen was called or a position is pending.
        prepareMediaPlayer();
    }

    @Override
    public void setMediaController(@NonNull VideoMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }

        mediaController = controller;
        // The controller drives playback through this view's MediaPlayerControl methods.
        mediaController.setMediaPlayer(MediaPlayerView.this);
        updateControllerEnabled();
    }

    @Override
    public final void requestOpen(boolean isPlaying) {
        openRequested = true;
        // requestOpen(false) leaves targetState as it was, so an earlier start() still autoplays
        // after preparation.
        if(isPlaying) {
            targetState = STATE_PLAYING;
        }
        prepareMediaPlayer();
    }

    @Override
    public final void stop() {
        // false keeps targetState, unlike the release that follows loss of the surface.
        releaseMediaPlayer(false);
    }

    @Override
    public final void seekToPosition(int milliSeconds) {
        seekTo(milliSeconds);
    }

    private void prepareMediaPlayer() {
        // we shouldn't clear the targetState, because somebody might have called start() previously
        if (contentUri == null || !surfaceAvailable) {
            return;
        }

        // we release the current MediaPlayer, so that we can open a new media item
        releaseMediaPlayer(false);

        // we have to request the audio focus to start playing
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );
        bufferPercentage = 0;

        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnInfoListener(infoListener);

            // The data source and surface must be set before prepareAsync; onPrepared later moves
            // the state out of PREPARING.
            mediaPlayer.setDataSource(context, contentUri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            if(mediaController!=null) {
                mediaController.setPlaybackState(2);
            }
            updateControllerEnabled();
        } catch (IOException | IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + contentUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void updateControllerEnabled() {
        // Controls are enabled only in a playback state; this does nothing while no player exists.
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /*
     * Release resources associated with MediaPlayer object
     */
    private void releaseMediaPlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset before release returns the player to idle first. clearTargetState is true only
            // for surface loss, so a reopen or stop keeps a requested play.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Gives up the audio focus requested in prepareMediaPlayer, but only when a player
            // existed.
            am.abandonAudioFocus(null);
        }
        // Cleared even when there was no player, so any release cancels a pending open request.
        openRequested = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Taps toggle the controls only while playable; returning false leaves the touch event
        // unconsumed.
        if (isInPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return false;
    }

    @Override
    public void start() {
        // Before preparation this only records the target, and onPrepared calls start again later.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if(mediaController != null) {
                mediaController.setPlaybackState(4);
            }
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            // The position is saved on every pause so a reopen after surface loss resumes at that
            // point.
            seekPosition = getCurrentPosition();
        }
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = MediaPlayerView.STATE_PAUSED;
        }
        targetState = MediaPlayerView.STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }

        // Returns -1 while no prepared player exists.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public void seekTo(int i) {
        // When the player is not ready, the position is kept as pending for onPrepared. Calling
        // seekTo(0) in that case clears a pending position.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(i);
            seekPosition = 0;
        } else {
            seekPosition = i;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    /**
     * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count, and only while a player exists.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null &&
                currentState != STATE_ERROR &&
                currentState != STATE_IDLE &&
                currentState != STATE_PREPARING;
    }

    @Override
    public boolean canPause() {
        // Pausing and seeking in either direction are always reported as available to the
        // controller.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

}
