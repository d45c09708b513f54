/*
 * Shows one question as a web page in an X5WebView and connects that page with native code in both
 * directions. Native-to-page calls go through a dynamic proxy of JsInterface, which forwards each
 * method name and its arguments to the bridge's callJs. Page-to-native calls reach QuestionJsApi
 * methods, which registerJsApi indexes by name in the bridge's tables. Events the page sends
 * through emit update the isInited and isComplete flags and run the callbacks set by the host.
 * setQuestion reloads the page only when the question changes or has not reported init. A pending
 * share result is delivered on resume.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.os.Bundle
import android.support.annotation.Keep
import android.support.v4.app.Fragment
import android.webkit.JavascriptInterface
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.api.CommonApi
import com.vallenix.android.zebramath.api.ConanApi
import com.vallenix.android.zebramath.web.X5WebView
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import unnamed.AddPointFragment
import unnamed.AudioFileHelper
import unnamed.BaseWebFragment
import unnamed.FileUtils2
import unnamed.JsBridgeHelper
import unnamed.Logger3
import unnamed.MainThreadPoster
import unnamed.NetworkStore
import unnamed.QuestionData
import unnamed.AudioRecordController
import unnamed.ResourceFileUtils
import unnamed.ScreenCaptureHelper
import unnamed.ShareDialog
import unnamed.ShareUtils
import unnamed.UploadHelper
import unnamed.UserManager
import unnamed.addCoin
import unnamed.awaitBody
import unnamed.checkParameter
import unnamed.showAlertDialog

class QuestionFragment : BaseWebFragment() {

    /**
     * Run when the page emits "complete", right after isComplete becomes true.
     */
    var completeCallback: (() -> Unit)? = null
    private var questionData: QuestionData? = null
    /**
     * Set true by the "inited" event and reset by "finished" or by a new question; setQuestion
     * uses it to decide whether a reload can be skipped.
     */
    private var isInited = false
    private var isComplete = false
    private var isLastQuestion = false
    private var initedCallback: (() -> Unit)? = null
    private var finishedCallback: (() -> Unit)? = null
    private var endCallback: (() -> Unit)? = null
    private lateinit var addPointFragment: AddPointFragment
    /**
     * Set together by share and consumed once in onResume, so a share result reaches the page only
     * after the user comes back.
     */
    private var hasPendingResume = false
    private var pendingResumeCallback: ((Unit) -> Unit)? = null
    /**
     * Built on first use from the fragment's view, so dispatchEvent must only run once the view
     * exists, since requireView throws otherwise. The handler returns null for every call, which
     * matches JsInterface, whose methods all return Unit.
     */
    private val jsInterface by lazy {
        val webView = requireView().findViewById<X5WebView>(R.id.webView)
        val jsBridge = JsBridgeHelper.get(webView)
        // 通过动态代理把 JsInterface 的调用转发给网页
        val handler = InvocationHandler { _, method, args ->
            jsBridge.callJs(method.name, args)
            null
        }
        Proxy.newProxyInstance(
                handler.javaClass.classLoader,
                arrayOf(JsInterface::class.java),
                handler) as JsInterface
    }

    /**
     * Lazy, but onDestroy reads it, so the controller is created even if nothing was ever
     * recorded.
     */
    private val recordFileHelper by lazy {
        AudioRecordController()
    }

    override fun getPageUrl(): String? {
        val qUrl = questionData?.getUrl()
        checkParameter("question url $qUrl")
        return qUrl
    }

    /**
     * Stores initedCallback, not completeCallback. It runs when the page emits "inited" and also
     * when setQuestion receives the already initialised current question again.
     */
    fun setCompleteCallbackFor(value: (() -> Unit)?) {
        initedCallback = value
    }

    fun setFinishedCallbackFor(value: (() -> Unit)?) {
        finishedCallback = value
    }

    fun setEndCallbackFor(value: (() -> Unit)?) {
        endCallback = value
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val webView = requireView().findViewById<X5WebView>(R.id.webView)
        webView.settings?.run {
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
        }
        // Only a fresh creation adds the child; after a restore the child manager recreates it and
        // onChildFragmentAttached fills the lateinit field. Either way addCoin and showCoin find
        // it set.
        if (savedInstanceState == null) {
            addPointFragment = AddPointFragment()
            childFragmentManager.beginTransaction().add(R.id.questionTopContainer, addPointFragment).commit()
        }
    }

    override fun onChildFragmentAttached(childFragment: Fragment) {
        super.onChildFragmentAttached(childFragment)
        if (childFragment is AddPointFragment) {
            addPointFragment = childFragment
        }
    }

    override fun registerJsApi() {
        super.registerJsApi()
        // Without a view, nothing is registered.
        val webView = view?.findViewById<X5WebView>(R.id.webView) ?: return
        if (!webView.settings.javaScriptEnabled) {
            webView.settings.javaScriptEnabled = true
        }
        val jsBridge = JsBridgeHelper()
        jsBridge.callback = { script -> webView.evaluateJavascript(script, null) }
        webView.setTag(-10001, jsBridge)
        webView.addJavascriptInterface(jsBridge.jsObjectProxy, "YTKJsBridge")

        val jsApi = QuestionJsApi()
        val helper = JsBridgeHelper.get(webView)
        jsApi::class.java.methods
                .filter { it.isAnnotationPresent(JavascriptInterface::class.java) }
                .forEach {
                    val key = ""
                    helper.jsObjects[key + it.name] = jsApi
                    helper.jsMethods[key + it.name] = it
                }
    }

    /**
     * The page hears "resume" first; then any share result is sent once and cleared, so a later
     * resume does not send it again.
     */
    override fun onResume() {
        super.onResume()
        dispatchEvent("resume")
        if (hasPendingResume) {
            pendingResumeCallback?.invoke(Unit)
            pendingResumeCallback = null
            hasPendingResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        dispatchEvent("pause")
    }

    override fun onDestroy() {
        super.onDestroy()
        recordFileHelper.stopRecording { _, _ -> }
    }

    /**
     * isLastQuestion is updated in both branches. If equals matches the current question and the
     * page already reported init, the page is not reloaded: initedCallback fires at once, as if
     * the page had just finished loading. Otherwise the flags are reset and the page is loaded
     * again from getPageUrl.
     */
    fun setQuestion(value: QuestionData, isLast: Boolean) {
        isLastQuestion = isLast
        if (value == questionData && isInited) {
            initedCallback?.invoke()
        } else {
            questionData = value
            isComplete = false
            isInited = false
            loadPageUrl()
        }
    }

    fun onQuestionStart() {
        dispatchEvent("start")
    }

    fun onEnd() {
        dispatchEvent("end")
    }

    fun onClose() {
        dispatchEvent("close")
    }

    private fun dispatchEvent(name: String) {
        jsInterface.onEventTrigger(name, null)
    }

    /**
     * Runs on the main thread because emit posts it there. Names other than these five are
     * ignored, and "close" finishes the hosting activity.
     */
    private fun handleEmit(name: String) {
        checkParameter("emit $name")
        when (name) {
            "inited" -> {
                isInited = true
                initedCallback?.invoke()
            }
            "finished" -> {
                isInited = false
                finishedCallback?.invoke()
            }
            "complete" -> {
                isComplete = true
                completeCallback?.invoke()
            }
            "end" -> endCallback?.invoke()
            "close" -> activity?.finish()
        }
    }

    /**
     * The directory is created first. The name is "<serverTime>-<randomInt>.aac"; nextInt can be
     * negative, so a name such as "<serverTime>--17.aac" is possible.
     */
    private fun startRecording() {
        checkParameter("onStartRecord")
        val dir = AudioFileHelper.audioDirFile.value
        FileUtils2.ensureDir(dir)
        val file = File(dir, "${NetworkStore.getInstance().getServerTime()}-${Random.nextInt()}.aac")
        recordFileHelper.startRecording(file) { Logger3.error(this, it) }
    }

    private fun stopRecording(callback: (File?, Throwable?) -> Unit) {
        checkParameter("onStopRecord")
        recordFileHelper.stopRecording { file, _ -> callback(file, null) }
    }

    /**
     * "{userId}" is replaced, so "/users/{userId}/score" with id 42 becomes "/users/42/score". A
     * GET first tries a locally cached file. GET query parameters come from a JSONObject or a Map,
     * with every value turned into a string; any other payload gives an empty map. Methods other
     * than GET, POST and PUT return null. awaitBody suspends until the response body arrives.
     */
    private suspend fun onRequest(url: String?, method: String?, data: Any): String? {
        checkParameter("request $method $url")
        if (url == null || method == null) {
            return null
        }
        val request = url.replace("{userId}", UserManager.instance.getUserId().toString())
        if (method == "GET") {
            // GET 请求优先使用本地缓存的文件
            val response = readCachedFile(request)
            if (response != null) {
                return response
            }
        }
        val call: Call<ResponseBody> = when (method) {
            "POST" -> CommonApi.commonService.post(request, data)
            "GET" -> CommonApi.commonService.get(request, (data as? JSONObject)?.let { json -> json.keys().asSequence().associate { it to json.opt(it).toString() } }
                    ?: (data as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value.toString() } ?: hashMapOf())
            "PUT" -> CommonApi.commonService.put(request, data)
            else -> return null
        }
        return call.awaitBody().string()
    }

    /**
     * A missing or empty file counts as no cache, and a read failure is logged and returns null,
     * so the caller then uses the network.
     */
    private fun readCachedFile(request: String): String? {
        val file = ResourceFileUtils.getCachedFile(request) ?: return null
        return if (file.exists() && file.length() > 0L) {
            try {
                file.readText()
            } catch (e: Throwable) {
                Logger3.error(this, e)
                null
            }
        } else {
            null
        }
    }

    private fun uploadFile(path: String?, onResult: (String) -> Unit, onError: (String) -> Unit) {
        checkParameter("onUploadFile $path")
        if (path == null) {
            return
        }
        val fixedPath = if (path.startsWith("file://")) {
            path.substring(7)
        } else {
            path
        }
        val file = File(fixedPath)
        if (!file.exists()) {
            onError("file not found")
            return
        }
        if (!isInAudioDir(file)) {
            onError("invalid path")
            return
        }
        val activity = activity ?: return
        val uploadKey = AudioFileHelper.getAacFileName()
        UploadHelper.upload(activity,
                key = uploadKey,
                path = fixedPath,
                onSuccess = onResult,
                onError = onError)
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so "<audioDir>/../other.aac" is rejected.
     * Appending the separator keeps a sibling such as "<audioDir>2/a.aac" from matching the
     * prefix. The directory itself is not accepted. Any exception gives false.
     */
    private fun isInAudioDir(file: File): Boolean {
        return try {
            val basePath = File(AudioFileHelper.audioDirFile.value.toString()).canonicalPath
            file.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: Throwable) {
            Logger3.error(this, e)
            false
        }
    }

    /**
     * Both a missing activity and a null dialog result count as not confirmed.
     */
    private suspend fun onAlert(title: String?, confirmText: String?, cancelText: String?): Boolean {
        checkParameter("onAlert")
        val activity = activity ?: return false
        return showAlertDialog(activity, title,
                okText = confirmText,
                cancelText = cancelText) ?: false
    }

    override fun getLayoutId(): Int = 2131558707

    /**
     * The page loads only through setQuestion's loadPageUrl, after a question is set.
     */
    override fun autoLoadUrl(): Boolean = false

    /**
     * Every method passes results back through onReturn callbacks rather than return values,
     * except getDeviceInfo and isLast, which return their object directly.
     */
    @Keep
    inner class QuestionJsApi {

        @JavascriptInterface
        fun emit(eventName: String) {
            // Bridge calls can arrive off the main thread, so event handling and the host
            // callbacks are moved to it.
            MainThreadPoster.postToMain { handleEmit(eventName) }
        }

        /**
         * The page passes method before url, the reverse of onRequest's order. A null data becomes
         * an empty object, and the work runs on the IO dispatcher.
         */
        @JavascriptInterface
        fun request(method: String, url: String, data: JSONObject?, onReturn: (Any?) -> Unit): Job {
            return launch(Dispatchers.IO) {
                onReturn(onRequest(url, method, data ?: JSONObject()))
            }
        }

        /**
         * 返回当前环境信息，作为对象直接传递
         */
        @JavascriptInterface
        fun getDeviceInfo(): JSONObject {
            checkParameter("getDeviceInfo")
            return jsonObjectOf("host" to ConanApi.getRootUrl())
        }

        /**
         * 获取当前是否最后一题
         */
        @JavascriptInterface
        fun isLast(): JSONObject {
            checkParameter("isLast")
            return jsonObjectOf("isLast" to isLastQuestion)
        }

        /**
         * 显示自定义弹窗，返回是否确认
         */
        @JavascriptInterface
        fun alert(title: String, confirmText: String?, cancelText: String?, onReturn: (JSONObject) -> Unit): Job {
            // onAlert suspends until the dialog is answered, and only then does the page receive
            // "confirm".
            return launch(lifecycleAwareDispatcher) {
                onReturn(jsonObjectOf("confirm" to onAlert(title, confirmText, cancelText)))
            }
        }

        /**
         * 开始录音
         */
        @JavascriptInterface
        fun startRecord(onReturn: (Unit) -> Unit) {
            // onReturn fires right after startRecording returns; recording errors are only logged
            // and are not reported to the page.
            MainThreadPoster.postToMain {
                startRecording()
                onReturn(Unit)
            }
        }

        /**
         * 停止录音
         */
        @JavascriptInterface
        fun stopRecord(onReturn: (JSONObject) -> Unit) {
            MainThreadPoster.postToMain {
                // The page receives the absolute path of the file the controller hands back, or
                // null when it gives none.
                stopRecording { file, _ -> onReturn(jsonObjectOf("localPath" to file?.absolutePath)) }
            }
        }

        @JavascriptInterface
        fun uploadFile(localPath: String, onReturn: (JSONObject) -> Unit) {
            // Both outcomes come back through the same onReturn, under "result" or "error".
            this@QuestionFragment.uploadFile(localPath,
                    { onReturn(jsonObjectOf("result" to it)) },
                    { onReturn(jsonObjectOf("error" to it)) })
        }

        @JavascriptInterface
        fun addCoin(num: Int, mode: Int, needSendCoin: Boolean, onReturn: (Unit) -> Unit) {
            launch(lifecycleAwareDispatcher) {
                // Uses the lateinit child fragment, so it needs onActivityCreated or a child
                // reattach to have run first.
                addCoin(addPointFragment, num, mode, needSendCoin)
                onReturn(Unit)
            }
        }

        @JavascriptInterface
        fun showCoin(left: Double, top: Double, opacity: Double) {
            launch(lifecycleAwareDispatcher) {
                addPointFragment.showCoin(left, top, opacity)
            }
        }

        @JavascriptInterface
        fun capture(left: Double, top: Double, right: Double, bottom: Double, onReturn: (JSONObject) -> Unit) {
            launch(Dispatchers.Main) {
                // The four coordinates go to the capture helper unchanged, and the page receives
                // the path it returns.
                val path = ScreenCaptureHelper.capture(requireActivity(), left, top, right, bottom)
                onReturn(jsonObjectOf("localPath" to path))
            }
        }

        @JavascriptInterface
        fun share(type: String, localPath: String, onReturn: (Unit) -> Unit) {
            // 从分享页面返回后在 onResume 中回调
            hasPendingResume = true
            pendingResumeCallback = onReturn
            launch(Dispatchers.Main) {
                ShareUtils.share(requireActivity(), type, localPath)
            }
        }

        @JavascriptInterface
        fun showShareWindow(types: JSONArray, onReturn: (JSONObject) -> Unit) {
            // Each entry is read with optString, so every type becomes a string in the list given
            // to the dialog.
            val list = arrayListOf<String>()
            for (i in 0 until types.length()) {
                list.add(types.optString(i))
            }
            ShareDialog(requireContext(), list).apply {
                // onReturn runs each time the dialog reports a selected type.
                onShareSelected = { type -> onReturn(jsonObjectOf("type" to type)) }
            }.show()
        }
    }

    /**
     * Never implemented directly: onEventTrigger("start", null) turns into
     * callJs("onEventTrigger", ["start", null]) through the proxy.
     */
    @Keep
    private interface JsInterface {

        /**
         * 触发事件
         * 外层触发一些事件，如 start: 开始答题，end: 单道题结束
         */
        fun onEventTrigger(name: String, data: String?)

        /**
         * 触发录音相关事件
         */
        fun onRecordTrigger(name: String, data: String?)
    }

    companion object {

        /**
         * The pairs are collected into a map first, so a repeated key keeps its last value.
         */
        fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JSONObject {
            return JSONObject(mapOf(*pairs))
        }
    }
}
