package unnamed;

/**
 * Marker of the live room's local (client-side) views; like every view type it is a BaseView.
 */
public interface LocalContract extends BaseView {
}
