package unnamed;

/**
 * MainThread2 under the name these callers use.
 */
public abstract class YtkRuntime extends MainThread2 {
}
