/*
 * Supplies a pen colour as an int.
 */
package unnamed;

public interface PenColorSource
{
    int getPenColor();
}
