/*
 * Fragment overlay that shows scoring feedback: a three-star rating with a cheer image and score
 * sound, and a plus-points animation beside a coin counter. On view creation every child of the
 * root layout is hidden. Each suspend play method reveals its views, animates them and hides them
 * again before returning, so a caller such as addCoin knows when the effect is over. Both play
 * methods turn callback-based animations into suspensions with suspendCancellableCoroutine. The
 * sound id kept in animId is stopped in onPause, and showCoin positions the coin counter apart
 * from the animations.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.vallenix.android.zebramath.point.view.PlusPointView
import com.vallenix.android.zebramath.point.view.PointStatusView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AddPointFragment : BaseFragment3() {

    /**
     * Left, centre and right star views in that order, where the index picks lit or gray art and
     * the fade-in delay. It is set in onViewCreated, and reading it earlier throws.
     */
    private lateinit var starIvList: List<ImageView>
    private lateinit var pointHelper: PointStatusController

    override fun getLayoutId(): Int = AppResources.layout.point_fragment_add_point

    /**
     * Cheer images for one, two and three stars, indexed by star count minus one.
     */
    private val starScoreRes = listOf<Int>(AppResources.drawable.point_score_1, AppResources.drawable.point_score_2, AppResources.drawable.point_score_3)

    // 当前播放的得分音效 id
    private var animId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        starIvList = listOf(requireView().findViewById(AppResources.id.leftStarIv), requireView().findViewById(AppResources.id.centerStarIv), requireView().findViewById(AppResources.id.rightStarIv))
        val rootLayout = requireView().findViewById<ConstraintLayout>(AppResources.id.rootLayout)
        // 隐藏所有子view
        for (i in 0 until rootLayout.childCount) {
            rootLayout.getChildAt(i).visibility = View.GONE
        }
        pointHelper = PointStatusController(this)
        launch(lifecycleAwareDispatcher) {
            delay(300)
            adjustPlusPointMargin(this@AddPointFragment)
        }
    }

    /**
     * Needs coinNum from 1 to 3, as addCoin checks; 0 would index starScoreRes at -1. The root is
     * clickable only while the stars show, so it takes touches until the end.
     */
    suspend fun playStarAnimation(coinNum: Int) {
        val rootLayout = requireView().findViewById<ConstraintLayout>(AppResources.id.rootLayout)
        rootLayout.isClickable = true
        requireView().findViewById<View>(AppResources.id.muskView).visibility = View.VISIBLE
        requireView().findViewById<View>(AppResources.id.muskView).alpha = 1f
        starIvList.forEachIndexed { index, imageView ->
            imageView.alpha = 0f
            imageView.visibility = View.VISIBLE
            // Stars with an index below coinNum are lit, so coinNum 2 lights left and centre and
            // leaves right gray.
            imageView.setImageResource(if (index < coinNum) {
                AppResources.drawable.point_star
            } else {
                AppResources.drawable.point_star_gray
            })
            imageView.animate()
                    .alpha(1f)
                    .setStartDelay((1L + index.toLong()) * 6 * 40)
                    .setDuration(200)
        }
        val cheerUpIv = requireView().findViewById<ImageView>(AppResources.id.cheerUpIv)
        cheerUpIv.visibility = View.VISIBLE
        cheerUpIv.scaleX = 0f
        cheerUpIv.scaleY = 0f
        cheerUpIv.alpha = 0f
        cheerUpIv.setImageResource(starScoreRes[coinNum - 1])
        cheerUpIv.animate().alpha(1f).scaleX(1f).scaleY(1f).duration = 200
        // 播放音频
        if (isResumed) {
            // The sound plays only while resumed, and onPause stops whatever id is stored here.
            animId = ScoreSounds.playScoreSound(coinNum)
        }
        // The last star is fully shown at 920 ms, so all stay visible for about a second before
        // the fade.
        delay(1920)
        val hideViews = ArrayList<View>().apply {
            this.addAll(starIvList)
            add(cheerUpIv)
            add(requireView().findViewById<View>(AppResources.id.muskView))
        }
        // Suspends until the 300 ms linear fade of stars, cheer image and mask from 1 to 0 ends;
        // the end listener resumes it.
        suspendCancellableCoroutine<Unit> { cont ->
            ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                interpolator = LinearInterpolator()
                duration = 300
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    hideViews.forEach {
                        it.alpha = alpha
                    }
                }
                addAnimatorListener(onEnd = { _ ->
                    cont.resume(Unit)
                }, onStart = null)
                start()
            }
        }
        // After the fade the views go GONE so they take no layout or touches.
        hideViews.forEach { it.visibility = View.GONE }
        rootLayout.isClickable = false
    }

    /**
     * controlType 1 picks style 1 and text_019, and any other value picks style 0 and text_005. A
     * hidden counter is shown only for this animation, while one already visible, for example
     * through showCoin, is left visible.
     */
    suspend fun playAddCoinAnimation(coinNum: Int, controlType: Int) {
        val pointStatusView = requireView().findViewById<PointStatusView>(AppResources.id.pointStatusView)
        val isVisible = pointStatusView.visibility == View.VISIBLE
        if (!isVisible) {
            pointStatusView.visibility = View.VISIBLE
            pointStatusView.alpha = 1f
            pointStatusView.setStyle(if (controlType == 1) 1 else 0)
        }
        requireView().findViewById<PlusPointView>(AppResources.id.plusPointView).setTextColor(if (controlType == 1) AppResources.color.text_019 else AppResources.color.text_005)
        val plusPointView = requireView().findViewById<PlusPointView>(AppResources.id.plusPointView)
        plusPointView.visibility = View.VISIBLE
        // Resumes only when pointHelper calls back at the end of the plus-point animation for
        // coinNum.
        suspendCancellableCoroutine<Unit> { cont ->
            pointHelper.showPlusPointAnimation(coinNum) {
                cont.resume(Unit)
            }
        }
        if (!isVisible) {
            pointStatusView.visibility = View.GONE
        }
        plusPointView.visibility = View.GONE
    }

    /**
     * Shows the coin counter where the question page puts it: left and top in page pixels (dp),
     * at the page's opacity; an opacity of 0 hides it.
     */
    fun showCoin(left: Double, top: Double, opacity: Double) {
        val pointStatusView = requireView().findViewById<PointStatusView>(AppResources.id.pointStatusView)
        pointStatusView.x = DimenUtil.dpToPx(left.toFloat()).toFloat()
        pointStatusView.y = DimenUtil.dpToPx(top.toFloat()).toFloat()
        pointStatusView.alpha = opacity.toFloat()
        // Any positive opacity shows the counter, and zero or a negative value hides it.
        pointStatusView.visibility = if (opacity > 0.0) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        // An id of 0 means no sound is playing, and resetting it keeps a later pause from stopping
        // the same id again.
        if (animId != 0) {
            SoundPlayer2.stop(animId)
            animId = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun adjustPlusPointMargin(fragment: AddPointFragment) {
            val activity = fragment.activity ?: return
            if (activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                return
            }
            val params = fragment.requireView().findViewById<PlusPointView>(AppResources.id.plusPointView).layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = DimenUtil.dpToPx(138.0f)
        }
    }
}
