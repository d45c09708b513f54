/*
 * Caches one store object per file name, opens its SharedPreferences lazily through the app
 * context on first use, and writes single string or boolean values through one save path.
 * openStore is synchronized, so concurrent callers asking for one name share an instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A named SharedPreferences file of the live room (one instance per name). Writes use apply()
 * when applyAsync is set, else commit().
 */
public final class PreferenceStore {
    /**
     * Keyed by file name; entries are only ever added, and every access goes through the
     * synchronized openStore.
     */
    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    public final boolean applyAsync = true;
    private final String name;
    private SharedPreferences preferences;

    private PreferenceStore(String name) {
        this.name = name;
    }

    public static synchronized PreferenceStore openStore(String name) {
        PreferenceStore store = STORES.get(name);
        if (store == null) {
            store = new PreferenceStore(name);
            STORES.put(name, store);
        }
        return store;
    }

    public static PreferenceStore defaultStore() {
        return openStore("live_default");
    }

    public SharedPreferences getPreferences() {
        // Resolved on first use, so AppContextHolder must hold a context by the first read or
        // write, not already when openStore is called.
        if (preferences == null) {
            preferences = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public SharedPreferences getPrefs() {
        return getPreferences();
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        save(getPreferences().edit().putString(key, value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        save(getPreferences().edit().putBoolean(key, value));
    }

    private void save(SharedPreferences.Editor editor) {
        if (applyAsync) {
            // applyAsync is fixed at true, so edits take effect in memory at once and are written
            // to disk in the background.
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
