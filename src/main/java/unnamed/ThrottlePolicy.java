/*
 * Decides when to upload: yes once count reaches 100, millis reaches 100, or more than five
 * minutes have passed since the last yes. Each yes stores the current time, and because that time
 * starts at 0 the first call always says yes.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ThrottlePolicy implements UploadPolicy {

    private static final long INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5);
    private long lastUploadTime;

    @Override
    public final boolean shouldUpload(int count, int millis) {
        // upload once a threshold is reached or the interval has passed
        long duration = System.currentTimeMillis() - lastUploadTime;
        // At 99 items, 50 millis and two minutes elapsed, none of the three tests holds and the
        // answer is no.
        if (count >= 100 || millis >= 100 || duration > INTERVAL_MILLIS) {
            lastUploadTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int getCountLimit() {
        // Matches the count threshold used in shouldUpload.
        return 100;
    }

}
