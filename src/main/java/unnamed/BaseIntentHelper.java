package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Base of the screen starters: opens a web or download link outside the app.
 */
public class BaseIntentHelper {

    /**
     * Hands the URL to the app that views it (the browser for http links).
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
