/*
 * Declares the callbacks a player view uses to drive its on-screen controls: visibility, errors,
 * playback state, enabling, resetting and attaching a player.
 */
package com.vallenix.android.zebramath.lesson2.videoplayer.video;

import android.widget.MediaController;

public interface VideoMediaController {
    void showError();

    void setPlaybackState(int state);

    void hide();

    void show();

    boolean isShowing();

    void reset();

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl mpc);
}
