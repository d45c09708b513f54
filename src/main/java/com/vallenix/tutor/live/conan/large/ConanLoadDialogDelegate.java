/*
 * Bridges keynote loading callbacks to the activity. While a keynote loads, a loading tip appears
 * once the room has been entered and drawing of the current stroke is turned off; hideLoading
 * removes the tip and turns it back on. It uses the activity's statusTipHelper, which initViews
 * creates.
 */
package com.vallenix.tutor.live.conan.large;

import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.module.keynote.ui.KeynoteView;

final class ConanLoadDialogDelegate implements KeynoteView.ILoadDialogDelegate {
    final ConanBaseLargeActivity activity;

    ConanLoadDialogDelegate(ConanBaseLargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        if (this.activity.getKeynoteModule().enterRoomFlowPresenter().isRoomEntered()) {
            this.activity.statusTipHelper.showTip(StatusTipHelper.STATUS_TIP.KEYNOTE_LOADING);
        }
        // The stroke presenter may be absent, so it is checked on every call.
        if (this.activity.getKeynoteModule().strokePresenter() != null) {
            this.activity.getKeynoteModule().strokePresenter().setShouldShowCurrentStroke(false);
        }
    }

    @Override
    public void hideLoading() {
        this.activity.statusTipHelper.hideTip(StatusTipHelper.STATUS_TIP.KEYNOTE_LOADING);
        if (this.activity.getKeynoteModule().strokePresenter() != null) {
            this.activity.getKeynoteModule().strokePresenter().setShouldShowCurrentStroke(true);
        }
    }
}
