/*
 * Routes one stroke's points into a StrokeRenderer and draws them in the header's pen colour.
 * setHeader must come first, and only once per composer. addPoints then passes each point to the
 * renderer in order, and draw does nothing until a header exists.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import java.util.Iterator;

public final class StrokeComposer implements StrokeConsumer<StrokePoint>, StrokeRenderable
{
    public StrokeRenderer renderer;
    private StrokeHeader header = null;

    public boolean ended = false;
    /**
     * Holds the last point as received, before the renderer scales it.
     */
    public StrokePoint lastPoint = null;

    public StrokeComposer(@NonNull StrokeRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public final void setHeader(@NonNull StrokeHeader header)
    {
        if (this.header != null)
            throw new IllegalStateException("stroke header can't be set repeatedly");

        this.header = header;
        ended = false;
    }

    @Override
    public final void addPoints(@NonNull PointSequence<StrokePoint> points)
    {
        if (header == null || ended)
            throw new IllegalStateException("composer has began or ended");

        Iterator<StrokePoint> it = points.iterator();
        while (it.hasNext())
        {
            StrokePoint p = it.next();
            renderer.addPoint(p);
            lastPoint = p;
        }
    }

    @Override
    public final int getDesignWidth()
    {
        return renderer.getDesignWidth();
    }

    @Override
    public final int getDesignHeight()
    {
        return renderer.getDesignHeight();
    }

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Paint paint)
    {
        if (header == null)
            return;

        // The shared paint's colour is restored afterwards, so other strokes drawn with it keep
        // theirs. A renderer can still override the colour in its own copy, as the lasso does.
        int origColor = paint.getColor();
        paint.setColor(header.getPenColor());
        renderer.draw(canvas, paint);
        paint.setColor(origColor);
    }
}
