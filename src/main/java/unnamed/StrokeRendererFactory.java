/*
 * Picks a renderer for a stroke: type code 1 gives the dashed lasso and every other code gives the
 * segmented stroke. strokeTypeCode maps a null header, or any type other than 1, to 0.
 */
package unnamed;

public final class StrokeRendererFactory
{
    public static StrokeRenderer create(int strokeTypeCode)
    {
        StrokeRenderer renderer;
        if (1 == strokeTypeCode)
            renderer = new LassoRenderer();
        else
            renderer = new SegmentedRenderer();
        return renderer;
    }

    public static int strokeTypeCode(StrokeHeader header)
    {
        if (header == null)
            return 0;
        else if (header.getStrokeType() == 1)
            return 1;
        else
            return 0;
    }
}
