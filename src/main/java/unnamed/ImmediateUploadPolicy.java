/*
 * Flush policy that asks for an upload after every write and limits each batch read from storage
 * to a single record.
 */
package unnamed;

public final class ImmediateUploadPolicy implements UploadPolicy {
    final FrogManager manager;

    public ImmediateUploadPolicy(FrogManager manager) {
        this.manager = manager;
    }

    public final int getCountLimit() {
        return 1;
    }

    public final boolean shouldUpload(int pendingCount, int storedCount) {
        return true;
    }
}
