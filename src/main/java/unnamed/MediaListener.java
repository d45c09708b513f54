package unnamed;

import com.vallenix.tutor.live.engine.MediaInfo;

/**
 * Told when the replay's media info arrives and when the media is in sync again.
 */
public interface MediaListener {
    void onMediaInfo(MediaInfo mediaInfo);

    void onSyncMedia();
}
