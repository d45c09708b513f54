/*
 * A canvas-drawable object that reports the design width and height its coordinates are in.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

public interface StrokeRenderable
{
    int getDesignWidth();

    int getDesignHeight();

    void draw(@NonNull Canvas canvas, @NonNull Paint paint);
}
