/*
 * A stroke sample with a position and a pen width.
 */
package unnamed;

public interface StrokePoint
{
    float getX();

    float getY();

    float getWidth();
}
