package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Groups small host and state interfaces used by live room modules.
 */
public final class LiveStateContracts {

    /**
     * 提供视图和Activity的宿主
     */
    public interface VideoHost extends BaseView {
        View getView();
        /** The view the on-mic user's video is drawn in. */
        View getVideoContainer();
        Activity getActivity();
    }

    /**
     * 麦克风状态获取器
     */
    public interface MicStateChecker {
        boolean isMicOpened();
    }

}
