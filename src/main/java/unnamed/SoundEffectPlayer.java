package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Plays one short sound effect again and again. load copies the asset to a file of the app's files
 * dir once and prepares it; until a load succeeds, play and stop do nothing.
 */
public class SoundEffectPlayer {
    private MediaPlayer player;

    public void load(Context context, String assetName, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            if (!file.exists()) {
                IoUtils.copy(context.getAssets().open(assetName), new FileOutputStream(file));
            }
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            release();
            player = mediaPlayer;
        } catch (Exception e) {
            mediaPlayer.release();
            file.delete();
            Log.w("SoundEffectPlayer", "cannot load " + assetName, e);
        }
    }

    /** Plays from the start. */
    public void play() {
        if (player != null) {
            player.seekTo(0);
            player.start();
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
