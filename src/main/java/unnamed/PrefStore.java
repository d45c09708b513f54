package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class PrefStore extends PrefUtils
{
  protected abstract int getPrefId();

  /**
   * The list is stored as one JSON string under the key, written synchronously through commit.
   */
  public final <T> void saveList(PrefsStore paramPref, String paramString, List<T> paramList, TypeToken<List<T>> paramTypeToken)
  {
    int prefId = getPrefId();
    String json = JsonUtils2.toJsonList(paramList, paramTypeToken);
    paramPref.edit(prefId).putString(paramString, json).commit();
  }

  public final <T> List<T> loadList(PrefsStore paramPref, String paramString, TypeToken<List<T>> paramTypeToken)
  {
    // A missing key is parsed as an empty string rather than passed on as null.
    String jsonString = paramPref.getString(getPrefId(), paramString);
    if (jsonString == null)
    {
      jsonString = "";
    }

    return JsonUtils2.fromJsonList(jsonString, paramTypeToken);
  }

  public final void saveInt(PrefsStore paramPref, String key, int value)
  {
    paramPref.edit(getPrefId()).putInt(key, value).commit();
  }

  public final int loadInt(PrefsStore paramPref, String paramString)
  {
    return paramPref.getInt(getPrefId(), paramString);
  }

  public final void saveLong(PrefsStore paramPref, String paramString, long paramLong)
  {
    paramPref.edit(getPrefId()).putLong(paramString, paramLong).commit();
  }

  public final long loadLong(PrefsStore paramPref, String paramString)
  {
    return paramPref.getLong(getPrefId(), paramString);
  }
}
