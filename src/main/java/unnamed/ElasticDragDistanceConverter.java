/*
 * Maps a drag distance to an offset that tracks the drag up to the maximum, then grows more
 * slowly, capped at twice the maximum.
 */
package unnamed;

import com.dinuscxj.refresh.IDragDistanceConverter;

public final class ElasticDragDistanceConverter implements IDragDistanceConverter {
    @Override
    public final float convert(float dragDistance, float maxDragDistance) {
        float ratio = Math.min(1.0F, Math.abs(dragDistance / maxDragDistance));
        float extraOS = Math.abs(dragDistance) - maxDragDistance;
        float slingshotDist = maxDragDistance;
        float tensionSlingshotPercent = Math.max(0.0F, Math.min(extraOS, slingshotDist * 2.0F) / slingshotDist);
        double tensionPercent = tensionSlingshotPercent / 4.0F - Math.pow(tensionSlingshotPercent / 4.0F, 2.0);
        float extraMove = slingshotDist * (float) tensionPercent * 2.0F;
        // With max 100, a drag of 50 gives 50, 200 gives 175, and 300 or more gives 200. The sign
        // is ignored and the result is truncated.
        return (int) (slingshotDist * ratio + extraMove * 2.0F);
    }
}
