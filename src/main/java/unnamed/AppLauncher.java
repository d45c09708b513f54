/*
 * Starts this app's own launch activity, or a pair of intents, from the application context
 * supplied by AppHelper. It extends UrlRule so that a launcher can also be registered as a URL
 * rule bound to a host name. The static methods share no state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public class AppLauncher<T> extends UrlRule<T> {

    /**
     * urlHost becomes the rule's name, which UrlRouter.matches compares against a URL's host
     * segment.
     */
    public AppLauncher(String urlHost) {
        super(urlHost);
    }

    /**
     * Passing true adds FLAG_ACTIVITY_NEW_TASK, which Android expects when an activity is started
     * from an application context rather than from an activity.
     */
    public static void launchApp(boolean newFlag) {
        Context ctx = AppHelper.getAppContext();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(
                DeviceUtils.getPackageName());
        if (newFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @SuppressLint("NewApi")
    public static void startIntents(Intent mainIntent, Intent fakeIntent) {
        Context ctx = AppHelper.getAppContext();
        // startActivities does not exist below Honeycomb, so the two intents are started one after
        // the other, with the second in a new task.
        if (SdkVersionUtils.isBelowHoneycomb()) {
            ctx.startActivity(mainIntent);
            fakeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(fakeIntent);
        } else {
            // startActivities stacks the intents in array order, so fakeIntent ends up on top with
            // mainIntent below it. Any exception is swallowed, and then nothing starts.
            Intent[] intents = {mainIntent, fakeIntent};
            try {
                ctx.startActivities(intents);
            } catch (Exception e) {
            }
        }
    }

}
