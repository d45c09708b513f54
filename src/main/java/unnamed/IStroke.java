package unnamed;

/**
 * A stroke sent in real time: iterable over its points.
 */
public interface IStroke<T> extends Iterable<T> {
}
