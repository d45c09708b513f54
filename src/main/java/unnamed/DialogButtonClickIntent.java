/*
 * Dialog button-click broadcast tagged with the dialog's class and broadcast hash, or rewrapping a
 * received Intent.
 */
package unnamed;

import android.content.Intent;

public final class DialogButtonClickIntent extends DialogIntent{

    public DialogButtonClickIntent(Intent intent){
        super(intent);
    }

    public DialogButtonClickIntent(ActivityHost dialog){
        super("DIALOG_BUTTON_CLICKED", dialog.getBroadcastHash(), dialog.getClass());
    }

}
