/*
 * Loads the engine's native libraries by bare name, with the "lib" prefix and ".so" suffix
 * stripped. It goes first through the host returned by WidgetRegistry and, only if that path
 * throws, through System.loadLibrary. Failures on either path are logged and not rethrown.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class EngineLibsHelper {
    private static EventLogger logger = LoggerFactory.getLogger("engineLibsHelper");

    private static final String[] libNames = new String[]{
            "libc++_shared.so",
            "libtutor_live_engine.so",
            "libengine_jni.so",
    };

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static void loadLibs() {
        Logger.info("loadLibs");
        try {
            for (String libName : libNames) {
                // substring(3, length - 3) turns "libengine_jni.so" (16 characters) into
                // "engine_jni".
                WidgetRegistry.getHost().setName(libName.substring(3, libName.length() - 3));
            }
            // Returning here skips the System.loadLibrary path once every name has gone through
            // without a throw.
            return;
        } catch (Throwable e) {
            logger.info("supportsLoadSystemLibraries", e.getMessage());
            Logger.errorWithThrowable("supportsLoadSystemLibraries", e);
        }

        // If the first loop threw partway, this loop retries all three names, including the ones
        // that already passed.
        try {
            for (String libName : libNames) {
                System.loadLibrary(libName.substring(3, libName.length() - 3));
            }
        } catch (Throwable e) {
            logger.info("systemLoadSystemLibraries", e.getMessage());
            Logger.errorWithThrowable("systemLoadSystemLibraries", e);
        }
    }

}
