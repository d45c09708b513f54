package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks, requests from an activity or fragment, and the split of a request
 * result into granted and denied lists for the host's callbacks.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Told which permissions of a request were granted and which denied (each only when non-empty). */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface PermissionListener extends PermissionCallback {
    }

    public static boolean hasPermission(final Context context, final String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(final Context context, final String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions. When all are held already, the host, if a
     * PermissionCallback, is told at once that they are granted. The rationale text is not shown.
     */
    public static void requestPermissions(final Object host, final String rationale, final int requestCode,
                                          final String... permissions) {
        final Context context = host instanceof Fragment ? ((Fragment) host).getContext()
                : host instanceof Activity ? (Activity) host : null;
        if (context == null) {
            return;
        }
        if (hasPermissions(context, permissions)) {
            if (host instanceof PermissionCallback) {
                ((PermissionCallback) host).onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        }
    }

    public static void requestPermission(final Object host, final String rationale, final int requestCode,
                                         final String permission) {
        requestPermissions(host, rationale, requestCode, permission);
    }

    /** Passes the result to every receiver that is a PermissionCallback. */
    public static void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                  final int[] grantResults, final Object... receivers) {
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallback)) {
                continue;
            }
            final PermissionCallback callback = (PermissionCallback) receiver;
            if (!granted.isEmpty()) {
                callback.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callback.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    public static void handleRequestResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults, final Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
