/*
 * Renders one value as SQL text; PrefTable uses it to build quoted literal pairs.
 */
package unnamed;

public abstract interface ValueFormatter<T>
{
  public abstract String format(T paramT);
}
