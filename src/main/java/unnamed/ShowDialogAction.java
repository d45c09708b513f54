/*
 * Adapts a dialog listener to a Kotlin Function1 button action: the untyped invoke casts its
 * argument to DialogInterface and returns Unit, while the typed invoke dismisses the dialog and
 * only then calls onShow if a listener was given.
 */
package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.LiveAndroid;

import kotlin.jvm.functions.Function1;

 public final class ShowDialogAction implements Function1 {

      final LiveAndroid.DialogActionListener listener;

    @Override
    public Object invoke(Object dialog) {
        this.invoke((DialogInterface) dialog);
        return kotlin.Unit.INSTANCE;
    }

      public ShowDialogAction(LiveAndroid.DialogActionListener listener) {
        this.listener = listener;
      }

      public final void invoke(DialogInterface dialog) {
         dialog.dismiss();
         LiveAndroid.DialogActionListener actionListener = listener;
         if (actionListener != null) {
            actionListener.onShow(dialog);
         }

      }
}
