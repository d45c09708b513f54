/*
 * Static shortcuts over PrefTable; putString commits immediately, and getString returns an empty
 * string for a missing key.
 */
package unnamed;

public abstract class PrefUtils
{
  public static long getLong(PrefTable table, String key)
  {
    return table.getLong(key);
  }

  public static void putString(PrefTable table, String key, String value)
  {
    table.edit().putString(key, value).commit();
  }

  public static String getString(PrefTable table, String key)
  {
    return table.getString(key, "");
  }
}
