/*
 * Maps an episode's replay data to files under a base directory: episode files sit in
 * <base>/<episodeId>/<name>, and per-lesson files in <base>/<episodeId>/<lessonId>/<name>, with
 * directories created on demand. Subclasses supply the base directory; the built-in default uses
 * the replay cache directory. get() returns the shared instance when one is set, or falls back to
 * that default outside debug. Path getters return an empty string on bad input or when a directory
 * cannot be made, and readFile returns null for such a path, which getCacheVersion turns into 0.
 */
package unnamed;

import android.os.StatFs;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public abstract class ReplayCache {

    /**
     * Preferred by get() whenever it is non-null.
     */
    private static ReplayCache shared;

    private static ReplayCache sDefault = new ReplayCache() {
        @Override
        protected File getBaseDirectory() throws IOException {
            return CacheDirectories.replayDir();
        }
    };

    public static ReplayCache getDefault() {
        return sDefault;
    }

    /**
     * In debug builds an unset shared instance throws "init first"; otherwise sDefault is
     * returned.
     */
    public static ReplayCache get() {
        if (shared == null) {
            if (LiveAndroid.getConfig().isDebug()) {
                throw new RuntimeException("init first");
            } else {
                return sDefault;
            }
        }
        return shared;
    }

    private static int getUserId() {
        return LiveAndroid.getConfig().getUserId();
    }

    protected abstract File getBaseDirectory() throws IOException;

    /**
     * Creates <base>/<episodeId> if absent and throws IOException when it still does not exist
     * afterwards; e.g. episode 12 gives <base>/12.
     */
    private File ensureCacheDir(int episodeId) throws IOException {
        File dir = getBaseDirectory();
        dir = new File(dir, String.valueOf(episodeId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!dir.exists()) {
            throw new IOException("create cache dir failed : " + dir.getAbsolutePath());
        }
        return dir;
    }

    /**
     * Reads the dataVersion file as text: an empty path or a missing file gives 0, "3" gives 3,
     * and any text Integer.valueOf rejects, such as "3" followed by a newline, gives -1 after
     * logging.
     */
    public int getCacheVersion(int episodeId) {
        byte[] bytes = readFile(getDataVersionPath(episodeId));
        if (bytes != null) {
            String versionStr = new String(bytes);
            int version;
            try {
                version = Integer.valueOf(versionStr);
            } catch (NumberFormatException e) {
                EventLoggerFactory.getLogger("ReplayStorage").info("getReplayCacheVesionFail", e.getMessage());
                version = -1;
            }
            return version;
        } else {
            return 0;
        }
    }

    /**
     * Returns null for an empty path, a missing file, or after a logged IOException.
     */
    public static byte[] readFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        Logger2.info("find it in cache : " + path);
        // The buffer is sized from file.length() and filled by a single read call.
        byte[] byteArray = new byte[(int) file.length()];
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            is.read(byteArray);
        } catch (IOException e) {
            Logger2.error(e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }

        return byteArray;
    }

    /**
     * Compares the free space on the configured storage path strictly: 1000 available blocks of
     * 4096 bytes give 4,096,000, so a request of exactly 4,096,000 returns false. Any exception
     * also gives false.
     */
    public static boolean hasEnoughSpace(long bytes) {
        try {
            File path = new File(LiveAndroid.getConfig().getStoragePath());
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return (availableBlocks * blockSize) > bytes;
        } catch (Exception e) {
            return false;
        }
    }

    public static void checkEpisode(Episode episode) throws IOException {
        if (episode != null) {
            LiveAndroid.getConfig();
        }
    }


    /**
     * Every episode-level path getter goes through here to getCachePath.
     */
    public String getPath(int episodeId, String key) {
        return getCachePath(episodeId, key);
    }

    public String getDataVersionPath(int episodeId) {
        return getPath(episodeId, "dataVersion");
    }

    /**
     * Episode 0 is accepted, while a negative id or an empty prefix gives an empty string; asking
     * for a path also creates the episode directory.
     */
    public String getCachePath(int episodeId, String prefix) {
        if (episodeId < 0 || TextUtils.isEmpty(prefix)) {
            return "";
        }
        File cacheDir;
        try {
            cacheDir = ensureCacheDir(episodeId);
        } catch (IOException e) {
            Logger2.errorWithThrowable("createReplayDirFail", e);
            return "";
        }
        return new File(cacheDir, prefix).getAbsolutePath();
    }

    /**
     * Adds a foreignKey directory level, e.g. (12, 34, "mediaInfo") gives <base>/12/34/mediaInfo;
     * a negative episode id gives an empty string.
     */
    public String getSubPath(int episodeId, int foreignKey, String key) {
        if (episodeId < 0) {
            return "";
        }

        File dir;
        try {
            dir = ensureCacheDir(episodeId);
            dir = new File(dir, String.valueOf(foreignKey));
            // A non-directory already at that path, or a failed mkdirs, gives an empty string.
            if ((!dir.exists() || !dir.isDirectory())
                    && !dir.mkdirs()) {
                return "";
            }
        } catch (IOException e) {
            Logger2.errorWithThrowable("createReplayDirFail", e);
            return "";
        }
        return new File(dir, key).getAbsolutePath();
    }

    public String getMediaInfoPath(int episodeId, int lessonId) {
        return getSubPath(episodeId, lessonId, "mediaInfo");
    }

    public String getReplayInfoPath(int episodeId, int lessonId) {
        return getSubPath(episodeId, lessonId, "replayInfo");
    }

    public String getVoteInfoPath(int episodeId, int lessonId) {
        return getSubPath(episodeId, lessonId, "voteInfo");
    }

    /**
     * The file name joins the type's URL key and the id, e.g. id 5 gives "<urlKey>-5" inside the
     * lesson directory.
     */
    public String getReplayDataPath(int episodeId, int lessonId, ReplayDataType type, int id) {
        return getSubPath(episodeId, lessonId, String.format("%s-%d", type.getUrlKey(), id));
    }

    public String getAvatarsPath(int episodeId) {
        return getPath(episodeId, "avatars");
    }

    public String getFullAttendanceRankPath(int episodeId) {
        return getPath(episodeId, "fullAttendanceRank");
    }

    public String getChatStyleVersionPath(int episodeId) {
        return getPath(episodeId, "latestChatStyleVersion");
    }

    public String getReplayMarkListPath(int episodeId) {
        return getPath(episodeId, "replayMarkList");
    }

    /**
     * Kept per user: current user 88 gives the file "88-replayMarkList".
     */
    public String getUserReplayMarkListPath(int episodeId) {
        return getPath(episodeId, String.format(Locale.getDefault(), "%d-replayMarkList", getUserId()));
    }

    public String getReplayMarkImagePath(int episodeId, String url) {
        return getPath(episodeId, String.format(Locale.getDefault(), "replayMarkImage-%s", url));
    }


    /**
     * Combines the current user id with the given userId, e.g. current user 88, userId 9 and name
     * "chat" give "88-biz-9-chat".
     */
    public String getBizPath(int episodeId, int userId, String name) {
        return getPath(episodeId, String.format(Locale.getDefault(), "%d-biz-%d-%s",
                getUserId(), userId, name));
    }

    public String getImageMessagePath(int episodeId, String name) {
        return getPath(episodeId, String.format(Locale.getDefault(), "imageMessage-%s", name));
    }
}
