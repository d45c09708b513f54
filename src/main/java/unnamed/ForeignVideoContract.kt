/*
 * Declares the two sides of a video playback screen: a view that plays, pauses and stops a video
 * from a URL and shows status and error messages, and a presenter that starts up and rechecks the
 * network.
 */
package unnamed

import android.view.View
import com.vallenix.tutor.live.module.foreignvideo.FileVideoPlayStatus

interface ForeignVideoContract {
    interface ForeignVideoViewContract : BaseView {
        fun videoView(): View?
        fun showPlayStatus(status: FileVideoPlayStatus)
        fun setVideoUrl(videoUrl: String)
        fun play()
        fun pause()
        fun stop()
        fun isPlaying(): Boolean
        fun isDownloadBlocked(): Boolean
        fun showOfflineResourceError()
        fun showNetworkUnavailable()
        fun showDiskFullDialog()
        fun showErrorDialog(msg: String)
    }

    interface ForeignVideoPresenterContract {
        fun init()
        fun reCheckNetwork()
    }
}
