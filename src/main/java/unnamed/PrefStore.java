/*
 * Typed save and load helpers over a PrefsStore, each scoped to the id the subclass returns from
 * getPrefId. Lists go through JSON with the given TypeToken, and every save commits immediately.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class PrefStore extends PrefUtils
{
  protected abstract int getPrefId();

  public final <T> void saveList(PrefsStore store, String key, List<T> list, TypeToken<List<T>> typeToken)
  {
    int prefId = getPrefId();
    String json = JsonUtils2.toJsonList(list, typeToken);
    // Edits are scoped to the same prefId that the load methods read.
    store.edit(prefId).putString(key, json).commit();
  }

  public final <T> List<T> loadList(PrefsStore store, String key, TypeToken<List<T>> typeToken)
  {
    String jsonString = store.getString(getPrefId(), key);
    // A missing key is passed on as an empty string instead of null.
    if (jsonString == null)
    {
      jsonString = "";
    }

    return JsonUtils2.fromJsonList(jsonString, typeToken);
  }

  public final void saveInt(PrefsStore store, String key, int value)
  {
    store.edit(getPrefId()).putInt(key, value).commit();
  }

  public final int loadInt(PrefsStore store, String key)
  {
    return store.getInt(getPrefId(), key);
  }

  public final void saveLong(PrefsStore store, String key, long value)
  {
    store.edit(getPrefId()).putLong(key, value).commit();
  }

  public final long loadLong(PrefsStore store, String key)
  {
    return store.getLong(getPrefId(), key);
  }
}
