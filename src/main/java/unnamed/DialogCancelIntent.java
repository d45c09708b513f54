/*
 * Dialog-cancel broadcast carrying the dialog's class and opener hash, or rewrapping a received
 * Intent.
 */
package unnamed;

import android.content.Intent;

public final class DialogCancelIntent extends DialogIntent {

    public DialogCancelIntent(Intent intent){
        super(intent);
    }

    public <T extends ActivityHost> DialogCancelIntent(int hash, Class<T> dialogClass) {
        super("DIALOG_CANCELED", hash, dialogClass);
    }
}
