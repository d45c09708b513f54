package unnamed;

import android.content.Context;

/** The live room's treasure boxes: unopened boxes, the coins a new box brings, opening a box. */
public interface BoxCoinContract {
    interface BoxCoinContractView extends BaseView {
        Context getContext();

        void showCoinGot();

        void hideCoinBox();

        void showUnopenedBoxes();
    }

    interface BoxCoinContractPresenter {
        void openCenterBox();

        void openRightBox();

        /** The points of all unopened boxes. */
        int getCoinNumber();
    }
}
