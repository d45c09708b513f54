/*
 * Defines the download view: it attaches to a room, hides, and takes Progress updates, each
 * pairing an integer percent with a speed.
 */
package unnamed;

import com.vallenix.tutor.live.room.roominterface.RoomInterface;

public interface DownloadContract {

    final class Progress {
        public int percent;
        public double speed;

        public Progress(int percent, double speed) {
            this.percent = percent;
            this.speed = speed;
        }

        @Override
        public final String toString() {
            // Only the fields are printed; the label says progress although the field is percent.
            return "Progress{progress=" + this.percent + ", speed=" + this.speed + '}';
        }
    }

    interface DownloadView2 extends BaseView {
        void attachToRoom(RoomInterface roomInterface);

        void hide();

        void updateProgress(Progress progress);
    }
}
