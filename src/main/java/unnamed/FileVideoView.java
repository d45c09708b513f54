/*
 * Shows a played file's video in its own container. setup finds the container and loading view and
 * must run before any other method; onPlayStatusChanged maps the play status to visibility; the
 * renderer is created lazily under a rounded cover view. getVisibleVideoView hands out the
 * renderer only while video is actually showing.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.module.playvideo.PlayVideoPresenter;
import com.vallenix.tutor.live.ui.CircularCoverView;

import org.webrtc.videoengine.ViERenderer;

public final class FileVideoView implements PlayVideoContract.PlayVideoView {

    private ViewGroup container;
    private View loadingView;
    /**
     * Reset to 0 by onDestroy; not otherwise read here.
     */
    public int state = 0;
    public IFrogLogger frogLogger;
    public StatusTipHelper statusTipHelper;

    @Override
    public void setup(View rootView) {
        this.container = (ViewGroup) rootView.findViewById(R.id.live_file_video_play_container);
        this.loadingView = this.container.findViewById(R.id.live_video_play_loading);
    }

    @Override
    public View getVideoView() {
        return createVideoView();
    }

    public View getVisibleVideoView() {
        // A visible container with a hidden loading view means the status is neither INIT nor
        // LOADING; the call may create the renderer.
        if (container.getVisibility() == View.VISIBLE && loadingView.getVisibility() != View.VISIBLE) {
            return createVideoView();
        } else {
            return null;
        }
    }

    private View createVideoView() {
        View view;
        // One child means only the child the layout supplies is present. The renderer is inserted
        // beneath it at index 0 and a rounded cover is added on top, leaving three children, and
        // later calls take child 0, the renderer. This relies on the container starting with
        // exactly one child.
        if (container.getChildCount() == 1) {
            view = ViERenderer.CreateRenderer(container.getContext());
            container.addView(view, 0);
            CircularCoverView coverView = new CircularCoverView(container.getContext());
            coverView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            coverView.setCoverColor(Color.parseColor("#FF1F1B45"));
            coverView.setRadians(ViewUtils4.dpToPx(10.0F), ViewUtils4.dpToPx(10.0F),
                    ViewUtils4.dpToPx(10.0F), ViewUtils4.dpToPx(10.0F));
            container.addView(coverView);
        } else {
            view = container.getChildAt(0);
        }
        return view;
    }

    /** When the room closes: the play area goes back to its initial, hidden state. */
    public void onDestroy(int episodeId) {
        state = 0;
        onPlayStatusChanged(PlayVideoPresenter.FileVideoPlayStatus.INIT);
    }

    @Override
    public void onPlayStatusChanged(PlayVideoPresenter.FileVideoPlayStatus status) {
        // INIT hides the whole area, and LOADING is the only status that shows the loading view,
        // so any status after LOADING shows the area and hides the spinner.
        container.setVisibility(status == PlayVideoPresenter.FileVideoPlayStatus.INIT ? View.GONE : View.VISIBLE);
        if (status == PlayVideoPresenter.FileVideoPlayStatus.LOADING) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }
}
