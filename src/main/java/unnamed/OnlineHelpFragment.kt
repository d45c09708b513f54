/*
 * Shows a teacher's WeChat contact in an overlay: avatar, name, ID and QR code, with copy and save
 * actions. State comes from the view model in OnlineHelpViewModelHolder; onCreate subscribes so
 * every state change calls subscribeAll, and requests the contact only when none is loaded.
 * onSetup maps request state to the progress and reload views and fills in the contact. Close and
 * background taps go back, and the reload text fetches again. Copy and save read the latest state
 * through withWeixin rather than a captured value.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.vallenix.android.zebramath.lesson2.lesson.data.Weixin
import com.vallenix.android.zebramath.lesson2.lesson.viewmodel.OnlineHelpViewModel
import kotlinx.android.synthetic.main.lesson_fragment_online_help_2.*

class OnlineHelpFragment : BaseFragment() {

    // Resolved through the holder on every access rather than kept in the fragment.
    private val onlineHelpViewModel: OnlineHelpViewModel
        get() = OnlineHelpViewModelHolder.viewModel

    override fun getLayoutId(): Int {
        return R.layout.lesson_fragment_online_help_2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onlineHelpViewModel.subscribe {
            subscribeAll()
        }
        // An already loaded contact is not requested again.
        withState(onlineHelpViewModel) {
            if (it.weixin == null) {
                onlineHelpViewModel.fetchWeixin()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeImage.setOnClickListener {
            activity?.onBackPressed()
        }

        bgContainer.setOnClickListener {
            activity?.onBackPressed()
        }

        reloadText.setOnClickListener {
            onlineHelpViewModel.fetchWeixin()
        }
    }

    override fun onSetup() {
        withState(onlineHelpViewModel) {
            // Loading and Fail are distinct request states, so at most one of the two views shows;
            // in any other state both are hidden.
            progressView.visibility = if (it.request is Loading<*>) View.VISIBLE else View.GONE
            reloadText.visibility = if (it.request is Fail<*>) View.VISIBLE else View.GONE

            it.weixin?.also { weixin ->
                avatarImage.loadAvatar(weixin.avatarUrl)
                nameText.text = weixin.teacherName
                weixinText.text = "微信号" + weixin.wechatId

                qrcodeImage.run {
                    val fragment = this@OnlineHelpFragment
                    // The fragment is captured because inside run `this` is the ImageView;
                    // Glide.with(fragment) ties the load to the fragment's lifecycle, and with no
                    // URL the image is left as it was.
                    weixin.qrCodeUrl?.also { url ->
                        Glide.with(fragment)
                            .load(url)
                            .into(this)
                    }
                }

                // Reset on each render; the handler rereads state, so it copies the current ID.
                copyWeixinText.setOnClickListener {
                    withWeixin {
                        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE)
                                as ClipboardManager?
                        val clip = ClipData.newPlainText("微信号", it.wechatId)
                        clipboard?.setPrimaryClip(clip)
                        ToastUtils.showShort("已复制")
                    }
                }

                qrcodeImage.setOnLongClickListener {
                    withWeixin {
                        // Here `this` is the fragment; the QR code is fetched as a Bitmap so it
                        // can be written to the media store.
                        Glide.with(this)
                            .asBitmap()
                            .load(it.qrCodeUrl)
                            .into(object : ResourceTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap) {
                                    // The two strings are the saved image's title and description.
                                    MediaStore.Images.Media.insertImage(
                                        activity?.contentResolver,
                                        resource, "二维码", "老师的二维码"
                                    )
                                    ToastUtils.showShort("已保存")
                                }
                            })
                    }
                    // Returning true marks the long press as handled.
                    true
                }
            }
        }
    }

    // runs the block only when the current state already holds a Weixin
    private fun withWeixin(block: (Weixin) -> Unit) {
        withState(onlineHelpViewModel) { state ->
            state.weixin?.let { block(it) }
        }
    }
}
