/*
 * Shared zero-length arrays that callers can reuse instead of allocating new empty ones.
 */
package unnamed;

public abstract interface EmptyConstants
{
  public static final int[] EMPTY_INTS = new int[0];
  public static final String[] EMPTY_STRINGS = new String[0];
}
