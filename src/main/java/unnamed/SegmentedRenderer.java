/*
 * Draws a variable-width stroke as a chain of closed path pieces. Each point is scaled into the
 * 1052 by 789 design space and becomes a StrokeSegment with edge points half the pen width either
 * side of it. A window of three segments yields one piece whose sides are quadratic curves through
 * the midpoints of neighbouring edges, so the pieces join smoothly and each one reaches halfway
 * toward the newest pivot.
 */
package unnamed;

import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.stroke.Point;
import com.vallenix.tutor.live.data.stroke.WidthPoint;

public final class SegmentedRenderer extends StrokeRenderer
{
    /**
     * A mutable 2D vector. normalize and scale change it in place and return it for chaining, and
     * normalize leaves a zero vector unchanged.
     */
    static final class Vector2
    {
        public float x;
        public float y;

        public Vector2(float x, float y)
        {
            this.x = x;
            this.y = y;
        }

        public final float length()
        {
            return (float) Math.sqrt(x * x + y * y);
        }

        public final Vector2 normalize()
        {
            float len = length();
            if (len != 0)
            {
                x = x / len;
                y = y / len;
            }
            return this;
        }

        public final Vector2 scale(float a)
        {
            x *= a;
            y *= a;
            return this;
        }
    }

    // offsets the pivot by half its width on both sides, along the bisector of the neighbouring segments
    static final class StrokeSegment
    {
        public final boolean valid;
        public final StrokePoint pivot;
        public final StrokePoint leftEdge;
        public final StrokePoint rightEdge;

        /**
         * v1 and v2 point from the two neighbours to the pivot. Example: last (0,0), pivot (10,0)
         * and next (20,0) give v1 (1,0) and v2 (-1,0), with a cross product of 0, so halfEdge is
         * (0,1). With width 4 the left edge is (10,2) and the right edge is (10,-2).
         */
        public StrokeSegment(StrokePoint pivot, StrokePoint lastPoint, StrokePoint nextPoint)
        {
            float x = pivot.getX();
            float y = pivot.getY();
            Vector2 v1 = new Vector2(x - lastPoint.getX(), y - lastPoint.getY());
            Vector2 v2 = new Vector2(x - nextPoint.getX(), y - nextPoint.getY());
            v1.normalize();
            v2.normalize();

            // The sign of the cross product shows which way the path turns. Flipping the bisector
            // by that sign keeps the left edge on the same side of the stroke.
            float c = v1.x * v2.y - v1.y * v2.x;
            Vector2 halfEdge;
            // When the neighbours are collinear, or one coincides with the pivot, the
            // perpendicular of whichever direction is non-zero is used. The first segment passes
            // its pivot as its own predecessor, so v1 is zero there.
            if (c != 0)
            {
                v1.x += v2.x;
                v1.y += v2.y;
                v1.normalize().scale(c > 0 ? 1 : -1);
                halfEdge = v1;
            }
            else if (v1.x == 0 && v1.y == 0)
                halfEdge = new Vector2(v2.y, -v2.x);
            else
                halfEdge = new Vector2(-v1.y, v1.x);

            // halfEdge is zero only when the pivot coincides with both neighbours. The width is
            // applied after this test, so a zero width still counts as valid.
            valid = halfEdge.length() != 0;
            if (valid)
            {
                halfEdge.scale(pivot.getWidth() / 2);
                this.pivot = pivot;
                this.leftEdge = new Point(x + halfEdge.x, y + halfEdge.y);
                this.rightEdge = new Point(x - halfEdge.x, y - halfEdge.y);
            }
            else
            {
                this.pivot = pivot;
                this.leftEdge = pivot;
                this.rightEdge = pivot;
            }
        }
    }

    /**
     * A sliding window: slots 0 and 1 are the last two finished segments, and slot 2 is the one
     * being built.
     */
    private StrokeSegment[] segments = new StrokeSegment[3];

    public SegmentedRenderer()
    {
    }

    @Override
    public final void addPoint(@NonNull StrokePoint p)
    {
        StrokePoint np = new WidthPoint(
                p.getX() * 1052.0f,
                p.getY() * 789.0f,
                p.getWidth() * 1.75f);
        if (lastPoint != null)
        {
            // The second point builds the first segment, with the first point as its own
            // predecessor, and fills both slots with it. If the two points coincide, both slots
            // are cleared so the next point tries again.
            if (segments[0] == null)
            {
                segments[0] = segments[1] = new StrokeSegment(lastPoint, lastPoint, np);
                if (!segments[0].valid)
                    segments[0] = segments[1] = null;
            }
            else
            {
                // If lastPoint repeats the previous pivot, segment 1 stands in for segment 2.
                segments[2] = new StrokeSegment(lastPoint, segments[1].pivot, np);
                if (!segments[2].valid)
                    segments[2] = segments[1];

                // The outline runs along the left edges from the 0-1 midpoint, curves through
                // segment 1 to the 1-2 midpoint, crosses to the right side, and returns along the
                // right edges. On the first piece, slots 0 and 1 hold the same segment, so the
                // piece starts at that segment's own edges.
                path.moveTo((segments[0].leftEdge.getX() + segments[1].leftEdge.getX()) / 2,
                        (segments[0].leftEdge.getY() + segments[1].leftEdge.getY()) / 2);
                path.quadTo(segments[1].leftEdge.getX(), segments[1].leftEdge.getY(),
                        (segments[1].leftEdge.getX() + segments[2].leftEdge.getX()) / 2,
                        (segments[1].leftEdge.getY() + segments[2].leftEdge.getY()) / 2);

                path.lineTo((segments[1].rightEdge.getX() + segments[2].rightEdge.getX()) / 2,
                        (segments[1].rightEdge.getY() + segments[2].rightEdge.getY()) / 2);
                path.quadTo(segments[1].rightEdge.getX(), segments[1].rightEdge.getY(),
                        (segments[0].rightEdge.getX() + segments[1].rightEdge.getX()) / 2,
                        (segments[0].rightEdge.getY() + segments[1].rightEdge.getY()) / 2);
                path.close();

                segments[0] = segments[1];
                segments[1] = segments[2];
                segments[2] = null;
            }
        }
        lastPoint = np;
    }

    @Override
    protected final Paint decoratePaint(Paint paint)
    {
        return paint;
    }
}
