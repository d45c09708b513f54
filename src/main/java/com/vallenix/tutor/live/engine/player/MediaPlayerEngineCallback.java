package com.vallenix.tutor.live.engine.player;

import com.vallenix.tutor.live.common.interfaces.UnProguard;

/**
 * Events from the native player. Each method receives the same player id that the
 * MediaPlayerEngine calls take.
 */
public interface MediaPlayerEngineCallback extends UnProguard {
    /**
     * Media player error. Invoked when an error has occurred.
     *
     * @param id     playerId
     * @param what   the type of error that has occurred
     * @param extra  an extra code, specific to the error
     */
    void onError(int id, int what, int extra);

    /**
     * Media player info. Invoked to communicate some info.
     *
     * @param id     playerId
     * @param what   the type of info that has been received
     * @param extra  an extra code, specific to the info
     */
    void onInfo(int id, int what, int extra);

    /**
     * Called when the media is ready for playback.
     *
     * @param id     playerId
     */
    void onPrepared(int id);

    /**
     * Invoked indicating the completion of a seek operation.
     *
     * @param id     playerId
     * @param seedId seed id of the completed seek
     */
    void onSeekComplete(int id, long seedId);

    /**
     * The end of the media was reached in playback.
     *
     * @param id     playerId
     */
    void onCompletion(int id);

    /**
     * update when mediaPlayer buffer
     *
     * @param id     playerId
     * @param percent buffered percentage
     */
    void onBufferingUpdate(int id, int percent);

    /**
     * @param id        playerId
     * @param runindex  run index reported by the player
     */
    void OnDecodingOneFrameElapsed(int id, int runindex);

    /******common error codes*******/
    int EXTRA_CODE_ERROR_UNKNOWN = 0;
    /**
     * These extra values for onError reuse the HTTP status numbers, for example 404 for not found.
     */
    int EXTRA_CODE_HTTP_BAD_REQUEST = 400;
    int EXTRA_CODE_HTTP_UNAUTHORIZED = 401;
    int EXTRA_CODE_HTTP_FORBIDDEN = 403;
    int EXTRA_CODE_HTTP_NOT_FOUND = 404;
    int EXTRA_CODE_HTTP_SERVER_ERROR = 500;

    /**
     * Extra values in the 600 range, kept apart from the HTTP statuses above.
     */
    int EXTRA_CODE_PROTOCAL_NOT_FOUND = 601;
    int EXTRA_CODE_DEMUXER_NOT_FOUND = 602;
    int EXTRA_CODE_DECODER_NOT_FOUND = 603;

    /******common info codes*******/
    /**
     * info when buffering starts
     */
    int WHAT_CODE_BUFFERING_START = 701;

    /**
     * info when buffering ends
     */
    int WHAT_CODE_BUFFERING_END = 702;
}
