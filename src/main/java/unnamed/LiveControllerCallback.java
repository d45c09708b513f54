package unnamed;

/** A live engine listener that also hears the offset of the local clock to the server's. */
public interface LiveControllerCallback extends LiveConnectionListener {
    /** serverTimeDelta: local time minus server time (ms). */
    void onServerTimestampOffset(long serverTimeDelta);
}
