package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * The "dialog canceled" local broadcast of a common base dialog: it names the dialog class and the
 * hash of the screen that opened it, plus the dialog's arguments.
 */
public final class BroadcastMessage {
    private final Intent intent = new Intent("DIALOG_CANCELED");

    public BroadcastMessage(int handlerHash, Class<?> dialogClass) {
        intent.putExtra("DIALOG_CLASS", dialogClass.getName());
        intent.putExtra("broadcast_handler_hash", handlerHash);
    }

    public void setArguments(Bundle arguments) {
        intent.putExtra("args", arguments);
    }

    public Intent getIntent() {
        return intent;
    }
}
