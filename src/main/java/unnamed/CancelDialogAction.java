/*
 * Adapts a dialog listener to a Kotlin Function1 button action: the untyped invoke casts its
 * argument to DialogInterface, dismisses the dialog, then calls onCancel if a listener was given,
 * and returns Unit.
 */
package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.LiveAndroid;

import kotlin.jvm.functions.Function1;

 public final class CancelDialogAction implements Function1 {

      final LiveAndroid.DialogActionListener listener;

    @Override
    public Object invoke(Object dialog) {
        this.invoke((DialogInterface) dialog);
        return kotlin.Unit.INSTANCE;
    }

     public CancelDialogAction(LiveAndroid.DialogActionListener listener) {
        this.listener = listener;
     }

     public final void invoke(DialogInterface dialog) {
        dialog.dismiss();
        if (listener != null) {
           listener.onCancel(dialog);
        }

     }
}
