/*
 * Relays the room-closed event to a BottomBarCallback, holding the activity only weakly so the
 * controller does not keep it alive.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class BottomBarController implements RoomInfoContract.RoomStateListener {

    private WeakReference<Activity> activityRef;
    private BottomBarCallback callback;

    public BottomBarController(@NonNull Activity activity, @NonNull BottomBarCallback callback) {
        this(activity, callback, (byte) 0);

        // The public constructor also builds a TotalTimeCounter on the bottom bar view; the
        // counter is not stored here.
        new TotalTimeCounter(activity.findViewById(R.id.live_bottom_bar));
    }

    private BottomBarController(@NonNull Activity activity, @NonNull BottomBarCallback callback, byte dummy) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    @Override
    public void onRoomClosed() {
        callback.onAction();
    }

    public static abstract class BottomBarCallback {

        protected abstract void onAction();
    }
}
