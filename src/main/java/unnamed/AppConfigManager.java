/*
 * Keeps a process-wide map of server app config, grouped by key into lists of BaseConfig, and
 * answers lookups from it. The static initializer fills the map from the JSON last cached under
 * "app_config" in user prefs, so lookups work before any fetch. fetchAppConfig replaces the map
 * with the API result, writes it back to the same pref and broadcasts "update.app.config" locally.
 * Each lookup reads only the first entry under its key and falls back to a default when nothing is
 * there.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.zebramath.lesson2.data.BaseConfig;
import com.vallenix.android.zebramath.lesson2.data.StrategyConfig;
import com.vallenix.android.zebramath.lesson2.data.UrlConfig;
import com.vallenix.android.zebramath.lesson2.network.api.AppConfigApi;

import java.util.List;
import java.util.Map;

public final class AppConfigManager {
    private static Map<String, List<BaseConfig>> configs;


    static {
        // Registered before fromJsonMap below so that cached entries come back as the concrete
        // subclasses that the getters cast to.
        JsonUtils2.registerTypeAdapter(BaseConfig.class, new BaseConfig.ConfigDeserializer());
        FbPrefStore prefStore = FbPrefStore.getInstance();
        PrefTable prefTable = FbPrefStore.getUserPrefs();
        FbPrefStoreTypeToken type = new FbPrefStoreTypeToken(prefStore);
        configs = JsonUtils2.fromJsonMap(PrefUtils.getString(prefTable, "app_config"), type);
    }

    public static void fetchAppConfig() {
        AppConfigApi.buildGetAppConfigApi().call(new ApiCallback2<Map<String, List<BaseConfig>>>() {

            @Override
            public void onSuccess(@Nullable Map<String, List<BaseConfig>> result) {
                super.onSuccess(result);
                // A null result leaves the current map, the cache and listeners untouched.
                if (result != null) {
                    configs = result;
                    FbPrefStore prefStore = FbPrefStore.getInstance();
                    PrefUtils.putString(FbPrefStore.getUserPrefs(), "app_config", JsonUtils2.toJsonMap(result, new FbPrefStoreTypeToken2(prefStore)));
                    LocalBroadcastManager.getInstance(AppHelper.getAppContext())
                            .sendBroadcast(new Intent("update.app.config"));
                }
            }
        });
    }

    public static String getHowToLearnUrl() {
        if (configs != null) {
            List<BaseConfig> configList = configs.get("howToLearnForMath");
            if (!CollectionUtils2.isCollectionEmpty(configList)) {
                // Assumes the entry under this key is a UrlConfig; null comes back when the map
                // was never loaded, the key is missing or its list is empty.
                UrlConfig config = (UrlConfig) configList.get(0);
                if (config != null) {
                    return config.getUrl();
                }
            }
        }
        return null;
    }

    public static boolean isCommodityStrategyOne() {
        if (configs != null) {
            List<BaseConfig> configList = configs.get("commodity");
            if (!CollectionUtils2.isCollectionEmpty(configList)) {
                StrategyConfig config = (StrategyConfig) configList.get(0);
                // Only strategy id 1 gives true, any other id gives false, and a missing map or
                // commodity entry also defaults to true.
                return config.getStrategyId() == 1;
            }
        }
        return true;
    }
}
