/*
 * One full-screen page of the video feed. bind shows the user name and a preview frame. preload or
 * play then gets a looping vod player that draws into videoView, and the player's first-frame
 * event hides the preview and the spinner. The shared flag started means playUrl has already run
 * on the current player, so play then only resumes; stop releases the player and clears the flag.
 * pause saves the playback position into the Video, and the next fresh start seeks to it.
 */
package unnamed

import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.ZebraVodPlayer
import com.vallenix.android.zebramath.exhibit.activity.ExhibitVideoListActivity
import com.vallenix.android.zebramath.exhibit.data.Video

/**
 * One page of the exhibit video feed: the video's first frame until its player draws, then the
 * looping video. A player is made (or taken over from the screen before) on preload or play.
 */
class VideoPageHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ITXVodPlayListener {

    private val videoView: TXCloudVideoView = itemView.findViewById(R.id.video_view)
    private val previewImg: ImageView = itemView.findViewById(R.id.preview_img)
    private val userName: TextView = itemView.findViewById(R.id.user_name)
    val loadingView: ProgressBar = itemView.findViewById(R.id.progressBar)

    var video: Video? = null
        private set
    private var player: ZebraVodPlayer? = null
    private var started = false

    fun bind(video: Video) {
        // A recycled holder that gets another video stops the old player first; rebinding the same
        // id keeps it playing.
        if (this.video?.id != video.id) stop()
        this.video = video
        userName.text = video.adapterNullName
        previewImg.visibility = View.VISIBLE
        // A frame already in BitmapCache shows at once; otherwise Glide loads firstFrameImgUrl.
        val frame = BitmapCache.get().get(video.playFrameKey)
        if (frame != null) previewImg.setImageBitmap(frame) else Glide.with(itemView).load(video.firstFrameImgUrl).into(previewImg)
        ViewCompat.setTransitionName(previewImg, "shared_element_exhibit_video_play")
        (itemView.context as? ExhibitVideoListActivity)?.setStartPostTransition(previewImg)
    }

    /** Loads the video without playing it, so the page starts at once when scrolled to. */
    fun preload() {
        val url = video?.videoUrl ?: return
        if (player == null) {
            player = createPlayer(url)
            // Autoplay is off here, and setting started makes the later play call resume rather
            // than load again.
            player?.playUrl(url, false)
            started = true
        }
    }

    fun play() {
        val theVideo = video ?: return
        val url = theVideo.videoUrl ?: return
        loadingView.visibility = View.VISIBLE
        val thePlayer = player ?: createPlayer(url).also { player = it }
        if (started) {
            thePlayer.resume()
        } else {
            thePlayer.playUrl(url, true)
            // progressTime holds where the last pause left off, so a reloaded video goes on from
            // there.
            thePlayer.setStartTime(theVideo.progressTime)
            started = true
        }
    }

    fun pause() {
        player?.pause()
        // Without a player the saved position becomes 0.
        video?.progressTime = player?.currentPlaybackTime ?: 0f
    }

    fun stop() {
        player?.stopPlay(true)
        player = null
        // Clearing the flag makes the next play load the url again instead of resuming.
        started = false
        previewImg.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }

    private fun createPlayer(url: String): ZebraVodPlayer = VodHelper.instance.createPlayer(url).apply {
        // a player handed over from the screen before has started already
        started = VodHelper.instance.isCached(url)
        PlayerCache.get().release(url)
        setLoop(true)
        setPlayerView(videoView)
        // onPlayEvent on this holder receives this player's events.
        setVodListener(this@VideoPageHolder)
        SourceTracker.track("from_douyin", this)
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        // 2004: playback begins, the first frame is drawn
        if (event == 2004) {
            previewImg.visibility = View.GONE
            loadingView.visibility = View.GONE
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
    }
}
