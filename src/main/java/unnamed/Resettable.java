package unnamed;

/**
 * Something that can be put back to its first state (CDNHelper marks every CDN available again).
 */
public interface Resettable {
    void reset();
}
