/*
 * Runs a livecast flower panel: a looping frame animation on the user's own flower button while
 * any flowers remain, a room total, and a queue of four name labels. onActivityCreated wires the
 * views only if setRoomInfo was called first; a null room info leaves the panel unwired. Sending a
 * flower lowers the user's count at once, fires a network call with retries, launches a flying
 * flower from a small pool of reused views, and pushes the user's name into the label queue.
 * loadFlowerInfo and addMyFlowers bring counts in from outside.
 */
package com.vallenix.android.zebramath.livecast.fragment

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
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.FlowerInfo
import com.zensazo.android.common.network.exception.HttpStatusException
import com.zensazo.android.common.ui.image.RoundImageView
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ApiCallback
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.UserSession
import unnamed.ViewIds

class FlowerFragment : BaseFragment() {

    /**
     * One entry per frame, 52 in all, looked up by drawable name; getIdentifier yields 0 for a
     * missing name, and a missing context also gives 0, which getFlowerBitmap turns into a null
     * frame.
     */
    private val myFlowerBitmaps by lazy {
        (0..51).map {
            val r = context?.resources
            val resId = if (context != null && r != null) {
                r.getIdentifier("livecast_myflower_$it", "drawable", context?.packageName)
            } else { 0 }

            FlowerBitmap(resId)
        }
    }
    /**
     * Rotating queue of the four name labels, oldest first; addUserView reuses the front one as
     * the newest.
     */
    private val userViews = CircularArray<TextView>()
    /**
     * Target alpha per queue slot, so the oldest label fades out while the other three stay
     * opaque.
     */
    private val userAlphas = floatArrayOf(0f, 1f, 1f, 1f)
    private var roomFlowerCount = 0
    private var myFlowerCount = 0
    private var bitmapIndex = 0
    private var animating = false
    /**
     * Bumped on every start so a coroutine from an earlier start exits, even if animating is set
     * true again before that coroutine checks it.
     */
    private var animationGeneration = 0
    private val recycledFlowerViews = CircularArray<ImageView>()
    private var roomInfo: RoomInfo2? = null

    interface RoomInfo2 {
        val roomId: Int
        val avatarUrl: String?
    }

    // layout resource id
    override fun getLayoutId(): Int = 2131558625

    fun setRoomInfo(info: RoomInfo2?) {
        roomInfo = info
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without room info none of the views are wired, and later calls that need the room id
        // return early.
        roomInfo ?: return

        requireView().findViewById<TextView>(ViewIds.user1Text).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.user2Text).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.user3Text).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.user4Text).visibility = View.GONE

        // The queue starts as user1 to user4; the labels stay hidden until addUserView shows them.
        userViews.addLast(requireView().findViewById<TextView>(ViewIds.user1Text))
        userViews.addLast(requireView().findViewById<TextView>(ViewIds.user2Text))
        userViews.addLast(requireView().findViewById<TextView>(ViewIds.user3Text))
        userViews.addLast(requireView().findViewById<TextView>(ViewIds.user4Text))

        requireView().findViewById<ImageView>(ViewIds.myFlowerImage).setOnClickListener {
            sendMyFlower()
        }
        updateMyFlowerView()

        roomInfo?.avatarUrl?.let {
            // 2131230812: placeholder drawable resource id
            ImageLoader.load(requireView().findViewById<RoundImageView>(ViewIds.teacherAvatarImage), it, 2131230812, 4)
        }
        requireView().findViewById<TextView>(ViewIds.roomFlowerText).text = "0"

        requireView().findViewById<FrameLayout>(ViewIds.containerView).addOnLayoutChangeListener(PaddingLayoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadFlowerInfo() {
        val id = roomInfo?.roomId ?: return

        LivecastApi.buildGetFlowerInfoCall(id).call(this, object : ApiCallback<FlowerInfo>() {
            override fun onSuccess(data: FlowerInfo?) {
                super.onSuccess(data)

                data?.run {
                    myFlowerCount = userFlowerCount
                    updateMyFlowerView()
                    setRoomFlowerCount(teacherFlowerCount)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)

                // Retries every second, with no limit, until the context delegate reports
                // destroyed.
                requireView().findViewById<ImageView>(ViewIds.myFlowerImage).postDelayed({
                    if (!mContextDelegate.isDestroyed) {
                        loadFlowerInfo()
                    }
                }, 1000)
            }
        })
    }

    private fun updateMyFlowerView() {
        requireView().findViewById<TextView>(ViewIds.myFlowerText).text = "$myFlowerCount"
        // Zero shows a static image; any other count keeps the frame loop running, and
        // startAnimateMyFlower ignores repeat calls while a loop runs.
        if (myFlowerCount == 0) {
            stopAnimateMyFlower()
            // drawable shown when no flower is left
            requireView().findViewById<ImageView>(ViewIds.myFlowerImage).setImageResource(2131231613)
        } else {
            startAnimateMyFlower()
        }
    }

    private fun startAnimateMyFlower() {
        if (animating) {
            return
        }
        animating = true
        val generation = ++animationGeneration

        launch(Dispatchers.Main) {
            // Frames start at index 14 and wrap modulo 52, one every 40 ms, so a full cycle takes
            // about 2.08 s.
            bitmapIndex = 14
            while (animating && generation == animationGeneration && !mContextDelegate.isDestroyed) {
                requireView().findViewById<ImageView>(ViewIds.myFlowerImage).setImageBitmap(getFlowerBitmap(bitmapIndex))
                bitmapIndex = (bitmapIndex + 1) % myFlowerBitmaps.size
                delay(40)
            }
        }
    }

    private fun stopAnimateMyFlower() {
        animating = false
    }

    fun setRoomFlowerCount(count: Int) {
        roomFlowerCount = count
        updateRoomFlowerView()
    }

    private fun updateRoomFlowerView() {
        // Counts above 99999 are capped in the text, e.g. 123456 shows as 99999+.
        view?.findViewById<TextView>(ViewIds.roomFlowerText)?.text = if (roomFlowerCount > 99999) "99999+" else "$roomFlowerCount"
    }

    private fun sendFlower(retry: Int) {
        // Attempts run for retry 0 through 3, four calls in all; at 4 the counts that sendMyFlower
        // changed in advance are reversed.
        if (retry > 3) {
            // give the flower back after the last failed attempt
            if (!mContextDelegate.isDestroyed) {
                myFlowerCount++
                updateMyFlowerView()
                roomFlowerCount--
                updateRoomFlowerView()
            }
            return
        }
        val id = roomInfo?.roomId ?: return

        // There is no success handler because the counts were already adjusted before the call.
        LivecastApi.buildSendFlowerCall(id).call(this, object : ApiCallback<Void>() {
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                // A 409 status ends retrying without restoring the counts; any other failure
                // retries after one second.
                if (throwable is HttpStatusException && throwable.statusCode == 409) {
                    return
                }

                requireView().findViewById<ImageView>(ViewIds.myFlowerImage).postDelayed({
                    sendFlower(retry + 1)
                }, 1000)
            }
        })
    }

    fun addUserView(name: String?): View {
        // Takes the oldest label, resets it to fully transparent at 146 dp, below the stack, and
        // moves it to the back as the newest.
        val v = userViews.popFirst()
        v.text = name
        v.visibility = View.VISIBLE
        v.alpha = 0f
        v.translationY = DensityUtils.dpToPx(146f).toFloat()
        userViews.addLast(v)

        (0 until userViews.size()).forEach {
            val vv = userViews[it]
            if (vv.visibility == View.VISIBLE) {
                vv.animate()
                        .alpha(userAlphas[it])
                        .translationY(DensityUtils.dpToPx((146 - (userViews.size() - it) * 34).toFloat()).toFloat())
                        .setDuration(300)
            }
        }

        return v
    }

    fun addMyFlowers(count: Int) {
        myFlowerCount += count
        updateMyFlowerView()
    }

    private fun sendMyFlower() {
        if (myFlowerCount == 0) {
            return
        }

        // Counts change before the network result arrives; sendFlower undoes them only after four
        // failed attempts.
        sendFlower(0)

        myFlowerCount--
        updateMyFlowerView()
        roomFlowerCount++
        updateRoomFlowerView()

        // the flying flower is skipped when no view can be reused or added
        run {
            var fv: ImageView
            // A view is reused from the pool, or created while the container holds fewer than 10
            // children.
            if (!recycledFlowerViews.isEmpty) {
                fv = recycledFlowerViews.popFirst()
            } else if (requireView().findViewById<FrameLayout>(ViewIds.myFlowerSendContainer).childCount < 10) {
                fv = ImageView(activity)
                // small flower drawable
                fv.setImageResource(2131231628)

                requireView().findViewById<FrameLayout>(ViewIds.myFlowerSendContainer).addView(fv,
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            } else {
                return@run
            }

            // Fades out over one second while moving down from its start to 78 dp below the bottom
            // of the label stack's parent, measured from the container's top.
            ObjectAnimator.ofPropertyValuesHolder(
                    fv,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                            0f, ((requireView().findViewById<TextView>(ViewIds.user1Text).parent as View).bottom + DensityUtils.dpToPx(78f) - requireView().findViewById<FrameLayout>(ViewIds.myFlowerSendContainer).top).toFloat())
            ).apply {
                duration = 1000
            }.run {
                // Both end and cancel return the view to the pool, so it stays in the container
                // and is reused later.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        recycledFlowerViews.addLast(fv)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        recycledFlowerViews.addLast(fv)
                    }
                })
                start()
            }
        }

        // Measured with an unspecified width and an exact height of 25 dp.
        val uv = addUserView(UserSession.instance.profile?.name)
        uv.measure(View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(25f).toInt(), View.MeasureSpec.EXACTLY))
    }

    /**
     * Holds a frame's resource id and a soft reference, so decoded frames can be dropped under
     * memory pressure and decoded again later.
     */
    private inner class FlowerBitmap(val resourceId: Int) {
        var bitmapRef: SoftReference<Bitmap>? = null
    }

    private fun getFlowerBitmap(i: Int): Bitmap? {
        val b = myFlowerBitmaps[i]
        val br = b.bitmapRef?.get()
        if (br != null) {
            return br
        }

        // Id 0 means the name was not found or there was no context, so no frame is drawn.
        if (b.resourceId != 0 ) {
            val bm = BitmapFactory.decodeResource(context?.resources, b.resourceId)
            b.bitmapRef = SoftReference(bm)
            return bm
        }

        return null
    }

    companion object {
    }
}
