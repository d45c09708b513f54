package unnamed;

import java.util.List;

/**
 * Listener types for replay marks. The replay view is handed each mark's UI to show.
 */
public interface ReplayMarkContract {

    interface ReplayMarkListener extends ReplayMarkBase {
        /** Shows the marks loaded for the replay. */
        void addReplayMarks(List<ProgressMarkListener> marks);

        /** Shows a mark just added. */
        void addReplayMark(ProgressMarkListener mark);
    }

    interface ReplayMarkBase extends BaseView {
    }
}
