/*
 * Shows the user's flower count with a looping frame animation and shows the room total. Tapping
 * sends a flower: both counts change at once, the request is retried in the background, a flower
 * image flies up and name labels slide up. Counts are first changed locally and later overwritten
 * by loadFlowerInfo, or rolled back when sending keeps failing. The animation loop is controlled
 * by the animating flag and a generation counter. provider must be set before onActivityCreated,
 * or no views, listeners or requests are set up.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.util.CircularArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.FlowerInfo
import com.zensazo.android.common.network.exception.HttpStatusException
import java.lang.ref.SoftReference
import kotlinx.android.synthetic.main.livecast_fragment_flower.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlowerFragment : BaseFragment3() {
    companion object

    /**
     * drawableID is 0 when no resource was found. The SoftReference lets a decoded frame be
     * reclaimed under memory pressure, after which getFlowerBitmap decodes it again.
     */
    inner class FlowerBitmap(val drawableID: Int) {
        var bitmapRef: SoftReference<Bitmap>? = null
    }

    /**
     * The live id is used by both the flower-info call and the send call.
     */
    interface LiveInfoProvider {
        fun getLiveId(): Int
        fun getTeacherAvatarUrl(): String?
    }

    //我的鲜花
    private var myFlowerCount = 0

    //老师鲜花
    private var roomFlowerCount = 0

    //我的鲜花图片列表
    private val myFlowerBitmaps: List<FlowerBitmap> by lazy {
        // Builds 52 frames, indices 0 to 51. getIdentifier returns 0 for a missing name, and the
        // elvis also gives 0 when there is no context; both cases give a null bitmap later.
        val bitmapRange = 0..51
        bitmapRange.map {
            val id = getContext()?.resources?.getIdentifier(
                "livecast_myflower_${it}", "drawable", getContext()?.packageName
            ) ?: 0
            FlowerBitmap(id)
        }
    }

    //当前动画帧序号
    private var animationIndex = 0
    private var animating = false
    /**
     * Each start takes a new generation, so an older coroutine still waiting in delay exits
     * instead of running beside the new one.
     */
    private var animationGeneration = 0
    /**
     * Holds four labels in rotation: the first is the oldest and is reused next, the last is the
     * newest.
     */
    private val userViews = CircularArray<TextView>()
    /**
     * Target alpha per position: the oldest slot fades to 0 and the other three stay opaque.
     */
    private val alphas = floatArrayOf(0f, 1f, 1f, 1f)
    var provider: LiveInfoProvider? = null

    //鲜花飞出动画的复用视图
    private val flowerViewPool = CircularArray<ImageView>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a provider the click listener, the labels and the padding listener are never set
        // up.
        if (provider == null) {
            return
        }

        user1Text.visibility = View.GONE
        user2Text.visibility = View.GONE
        user3Text.visibility = View.GONE
        user4Text.visibility = View.GONE

        userViews.addLast(user1Text)
        userViews.addLast(user2Text)
        userViews.addLast(user3Text)
        userViews.addLast(user4Text)

        myFlowerImage.setOnClickListener {
            sendMyFlower()
        }

        refreshMyFlower()
        teacherAvatarImage.apply {
            provider?.getTeacherAvatarUrl()?.let {
                ImageLoader2.loadImageDefault(
                    this, it, R.drawable.zm_common_default_avatar, 4
                )
            }
        }
        roomFlowerText.text = "0"
        containerView.addOnLayoutChangeListener(PaddingLayoutListener)
    }

    /**
     * Success replaces both local counts with server values. Each failure posts another attempt
     * one second later, with no limit, until the context is destroyed.
     */
    fun loadFlowerInfo() {
        provider?.run {
            LivecastApi.buildGetFlowerInfoCall(getLiveId())
                .call(this@FlowerFragment, object : BaseDataCallback<FlowerInfo>() {
                    override fun onSuccess(data: FlowerInfo?) {
                        super.onSuccess(data)
                        data?.run {
                            setMyFlowerCount(userFlowerCount)
                            setRoomFlowerCount(teacherFlowerCount)
                        }
                    }

                    override fun onFailed(error: Throwable?) {
                        super.onFailed(error)
                        myFlowerImage.apply {
                            postDelayed({
                                if (!mContextDelegate.isDestroyed()) {
                                    loadFlowerInfo()
                                }
                            }, 1000)
                        }
                    }
                })
        }
    }

    /**
     * A zero count ends the loop and shows the static icon; any other value, including a negative
     * one, starts the loop.
     */
    private fun refreshMyFlower() {
        myFlowerText.text = myFlowerCount.toString()
        if (myFlowerCount == 0) {
            stopAnimateMyFlower()
            myFlowerImage.setImageResource(R.drawable.livecast_icon_flowers_nonflowered)
        } else {
            startAnimateMyFlower()
        }
    }

    private fun startAnimateMyFlower() {
        // Guards against a second loop. Stopping only clears the flag, so the running loop exits
        // at its next check, and a loop of an earlier start exits once a newer one has begun.
        if (animating) {
            return
        }

        // 40 ms per frame is 25 frames per second, so one pass over 52 frames takes about 2.08 s.
        val animFrameTime = 40L
        animating = true
        val generation = ++animationGeneration
        launch(Dispatchers.Main) {
            // Every start begins at frame 14, not at the frame where the last loop stopped.
            animationIndex = 14
            // 循环播放直到被Stop
            while (animating && generation == animationGeneration) {
                if (mContextDelegate.isDestroyed()) {
                    break
                }

                myFlowerImage.apply {
                    setImageBitmap(getFlowerBitmap(animationIndex))
                }
                // Wraps around: from frame 51 this gives (51 + 1) % 52 = 0.
                animationIndex = (animationIndex + 1) % myFlowerBitmaps.size
                delay(animFrameTime)
            }
        }
    }

    private fun stopAnimateMyFlower() {
        animating = false
    }

    fun setRoomFlowerCount(count: Int) {
        roomFlowerCount = count
        refreshRoomFlower()
    }

    private fun refreshRoomFlower() {
        roomFlowerText?.apply {
            // Caps the text: 99999 shows as is, 100000 shows "99999+".
            text = if (roomFlowerCount > 99999) {
                "99999+"
            } else (roomFlowerCount.toString())
        }
    }

    /**
     * fallback counts attempts already made: calls with 0 to 3 send a request, so at most four are
     * made. On the fifth call the local change made by sendMyFlower is undone. A 409 status stops
     * retrying and keeps the local change. Success needs no handling.
     */
    private fun sendFlower(fallback: Int) {
        if (fallback > 3) {
            if (!mContextDelegate.isDestroyed()) {
                myFlowerCount++
                refreshMyFlower()
                roomFlowerCount--
                refreshRoomFlower()
            }
            return
        }

        provider?.run {
            LivecastApi.buildSendFlowerCall(getLiveId())
                .call(this@FlowerFragment, object : BaseDataCallback<Void>() {
                    override fun onFailed(error: Throwable?) {
                        super.onFailed(error)
                        if (error is HttpStatusException && error.getStatusCode() == 409) {
                            return
                        }
                        myFlowerImage.apply {
                            postDelayed({ sendFlower(fallback + 1) }, 1000)
                        }
                    }
                })
        }
    }

    /**
     * The oldest label moves to the newest slot and starts transparent at 146dp. Every visible
     * label then animates to 146 - (4 - i) * 34 dp: slot 3 goes to 112, slot 2 to 78, slot 1 to 44
     * and slot 0 to 10 with alpha 0. Labels still GONE are skipped.
     */
    fun addUserView(userName: String?): View {
        val userView = userViews.popFirst()
        userView.apply {
            text = userName
            visibility = View.VISIBLE
            alpha = 0f
            translationY = 146.dp.toFloat()
        }
        userViews.addLast(userView)

        for (i in 0 until userViews.size()) {
            userViews[i].apply {
                if (visibility == View.VISIBLE) {
                    animate().alpha(alphas[i])
                        .translationY((146 - (userViews.size() - i) * 34).dp.toFloat())
                        .setDuration(300)
                }
            }
        }

        return userView
    }

    private fun setMyFlowerCount(count: Int) {
        myFlowerCount = count
        refreshMyFlower()
    }

    fun addMyFlowerCount(delta: Int) {
        myFlowerCount += delta
        refreshMyFlower()
    }

    /**
     * Puts the animated view back in the pool so sendMyFlower can reuse it instead of adding
     * another child.
     */
    private inner class FlowerSendAnimListener(private val imageView: ImageView) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            flowerViewPool.addLast(imageView)
        }

        override fun onAnimationCancel(animation: Animator?) {
            flowerViewPool.addLast(imageView)
        }
    }

    /**
     * Tapping at zero does nothing.
     */
    private fun sendMyFlower() {
        if (myFlowerCount == 0)
            return

        // The request starts before the counts change. The rollback in sendFlower assumes this
        // order: one flower less for the user, one more for the room.
        sendFlower(0)

        myFlowerCount--
        refreshMyFlower()
        roomFlowerCount++
        refreshRoomFlower()

        run flybackAnim@{
            val flowerIV: ImageView
            // A pooled view is reused first. A new view is created only while the container has
            // fewer than 10 children. At 10 the flight is skipped, but the counts and the label
            // still update.
            if (!flowerViewPool.isEmpty) {
                flowerIV = flowerViewPool.popFirst()
            } else {
                val sendContainer = myFlowerSendContainer
                if (sendContainer.childCount >= 10) {
                    return@flybackAnim
                }

                flowerIV = ImageView(activity)
                flowerIV.setImageResource(R.drawable.livecast_icon_flower_plant)
                sendContainer.addView(
                    flowerIV,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }

            val alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
            // The flower rises from 0 to the distance from the send container's top to 78dp below
            // the bottom of the labels' parent, fading out over one second.
            val translateYHolder = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y, 0f,
                (user1Text.parent as View).bottom + 78.dp - myFlowerSendContainer.top.toFloat()
            )
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                flowerIV, alphaHolder, translateYHolder
            )
            animator.duration = 1000
            animator.addListener(FlowerSendAnimListener(flowerIV))
            animator.start()
        }

        // The new label is measured at an exact 25dp height with unconstrained width.
        val profile = UserManager.profile
        addUserView(profile?.name).also {
            it.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(25.dp, View.MeasureSpec.EXACTLY)
            )
        }
    }

    //按照当前序号获取bitmap
    private fun getFlowerBitmap(index: Int): Bitmap? {
        // index must lie in 0 to 51. A live cached bitmap is returned; otherwise the frame is
        // decoded and cached again, or null is returned for a missing resource.
        val bitmapBean = myFlowerBitmaps[index]

        bitmapBean.bitmapRef?.get()?.let {
            return it
        }

        return if (bitmapBean.drawableID != 0) {
            val bitmap = BitmapFactory.decodeResource(getContext()?.resources, bitmapBean.drawableID)
            bitmapBean.bitmapRef = SoftReference(bitmap)
            bitmap
        } else null
    }

    override fun getLayoutId(): Int = R.layout.livecast_fragment_flower

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/**
 * One stateless instance serves every fragment. It pads the view equally on opposite sides by the
 * letterbox offsets, but only when the view is at least as wide as tall and its new bounds have
 * positive size.
 */
private object PaddingLayoutListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (v.width < v.height) {
            return
        }
        if (right - left > 0 && bottom - top > 0) {
            val offsets = AspectRatioOffsets.letterboxOffset(v)
            offsets.horizontal.let { offsetHorizontal ->
                offsets.vertical.let { offsetVertical ->
                    v.setPadding(
                        offsetHorizontal, offsetVertical, offsetHorizontal, offsetVertical
                    )
                }
            }
        }
    }
}
