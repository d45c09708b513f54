/*
 * A read-only two-dimensional float coordinate.
 */
package unnamed;

public interface PointXY
{
    float getX();
    float getY();
}
