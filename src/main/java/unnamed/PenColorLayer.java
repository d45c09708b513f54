/*
 * Decorates a StrokeRenderer so it draws with the pen color from a PenColorSource; design width
 * and height pass through unchanged.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * 使用 colorSource 的画笔颜色进行渲染
 */

public final class PenColorLayer implements StrokeRenderable {

    private PenColorSource colorSource;
    private StrokeRenderer drawer;

    public PenColorLayer(PenColorSource colorSource, @NonNull StrokeRenderer drawer) {
        this.colorSource = colorSource;
        this.drawer = drawer;
    }

    @Override
    public final int getDesignWidth() {
        return drawer.getDesignWidth();
    }

    @Override
    public final int getDesignHeight() {
        return drawer.getDesignHeight();
    }

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Paint paint) {
        // Without a color source nothing is drawn, not even in the paint's current color.
        if (colorSource == null) {
            return;
        }

        // 临时设置画笔颜色，绘制后恢复
        int color = paint.getColor();
        paint.setColor(colorSource.getPenColor());

        drawer.draw(canvas, paint);

        // Restoring leaves the shared Paint's color as it was for whoever draws next.
        paint.setColor(color);
    }
}
