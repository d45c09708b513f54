/*
 * Mutable holder for one package-visible string, initially null.
 */
package unnamed;

public class StringHolder {

    String text;
}
