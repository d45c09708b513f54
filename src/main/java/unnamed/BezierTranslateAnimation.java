/*
 * Moves a view by a fixed x/y offset along a quadratic Bézier curve instead of a straight line.
 * initialize resolves the start and end to pixels and, once, places a control point beside their
 * midpoint. applyTransformation evaluates the curve at each interpolated time and sets the
 * translation. initialize must run first, because applyTransformation reads the points it creates.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class BezierTranslateAnimation extends Animation {
    protected float startX;
    protected float endX;
    protected float startY;
    protected float endY;
    /**
     * Set only while null, so later initialize calls keep the first curve shape.
     */
    private PointF controlPoint;
    private PointF startPoint;
    private PointF endPoint;
    private int startXType = Animation.ABSOLUTE;
    private int endXType = Animation.ABSOLUTE;
    private int startYType = Animation.ABSOLUTE;
    private int endYType = Animation.ABSOLUTE;
    private float startXValue = 0.0F;
    private float endXValue = 0.0F;
    private float startYValue = 0.0F;
    private float endYValue = 0.0F;


    /**
     * The start is always the view's own origin and the end is the given offset, both in absolute
     * pixels.
     */
    public BezierTranslateAnimation(float XByValue,float YByValue) {
        this.startXValue = 0.0F;
        this.endXValue = XByValue;

        this.startYValue = 0.0F;
        this.endYValue = YByValue;

        this.startXType = Animation.ABSOLUTE;
        this.endXType = Animation.ABSOLUTE;
        this.startYType = Animation.ABSOLUTE;
        this.endYType = Animation.ABSOLUTE;
    }



    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        long x =  quadraticBezier(interpolatedTime, this.startPoint.x, this.controlPoint.x, this.endPoint.x);
        long y = quadraticBezier(interpolatedTime, this.startPoint.y, this.controlPoint.y, this.endPoint.y);
        transformation.getMatrix().setTranslate(x, y);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.startX = resolveSize(this.startXType, this.startXValue, width, parentWidth);
        this.endX = resolveSize(this.endXType, this.endXValue, width, parentWidth);
        this.startY =  resolveSize(this.startYType, this.startYValue, height, parentHeight);
        this.endY = resolveSize(this.endYType, this.endYValue, height, parentHeight);
        this.startPoint = new PointF(this.startX, this.startY);
        this.endPoint = new PointF(this.endX, this.endY);
        // This is the full start-to-end distance, and a quarter of it pushes the control point
        // along +x. For an end of (0, 100) the control point is (25, 50), so at t = 0.5 the view
        // sits at (13, 50).
        float midPointLen = (float) Math.hypot(this.startX - this.endX, this.startY - this.endY);
        if(this.controlPoint == null) {
            this.controlPoint = new PointF((this.startX + this.endX) / 2.0f + midPointLen / 4.0f, (this.startY + this.endY) / 2.0f);
        }
    }

    /**
     * Evaluates (1-t)²·p0 + 2(1-t)t·p1 + t²·p2 and rounds it to a whole pixel; t = 0 gives p0 and
     * t = 1 gives p2.
     */
    private static long quadraticBezier(float transProgress, float p0, float p1, float p2) {
        float remaining = 1.0F -  transProgress;
        double a = Math.pow((double)remaining, 2.0);
        double b = (double)p0;
        // the middle term is computed in float precision
        double c = (double)(2.0F * remaining *  transProgress * p1);
        double e = Math.pow((double) transProgress, 2);
        double f = (double)p2;
        return Math.round(a * b + c + e * f);
    }
}
