/*
 * A builder for an explicit Intent: from wraps a Context, setActivityClass picks the target
 * activity, and build creates the intent. setActivityClass has to run before build, or the target
 * class is still null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Builds an explicit intent for an activity class of this app.
 */
public final class IntentBuilder {
    private final Context context;
    private Class<?> activityClass;

    private IntentBuilder(Context context) {
        this.context = context;
    }

    public static IntentBuilder from(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Returns this for chaining; a second call replaces the earlier class.
     */
    public IntentBuilder setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    public Intent build() {
        return new Intent(context, activityClass);
    }
}
