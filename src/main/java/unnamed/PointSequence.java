/*
 * An iterable of points, which StrokeComposer.addPoints walks in order.
 */
package unnamed;

public interface PointSequence<T> extends Iterable<T>
{
}
