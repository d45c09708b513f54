/*
 * Gson type token that keeps the full Map<String, List<BaseConfig>> type at runtime; it also holds
 * an FbPrefStore reference.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.data.BaseConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class FbPrefStoreTypeToken extends TypeToken<Map<String, List<BaseConfig>>> {

    final FbPrefStore prefs;

    public FbPrefStoreTypeToken(FbPrefStore prefStore) {
        this.prefs = prefStore;
    }

}
