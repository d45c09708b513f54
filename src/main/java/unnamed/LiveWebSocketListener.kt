/*
 * Keeps a live-room WebSocket open for one room. connect opens it with the room and user ids in
 * the query, and OkHttp then calls back into this listener. After the socket opens, a coroutine on
 * its own thread sends a ping each second and closes the socket if no pong came back within that
 * second. Parsed messages go to onMessage. Closes and failures cancel the heartbeat and, unless
 * stopped is set or the close code is one of the listed ones, call connect again after one second.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.websocket.data.LiveMessage
import com.vallenix.android.zebramath.livecast.websocket.data.PingMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.Executors

class LiveWebSocketListener(
    private val roomId: Int,
    private var onOpened: (() -> Unit)?,
    private var onMessage: ((LiveMessage) -> Unit)?,
    private var onClosed: ((Int) -> Unit)?,
    private var onFailure: ((Throwable) -> Unit)?,
    private var onReconnect: (() -> Unit)?,
) : WebSocketListener() {

    private val url: String = LivecastApi.liveRoomWebSocketUrl
    lateinit var socket: WebSocket
    /**
     * Set from outside to end the heartbeat loop and to block pending reconnects, and connect
     * clears it.
     */
    var stopped = false
    /**
     * Holds the time of the last pong, which the heartbeat compares against each ping's time.
     */
    private var lastPongTime = 0L
    private var heartbeatJob: Job? = null

    /**
     * Each call replaces socket with a new connection that reports back to this same listener.
     */
    fun connect() {
        stopped = false
        val request = Request.Builder()
            .url(buildUrl())
            .header("Connection", "Upgrade")
            .addHeader("Origin", url)
            .build()
        socket = defaultWebSocketClient.newWebSocket(request, this)
    }

    private fun buildUrl(): String {
        return UrlUtils.appendQuery(url, UrlUtils.buildQuery(listOf(
            StringPair("roomId", roomId.toString()),
            StringPair("userId", UserSession.instance.userId.toString()),
        )))
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Logger.debug(this, "onOpen")
        // Pings every second and closes the socket when no type 2 message arrived since the last ping
        val heartbeatDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        heartbeatJob = GlobalScope.launch(heartbeatDispatcher) {
            val pingMessage = PingMessage()
            while (!stopped) {
                socket.send(pingMessage.writeJson())
                val startTime = System.currentTimeMillis()
                delay(1000)
                // For example, a ping timed at 5000 followed by a pong at 5300 passes, but with no
                // pong lastPongTime stays below 5000 and the socket is closed.
                if (lastPongTime < startTime) {
                    Logger.debug(this@LiveWebSocketListener, "ping time out")
                    socket.close(1000, null)
                    break
                }
            }
        }
        heartbeatJob?.invokeOnCompletion { heartbeatDispatcher.close() }
        onOpened?.invoke()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        Logger.debug(this, "onMessage $text")
        // A message that fails to parse is logged and dropped.
        val message = try {
            JsonUtils.fromJson(text, LiveMessage::class.java)
        } catch (t: Throwable) {
            Logger.error(this, t)
            return
        }
        // Pongs still go on to the onMessage callback like every other message.
        if (message.type == LiveMessage.TYPE_PONG) {
            lastPongTime = System.currentTimeMillis()
        }
        onMessage?.invoke(message)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {
        Logger.debug(this, "onClosing $code")
        // Answers the peer's close with a normal close of our own.
        socket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String?) {
        Logger.debug(this, "onClosed $code")
        heartbeatJob?.cancel()
        // These close codes end the session without reconnecting
        when (code) {
            3201,
            3202 -> { }
            3101 -> { }
            else -> scheduleReconnect()
        }
        // Runs for every close code, after any reconnect has only been scheduled.
        onClosed?.invoke(code)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Logger.debug(this, "onFailure $t")
        // Any failure cancels the heartbeat and tries to reconnect unless stopped is set.
        heartbeatJob?.cancel()
        onFailure?.invoke(t)
        scheduleReconnect()
    }

    private fun scheduleReconnect() {
        if (stopped) return
        DelayedTasks.runDelayed(1000L) {
            // Checked again after the delay, so setting stopped during the wait cancels the
            // reconnect, and onReconnect runs before the new connect.
            if (stopped) return@runDelayed
            onReconnect?.invoke()
            connect()
        }
    }

    companion object
}
