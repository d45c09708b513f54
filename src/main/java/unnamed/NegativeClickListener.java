package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.LiveAndroid;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A dialog's cancel button: hands the tap on to the listener's onCancel. */
public final class NegativeClickListener implements Function1<DialogInterface, Unit> {
    private final LiveAndroid.DialogActionListener listener;

    public NegativeClickListener(LiveAndroid.DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel(dialog);
        }
        return Unit.INSTANCE;
    }
}
