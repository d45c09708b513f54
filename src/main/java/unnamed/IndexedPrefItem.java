/*
 * A PrefItem that also carries a version number; the int, long and boolean constructors store the
 * value as its String.valueOf text, e.g. true becomes "true".
 */
package unnamed;

public final class IndexedPrefItem extends PrefItem
{
  public int version;

  public IndexedPrefItem(int version, String key, String value)
  {
    super(key, value);
    this.version = version;
  }

  public IndexedPrefItem(int version, String key, int value)
  {
    this(version, key, String.valueOf(value));
  }

  public IndexedPrefItem(int version, String key, long value)
  {
    this(version, key, String.valueOf(value));
  }

  public IndexedPrefItem(int version, String key, boolean value)
  {
    this(version, key, String.valueOf(value));
  }
}
