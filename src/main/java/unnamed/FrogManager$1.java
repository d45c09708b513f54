package unnamed;

public final class FrogManager$1 implements UploadPolicy {
    final FrogManager manager;

    public FrogManager$1(FrogManager this$0) {
        this.manager = this$0;
    }

    /**
     * Each batch holds one record, and every new item triggers a flush.
     */
    public final int getCountLimit() {
        return 1;
    }

    public final boolean shouldUpload(int pendingCount, int storedCount) {
        return true;
    }
}
