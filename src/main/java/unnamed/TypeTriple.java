package unnamed;

/**
 * A type token for three type arguments: an anonymous subclass keeps A, B and C in its generic
 * supertype.
 */
public interface TypeTriple<A, B, C> {
}
