/*
 * Describes a stroke by its pen colour and type code.
 */
package unnamed;

public interface StrokeHeader
{
    int getPenColor();

    int getStrokeType();
}
