/*
 * Base for MessageData handlers: every instance gets the fixed codes 1 and 2, and subclasses
 * implement handle.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class MessageHandler2 {
    public final int primaryCode;
    public final int secondaryCode;

    public MessageHandler2() {
        this.primaryCode = 1;
        this.secondaryCode = 2;
    }

    public abstract void handle(@NonNull MessageData message);
}
