package unnamed;

/**
 * The header sent before a real-time stroke: its pen color and stroke type.
 */
public interface IStrokeHeader {

    int getPenColor();

    int getStrokeType();
}
