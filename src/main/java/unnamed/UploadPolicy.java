/*
 * Contract that decides whether to upload now and gives the batch count limit.
 */
package unnamed;

public interface UploadPolicy {

    boolean shouldUpload(int count, int millis);

    int getCountLimit();

}
