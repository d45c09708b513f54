package unnamed;

import android.graphics.Bitmap;

/**
 * Callback that delivers a Bitmap; override only the hooks needed.
 */
public abstract class BitmapCallback extends Callback2.SimpleCallback<Bitmap> {
    /** The loaded bitmap, or null when loading gave none. */
    public void onResult(Bitmap result) {
        onSuccess(result);
    }

    /** Runs after onResult. */
    public void onDone() {
    }
}
