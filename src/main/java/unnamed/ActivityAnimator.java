/*
 * Plays the platform fade-out on the leaving activity, with no enter animation.
 */
package unnamed;

import android.app.Activity;

public final class ActivityAnimator {

    public static void exitWithFade(Activity activity) {
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
