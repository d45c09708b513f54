/*
 * A lazily created singleton, built with double-checked locking on the class, that holds the
 * current YtkActivity so other code can reach it and ask whether it is in use.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.base.activity.YtkActivity;

public class ActivityHelper extends MainThread2{
    protected static volatile ActivityHelper instance;
    protected YtkActivity activity;

    protected ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        if (instance == null) {
            synchronized (ActivityHelper.class) {
                if (instance == null) {
                    instance = new ActivityHelper();
                }
            }
        }
        return instance;
    }

    public final void setActivity(@NonNull YtkActivity activity){
        this.activity = activity;
    }

    @Nullable
    public final YtkActivity getActivity() {
        return activity;
    }

    /**
     * Returns false when no activity is set or when the stored one reports isPaused(); otherwise
     * true.
     */
    public final boolean isActivityValid() {
        if (activity == null || !(activity == activity)) {
            return false;
        }
        return !activity.isPaused();
    }

}
