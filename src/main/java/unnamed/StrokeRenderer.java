/*
 * Base for stroke renderers. Subclasses append each point to a shared Path and choose the paint,
 * while draw skips an empty path and otherwise draws it with the decorated paint. All renderers
 * report the same fixed 1052 by 789 design size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;

public abstract class StrokeRenderer implements StrokeRenderable
{
    protected StrokePoint lastPoint;
    protected Path path;

    public StrokeRenderer()
    {
        path = new Path();
    }

    public abstract void addPoint(@NonNull StrokePoint p);

    protected abstract Paint decoratePaint(Paint paint);

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Paint paint)
    {
        if (path.isEmpty())
            return;
        else
            canvas.drawPath(path, decoratePaint(paint));
    }

    @Override
    public final int getDesignWidth()
    {
        return 1052;
    }

    @Override
    public final int getDesignHeight()
    {
        return 789;
    }
}
