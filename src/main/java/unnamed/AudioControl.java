/*
 * Per-content audio start and stop plus buffer and playback state queries, all returning int
 * codes.
 */
package unnamed;

/**
 * 负责音频相关控制接口
 */
public interface AudioControl<T> {

    int startAudio(int contentId);

    int stopAudio(int contentId);

    int getBufferState();

    int getPlaybackState();
}
