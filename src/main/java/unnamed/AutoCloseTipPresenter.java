/*
 * Turns room events into on-screen feedback: an error message becomes a toast, and an auto-close
 * countdown fills the shared StatusTipHelper with the room-auto-close tip, shows it, and posts a
 * task that clears and hides it again after five seconds. With no helper the countdown is ignored.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.helper.StatusTipHelper;

public final class AutoCloseTipPresenter implements RoomEventContract.RoomEventListener {
    private StatusTipHelper tipHelper;

    public AutoCloseTipPresenter(StatusTipHelper tipHelper) {
        this.tipHelper = tipHelper;
    }

    @Override
    public void onErrorMessage(String message) {
        LiveAndroid.getApplication();
        ToastHelper.showLegacy(message);
    }

    @Override
    public void onAutoCloseCountdown(long millis) {
        StatusTipHelper helper = tipHelper;
        if (helper != null) {
            helper.priorityActive[StatusTipHelper.STATUS_TIP.ROOM_AUTO_CLOSE.getPriority()] = true;
            helper.loadingView.setVisibility(View.GONE);
            // Minutes come from rounding millis / 60000: 150000 ms gives 2.5 and rounds to 3,
            // while 89000 ms gives about 1.48 and rounds to 1.
            helper.tipView.setText(String.format(StatusTipHelper.STATUS_TIP.ROOM_AUTO_CLOSE.getTip(),
                    Math.round(millis / 60000.0F)));
            helper.container.setVisibility(View.VISIBLE);
            // hide the tip again after five seconds
            helper.container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.clearTip(StatusTipHelper.STATUS_TIP.ROOM_AUTO_CLOSE);
                    helper.container.setVisibility(View.GONE);
                }
            }, 5000L);
        }
    }
}
