/*
 * Plays the star rating and the coin animation for one scoring event as parallel child coroutines
 * of the caller's scope, then suspends until both have finished.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.addCoin(fragment: AddPointFragment, num: Int, animMode: Int, needSendCoin: Boolean) {
    // Rejects num above 3 in every mode, and num below 1 when stars play, because the star art is
    // indexed at num - 1.
    if (num > 3 || (animMode == 0 && num < 1)) {
        Logger3.warn(this, "addCoin receive illegal parameter num:" + num)
        return
    }
    val starJob = if (animMode == 0) {
        this.launch {
            fragment.playStarAnimation(num)
        }
    } else {
        null
    }
    val coinJob = if (needSendCoin) {
        this.launch {
            fragment.playAddCoinAnimation(num, animMode)
        }
    } else {
        null
    }
    starJob?.join()
    coinJob?.join()
}
