package unnamed;

import android.content.Context;

/** The live room's coin counter. */
public interface CoinContract {
    interface CoinContractView extends BaseView {
        Context getContext();

        /** A coin widget event added points: the new total, shown at once. */
        void updateCoin(int coinNumber);

        /** The total after the server's starting value arrived. */
        void setCoinNumber(int coinNumber);

        /** Coins from an opened treasure box: the new total, counted up with an animation. */
        void animateCoin(int coinNumber);
    }
}
