/*
 * Declares the teacher video view, driven by status codes for the camera and keynote video, and
 * the callback through which the view hands over a renderer view to open or reports the surface
 * closed.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.engine.conan.large.TeacherInfo;

public interface TeacherVideoContract {
    interface VideoSurfaceCallback {
        void open(View videoView);

        void onClosed();
    }
    interface TeacherVideoView extends BaseView {
        void setTeacherInfo(TeacherInfo teacherInfo);

        void onVideoStatus(int status, VideoSurfaceCallback callback);

        void onKeynoteStatus(int status, boolean keynote, VideoSurfaceCallback callback);

        void onVideoStopped();

        void hideRemoteVideo();
    }
}
