/*
 * An ImageSpan that scales its drawable to a fixed 12dp height, takes up the image width plus 2dp
 * in the line, and draws the image standing on the text baseline, moved down by a tenth of the
 * font's ascent-to-descent height.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 将ImageSpan完全图片在文字中间垂直居中的ImageSpan子类
 */
public final class CenteredImageSpan2 extends ImageSpan {

    private float imageHeight = DimenUtils.dpToPx(12.0F);
    private float horizontalPadding;

    public CenteredImageSpan2(Drawable drawable) {
        super(drawable);
        // The width keeps the aspect ratio, so a 48x24 drawable with imageHeight at 36px gets
        // 72x36 bounds. imageHeight is already set here because field initializers run before the
        // constructor body.
        drawable.setBounds(0, 0,
                (int) (drawable.getIntrinsicWidth() * imageHeight / drawable.getIntrinsicHeight()),
                (int) imageHeight);
        horizontalPadding = DimenUtils.dpToPx(2.0F);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The padding adds space after the image only. The font metrics are left alone, so the
        // line height does not change.
        return (int)(getDrawable().getBounds().width() + horizontalPadding);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The image bottom sits on baseline y. Ascent is negative, so with ascent -40 and descent
        // 10 the term is -5 and the image moves 5px lower.
        canvas.translate(x, y - getDrawable().getBounds().bottom - (int)((fm.ascent - fm.descent) * 0.1));
        getDrawable().draw(canvas);
        canvas.restore();
    }
}
