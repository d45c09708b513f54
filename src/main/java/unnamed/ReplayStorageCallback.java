/*
 * Serves replay data to the engine's storage lookups. Each key is parsed into a data type and ids,
 * and the bytes are fetched from a ReplaySyncer set up for one episode. Writes through Set are
 * ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.engine.IStorageCallback;

public final class ReplayStorageCallback implements IStorageCallback {

    private final EventLogger logger = EventLoggerFactory.getLogger("replayData");

    public ReplayStorageCallback(int episodeId, boolean replay, EpisodeReplayInfo eventInfo,
                                 ReplayCache2 cache) {
        syncer = new ReplaySyncer(episodeId);
        syncer.setOffline(replay);
        syncer.setReplayInfo(eventInfo);
        syncer.setCache(cache);
    }

    public ReplaySyncer syncer;

    public void cancelAll() {
        if (syncer != null) {
            syncer.cancelAll();
        }
    }

    @Override
    public byte[] Get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A key has the form prefix:id or prefix:id:sub. For prefix:12:3 the ids become 12 and 3,
        // and for prefix:12 they become 12 and 0. Non-numeric ids throw NumberFormatException from
        // Integer.valueOf.
        int[] database = { 0, 0 };
        /*
         * 忽略前缀
         */
        String identity = key.substring(key.indexOf(":") + 1);
        int fileIdIndex = identity.indexOf(":");
        if (fileIdIndex != -1) {
            database[0] = Integer.valueOf(identity.substring(0, fileIdIndex));
            database[1] = Integer.valueOf(identity.substring(fileIdIndex + 1));
        } else {
            database[0] = Integer.valueOf(identity);
        }
        Logger2.info("storage callback:" + key + ":" + database[1]);
        ReplayDataType dataType = ReplayDataType.fromLocalKey(key.substring(0, key.indexOf(":")));
        byte[] bytes = null;
        // An unknown prefix returns null without touching the syncer.
        if (dataType == null) {
            return null;
        }
        int id = database[0];
        if (syncer != null) {
            bytes = syncer.fetch(id, dataType, database[1]).getData();
        }
        // A missing result is logged and returned as null.
        if (bytes == null) {
            logger.info("replayDataNull", "key", key);
        } else {
            logger.warn("replayData", "key", key, "length", bytes.length);
        }
        return bytes;
    }

    @Override
    public void Set(String key, byte[] content, int volatality) {
    }
}
