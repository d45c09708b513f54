/*
 * Checks and requests runtime permissions for a support Fragment, and splits the system's
 * per-permission answer into granted and denied lists for a callback. hasPermissions reports
 * whether every given permission is already held, requestPermissions sends the request through the
 * host fragment, and the host passes its onRequestPermissionsResult arguments on to
 * dispatchResult.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks for the common base fragments and dialogs.
 */
public final class PermissionChecker {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);

        boolean shouldShowRequestPermissionRationale(@NonNull String permission);
    }

    /**
     * Stops at the first permission not granted; with no permissions given the loop never runs and
     * the answer is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks through the fragment; the answer comes back to its onRequestPermissionsResult. */
    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... permissions) {
        host.requestPermissions(permissions, requestCode);
    }

    /** Splits a permission answer into the granted and the denied ones and tells the callback. */
    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied; e.g. two
            // permissions with results [GRANTED] give one granted and one denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Each callback method runs only for a non-empty list, granted before denied; empty input
        // calls neither.
        if (!granted.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionDenied(requestCode, denied);
        }
    }
}
