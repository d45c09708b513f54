package unnamed;

/**
 * StringResources under the name these callers use.
 */
public class ResourceUtils extends StringResources {

    protected ResourceUtils() {
    }
}
