package unnamed;

/**
 * A type token for one type argument: an anonymous subclass keeps T in its generic supertype.
 */
public interface TypeSingle<T> {
}
