/*
 * An android.util.Pair of two strings, with a getter for the first.
 */
package unnamed;

import android.util.Pair;

public final class StringPair2 extends Pair<String, String>
{
  public StringPair2(String first, String second)
  {
    super(first, second);
  }

  public final String getFirst()
  {
    return this.first;
  }
}
