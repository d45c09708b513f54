/*
 * Tip view callback holding a StatusTipHelper given at construction and declaring nothing else.
 */
package unnamed;

import com.vallenix.tutor.live.helper.StatusTipHelper;

public final class StatusTipPresenter implements TipListenerSet.Callback2 {
    private StatusTipHelper tipHelper;

    public StatusTipPresenter(StatusTipHelper statusTipHelper) {
        this.tipHelper = statusTipHelper;
    }
}
