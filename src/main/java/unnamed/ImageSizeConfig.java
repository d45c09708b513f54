/*
 * Abstract class that holds one private static float, initially 400.
 */
package unnamed;

public abstract class ImageSizeConfig {
    private static float maxSize = 400f;
}
