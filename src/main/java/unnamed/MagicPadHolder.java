/*
 * Wraps a non-null MagicPad so it can be passed where a SwitchContract.SwitchListener is expected.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.tutorial.MagicPad;

// 持有 magicPad 的 SwitchListener
public final class MagicPadHolder implements SwitchContract.SwitchListener {

    private MagicPad magicPad;

    public MagicPadHolder(@NonNull MagicPad magicPad) {
        this.magicPad = magicPad;
    }

}
