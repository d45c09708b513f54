package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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
                try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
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
