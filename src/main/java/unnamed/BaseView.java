package unnamed;

/**
 * Marker type of the live room's MVP views; presenters hold one (BaseP).
 */
public interface BaseView {
}
