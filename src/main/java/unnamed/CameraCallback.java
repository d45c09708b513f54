package unnamed;

/**
 * Receives the web page's camera request; the bridge keeps it beside its capture and image callbacks.
 */
public interface CameraCallback {
}
