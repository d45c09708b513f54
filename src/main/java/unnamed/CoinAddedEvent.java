package unnamed;

/** Posted on the EventBus when opened treasure boxes credit points to the coin counter. */
public class CoinAddedEvent {
    public final int point;

    public CoinAddedEvent(int point) {
        this.point = point;
    }
}
