/*
 * Runs the teacher's video area of a live room from status callbacks. onVideoStatus handles the
 * keynote video and its loading tip, and onKeynoteStatus switches the camera area between a
 * spinner, the live picture and leave or closed icons. When a video should open, a renderer view
 * is handed to the VideoSurfaceCallback; each container gets one renderer, created lazily and then
 * reused. getVideoView reports which renderer is currently showing. Fullscreen swaps the remote
 * container's layout params with ones kept in its tag, and subclasses hook into entering it
 * through onEnterFullscreen.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.engine.conan.large.TeacherInfo;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.ui.CircularCoverView;

import org.webrtc.videoengine.ViERenderer;

public abstract class BaseTeacherVideoView implements TeacherVideoContract.TeacherVideoView {

    public final View normalVideoView;
    private final View rootView;

    private final ViewGroup remoteVideoContainer;
    private final ViewGroup innerVideoContainer;
    private final View cameraStatusView;
    private final ImageView cameraImage;
    private final View keynoteIndicator;
    private TextView teacherNameView;
    private CircularCoverView teacherCoverView;
    protected final ViewGroup keynoteContainer;

    /**
     * True while the remote container wears the swapped-in params; the container's tag then holds
     * the params it had before.
     */
    private boolean fullscreen = false;
    /**
     * Read by TeacherVideoDurationView.resumeVideo, which does nothing while this is false.
     */
    protected boolean resumeEnabled = true;
    protected final int episodeId;
    protected final IFrogLogger frogLogger;
    /**
     * May stay null; the loading tip is then neither shown nor hidden.
     */
    public StatusTipHelper statusTipHelper;

    private boolean interactive = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Set only when this view showed VIDEO_LOADING, so hideLoading hides only a tip it put up
     * itself.
     */
    private boolean loadingShown = false;

    public BaseTeacherVideoView(View rootView, IFrogLogger frogLogger, int episodeId) {
        this.rootView = rootView;
        this.frogLogger = frogLogger;
        this.episodeId = episodeId;
        this.normalVideoView = rootView.findViewById(R.id.live_video_normal_ref);
        this.remoteVideoContainer = (ViewGroup) rootView.findViewById(R.id.live_remote_video_container);
        // The camera status view, camera image, inner video container and keynote indicator are
        // found inside the remote container, not directly under rootView.
        this.cameraStatusView = remoteVideoContainer.findViewById(R.id.live_camera_status);
        this.cameraImage = (ImageView)remoteVideoContainer.findViewById(R.id.live_camera);
        this.innerVideoContainer = (ViewGroup) remoteVideoContainer.findViewById(R.id.live_inner_video_container);
        this.keynoteIndicator = remoteVideoContainer.findViewById(R.id.keynoteZoneLiveIndicator);
        this.keynoteContainer = (ViewGroup)rootView.findViewById(R.id.liveKeynoteZoneLiveContainer);
        this.teacherNameView = (TextView) rootView.findViewById(R.id.live_video_teacher_name);
        this.teacherCoverView = (CircularCoverView) rootView.findViewById(R.id.live_circular_teacher_cover_view);
        teacherCoverView.setCoverColor(Color.parseColor("#FF1F1B45"));
        teacherCoverView.setRadians(ViewUtils4.dpToPx(10.0F), ViewUtils4.dpToPx(10.0F),
                ViewUtils4.dpToPx(10.0F), ViewUtils4.dpToPx(10.0F));

        // The remote area starts visible; hideRemoteVideo is what hides it.
        ViewUtils3.setVisible(remoteVideoContainer);

    }

    /**
     * Only status 100 opens video: it leaves fullscreen, shows the loading tip when a helper is
     * set, and hands the keynote renderer to the callback. Every other code just hides the loading
     * tip. The keynote container is made visible for any status, so a later getVideoView prefers
     * the keynote renderer.
     */
    @Override
    public final void onVideoStatus(int status, TeacherVideoContract.VideoSurfaceCallback surfaceCallback) {
        ViewUtils3.setVisible(this.keynoteContainer);
        switch (status) {
            case 100:
                restoreFullscreen();
                if (statusTipHelper != null) {
                    loadingShown = true;
                    statusTipHelper.showTip(StatusTipHelper.STATUS_TIP.VIDEO_LOADING);
                }
                surfaceCallback.open(getKeynoteView());
                break;
            default:
                hideLoading();
                break;
        }
    }

    /**
     * Creates the renderer on first use and returns child 0 afterwards, so repeated opens draw
     * into one surface; this assumes nothing else adds children to the keynote container first.
     */
    private View getKeynoteView() {
        View view;
        if (keynoteContainer.getChildCount() == 0) {
            view = ViERenderer.CreateRenderer(rootView.getContext());
            keynoteContainer.addView(view);
        } else {
            view = keynoteContainer.getChildAt(0);
        }
        return view;
    }

    /**
     * Once the keynote container is gone, getVideoView falls through to the remote renderer or
     * null.
     */
    @Override
    public final void onVideoStopped() {
        hideLoading();
        ViewUtils3.setGone(keynoteIndicator);

        ViewUtils3.setGone(keynoteContainer);
    }

    private void hideLoading() {
        // The flag is cleared before hiding, so a second call, as from onVideoStopped after a
        // non-100 status, does nothing.
        if (loadingShown && statusTipHelper != null) {
            loadingShown = false;
            statusTipHelper.hideTip(StatusTipHelper.STATUS_TIP.VIDEO_LOADING);
        }
    }

    /**
     * Keynote updates only show the live indicator and return, leaving the camera area as it was.
     * Otherwise the status overlay goes on top of the hidden video and each code picks what shows:
     * 100 spins a loading image and opens the remote renderer, 101 reveals the video and drops the
     * overlay, 102 and 103 show the leave icon and report a close, 104 and 105 show the closed
     * icon with no callback, and 106 does both. Unknown codes keep the overlay with whatever image
     * it had.
     */
    @Override
    public final void onKeynoteStatus(int status, boolean keynote, TeacherVideoContract.VideoSurfaceCallback callback) {
        ViewUtils3.setVisible(this.remoteVideoContainer);
        if (keynote) {
            ViewUtils3.setVisible(keynoteIndicator);
            keynoteIndicator.bringToFront();
            return;
        }
        ViewUtils3.setGone(innerVideoContainer);
        ViewUtils3.setVisible(cameraStatusView);
        cameraStatusView.bringToFront();
        switch (status) {
            case 100:
                cameraImage.setImageResource(R.drawable.live_teacher_video_loading);
                FrameLayout.LayoutParams cameraImageLayoutParams = (FrameLayout.LayoutParams)cameraImage.getLayoutParams();
                cameraImageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                // The spinner is centred with no top margin, while showCameraIcon pins icons 14dp
                // from the top.
                cameraImageLayoutParams.topMargin = ViewUtils4.dpToPx(0.0F);
                cameraImage.setLayoutParams(cameraImageLayoutParams);
                Animation animation = AnimationUtils.loadAnimation(cameraImage.getContext(), R.anim.live_rotation_in);
                animation.setInterpolator(new LinearInterpolator());
                if (animation != null) {
                    cameraImage.startAnimation(animation);
                }
                callback.open(getRemoteView());
                break;
            case 101:
                ViewUtils3.setVisible(innerVideoContainer);
                innerVideoContainer.bringToFront();
                ViewUtils3.setGone(cameraStatusView);
                clearCameraAnimation();
                // The name gets its background only while video plays; showCameraIcon makes it
                // transparent again.
                teacherNameView.setBackgroundResource(R.drawable.live_teacher_name_bg);
                break;
            case 102:
                callback.onClosed();
                showCameraIcon(R.drawable.live_teacher_video_leave);
                break;
            case 103:
                showCameraIcon(R.drawable.live_teacher_video_leave);
                callback.onClosed();
                break;
            case 104:
                showCameraIcon(R.drawable.live_teacher_video_closed);
                break;
            case 105:
                showCameraIcon(R.drawable.live_teacher_video_closed);
                break;
            case 106:
                showCameraIcon(R.drawable.live_teacher_video_closed);
                callback.onClosed();
                break;
            default:
                break;
        }
        // Raised last so the name and rounded cover stay above whichever of video or overlay was
        // just brought forward.
        teacherNameView.bringToFront();
        teacherCoverView.bringToFront();
    }

    /**
     * Shared by every icon status: stops the loading spin so only the static icon shows.
     */
    private void showCameraIcon(int drawable) {
        cameraImage.setImageResource(drawable);
        FrameLayout.LayoutParams cameraImageLayoutParams = (FrameLayout.LayoutParams)cameraImage.getLayoutParams();
        cameraImageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        cameraImageLayoutParams.topMargin = ViewUtils4.dpToPx(14.0F);
        cameraImage.setLayoutParams(cameraImageLayoutParams);
        clearCameraAnimation();
        teacherNameView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void clearCameraAnimation() {
        cameraImage.clearAnimation();
    }


    /**
     * Builds the remote renderer once, as a TextureView, and seeds the container's tag with
     * full-size RelativeLayout params for toggleFullscreen to swap in; later calls return child 0.
     * The cast throws ClassCastException if the renderer is not a TextureView.
     */
    private View getRemoteView() {
        TextureView view;
        if (innerVideoContainer.getChildCount() == 0) {
            view = (TextureView) ViERenderer.CreateRenderer(rootView.getContext());
            view.setOnClickListener(clickListener);
            innerVideoContainer.addView(view);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            remoteVideoContainer.setTag(lp);
        } else {
            view = (TextureView) innerVideoContainer.getChildAt(0);
        }
        return view;
    }

    /**
     * Leaves fullscreen first so the container is hidden wearing its own params, with the
     * full-size ones back in the tag.
     */
    @Override
    public final void hideRemoteVideo() {
        restoreFullscreen();
        ViewUtils3.setGone(remoteVideoContainer);
    }

    @Override
    public final void setTeacherInfo(TeacherInfo teacherInfo) {
        // Missing info leaves the current name untouched; an empty nickname falls back to a fixed
        // label.
        if (teacherInfo == null || teacherInfo.userInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(teacherInfo.userInfo.nickname)) {
            teacherNameView.setText("老师");
        } else {
            teacherNameView.setText(teacherInfo.userInfo.nickname);
        }
    }

    /**
     * The keynote renderer wins whenever its container is visible. The remote renderer is returned
     * only after status 101 has hidden the overlay; otherwise the result is null. Either branch
     * may create its renderer as a side effect.
     */
    final public View getVideoView() {
        if (ViewUtils3.isVisible(keynoteContainer)) {
            return getKeynoteView();
        } else if (ViewUtils3.isVisible(remoteVideoContainer) && !ViewUtils3.isVisible(cameraStatusView)) {
            return getRemoteView();
        } else {
            return null;
        }
    }

    private void restoreFullscreen() {
        // Fullscreen is left by toggling once more, which swaps the saved params back.
        if (this.fullscreen) {
            toggleFullscreen();
        }
    }

    private void toggleFullscreen() {
        // Each toggle moves the current params into the tag and the tag's params onto the
        // container, so two toggles restore the start. onEnterFullscreen runs before the swap and
        // the click is logged after it, both only when entering.
        fullscreen = !fullscreen;
        if (fullscreen) {
            onEnterFullscreen();
        }

        // the container's tag holds the layout params to swap in
        ViewGroup.LayoutParams lp = remoteVideoContainer.getLayoutParams();
        remoteVideoContainer.setLayoutParams((ViewGroup.LayoutParams) remoteVideoContainer.getTag());
        remoteVideoContainer.setTag(lp);
        if (fullscreen) {
            logFullscreenClick();
        }
    }

    /**
     * Subclass hook, called only when entering fullscreen and before the layout params change.
     */
    public abstract void onEnterFullscreen();

    private void logFullscreenClick() {
        // Without a logger the click is not recorded; otherwise the log carries the episode id.
        if (frogLogger == null) {
            return;
        }
        frogLogger.extra("episodeId", episodeId)
                .logClick("webcamFullscreen");
    }

}
