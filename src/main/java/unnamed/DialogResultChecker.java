package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The "button clicked" broadcast of a dialog fragment, tagged like DialogIntent with the dialog's
 * class name and the handler hash from its arguments; the receiver checks where it came from.
 */
public class DialogResultChecker extends BroadcastIntent {

    public static final String ACTION = "DIALOG_BUTTON_CLICKED";

    public DialogResultChecker(final Intent intent) {
        super(intent);
    }

    public DialogResultChecker(final Fragment dialog) {
        super(ACTION);
        final Bundle args = dialog.getArguments();
        intent.putExtra("DIALOG_CLASS", dialog.getClass().getName());
        intent.putExtra("broadcast_handler_hash", args == null ? 0 : args.getInt("broadcast_handler_hash"));
    }

    public final void setArguments(final Bundle arguments) {
        setArgs(arguments);
    }

    /** True when the dialog was of this class and was opened for this handler. */
    public final boolean matches(final Object broadcastHandler, final Class<?> dialogClass) {
        return dialogClass.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                && broadcastHandler.hashCode() == intent.getIntExtra("broadcast_handler_hash", 0);
    }

    public final boolean isFrom(final Object broadcastHandler, final Class<?> dialogClass) {
        return matches(broadcastHandler, dialogClass);
    }
}
