/*
 * Wraps a TXLivePlayer behind LivePlayerController and, as its ITXLivePlayListener, turns player
 * events into LivePlayerListener calls. prepare validates the URL, which also sets playType,
 * stores playUrl and configures the player; start then hands both to startPlay, so it depends on a
 * successful prepare. Player events arrive in onPlayEvent, which maps some to specific callbacks,
 * decodes embedded stream messages into timestamps and also forwards every event raw. stop
 * detaches this object as the play listener before stopping.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.Locale

class TencentLivePlayer(context: Context) : LivePlayerController, ITXLivePlayListener {
    private val player = TXLivePlayer(context)
    private var playUrl: String? = null
    /**
     * Set only by isValidUrl; stays 0 until a URL passes validation, and start passes it to
     * startPlay.
     */
    private var playType = 0
    /**
     * Fixed at 2, so isValidUrl always takes its first when branch: rtmp or http(s) .flv only.
     */
    private val streamType = 2
    private var listener: LivePlayerListener? = null

    override fun setListener(listener: LivePlayerListener?) {
        this.listener = listener
    }

    // 根据url选择不同协议进行直播
    override fun prepare(videoView: TXCloudVideoView, videoUrl: String): Boolean {
        // An invalid URL returns false before playUrl or the player is touched, so a previous
        // prepare's URL is kept.
        if (!isValidUrl(videoUrl)) {
            return false
        }
        playUrl = videoUrl
        // videoView
        player.setPlayerView(videoView)
        // 播放事件回调通知
        player.setPlayListener(this)
        // 关闭硬件解码，使用软解
        player.enableHardwareDecode(false)
        // 指定渲染方向
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT)
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        val livePlayConfig = TXLivePlayConfig()
        livePlayConfig.setCacheFolderPath(null) // 设置不缓存直播流
        livePlayConfig.setEnableMessage(true)
        player.setConfig(livePlayConfig)
        // 自动开始播放
        player.setAutoPlay(true)
        return true
    }

    // 校验播放地址，并根据地址格式确定播放类型
    private fun isValidUrl(url: String): Boolean {
        // Empty strings and URLs without one of these prefixes skip to the toast below; a prefix
        // match alone is not enough, e.g. an http URL ending in .m3u8 still fails in branch 2.
        if (url.isNotEmpty() && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://") || url.startsWith("/"))) {
            when (streamType) {
                2 -> {
                    if (url.startsWith("rtmp://")) {
                        playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP
                    } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".flv")) {
                        playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV
                    } else {
                        ToastUtils2.show("播放地址不合法，直播目前仅支持rtmp,flv播放方式!", false)
                        return false
                    }
                }
                3 -> {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        if (url.endsWith(".flv")) {
                            playType = TXLivePlayer.PLAY_TYPE_VOD_FLV
                        } else if (url.endsWith(".m3u8")) {
                            playType = TXLivePlayer.PLAY_TYPE_VOD_HLS
                        } else if (url.lowercase(Locale.getDefault()).endsWith(".mp4")) {
                            playType = TXLivePlayer.PLAY_TYPE_VOD_MP4
                        } else {
                            ToastUtils2.show("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", false)
                            return false
                        }
                    } else if (url.startsWith("/")) {
                        if (url.endsWith(".mp4") || url.endsWith(".flv")) {
                            playType = TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO
                        } else {
                            ToastUtils2.show("播放地址不合法，目前本地播放器仅支持播放mp4，flv格式文件", false)
                            return false
                        }
                    } else {
                        ToastUtils2.show("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", false)
                        return false
                    }
                }
                else -> {
                    ToastUtils2.show("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", false)
                    return false
                }
            }
            // Reached only when a branch set playType, so true always comes with a fresh playType.
            return true
        }
        if (streamType == 2) {
            ToastUtils2.show("播放地址不合法，直播目前仅支持rtmp,flv播放方式!", false)
        } else {
            ToastUtils2.show("播放地址不合法，目前仅支持flv,hls,mp4播放方式和本地播放方式（绝对路径，如\"/sdcard/test.mp4\"）!", false)
        }
        return false
    }

    override fun start(): Boolean {
        // Passes whatever prepare stored; success is a return code of 0.
        val code = player.startPlay(playUrl, playType)
        Logger3.warn(this, "live player start failed $code")
        return code == 0
    }

    override fun stop() {
        player.stopRecord()
        // Clearing the play listener first stops further onPlayEvent and onNetStatus calls from
        // reaching this object.
        player.setPlayListener(null)
        player.stopPlay(true)
    }

    override fun resume() {
        player.resume()
    }

    override fun pause() {
        player.pause()
    }

    override fun setMute(mute: Boolean) {
        player.setMute(mute)
    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        when (event) {
            // 将8字节消息按大端序解析为时间戳
            TXLiveConstants.PLAY_EVT_GET_MESSAGE -> param?.getByteArray("EVT_GET_MSG")?.let { byte8 ->
                if (byte8.size != 8) return@let
                val data = LongArray(8)
                var i = 7
                var j = byte8.size - 1
                while (i >= 0) {
                    if (j >= 0) {
                        // Masking with 0xFF keeps each byte unsigned, so byte -1 becomes 255
                        // rather than sign-extending to -1.
                        data[i] = (byte8[j].toInt() and 0xFF).toLong()
                    } else {
                        data[i] = 0L
                    }
                    i--
                    j--
                }
                // First byte is most significant: bytes 00 00 00 00 00 00 01 02 give 256 + 2 =
                // 258.
                val timestamp = (data[0] shl 56) +
                        (data[1] shl 48) +
                        (data[2] shl 40) +
                        (data[3] shl 32) +
                        (data[4] shl 24) +
                        (data[5] shl 16) +
                        (data[6] shl 8) +
                        data[7]
                listener?.onTimeChanged(timestamp)
                Logger3.debug(this, "play timestamp $timestamp")
            }
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> listener?.onError()
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> listener?.onConnecting()
            TXLiveConstants.PLAY_EVT_PLAY_END -> listener?.onLiveEnded()
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> listener?.onConnected()
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> listener?.onPlayBegin()
            // These raw event codes are all reported as onDisconnect.
            2101,
            3002,
            3003,
            3005 -> listener?.onDisconnect()
        }
        // Runs after the when for every event, mapped or not, so listeners get both the specific
        // callback and this raw one; message is null if param or EVT_MSG is missing.
        val message = param?.getString("EVT_MSG")
        listener?.onPlayEvent(event, message)
    }

    override fun onNetStatus(status: Bundle?) {
        // Only logs the network stats; a null bundle is ignored.
        status ?: return
        Logger3.debug(
                this,
                "Current status, " +
                        "CPU:" + status.getString("CPU_USAGE") + ", " +
                        "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") + ", " +
                        "SPD:" + status.getInt("NET_SPEED") + "Kbps" + ", " +
                        "FPS:" + status.getInt("VIDEO_FPS") + ", " +
                        "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" + ", " +
                        "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps"
        )
    }
}
