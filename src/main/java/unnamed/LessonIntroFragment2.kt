/*
 * Shows a teacher's contact card built from the customer-service WeChat info in the activity-wide
 * lesson intro state: avatar, name, WeChat id and QR code. Tapping the close image or the
 * background goes back. Tapping the copy text puts the WeChat id on the clipboard, and
 * long-pressing the QR code saves it to the gallery. Each handler reads the state again through
 * observeCsWeixin when it fires, so it uses the values current at that moment. If the commodity
 * detail or its WeChat info is null, nothing is bound and no copy or save listeners are attached.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.data.CsWeixinVO
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroViewModel
import kotlinx.android.synthetic.main.lesson_intro_fragment2.*

class LessonIntroFragment2 : BaseFragment3() {
    // Scoped to the host activity, so this fragment reads the same commodity detail as the other
    // fragments of that activity.
    private val viewModel: LessonIntroViewModel by activityViewModel()

    override fun getLayoutId() = R.layout.lesson_intro_fragment2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeImage.setOnClickListener { activity?.onBackPressed() }
        bgContainer.setOnClickListener { activity?.onBackPressed() }
    }

    // Passes the current state's customer-service WeChat info to block, if there is any
    private fun observeCsWeixin(block: (CsWeixinVO) -> Unit) {
        withState(viewModel) {
            it.commodityDetail()?.csWeixin?.let(block)
        }
    }

    override fun onSetup() {
        observeCsWeixin {
            ImageViewBinder.loadUrl(avatarImage, it.avatarUrl)
            nameText.text = it.teacherName
            weixinText.text = "微信号" + it.wechatId
            // The QR image loads only when a URL is present; otherwise the view keeps whatever it
            // already shows.
            it.qrCodeUrl?.let { url -> Glide.with(this).load(url).into(qrcodeImage) }

            // This listener is set inside the block, so it exists only when WeChat info was
            // present at setup.
            copyWeixinText.setOnClickListener {
                observeCsWeixin {
                    // The nullable cast means a detached fragment, whose activity is null, skips
                    // the clipboard write without throwing.
                    val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard?.primaryClip = ClipData.newPlainText("微信号", it.wechatId)
                    ToastUtils.showBottomToast("已复制")
                }
            }

            qrcodeImage.setOnLongClickListener {
                observeCsWeixin {
                    // The QR code is fetched again as a bitmap rather than read from the
                    // ImageView, so the gallery gets the decoded image from the URL.
                    Glide.with(this).asBitmap().load(it.qrCodeUrl).into(object : ResourceTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap) {
                            MediaStore.Images.Media.insertImage(activity?.contentResolver, bitmap, "二维码", "老师的二维码")
                            ToastUtils.showBottomToast("已保存")
                        }
                    })
                }
                // Returning true consumes the long press, so no click is delivered after it.
                true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
