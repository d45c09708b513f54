/*
 * Plays one audio url through a single MediaPlayer, run as a started service whose intent carries
 * the url and whether it is a local file. Local files are prepared synchronously and started at
 * once. Other urls play from the offline cache file when it exists, else stream, and are prepared
 * asynchronously. Two fields drive playback: status is what the player is in, desiredStatus is
 * what start and pause asked for. The MediaPlayer callbacks (prepared, seek complete, completion)
 * reconcile the two, and seeks are serialized, with one in flight and at most one queued.
 */
package com.zensazo.android.common.media.play;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Logger3;
import unnamed.OfflineCacheNamer;
import unnamed.PlaybackListener;
import unnamed.SdkVersionUtils;
import unnamed.VideoPlayerControl;

public class MediaPlayService extends Service
        implements
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnSeekCompleteListener,
            VideoPlayerControl {
    /**
     * Milliseconds, like all player positions. getCurrentPosition accepts forward moves smaller
     * than this, and checkPlaybackEnd treats a position within this distance of the duration as
     * finished.
     */
    private final int threshold = 1000;
    /**
     * Returned by onBind; LocalBinder adds nothing to Binder.
     */
    private final LocalBinder binder = new LocalBinder();

    public final class LocalBinder extends Binder {}

    private MediaPlayer player = null;
    private String url;
    private Status status = Status.STATE_IDLE;
    /**
     * Set by start and pause even when the player cannot act yet, so onPrepared and onSeekComplete
     * can apply it later.
     */
    private Status desiredStatus = Status.STATE_IDLE;
    private int bufferPercent = 0;
    private PlaybackListener listener;
    /**
     * -1 until getDuration reads it from a playable player; reset by initPlayer.
     */
    private int duration = -1;
    /**
     * Target of the seek now in flight, -1 when none; while set, the player's position is not
     * read.
     */
    private int pendingSeek = -1; // seeking
    /**
     * Seek target queued while the player is unplayable or another seek is running; -1 when none.
     */
    private int toSeek = -1;
    /**
     * Last accepted position; it may differ from the player's own value (see getCurrentPosition).
     */
    private int position = 0;

    enum Status {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private String currentUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        String url = intent.getStringExtra("file.url");
        boolean fromLocal = intent.getBooleanExtra("from.local", false);
        // The local path prepares synchronously and starts at once. Any failure is logged and
        // marks the player as errored.
        if (fromLocal) { // 读取本地文件播放。
            try {
                this.url = url;
                currentUrl = url;
                // initPlayer resets status to IDLE, so PREPARING is set only after it.
                initPlayer();
                player.setLooping(false);
                status = Status.STATE_PREPARING;
                Logger3.error(this, "setDataSource & prepareAsync " + url);

                File fileLocal = new File(url);
                // skip the check of file's existence.
                @SuppressWarnings("resource")
                FileInputStream fis = new FileInputStream(fileLocal);

                try {
                    player.setDataSource(fis.getFD());
                }
                finally {
                    // The stream is closed in finally whether or not setDataSource succeeds.
                    fis.close();
                }
                player.prepare();
                status = Status.STATE_PREPARED;
                // Calls the player directly rather than start(), so status stays PREPARED and
                // desiredStatus stays IDLE.
                player.start();

            }
            catch (Throwable e) {
                Logger3.error(this, "IOException in start command" + e);
                status = Status.STATE_ERROR;
            }
        }
        else {
            // A finished playback of the same url is prepared afresh; any other active one is kept.
            if (isSameUrl(url) && status == Status.STATE_PLAYBACK_COMPLETED) {
                // PLAYBACK_COMPLETED counts as active, so without this reset the next check would
                // see the same url as already prepared.
                status = Status.STATE_IDLE;
            }
            // Same url while preparing, prepared, playing or paused: the current player is left
            // untouched.
            if (isSameUrl(url)) {
                Logger3.error(this, "already prepare " + url);
            }
            else {
                this.url = url;
                currentUrl = url;
                initPlayer();
                status = Status.STATE_PREPARING;
                try {
                    // A cached copy of the url is preferred over streaming.
                    File audioLocalFile = OfflineCacheNamer.getRootDir().getFile(url);
                    if (audioLocalFile.exists()) {
                        Logger3.error(this, "setDataSource & prepareAsync url: " + url + " exist.");
                        @SuppressWarnings("resource")
                        FileInputStream fis = new FileInputStream(audioLocalFile);

                        try {
                            player.setDataSource(fis.getFD());
                        }
                        finally {
                            fis.close();
                        }
                    }
                    else {
                        Logger3.error(this, "setDataSource & prepareAsync url: " + url + " not exist.");
                        player.setDataSource(url);
                    }

                    // Success continues in onPrepared, failure in onError.
                    player.prepareAsync();
                }
                catch (IOException e) {
                    Logger3.error(this, "IOException in prepareAsync", e);
                    status = Status.STATE_ERROR;
                }
                catch (IllegalStateException e) {
                    Logger3.error(this, "IllegalStateException in prepareAsync", e);
                    status = Status.STATE_ERROR;
                }
            }
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * url must be non-null, since equals is called on it.
     */
    private boolean isSameUrl(String url) {
        return url.equals(this.url) && isActive();
    }

    @Override
    public void onDestroy() {
        Logger3.debug(this, "on destroy");
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger3.error(this, "on prepared, toSeek=" + toSeek + ", duration=" + getDuration());
        status = Status.STATE_PREPARED;
        // Greater than zero, so a queued target of 0 is not issued here and stays in toSeek.
        if (toSeek > 0) {
            seekTo(toSeek);
            return;
        }
        if (desiredStatus == Status.STATE_PLAYING) {
            start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // a seek completion without a pending seek is checked as a possible end of playback
        if (checkPlaybackEnd() >= 0) {
            return;
        }

        pendingSeek = -1;
        if (toSeek >= 0) {
            seekTo(toSeek);
            return;
        }

        Logger3.error(this, "on seek complete");
        // After a seek during playback status is already PLAYING and nothing restarts. After the
        // seek from onPrepared status is PREPARED, so playback starts.
        if (desiredStatus == Status.STATE_PLAYING && status != desiredStatus) {
            start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger3.error(this, "on error " + what + ", extra = " + extra + ", url: " + url);

        status = Status.STATE_ERROR;
        desiredStatus = Status.STATE_ERROR;

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion; isPlayable is now false until a new url is loaded.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int precent) {
        bufferPercent = precent;
        if (listener != null && status == Status.STATE_PLAYBACK_COMPLETED) {

        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger3.error(this, "buffering start, extra = " + extra);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger3.error(this, "buffering end, extra = " + extra);
                break;
            default:
                Logger3.error(this, "on info " + what + ", extra = " + extra + ", url: " + url);
                break;
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completion reported more than threshold before the end is not treated as finished.
        if (checkPlaybackEnd() == 1) {

        }
    }

    /**
     * Returns -1 while seeking, 0 if not near the end, 1 when finished. It uses the cached
     * position: with duration 60000, 58500 gives 1500 > 1000 and returns 0, while 59200 counts as
     * finished, pauses, resets position to 0 and marks both statuses completed.
     */
    private int checkPlaybackEnd() {
        if (pendingSeek >= 0) {
            return -1; // seeking mode
        }
        if (player.getDuration() - position > threshold) {
            Logger3.error(this, "receive an unexpected SeekComplete");
            return 0; // not finished
        }
        Logger3.error(this, "playback finished");
        player.pause();
        status = Status.STATE_PLAYBACK_COMPLETED;
        desiredStatus = Status.STATE_PLAYBACK_COMPLETED;
        position = 0;
        return 1;
    }

    private void initPlayer() {

        // The previous player is handed off for background release before the field is replaced.
        releasePlayer();

        Logger3.error(this, "init new MediaPlayer");
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);

        duration = -1;
        bufferPercent = 0;
        pendingSeek = -1;
        position = 0;
        toSeek = -1;
        status = Status.STATE_IDLE;
        desiredStatus = Status.STATE_IDLE;
    }

    /**
     * Static, so releases from every instance run one after another on one thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    final class ReleaseTask extends AsyncTask<MediaPlayer, Void, Void> {
        @Override
        protected final Void doInBackground(MediaPlayer... players) {
            if (players[0] != null) {
                players[0].release();
            }
            return null;
        }
    }

    // releases the player off the main thread
    @SuppressLint("NewApi")
    private void releasePlayer() {
        if (player != null) {
            ReleaseTask releaseTask = new ReleaseTask();
            // executeOnExecutor exists only from API 11, hence the version split and the NewApi
            // suppression.
            if (SdkVersionUtils.isBelowHoneycomb()) {
                MediaPlayer[] params = new MediaPlayer[1];
                params[0] = player;
                releaseTask.execute(params);
            }
            else {
                releaseTask.executeOnExecutor(executor, player);
            }
        }
    }

    @Override
    public void start() {
        Logger3.error(this, "start " + isPlayable());
        if (isPlayable()) {
            player.start();
            status = Status.STATE_PLAYING;
        }
        desiredStatus = Status.STATE_PLAYING;

        if (listener != null && isPlayable()) {

        }
    }

    @Override
    public void pause() {
        Logger3.debug(this, "pause");

        if (player != null && player.isPlaying()) {
            player.pause();
            status = Status.STATE_PAUSED;
        }
        // Also keeps onPrepared and onSeekComplete from starting playback later.
        desiredStatus = Status.STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Read once while playable and cached until a new player is created.
        if (isPlayable() && duration <= 0) {
            duration = player.getDuration();
        }
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        // During a seek pendingSeek is reported, because seekTo already set position to the
        // target.
        int p = pendingSeek;
        if (pendingSeek < 0 && isPlayable()) {
            try {
                p = player.getCurrentPosition();
            }
            catch (Exception e) {
                Logger3.error(this, e);
            }
            // Only small forward moves are accepted: from 5000, a reading of 5400 is taken, while
            // 7000 or 4800 leaves 5000. After an exception p keeps pendingSeek (-1) and is
            // ignored.
            if (p > position && p - position < threshold) {
                position = p;
            }
        }
        // Clamped so the reported position never exceeds a known duration.
        if (duration > 0 && position > duration) {
            return duration;
        }
        return position;
    }

    @Override
    public void seekTo(int pos) {
        if (pos < 0) {
            Logger3.error(this, "seek to " + pos + ", ignore");
            return;
        }
        // A later request overwrites an earlier queued one, so only the latest target is kept.
        if (!isPlayable() || pendingSeek >= 0) {
            Logger3.error(this, "seek later to " + pos);
            toSeek = pos;
            return;
        }
        Logger3.error(this, "seek to " + pos);
        // Cleared in onSeekComplete, which then issues any target queued meanwhile.
        pendingSeek = pos;
        position = pos;
        toSeek = -1;
        player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return isPlayable() && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    private boolean isPlayable() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED.
        return player != null && status != Status.STATE_ERROR && status != Status.STATE_IDLE && status != Status.STATE_PREPARING;
    }

    private boolean isActive() {
        // Like isPlayable, but also true while PREPARING.
        return player != null && status != Status.STATE_ERROR && status != Status.STATE_IDLE;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

}
