package unnamed;

/**
 * Listener a MediaPlayService holds for playback events; the service calls none of its members yet.
 */
public interface PlaybackListener {
}
