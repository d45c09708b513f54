package com.vallenix.tutor.live.module.webapp;

import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;
import com.vallenix.tutor.live.engine.small.userdata.Section;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import unnamed.CacheDirectories;
import unnamed.UserRole;
import unnamed.FileUtils;
import unnamed.ArrayUtils;
import unnamed.StrUtils;

/**
 * 课件信息
 *
 */
public class WebAppInfo extends BaseData
{
    /**
     * Stripped from a package URL to name the place where the unpacked package goes.
     */
    public static final String ZIP_SUFFIX = ".zip";
    private static final String BASE_URL_PATH_TEST = "localhost:18443";
    private static final String BASE_URL_PATH_ONLINE = "keynote-pdf.cdn.example";

    private int appId = -1;
    private int appVersion = -1;
    private String appConfigId = null;
    private String appUrl = null;
    private String appConfigUrl = null;

    public WebAppInfo(int appId, int appVersion, String appConfigId, String appUrl, String appConfigUrl)
    {
        super();
        this.appId = appId;
        this.appVersion = appVersion;
        this.appConfigId = appConfigId;
        this.appUrl = appUrl;
        this.appConfigUrl = appConfigUrl;
    }

    public int getAppId()
    {
        return appId;
    }

    public int getAppVersion()
    {
        return appVersion;
    }

    public String getAppConfigId()
    {
        return appConfigId;
    }

    public String getAppUrl()
    {
        return appUrl;
    }

    public String getAppConfigUrl()
    {
        return appConfigUrl;
    }

    /**
     * Returns null for a null section, so callers must check before using the result.
     */
    public static WebAppInfo createWebAppInfo(LectureSectionVO vo)
    {
        return vo == null ? null : new WebAppInfo(vo.getAppId(), vo.getAppVersion(), vo.getAppConfigId(),
                                                  vo.getAppUrl(), vo.getAppConfigUrl());
    }

    public static WebAppInfo createWebAppInfo(Section section)
    {
        return section == null ? null : new WebAppInfo(section.getAppId(), section.getAppVersion(),
                        section.getAppConfigId(), section.getAppUrl(), section.getAppConfigUrl());
    }

    /**
     * Example: appUrl "pkg/app1.zip" gives "pkg/app1"; if appUrl is null, empty or not a .zip, the
     * name falls back to the ids, so appId 3 and appVersion 7 give "app.3.7".
     */
    private String getAppTargetName()
    {
        return StrUtils.isNotEmpty(appUrl) && appUrl.endsWith(ZIP_SUFFIX) ?
                        appUrl.substring(0, appUrl.length() - ZIP_SUFFIX.length()) :
                        String.format(Locale.getDefault(), "app.%d.%d", appId, appVersion);
    }

    /**
     * Same rule as the app name; with no .zip URL, appId 3 and appConfigId "c9" give
     * "config.3.c9", and a null appConfigId is printed as "null".
     */
    private String getConfigTargetName()
    {
        return StrUtils.isNotEmpty(appConfigUrl) && appConfigUrl.endsWith(ZIP_SUFFIX) ?
                        appConfigUrl.substring(0, appConfigUrl.length() - ZIP_SUFFIX.length()) :
                        String.format(Locale.getDefault(), "config.%d.%s", appId, appConfigId);
    }

    /**
     * The raw URL is the file name, so "pkg/app1.zip" becomes a nested path under the cache
     * subdirectory.
     */
    public static String getAppZipFilePath(WebAppInfo info, String appDir)
    {
        return getFilePath(appDir, info.getAppUrl());
    }

    public static String getConfigZipFilePath(WebAppInfo info, String appDir)
    {
        return getFilePath(appDir, info.getAppConfigUrl());
    }

    public static String getAppTargetFilePath(WebAppInfo info, String appDir)
    {
        return getFilePath(appDir, info.getAppTargetName());
    }

    public static String getConfigTargetFilePath(WebAppInfo info, String appDir)
    {
        return getFilePath(appDir, info.getConfigTargetName());
    }

    /**
     * Example: replay of room 42 gives "replay/42/webapp" and live gives "webapp"; the "replay"
     * prefix is what getFilePath tests to pick the cache root.
     */
    public static String getWebAppDir(boolean isReplay, int roomId)
    {
        return isReplay ?
                        String.format(Locale.getDefault(), "replay/%d/webapp", roomId) :
                        "webapp";
    }

    /**
     * appDir must be non-null because startsWith is called on it; an IOException from the cache
     * lookup yields "" instead of propagating.
     */
    public static String getFilePath(String appDir, String fileName)
    {
        try {
            final File dir = appDir.startsWith("replay") ?
                    CacheDirectories.subdirOfCache(appDir) :
                    CacheDirectories.subdirOfExternalCache(appDir);
            return new File(dir, fileName).getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     *
     * @param path 课件文件路径
     * @return 真正下载课件的url
     */
    public static String getDownloadUrl(String path)
    {
        // path is appended verbatim after the host chosen by the delegate's test-environment flag,
        // so it must not start with a slash.
        return String.format(Locale.getDefault(), "https://%s/%s",
                LiveAndroid.getDelegate().isTestEnv() ? BASE_URL_PATH_TEST : BASE_URL_PATH_ONLINE, path);
    }


    /**
     * 获取app入口文件url
     * @param appDir app资源目录路径
     * @param appInfo appInfo
     * @param extraUrlParams 额外的url params
     * @return java.lang.String
     */
    public static String getLocalAppUrl(String appDir, final WebAppInfo appInfo, final Map<String, String> extraUrlParams)
    {
        final StringBuilder appUrlBuilder = new StringBuilder();
        // Default entry when neither config file supplies one.
        String appBaseUrl = "index.html#/";
        Map<String, String> manifest = getManifestConfig(appDir);
        // A readable manifest wins even when it lacks "main" or "loadType"; in that case the
        // default stays and app.yaml is not read.
        if (manifest != null) {
            if (manifest.containsKey("main") && manifest.containsKey("loadType")) {
                // Example: main "app.html" with loadType "file" gives "app.html"; any other
                // loadType gives "app.html#/" for hash routing.
                appBaseUrl = manifest.get("main") + ("file".equals(manifest.get("loadType")) ? "" : "#/");
            }
        } else {
            Map<String, String> config = getYamlConfig(appDir);
            if (config != null && config.containsKey("main")) {
                appBaseUrl = config.get("main") + "#/";
            }
        }
        appUrlBuilder.append(String.format(Locale.US, "file:///%s/%s?appId=%d&appVersion=%d&appConfigId=%s",
                appDir, appBaseUrl,
                appInfo.getAppId(), appInfo.getAppVersion(), appInfo.getAppConfigId()));
        if (LiveAndroid.getDelegate().isTestEnv()) {
            appUrlBuilder.append("&env=test");
        }

        // Extra params are appended as raw key=value pairs without URL encoding, after the env
        // flag, in the map's iteration order.
        if (!ArrayUtils.isEmpty(extraUrlParams)) {
            for (Map.Entry<String, String> param : extraUrlParams.entrySet()) {
                appUrlBuilder.append("&").append(param.getKey()).append("=").append(param.getValue());
            }
        }

        return appUrlBuilder.toString();
    }

    /**
     * Builds an entry URL whose route, or "action" parameter, is appType, plus fixed room and user
     * parameters.
     */
    public static String getLocalRewardAppUrl(final String appDir, final String appType, final WebAppInfo appInfo,
            final Map<String, String> extraUrlParams,final RoomInterface roomInterface
    )
    {
        final StringBuilder appUrlBuilder = new StringBuilder();
        String appEntryFormat = "file:///%s/index.html#/%s?";
        Map<String, String> manifest = getManifestConfig(appDir);
        if (manifest != null) {
            if (manifest.containsKey("main") && manifest.containsKey("loadType")
                    && "file".equals(manifest.get("loadType"))) {
                appEntryFormat = "file:///%s/" + manifest.get("main") + "?action=%s&";
            }
        } else {
            Map<String, String> config = getYamlConfig(appDir);
            if (config != null && config.containsKey("main")) {
                appEntryFormat = "file:///%s/" + config.get("main") + "#/%s?";
            }
        }
        String appBaseUrl =
                String.format(Locale.getDefault(), appEntryFormat, appDir, appType);

        appUrlBuilder.append(String.format(Locale.US, "%sappId=%d&appVersion=%d&appConfigId=%s",
                appBaseUrl,
                appInfo.getAppId(), appInfo.getAppVersion(), appInfo.getAppConfigId()));

        // Defaults go in first, so an extra param with the same key, such as "mode", overrides
        // them; HashMap leaves the output order unspecified.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomInterface.getDataManager().getRoomId()));
        params.put("teamId", String.valueOf(roomInterface.getDataManager().getTeamId()));
        params.put("userId", String.valueOf(LiveAndroid.getDelegate().getUserId()));
        params.put("userRole", UserRole.roleName());
        params.put("mode", "livecast");
        params.put("withBiz","false");
        if (!ArrayUtils.isEmpty(extraUrlParams)) {
            params.putAll(extraUrlParams);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            appUrlBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }

        if (LiveAndroid.getDelegate().isTestEnv()) {
            appUrlBuilder.append("&env=test");
        }

        return appUrlBuilder.toString();
    }

    /**
     * Returns null when the file is absent, unreadable or not a flat string-to-string JSON object;
     * a null result makes callers fall back to app.yaml.
     */
    private static Map<String, String> getManifestConfig(final String appDir)
    {
        File manifest = new File(appDir, "manifest.json");
        if (manifest.exists()) {
            try (FileReader reader = new FileReader(manifest)) {
                return getGson().fromJson(
                        reader, new TypeToken<HashMap<String, String>>(){}.getType());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static Map<String, String> getYamlConfig(final String appDir)
    {
        File config = new File(appDir, "app.yaml");
        // No existence check: a missing app.yaml throws inside the try and yields null.
        try (FileReader reader = new FileReader(config)) {
            return (Map<String, String>) getYaml().load(reader);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Created on first use and reused for every manifest parse.
     */
    private static Gson gson;

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private static Yaml yaml;

    private static Yaml getYaml() {
        if (yaml == null) {
            // SafeConstructor limits loading to standard YAML types such as maps, lists and
            // scalars instead of arbitrary Java classes.
            yaml = new Yaml(new SafeConstructor());
        }
        return yaml;
    }

    /**
     * 检查课件的目录是否存在，如果不存在，则创建。
     */
    public static boolean checkWebAppFileExists(String appDir) throws Error
    {
        if (FileUtils.exists(appDir)) {
            return true;
        }

        FileUtils.createFile(appDir);
        return false;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (!(o instanceof WebAppInfo)) {
            return false;
        }

        WebAppInfo info = (WebAppInfo) o;


        // TextUtils.equals treats two nulls as equal, matching the null-as-zero hashing below.
        return appId == info.appId &&
                appVersion == info.appVersion &&
                TextUtils.equals(appConfigId, info.appConfigId) &&
                TextUtils.equals(appUrl, info.appUrl) &&
                TextUtils.equals(appConfigUrl, info.appConfigUrl);
    }

    @Override
    public int hashCode()
    {
        // Uses the same five fields as equals; null strings contribute 0, so equal infos always
        // hash alike.
        int result = 1;

        result = 37 * result + appId;
        result = 37 * result + appVersion;
        result = 37 * result + (appConfigId != null ? appConfigId.hashCode() : 0);
        result = 37 * result + (appUrl != null ? appUrl.hashCode() : 0);
        result = 37 * result + (appConfigUrl != null ? appConfigUrl.hashCode() : 0);

        return result;
    }

    @Override
    public String toString()
    {
        return "[WebAppInfo]" +
                "appId = " + appId +
                ", appVersion = " + appVersion +
                ", appConfigId = " + appConfigId +
                ", appUrl = " + appUrl +
                ", appConfigUrl = " + appConfigUrl;
    }
}
