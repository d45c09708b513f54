package unnamed;

/**
 * Key and value are both held as strings. For example, 42 becomes "42" and true becomes "true".
 */
public class PrefItem
{
  private String key;
  private String value;

  public PrefItem(String paramString1, String paramString2)
  {
    this.key = paramString1;
    this.value = paramString2;
  }

  public PrefItem(String paramString, int paramInt)
  {
    this(paramString, String.valueOf(paramInt));
  }

  public PrefItem(String paramString, long paramLong)
  {
    this(paramString, String.valueOf(paramLong));
  }

  public PrefItem(String paramString, boolean paramBoolean)
  {
    this(paramString, String.valueOf(paramBoolean));
  }

  public final String getKey()
  {
    return this.key;
  }

  public final String getValue()
  {
    return this.value;
  }
}
