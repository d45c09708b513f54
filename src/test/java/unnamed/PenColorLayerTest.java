/*
 * Feeds four points to the renderer that StrokeRendererFactory builds for 0, then draws it through
 * a PenColorLayer whose colour source gives red. The Canvas only records the paint colour of each
 * drawPath call. The test expects one red path, a caller's paint that is still black afterwards,
 * and a design width of 1052.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.vallenix.tutor.live.data.stroke.WidthPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PenColorLayerTest {

    /** A pen stroke on the magic pad's layer is drawn in the pen's colour, in the pen's design size. */
    @Test
    public void aStrokeIsDrawnInThePenColor() {
        StrokeRenderer pen = StrokeRendererFactory.create(0);
        pen.addPoint(new WidthPoint(0.1f, 0.1f, 2f));
        pen.addPoint(new WidthPoint(0.5f, 0.5f, 2f));
        pen.addPoint(new WidthPoint(0.9f, 0.2f, 2f));
        pen.addPoint(new WidthPoint(0.9f, 0.2f, 2f));
        final List<Integer> drawn = new ArrayList<>();
        // This subclass records paint colours instead of drawing; only drawPath is overridden, so
        // other draw calls go to the plain Canvas and are not recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn.add(paint.getColor());
            }
        };
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        PenColorLayer layer = new PenColorLayer(() -> Color.RED, pen);
        layer.draw(canvas, paint);

        // One path only, and in red: the layer's colour wins over the black paint it was handed.
        assertEquals(Arrays.asList(Color.RED), drawn);
        // The layer has to restore the caller's colour after drawing; otherwise later drawing with
        // this paint would come out red.
        assertEquals(Color.BLACK, paint.getColor());
        assertEquals(1052, layer.getDesignWidth());
    }
}
