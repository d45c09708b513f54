/*
 * Shows a help contact card (avatar, name, id and QR code) taken from the commodity detail in the
 * activity-scoped LessonIntroViewModel. invalidate redraws the card from state and reattaches the
 * handlers, which read the state again when they fire rather than keeping the drawn values. Copy
 * puts the id on the clipboard; a long press on the QR image saves it to the gallery. When the
 * detail or its csWeixin is null, nothing is drawn or done.
 */
package com.vallenix.android.zebramath.lesson.fragment

import android.graphics.Bitmap
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.lesson.data.CsWeixinVO
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroViewModel
import kotlinx.android.synthetic.main.zm_fragment_online_help.*
import unnamed.ToastUtils
import unnamed.loadUrl

class OnlineHelpFragment : BaseFragment() {
    /**
     * Activity scope shares this state with the activity's other fragments.
     */
    private val viewModel: LessonIntroViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeImage.setOnClickListener {
            activity?.onBackPressed()
        }
        // Tapping the background around the card also dismisses it.
        bgContainer.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Calls block only when csWeixin is present in the current state.
     */
    private fun withCsWeixin(block: (csWeixin: CsWeixinVO) -> Unit) {
        withState(viewModel) {
            it.commodityDetail()?.csWeixin?.also(block)
        }
    }

    override fun invalidate() {
        withCsWeixin { csWeixin ->
            avatarImage.loadUrl(csWeixin.avatarUrl)
            nameText.text = csWeixin.teacherName
            weixinText.text = "微信号${csWeixin.wechatId}"
            qrcodeImage.apply {
                // A null qrCodeUrl leaves the image unchanged.
                csWeixin.qrCodeUrl?.also {
                    Glide.with(this@OnlineHelpFragment).load(it).into(this)
                }
            }
            // 复制微信号
            copyWeixinText.setOnClickListener {
                // Reads the state again at tap time.
                withCsWeixin { csWeixin ->
                    val service = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText("微信号", csWeixin.wechatId)
                    service?.setPrimaryClip(clip)
                    ToastUtils.show("已复制")
                }
            }

            // 长按保存二维码
            qrcodeImage.setOnLongClickListener {
                withCsWeixin { csWeixin ->
                    Glide.with(this).asBitmap().load(csWeixin.qrCodeUrl).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            MediaStore.Images.Media.insertImage(activity?.contentResolver, resource, "二维码", "老师的二维码")
                            ToastUtils.show("已保存")
                        }
                    })
                }
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }

    override fun getLayoutId() = R.layout.zm_fragment_online_help
}
