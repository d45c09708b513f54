package unnamed;

/**
 * No-op LiveControllerCallback: each server timestamp the engine reports is passed on as the
 * offset of the local clock to it.
 */
public class LiveControllerCallbackAdapter extends EmptyLiveConnectionListener implements LiveControllerCallback {
    @Override
    public void onServerTimestamp(long ts) {
        onServerTimestampOffset(System.currentTimeMillis() - ts);
    }

    @Override
    public void onServerTimestampOffset(long serverTimeDelta) {
    }
}
