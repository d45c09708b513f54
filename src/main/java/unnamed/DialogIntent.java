/*
 * Broadcast intent that carries a dialog's class name and its handler hash as extras, so receivers
 * can tell which dialog sent it and for whom.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class DialogIntent extends BroadcastIntent{

    public DialogIntent(Intent intent){
        super(intent);
    }

    protected <T extends ActivityHost> DialogIntent(String action, int hashcode, Class<T> dialogClass){
        super(action);
        intent.putExtra("DIALOG_CLASS", getClassName(dialogClass));
        intent.putExtra("broadcast_handler_hash", hashcode);
    }

    private String getDialogClassName() {
        return intent.getStringExtra("DIALOG_CLASS");
    }

    private int getBroadcastHash() {
        return intent.getIntExtra("broadcast_handler_hash", 0);
    }

    public final <T extends ActivityHost> boolean matches(Activity activity, Class<T> clazz){
        return matches((Object)activity, clazz);
    }

    public final <T extends ActivityHost> boolean matches(Object broadcastHandler, Class<T> clazz){
        // Both values must agree: for an intent built for class X with hash 42, matches(h,
        // X.class) is true only when h.hashCode() is 42; a missing hash reads as 0.
        return getClassName(clazz).equals(getDialogClassName()) && broadcastHandler.hashCode() == getBroadcastHash();
    }

    private static <T extends ActivityHost> String getClassName(final Class<T> clazz) {
        return clazz.getName();
    }
}
