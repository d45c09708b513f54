/*
 * Names files for a FileStore singleton: each source's String hashCode widened to long plus
 * ".offline", kept under the subdirectory "offline".
 */
package unnamed;

public class OfflineCacheNamer extends FileStore {
    private static volatile OfflineCacheNamer instance;

    public static OfflineCacheNamer getRootDir() {
        if (instance == null) {
            synchronized (OfflineCacheNamer.class) {
                if (instance == null) {
                    instance = new OfflineCacheNamer();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getFileName(String source) {
        // For example "a" hashes to 97, giving "97.offline"; a negative hash keeps its minus sign,
        // and sources with equal hash codes get the same name.
        return String.valueOf((long) source.hashCode()) + ".offline";
    }

    @Override
    public final String getSubDirName() {
        return "offline";
    }
}
