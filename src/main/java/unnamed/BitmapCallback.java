package unnamed;

import android.graphics.Bitmap;

/**
 * Callback that delivers a Bitmap; override only the hooks needed.
 */
public abstract class BitmapCallback extends Callback2.SimpleCallback<Bitmap> {}
