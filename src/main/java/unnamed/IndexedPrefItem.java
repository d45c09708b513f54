package unnamed;

/**
 * PrefItem with a version number. Numbers and booleans are stored as strings, for example 7
 * becomes "7".
 */
public final class IndexedPrefItem extends PrefItem
{
  public int version;

  public IndexedPrefItem(int paramInt, String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    this.version = paramInt;
  }

  public IndexedPrefItem(int paramInt1, String paramString, int paramInt2)
  {
    this(paramInt1, paramString, String.valueOf(paramInt2));
  }

  public IndexedPrefItem(int paramInt, String paramString, long paramLong)
  {
    this(paramInt, paramString, String.valueOf(paramLong));
  }

  public IndexedPrefItem(int paramInt, String paramString, boolean paramBoolean)
  {
    this(paramInt, paramString, String.valueOf(paramBoolean));
  }
}
