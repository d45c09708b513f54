package unnamed;

/**
 * 类加载时加载引擎 so 库
 */
public class NativeLoader {
    static {
        // Runs once, on first initialization of this class. Touch the class before any native
        // engine call.
        EngineLibsHelper.loadLibs();
    }
}
