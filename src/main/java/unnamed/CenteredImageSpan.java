/*
 * Draws an image span whose drawable sits vertically centred on the text line, with the span's own
 * text drawn over it in a fixed size and colour and centred on the drawable. getSize widens the
 * span by extraWidth. draw moves the canvas to the span's left edge and the centred top, then
 * paints the drawable and the text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn vertically centred on the line, with its text drawn centred on the image.
 */

public final class CenteredImageSpan extends ImageSpan {

    private int textColor;
    private int textSize;
    private int extraWidth;

    public CenteredImageSpan(Context context, int res, int textColor, int textSize, int extraWidth) {
        super(context, res);
        this.textColor = textColor;
        this.textSize = textSize;
        this.extraWidth = extraWidth;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The superclass measures the drawable and may adjust fm. extraWidth is then added after
        // the image, because draw places the image at x.
        int size = super.getSize(paint, text, start, end, fm);
        return size + extraWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        int transY;

        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // This is twice the baseline plus descent and ascent, so halving it gives the middle of
        // the font box. Example: y=100, ascent=-40 and descent=10 give 170, so the middle is 85. A
        // drawable 50 high starts at 85-25=60, and a 40px paint lifts it round(2.0)=2 more, to 58.
        int fontHeight = y + fmPaint.descent + y + fmPaint.ascent;
        transY = fontHeight / 2 - drawable.getBounds().bottom / 2 - (int) Math.round(paint.getTextSize
                () * 0.05);

        canvas.translate(x, transY);
        drawable.draw(canvas);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // The text width is measured with a fresh paint of the same text size
        Paint measurePaint = new Paint();
        measurePaint.setTextSize(textSize);
        // Centres the text over the drawable's width. The baseline is half of drawable height plus
        // textSize, raised by 15% of textSize. Example: bottom 50 and size 20 give 35-3=32.
        float offset = (drawable.getBounds().right - measurePaint.measureText(text, start, end)) / 2;
        canvas.drawText(text, start, end, offset, (drawable.getBounds().bottom + textSize) / 2 - textSize
                * 0.15f, paint);
        canvas.restore();
    }
}
