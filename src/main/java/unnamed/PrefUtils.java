package unnamed;

public abstract class PrefUtils
{
  public static long getLong(PrefTable paramPrefTable, String paramString)
  {
    return paramPrefTable.getLong(paramString);
  }

  public static void putString2(PrefTable paramPrefTable, String paramString1, String value)
  {
    // Writes and commits at once.
    paramPrefTable.columnsSql().putString(paramString1, value).commit();
  }

  /**
   * Returns an empty string when the key is missing.
   */
  public static String getString(PrefTable paramPrefTable, String paramString)
  {
    return paramPrefTable.getString(paramString, "");
  }
}
