/*
 * Serves as the Java side of a native live client. A static block registers the live-client
 * classes with Registry, creates the single instance (whose constructor calls nativeCreate) and
 * gets a "live" logger. Its methods start a network measurement once per network type, route
 * native log levels, forward entries to LarkClient, and run HTTP requests on the shared OkHttp
 * client, answering through nativeOnHttpSuccess or nativeOnHttpFailed with the caller's callback
 * handle. They also keep a string-encoded byte cache in the "cacheExecutor" store, run pings, and
 * report network type and signal-strength codes.
 */
package com.vallenix.tutor.live.engine.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.text.TextUtils;

import com.vallenix.tutor.live.engine.Registry;
import com.vallenix.tutor.live.engine.command.CommandClient;
import com.vallenix.tutor.live.engine.lark.LarkClient;
import com.vallenix.tutor.live.engine.lark.data.BaseEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ApiClient2;
import unnamed.AppContextHolder;
import unnamed.EventLogger;
import unnamed.LogFactory;
import unnamed.NativeLoader;
import unnamed.NetworkUtils;
import unnamed.PingRunner;
import unnamed.PreferenceStore;
import unnamed.SignalLevel;
import unnamed.StrUtils;
import unnamed.StringDecoder;
import unnamed.WidgetRegistry;
import com.vallenix.engine.client.http.HttpHeader;

public class LiveClient extends NativeLoader {

    /**
     * Assigned once in the static initializer after registration, and getInstance returns it from
     * then on.
     */
    private static LiveClient instance;
    private PreferenceStore prefHelper;
    /**
     * Network type names already measured. This class only adds to it and never clears it, so each
     * type is measured at most once per process.
     */
    private List<String> measuredNet = new ArrayList<>();
    private static EventLogger debugLog;

    public static LiveClient getInstance() {
        return instance;
    }

    static {
        //先注册类
        Registry.getInstance().registerLiveClient();
        // The instance is created after registerLiveClient. Its constructor discards the handle
        // nativeCreate returns, and getLiveClient asks native code for the handle each time.
        instance = new LiveClient();
        debugLog =  LogFactory.getLogger("live");
    }

    private LiveClient() {
        nativeCreate();
    }

    private native long nativeCreate();

    private native void nativeMeasureStart(MeasureConfig measureConfig);

    /**
     * Returns early when the network type is "offline", when the host level is 0, or when this
     * type was already measured. For example, a first call on one network type measures, and a
     * second call on the same type returns, until the type changes to one not yet seen.
     */
    public void startMeasure() {
        if (TextUtils.equals(NetworkUtils.getNetworkType(), "offline")) {
            return;
        }
        if (WidgetRegistry.getHost().getLevel() == 0) {
            return;
        }

        // 每种网络只测量一次
        if (measuredNet.contains(NetworkUtils.getNetworkType())) {
            return;
        }
        // The type is recorded before the measurement starts, so a repeat call is skipped even if
        // the native start does not complete.
        measuredNet.add(NetworkUtils.getNetworkType());
        LiveClient.getInstance().nativeMeasureStart(MeasureConfig.getNowMeasureConfig());
    }

    public void destroy() {
        nativeDestroy();
    }

    public long getLiveClient() {
        return nativeGetLiveClient();
    }

    public native void destroyCommandClient(CommandClient pointer);

    public native long createCommandClient(CommandClientConfig config);

    private native void nativeDestroy();

    private native long nativeGetLiveClient();

    /**
     * Maps native levels 1 and 2 to error, 3 to warn, and 4 and 5 to info. Any other level falls
     * through the switch and is dropped. The error call wraps the message in an Object array,
     * while the others pass the string directly.
     */
    public void log(int logLevel, String message) {
        switch (logLevel) {
            case 1:
            case 2:
                debugLog.error("liveClient", new Object[]{message});
                break;
            case 3:
                debugLog.warn("liveClient", message);
                break;
            case 4:
            case 5:
                debugLog.info("liveClient", message);
                break;
        }
    }

    /**
     * Converts the entry to its proto form and sends it through the LarkClient singleton.
     */
    public void postEntry(BaseEntry entry) {
        LarkClient.getInstance().sendEntry(entry.toProto());

    }

    /**
     * headerArray must be non-null because the loop iterates over it. The call returns right away,
     * and the outcome reaches native code later through the callback handle, which is passed back
     * unchanged.
     */
    public void executeHttpRequest(String url, int method, final HttpHeader[] headerArray, byte[] httpBody, int bodyLen, final long callback) {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (HttpHeader header : headerArray) {
            headerBuilder.add(header.getName(), header.getValue());
        }

        // Uses OkHttp's single-line add, which splits "Ignore-Common-Params:true" at the colon
        // into a name and a value.
        headerBuilder.add("Ignore-Common-Params:true");

        // The body is always built with an application/json media type from the whole httpBody
        // array.
        RequestBody body = RequestBody.create(
                okhttp3.MediaType.parse("application/json"),
                httpBody);

        // For GET the body is replaced by null, because OkHttp rejects a request body on GET.
        Request httpRequest = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build())
                .method(HttpMethod.nameFromValue(method), HttpMethod.isGet(method) ? null : body)
                .build();

        // enqueue runs the request asynchronously, and both callbacks run on OkHttp's dispatcher
        // thread, not the caller's.
        ApiClient2.getHttpClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                nativeOnHttpFailed(e.toString(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Copies headers by index, so repeated header names are kept as separate entries
                // in their original order.
                int size = response.headers().size();
                HttpHeader[] headers = new HttpHeader[size];
                Headers values = response.headers();
                for (int i = 0; i < size; i++) {
                    headers[i] = new HttpHeader(values.name(i), values.value(i));
                }
                byte[] data;
                try {
                    // Reads the whole body into memory; bytes() closes the body once it has been
                    // read.
                    data = response.body().bytes();
                } catch (IOException e) {
                    // If reading fails, the response is closed and the call is reported as a
                    // failure, so native code receives exactly one of the two callbacks.
                    response.close();
                    nativeOnHttpFailed(e.toString(), callback);
                    return;
                }
                // Any status code, including 4xx and 5xx, takes the success path; native code must
                // check the code itself.
                nativeOnHttpSuccess(response.code(), headers, data, callback);
            }
        });

    }

    /**
     * Opens the "cacheExecutor" store on first use and reuses it afterward.
     */
    private PreferenceStore getCacheExecutorPref(){
        if(prefHelper == null){
            prefHelper = PreferenceStore.openStore("cacheExecutor");
        }
        return prefHelper;
    }

    private native void nativeOnHttpFailed(String text ,long callback);

    private native void nativeOnHttpSuccess(int code, HttpHeader[] headers, byte[] data, long callback );

    /**
     * A missing key, or a stored string that StrUtils.hasText rejects, returns null; otherwise the
     * decoded bytes are returned.
     */
    public byte[] readCacheToBuffer(String key) {
        String result =  getCacheExecutorPref().getString(key, null);
        if (StrUtils.hasText(result)) {
            return StringDecoder.decode(result);
        } else {
            return null;
        }

    }

    /**
     * Bytes are stored as a string encoded by StringDecoder, the same encoding readCacheToBuffer
     * decodes.
     */
    public void writeCache(String key, byte[] data) {
        String encoded = StringDecoder.encode(data);
        getCacheExecutorPref().putString(key, encoded);
    }

    public void deleteCache(String key) {
        PreferenceStore cacheExecutorPref = getCacheExecutorPref();
        SharedPreferences.Editor editor = cacheExecutorPref.getPreferences().edit().remove(key);
        // Follows the store's applyAsync setting: apply writes in the background, while commit
        // writes to disk before returning.
        if (cacheExecutorPref.applyAsync) {
            editor.apply();
            return;
        }
        editor.commit();
    }

    /**
     * Runs PingRunner on the calling thread, then validate replaces a null or invalid host with an
     * empty string.
     */
    public PingResult ping(PingConfig config){
        PingResult result =  PingRunner.run(config);
        return result.validate();
    }

    /**
     * Returns a numeric code from NetworkUtils, unlike the type name string that startMeasure
     * uses.
     */
    public int getNetworkType() {
        return NetworkUtils.getNetworkTypeCode();
    }

    // 返回值：1 好，2 一般，3 差，4 很差，0 未知
    @SuppressWarnings("all")
    public int getSignalStrength() {
        // On Wi-Fi, the RSSI is split into four levels, 0 to 3, and reversed onto the 1 to 4
        // scale: level 3 (strongest) gives 1, and level 0 gives 4. A missing WifiManager or
        // connection info gives 0.
        if (NetworkUtils.isWifiConnected(AppContextHolder.getContext())) {
            WifiManager wm = (WifiManager) AppContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm != null ? wm.getConnectionInfo() : null;
            if (wi != null) {
                switch (WifiManager.calculateSignalLevel(wi.getRssi(), 4)) {
                    case 0:
                        return 4;
                    case 1:
                        return 3;
                    case 2:
                        return 2;
                    case 3:
                        return 1;
                    default:
                        return 0;
                }
            } else {
                return 0;
            }
        }
        // On cellular, GOOD and GREAT both give 1, MODERATE gives 2, POOR gives 3, and
        // NONE_OR_UNKNOWN or any other value gives 0, so this path never returns 4.
        switch (SignalLevel.level) {
            case CellSignalStrength.SIGNAL_STRENGTH_GOOD:
                return 1;
            case CellSignalStrength.SIGNAL_STRENGTH_GREAT:
                return 1;
            case CellSignalStrength.SIGNAL_STRENGTH_MODERATE:
                return 2;
            case CellSignalStrength.SIGNAL_STRENGTH_POOR:
                return 3;
            case CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN:
                return 0;
        }
        return 0;
    }



}
