/*
 * Drives the points badge in a fragment: it shows the total from PointViewModel, flies coins from
 * a PlusPointView into the points text, and credits earned points against today's remaining
 * allowance. A credit updates the text first, then posts a PointAdd on the IO scheduler. The reply
 * overwrites the view-model totals, and repeated failures restore the text from state. A shortfall
 * fades a toast image in and out at most once per server-time day.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Path
import android.os.Build
import android.support.v4.app.Fragment
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.zebramath.point.api.PointApi
import com.vallenix.android.zebramath.point.data.PointAdd
import com.vallenix.android.zebramath.point.view.PlusPointView
import com.vallenix.android.zebramath.point.view.PointStatusView
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.vallenix.android.zebramath.storage.CommonPrefStore
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy
import com.airbnb.mvrx.withState
import org.jetbrains.anko.find
import org.jetbrains.anko.findOptional
import org.koin.android.ext.android.inject

class PointStatusController(private val fragment: Fragment) {

    companion object {
        private const val KEY_POINT_FULL_SHOWN_DATE = "point_full_shown_date"
    }

    /**
     * Lazily injected through Koin; state is only read through withState snapshots.
     */
    private val viewModel: PointViewModel by fragment.inject()

    private val pointsText: TextView
    private val exceedToastImage: ImageView
    private val exceedTriangleImage: ImageView

    init {
        // Throws if the fragment has no view yet or lacks PointStatusView, so build this only
        // after the fragment's view exists.
        val pointStatusView = fragment.view?.find<PointStatusView>(R.id.pointStatusView)
                                ?: throw IllegalStateException("the fragment must contain PointStatusView")
        pointsText = pointStatusView.find(R.id.pointsText)
        exceedToastImage = pointStatusView.find(R.id.exceedToastImage)
        exceedTriangleImage = pointStatusView.find(R.id.exceedTriangleImage)

        // Show the current total immediately so the badge is right before any credit.
        withState(viewModel) { state -> pointsText.setFormattedPoints(state.points) }
    }

    /**
     * Each error waits 1000 ms and then calls again with retry + 1, so retries 0, 1 and 2 make
     * three requests in all.
     */
    private tailrec fun addPointsWithRetry(add: PointAdd, retry: Int = 0) {
        // Give up and replace the value shown by showRemainPoints with the unchanged total from
        // state.
        if (retry >= 3) {
            // adding failed, should we show this to user?
            withState(viewModel) { state -> pointsText.setFormattedPoints(state.points) }
            return
        }

        val request = PointApi.pointService.addPoint(pointAdd = add).subscribeOn(Schedulers.io())
        request.subscribeBy(onError = {
            CoinLauncher.postToMainDelayed(1000L) {
                addPointsWithRetry(add, retry + 1)
            }
        }, onNext = { point ->
            viewModel.setPointsAndRemain(point.point, point.pointRemainToday, DateUtils2.dateIntFromMillis(NetworkStore.getInstance().serverTime))
        })
    }

    fun showPlusPoint(points: Int) = showPlusPointAnimation(points, null)

    /**
     * 显示得到一些金币的动画，并在结束后执行 [onAnimationEnd].
     */
    fun showPlusPointAnimation(points: Int, onAnimationEnd: (() -> Unit)?) {
        fun View.locationOnScreen() = IntArray(2).apply { getLocationOnScreen(this)}
        // Local infix that shadows Kotlin's to and returns this minus other, with x as Int and y
        // as Float; text at (300, 100) and container at (50, 400) give (250, -300f).
        infix fun IntArray.to(other: IntArray) = Pair(first() - other.first(),
                                                      (get(1) - other[1]).toFloat())

        // Without a PlusPointView nothing animates, nothing is credited and onAnimationEnd never
        // runs.
        val plusPointView = fragment.view?.findOptional<PlusPointView>(R.id.plusPointView)
            ?: return
        val plusText = plusPointView.find<TextView>(R.id.plusText)
        val coinsContainer = plusPointView.find<FrameLayout>(R.id.coinsContainer)

        plusPointView.setText("+$points")
        CoinAnimations.addCoinViews(coinsContainer, points, R.drawable.point_coin_big)
        CoinAnimations.fadeInCoins(plusText, coinsContainer) {

            // Half-second pause after fadeInCoins calls back, before the coins fly.
            CoinLauncher.postToMainDelayed(500L) {

                // The view may be gone after the delay, so the flight, the credit and the callback
                // are all skipped then.
                val pointStatusView = fragment.view?.findOptional<PointStatusView>(R.id.pointStatusView)
                                        ?: return@postToMainDelayed
                val pointsTextView = pointStatusView.find<TextView>(R.id.pointsText)
                val (dx, dy) = pointsTextView.locationOnScreen() to coinsContainer.locationOnScreen()

                for (i in 0 until coinsContainer.childCount) {
                    val child = coinsContainer.getChildAt(i)
                    // Path-based ObjectAnimator needs API 21, so older devices use a view
                    // Animation instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val maxX = SpacingConstants.screenWidth - (child.parent as View).x
                        // A third of the straight distance plus half of dx, capped at the screen
                        // width minus the container's x; dx=250 and dy=-300 give 130.2+125=255.2.
                        val controlX = Math.min(Math.hypot(dx.toDouble(), dy.toDouble()).toFloat() / 3f + dx / 2f, maxX)
                        val path = Path().apply {
                            moveTo(0f, 0f)
                            // Quadratic curve from the coin's rest position to the points text,
                            // bent sideways by the control point.
                            quadTo(controlX, dy / 2f, dx.toFloat(), dy.toFloat())
                        }
                        val objAnim = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, View.TRANSLATION_Y, path)
                                        .apply {
                                            duration = CoinAnimations.frameDelay * 18
                                            interpolator = CoinAnimations.interpolator
                                        }
                        // Shrinks each coin to 0.6875 of its size over the same 18 frames as the
                        // flight.
                        val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(child,
                                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.6875f),
                                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.6875f))
                                        .apply {
                                            duration = CoinAnimations.frameDelay * 18
                                        }
                        // The fade covers frames 11 to 18, so each coin vanishes as it arrives.
                        val alphaAnim = ObjectAnimator.ofFloat(child, View.ALPHA, 1.0f, 0.0f)
                                        .apply {
                                            duration = CoinAnimations.frameDelay * 7
                                            startDelay = CoinAnimations.frameDelay * 11
                                        }
                        AnimatorSet().apply {
                            playTogether(objAnim, scaleAnim, alphaAnim)
                            // Staggered by 4 frames per coin; coin 3 leaves at frame 12.
                            startDelay = i * 4 * CoinAnimations.frameDelay
                            addListener(CoinAnimations.HideOnAnimationEnd(child))
                        }.start()
                    }
                    else {
                        val animeSet = AnimationSet(false).apply {
                            val translate = BezierTranslateAnimation(dx.toFloat(), dy)
                                    .apply {
                                        duration = CoinAnimations.frameDelay * 18
                                        interpolator = CoinAnimations.interpolator
                                        fillAfter = true
                                    }
                            addAnimation(translate)

                            val alphaFadeIn = AlphaAnimation(1.0f, 0.0f)
                                    .apply {
                                        duration = CoinAnimations.frameDelay * 7
                                        startOffset = CoinAnimations.frameDelay * 11
                                        fillAfter = true
                                    }
                            addAnimation(alphaFadeIn)
                            // fillAfter on the set and on its parts holds each coin at the target,
                            // faded out, instead of snapping back.
                            fillAfter = true
                            // Same 4-frame stagger per coin as the API 21 branch.
                            startOffset = i * 4 * CoinAnimations.frameDelay
                            setAnimationListener(CoinAnimations.RemoveViewOnAnimationEnd(child))
                        }
                        child.startAnimation(animeSet)
                    }
                }

                CoinAnimations.scheduleNextCoin(coinsContainer.childCount)

                // Points are credited as the coins start flying, not after they land.
                showRemainPoints(points)
                CoinAnimations.fadeOutCoin(plusText, points, onAnimationEnd)
            }
        }
    }

    /**
     * 按今日剩余额度加分；额度不足时每天提示一次
     */
    fun showRemainPoints(count: Int, animated: Boolean = true) = withState(viewModel) {
        // With 5 remaining and 8 requested the toast is considered; with 8 and 8 it is not.
        if (it.pointRemainToday < count) {
            val today = DateUtils2.dateIntFromMillis(NetworkStore.getInstance().serverTime)
            // A missing date reads as 0, so the first shortfall passes the check; the stored day
            // then blocks repeats until the server date changes.
            val shownToday = CommonPrefStore.get(KEY_POINT_FULL_SHOWN_DATE)?.toInt() ?: 0
            if (shownToday != today) {
                showExceedToast()
                CommonPrefStore.set(KEY_POINT_FULL_SHOWN_DATE, today)
            }
        }
        // Grants min(remaining, count): 5 remaining and 8 requested adds 5, while zero or negative
        // remaining adds nothing and sends no request.
        val add = if (it.pointRemainToday > 0) {
            val add = Math.min(it.pointRemainToday, count)
            if (animated)
                // Either way the text shows the new total before the server confirms it.
                CoinAnimations.showCoinTexts(pointsText, it.points, add)
            else
                pointsText.setFormattedPoints(it.points + add)
            add
        }
        else
            0
        if (add > 0) {
            addPointsWithRetry(PointAdd(point = add))
        }
    }

    /**
     * Stays true from fade-in until 300 ms after fade-out starts, so overlapping calls are ignored
     * rather than restarting the toast.
     */
    private var exceedShown = false
    private fun showExceedToast() {
        if (!exceedShown) {
            exceedShown = true
            with (exceedToastImage) {
                visibility = View.VISIBLE
                exceedTriangleImage.visibility = View.VISIBLE
                alpha = 0.0f
                exceedTriangleImage.alpha = 0.0f
                animate().alpha(1.0f).setDuration(300)
                exceedTriangleImage.animate()
                        .alpha(1.0f)
                        .setDuration(300)
                // Fade-out begins 2000 ms after fade-in begins, which leaves about 1700 ms fully
                // visible.
                postDelayed(2000) {
                    animate().alpha(0.0f).setDuration(300)
                    exceedTriangleImage.animate()
                            .alpha(0.0f)
                            .setDuration(300)
                    // Clear the guard once the 300 ms fade-out is over.
                    postDelayed(300) { exceedShown = false }
                }
            }
        }
    }
}
