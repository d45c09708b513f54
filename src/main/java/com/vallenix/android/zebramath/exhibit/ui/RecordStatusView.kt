/*
 * Shows recording status as one panel: an animated recording image, a countdown of seconds, and an
 * icon with a text line that also serves as a short-lived tip. Callers start and stop the
 * recording animation and the countdown directly. The toast method launches a coroutine on this
 * view's own Job that shows the tip, then hides the whole view after 1500 ms. The handler stored
 * when the animation starts is what hideRecording later uses to stop it, so the two calls must
 * pair up.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zensazo.android.common.layout.YtkFrameLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.imageResource
import unnamed.FrameAnimationHandler
import unnamed.viewById

class RecordStatusView : YtkFrameLayout, CoroutineScope {
    private val recordingImageProperty = viewById<ImageView>(R.id.recording_img)
    private val iconImageProperty = viewById<ImageView>(R.id.icon_img)
    private val countDownTextProperty = viewById<TextView>(R.id.count_down_text_view)
    private val infoTextProperty = viewById<TextView>(R.id.text_view)
    /**
     * Created on first use. It is the whole coroutineContext and carries no dispatcher, which is
     * why toast names Dispatchers.Main itself.
     */
    private val jobProperty = lazy { Job() }

    private val iconImage by iconImageProperty
    private val infoText by infoTextProperty

    private val job by jobProperty

    val countDownText by countDownTextProperty

    val recordingImage by recordingImageProperty


    var recordingListener: FrameAnimationHandler? = null

    var toastJob: Job? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    override val coroutineContext: CoroutineContext
        get() = job

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(R.layout.exhibit_record_status_view, this, true)
    }

    var text: CharSequence
        get() = infoText.text
        set(value) {
            infoText.text = value
        }

    @setparam:DrawableRes
    var imageResource: Int
        get() = throw Exception()
        set(value) {
            iconImage.imageResource = value
        }

    fun hideRecording() {
        recordingImage.visibility = View.GONE
        // The handler is not cleared, so a later hide calls stop on the same animation again.
        recordingListener?.stop()
    }

    fun hideCountDown() {
        countDownText.visibility = View.GONE
    }

    fun toast(msg: CharSequence) {
        // Cancelling the earlier tip restarts the timer: tips at 0 ms and 1000 ms keep the view
        // shown until 2500 ms, not 1500 ms.
        toastJob?.cancel()
        toastJob = launch(Dispatchers.Main) {
            visibility = View.VISIBLE
            hideCountDown()
            text = msg
            imageResource = R.drawable.exhibit_record_icon_ops
            alpha = 1f
            delay(1500L)
            visibility = View.GONE
        }
    }

    /** The pending hide of the last tip, if any. */
    val hideJob: Job?
        get() = toastJob

    /** Shows the recording image and runs its frame animation until stopRecordingAnimation. */
    fun startRecordingAnimation() {
        recordingImage.visibility = View.VISIBLE
        // If the drawable is not frame-animated, the image is still shown, but recordingListener
        // keeps whatever handler it held before.
        val animation = recordingImage.drawable as? AnimationDrawable ?: return
        animation.start()
        recordingListener = object : FrameAnimationHandler {
            override fun stop() = animation.stop()
        }
    }

    fun stopRecordingAnimation() = hideRecording()

    /** The seconds left, shown while the recording nears its limit. */
    fun showCountDown(seconds: Int) {
        countDownText.visibility = View.VISIBLE
        // The number is shown as plain digits with no padding, so 5 shows as 5.
        countDownText.text = seconds.toString()
    }

    fun showTip(msg: CharSequence) = toast(msg)
}
