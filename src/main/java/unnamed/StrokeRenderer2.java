/*
 * Replays one recorded stroke through a StrokeRenderer: all pen points are fed in once at
 * construction, and each draw paints them in the stroke's color. The color is read once in the
 * constructor, and the paint's own color is restored after drawing, so a shared Paint is left as
 * it was.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.stroke.IStroke;

import java.util.Iterator;

/**
 * 封装了StrokeRenderer，设置canvas、paint，设置笔迹颜色，传入Stroke后回放笔迹
 */
public final class StrokeRenderer2 implements StrokeRenderable {
    private final int color;
    private final IStroke<StrokePoint> stroke;
    private StrokeRenderer renderer;

    public StrokeRenderer2(@NonNull IStroke stroke, StrokeRenderer renderer) {
        this.stroke = stroke;
        this.color = stroke.getColor();
        this.renderer = renderer;
        addPoints();
    }

    private void addPoints() {
        // StrokeRenderer需要收集到后续的点才绘制前面的笔迹，所以最后一个点再额外添加两次
        StrokePoint lastPoint = null;
        Iterator<StrokePoint> iterator = stroke.toPenPointIterable().iterator();
        while (iterator.hasNext()) {
            lastPoint = iterator.next();
            renderer.addPoint(lastPoint);
        }
        // Example: points A, B, C reach the renderer as A, B, C, C, C; an empty stroke adds
        // nothing.
        if (lastPoint != null) {
            renderer.addPoint(lastPoint);
            renderer.addPoint(lastPoint);
        }
    }

    @Override
    public final int getDesignWidth() {
        return renderer.getDesignWidth();
    }

    @Override
    public final int getDesignHeight() {
        return renderer.getDesignHeight();
    }

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Paint paint) {
        // The caller's paint color is saved here and put back after the renderer draws.
        int pColor = paint.getColor();
        paint.setColor(color);
        renderer.draw(canvas, paint);
        paint.setColor(pColor);
    }
}
