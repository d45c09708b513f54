package unnamed;

import android.app.Activity;

/**
 * Settings of the common dialogs: the delegate told when the user turns down a permission the app
 * cannot work without. By default nothing happens.
 */
public final class FDialogConfig {

    public interface Delegate {
        void onPermissionDenied(Activity activity);
    }

    private static final FDialogConfig INSTANCE = new FDialogConfig();

    public Delegate delegate = new Delegate() {
        @Override
        public void onPermissionDenied(Activity activity) {
        }
    };

    public static FDialogConfig getInstance() {
        return INSTANCE;
    }
}
