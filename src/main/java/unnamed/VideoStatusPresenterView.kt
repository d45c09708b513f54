/*
 * Shows playback status and error prompts for the video screen. updateStatus toggles the container
 * and the loading tip according to the play status. Error prompts are modal dialogs guarded by
 * flags, so only one error dialog is up at a time. The memory warning is tracked separately and
 * throttled, and all flags are cleared only from dialog button handlers. getVideoView inserts a
 * renderer at the front of the container the first time it is needed.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.vallenix.tutor.live.helper.StatusTipHelper
import com.vallenix.tutor.live.module.foreignvideo.FileVideoPlayStatus
import org.webrtc.videoengine.ViERenderer

class VideoStatusPresenterView : ForeignVideoContract.ForeignVideoViewContract {

    private var activity: Activity? = null
    private var presenter: ForeignVideoContract.ForeignVideoPresenterContract? = null

    private var container: ViewGroup? = null
    private var tipView: View? = null

    private var statusTipHelper: StatusTipHelper? = null

    /**
     * When true, status changes leave the loading tip untouched.
     */
    private var suppressTips = false
    private var loadingTipShown = false
    private var errorDialogShowing = false
    private var memoryErrorShowing = false

    /**
     * Time the user last acknowledged the memory warning. The initial 0 lets the first warning
     * through.
     */
    private var lastPromptTime = 0L

    override fun updateStatus(status: FileVideoPlayStatus) {
        container?.visibility = if (status == FileVideoPlayStatus.INIT) View.GONE else View.VISIBLE
        // Hidden on every update; only WAITING shows it again.
        tipView?.visibility = View.GONE
        when (status) {
            FileVideoPlayStatus.LOADING -> {
                if (!suppressTips) {
                    statusTipHelper?.showTip(StatusTipHelper.STATUS_TIP.VIDEO_LOADING)
                    loadingTipShown = true
                }
            }
            FileVideoPlayStatus.WAITING -> {
                if (!suppressTips) {
                    statusTipHelper?.showTip(StatusTipHelper.STATUS_TIP.VIDEO_LOADING)
                    loadingTipShown = true
                    tipView?.visibility = View.VISIBLE
                }
            }
            else -> {
                // loadingTipShown ensures hideTip is called once per shown tip, not on every
                // non-loading status.
                if (!suppressTips && loadingTipShown) {
                    statusTipHelper?.hideTip(StatusTipHelper.STATUS_TIP.VIDEO_LOADING)
                    loadingTipShown = false
                }
            }
        }
    }

    private fun showErrorDialog(msg: String, cancelBtn: String,
                                cancelListener: ActionCallback?,
                                okBtn: String,
                                okCallback: ActionCallback?) {

        val act = activity ?: return

        // isDialogShowing also counts the memory warning, so an error dialog is not stacked on top
        // of it.
        if (act.isFinishing || isDialogShowing()) return

        // Set before showing and cleared only when a button is pressed, so errors arriving while
        // the dialog is up are dropped.
        errorDialogShowing = true

        ConfirmDialog(act).apply {
            setDescription(msg)
            bindButton(negativeButton, cancelBtn, { dialogInterface ->
                dialogInterface.dismiss()
                errorDialogShowing = false
                cancelListener?.run { call() }
            }, dialog)
            setPositiveButton(okBtn) { dialogInterface ->
                dialogInterface.dismiss()
                errorDialogShowing = false
                okCallback?.run { call() }
            }
        }.show()
    }

    override fun showInitError(msg: String) {
        showErrorDialog(msg, "退出教室", object : ActionCallback() {
            override fun call() {
                activity?.finish()
            }
        }, "重新尝试", object : ActionCallback() {
            override fun call() {
                // The flag is already false when this runs, so a new failure during retry can show
                // its own dialog.
                presenter?.init()
            }
        })
    }

    override fun showNetworkError() {
        showErrorDialog("网络未连接，请检查网络设置", "退出教室", object : ActionCallback() {
            override fun call() {
                activity?.finish()
            }
        }, "重新尝试", object : ActionCallback() {
            override fun call() {
                presenter?.reCheckNetwork()
            }
        })
    }

    override fun showVideoBroken() {
        val act = activity ?: return
        if (act.isFinishing || isDialogShowing()) return
        errorDialogShowing = true
        ConfirmDialog(act).apply {
            setDescription("视频信息损坏，请删除后重新下载")
            setPositiveButton("退出教室") { dialogInterface ->
                dialogInterface.dismiss()
                errorDialogShowing = false
                act.finish()
            }
        }.show()
    }

    override fun showMemoryWarning() {
        // The warning is shown at most once every five minutes
        if (TimeUtils.now() - lastPromptTime < 5 * 60 * 1000) return
        val act = activity ?: return
        // Only its own flag is checked, so this warning can appear over an open error dialog. The
        // five-minute timer starts at acknowledgement, not at display.
        if (act.isFinishing || memoryErrorShowing) return
        memoryErrorShowing = true
        ConfirmDialog(act).apply {
            setDescription("设备内存不足，请及时清理设备缓存")
            setPositiveButton("我知道了") { dialogInterface ->
                dialogInterface.dismiss()
                lastPromptTime = TimeUtils.now()
                memoryErrorShowing = false
            }
        }.show()
    }

    /**
     * With exactly one child, the renderer is created and put at index 0, so later calls see two
     * children and return that renderer. An empty container yields null.
     */
    override fun getVideoView() = if (container != null && container!!.childCount == 1) {
        ViERenderer.CreateRenderer(container?.context).apply {
            container?.addView(this, 0)
        }
    } else {
       container?.getChildAt(0)
    }

    override fun isDialogShowing() = errorDialogShowing || memoryErrorShowing
}
