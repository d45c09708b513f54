package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.stroke.MousePoint;

/** The teacher's pointer: the presenter's view and the pad that draws it. */
public interface MouseContract {
    interface View extends BaseView {
        void showPoint(MousePoint point);
    }

    interface PadView {
        void refresh(boolean reset);

        void showPoint(@NonNull MousePoint point);
    }
}
