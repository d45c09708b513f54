/*
 * Second Gson type token for Map<String, List<BaseConfig>>, the same shape as
 * FbPrefStoreTypeToken, also holding an FbPrefStore.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.data.BaseConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class FbPrefStoreTypeToken2 extends TypeToken<Map<String, List<BaseConfig>>> {

    final FbPrefStore prefs;

    public FbPrefStoreTypeToken2(FbPrefStore prefStore) {
        this.prefs = prefStore;
    }

}
