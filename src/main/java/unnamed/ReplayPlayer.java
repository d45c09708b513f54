package unnamed;

import android.view.View;

import com.vallenix.tutor.live.engine.Ticket;

import java.io.File;
import java.io.IOException;

import org.webrtc.CameraVideoCapturer;

/**
 * 播放器接口。包括了音频，视频，用户数据相关的操作方法
 */
public interface ReplayPlayer<T> extends AudioControl<T>, VideoSurfaceControl {

    /**
     * T is the message type accepted by write. Listeners get connection events for this player.
     */
    void addConnectionListener(LiveConnectionListener l);

    void removeConnectionListener(LiveConnectionListener l);

    void setTicket(Ticket ticket);

    void reset();

    /** Tears the engine down: audio, video streams, connection and command client. */
    void release();

    void setOutputFile(File file);

    int startCameraPreview(View view, CameraVideoCapturer.CameraEventsHandler eventsHandler);

    /**
     * Writes one message to the connection.
     */
    void write(T protoMessage) throws IOException;

    void connect();

    void disconnect();

    boolean isConnected();

    int selectTrack(int track);

    void pauseVideo(int id, int mediaType);

    void pause();

    void resume();

    void stop();

    int getDuration();

    int getPosition();

    /** Starts and stops sending this user's audio; -1 when no engine exists. */
    int startAudioSend();

    int stopAudioSend();

    /** The mic presenter's names: the local microphone is audio send, a user's audio is audio receive. */
    default int startMicrophone() {
        return startAudioSend();
    }

    default int stopMicrophone() {
        return stopAudioSend();
    }

    default int startUserAudio(int userId) {
        return startAudio(userId);
    }

    default int stopUserAudio(int userId) {
        return stopAudio(userId);
    }

    /** The live controller reports the speech input level as its position and a user's output level per track. */
    default int getMicVolume() {
        return getPosition();
    }

    default int getUserVolume(int userId) {
        return selectTrack(userId);
    }
}
