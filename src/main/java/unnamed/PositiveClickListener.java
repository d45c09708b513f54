package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.LiveAndroid;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A dialog's confirm button: hands the tap on to the listener's onShow (its confirm step). */
public final class PositiveClickListener implements Function1<DialogInterface, Unit> {
    private final LiveAndroid.DialogActionListener listener;

    public PositiveClickListener(LiveAndroid.DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (listener != null) {
            listener.onShow(dialog);
        }
        return Unit.INSTANCE;
    }
}
