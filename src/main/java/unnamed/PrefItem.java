/*
 * A key and value pair of strings with no setters; the numeric and boolean constructors convert
 * with String.valueOf, so 42L is stored as "42" and false as "false".
 */
package unnamed;

public class PrefItem
{
  private String key;
  private String value;

  public PrefItem(String key, String value)
  {
    this.key = key;
    this.value = value;
  }

  public PrefItem(String key, int value)
  {
    this(key, String.valueOf(value));
  }

  public PrefItem(String key, long value)
  {
    this(key, String.valueOf(value));
  }

  public PrefItem(String key, boolean value)
  {
    this(key, String.valueOf(value));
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
