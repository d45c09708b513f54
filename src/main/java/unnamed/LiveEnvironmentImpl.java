/*
 * Supplies the live module's LiveConfig from app state. The offline flag from UniConfigHolder
 * selects between local and remote host strings and also serves as the debug flag. UserSession
 * provides the user id and profile, and the shared PersistentCookieStore backs both getCookieStore
 * and the cookie lookup in buildUrl. The logger factory hands out loggers that record nothing,
 * while addLogEvent passes events on to the app's own path logger.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.vallenix.android.zebramath.user.data.Profile;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.frog.IFrogLogger;

import java.io.File;
import java.net.CookieStore;
import java.net.HttpCookie;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import kotlin.Pair;

public final class LiveEnvironmentImpl implements LiveAndroid.LiveConfig {
    @Override
    public final String getSessionId() {
        // Returns the absolute path of a download folder inside the device store directory.
        return new File(DeviceUtils.getStoreDir(), "download").getAbsolutePath();
    }

    @Override
    public final String getChannel() {
        // Offline mode selects a local host URL, otherwise a fixed remote one; getUserAgent and
        // getDeviceModel follow the same switch with other hosts.
        return UniConfigHolder.isOffline() ? "https://localhost:18443" : "https://api.example";
    }

    @Override
    public final String getUserAgent() {
        return UniConfigHolder.isOffline() ? "https://localhost:18443" : "https://img.example";
    }

    @Override
    public final String getDeviceModel() {
        return UniConfigHolder.isOffline() ? "https://localhost:18443" : "https://www.example";
    }

    @Override
    public final CookieStore getCookieStore() {
        return PersistentCookieStore.INSTANCE;
    }

    @Override
    public final long getTimeOffset() {
        return TimeUtils.serverTime();
    }

    @Override
    public final int getAppVersionCode() {
        UniConfigHolder uniConfigHolder = UniConfigHolder.instance;
        return 515;
    }

    @Override
    public final int getPlatformId() {
        return UserSession.instance.getUserId();
    }

    @Override
    public final String getUserJson() {
        Profile profile = UserSession.instance.getProfile();
        // Null when no profile is loaded, otherwise the profile serialized to JSON.
        return profile == null ? null : JsonUtils.toJson(profile);
    }

    @Override
    public final int getSiteId() {
        // Delegates to getAppVersionCode, so both return the same fixed number.
        return getAppVersionCode();
    }

    @Override
    public final boolean isDebug() {
        return UniConfigHolder.isOffline();
    }

    @Override
    public final String buildUrl(String name) {
        PersistentCookieStore cookieStore = PersistentCookieStore.INSTANCE;
        // returns the value of the stored cookie with the given name
        for (HttpCookie cookie : cookieStore.getCookies()) {
            // The first cookie whose name matches wins; null when none matches.
            if (TextUtils.equals(cookie.getName(), name)) {
                return cookie.getValue();
            }
        }
        return null;
    }

    @Override
    public final SSLSocketFactory getSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    @Override
    public final FrogLoggerProvider.Factory getLogConfig() {
        // Each call builds a new factory, and its loggers return themselves from every method so
        // chained calls keep working.
        return new FrogLoggerProvider.Factory() {
            @Override
            public final IFrogLogger create() {
                // logger that discards everything
                return new IFrogLogger() {
                    @Override
                    public IFrogLogger extra(String key, Object jsonArrayStr) {
                        return this;
                    }

                    @Override
                    public IFrogLogger log(String eventKey) {
                        return this;
                    }

                    @Override
                    public IFrogLogger logClick(String... path) {
                        return this;
                    }

                    @Override
                    public IFrogLogger logEvent(String... path) {
                        return this;
                    }
                };
            }
        };
    }

    @Override
    public final String getLogUploadUrl() {
        // Same offline switch as the host getters, with the log-collector path appended.
        return UniConfigHolder.isOffline() ? "https://localhost:18443/tutor-log-collector/android/real-time-logs" : "https://www.example/tutor-log-collector/android/real-time-logs";
    }

    @Override
    public final void setToken(String str) {
        // Loads the native library named by the argument; System.loadLibrary throws
        // UnsatisfiedLinkError when no such library exists.
        System.loadLibrary(str);
    }

    @Override
    public final void addLogEvent(String logEventInfo, Pair<String, String>[] params) {
        // Null or empty event info is dropped before it reaches the path logger.
        if (TextUtils.isEmpty(logEventInfo)) {
            return;
        }
        FrogLoggerKtKt.logPath(logEventInfo, params);
    }

    @Override
    public final String getAppVersion() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Returns the external storage root, with a fixed path as the fallback when the platform
        // gives null.
        return externalStorageDirectory != null ? externalStorageDirectory.getAbsolutePath() : "/sdcard";
    }

    @Override
    public final String getUserName() {
        // This and the remaining getters return fixed strings.
        return "1.8.0";
    }

    @Override
    public final String getSecretKey() {
        return "1";
    }

    @Override
    public final String getRegion() {
        return "default";
    }

    @Override
    public final String getSecurityKey() {
        return "zebra";
    }

    @Override
    public final String getCourseId() {
        return "test";
    }
}
