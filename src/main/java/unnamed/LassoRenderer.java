/*
 * Draws a lasso as a dashed polyline through the incoming points, scaled into the 1052 by 789
 * design space. It uses a fixed stroke width and the lasso colour from resources in place of the
 * pen colour.
 */
package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.stroke.WidthPoint;

public final class LassoRenderer extends StrokeRenderer
{
    private static final float[] DASH_INTERVALS = new float[] { DimenUtils.dpToPixels(6.0f), DimenUtils.dpToPixels(6.0f) };
    private static final int STROKE_WIDTH = DimenUtils.dpToPixels(2.0f);

    @Override
    public final void addPoint(@NonNull StrokePoint p)
    {
        StrokePoint np = new WidthPoint(
                p.getX() * 1052.0f,
                p.getY() * 789.0f,
                p.getWidth() * 1.75f);

        // lastPoint is set only for the first point and acts as the path-started flag; every later
        // point extends the line.
        if (lastPoint == null)
        {
            path.moveTo(np.getX(), np.getY());
            lastPoint = np;
        }
        else
        {
            path.lineTo(np.getX(), np.getY());
        }
    }

    @Override
    protected final Paint decoratePaint(Paint paint)
    {
        // The paint is copied, so the caller's paint keeps its own style and colour.
        Paint p = new Paint(paint);
        p.setStyle(Paint.Style.STROKE);
        p.setPathEffect(new DashPathEffect(DASH_INTERVALS, 0));
        p.setColor(StringResources.getColor(ResourceIds3.color.live_support_engine_color_lasso));
        p.setStrokeWidth(STROKE_WIDTH);
        return p;
    }
}
