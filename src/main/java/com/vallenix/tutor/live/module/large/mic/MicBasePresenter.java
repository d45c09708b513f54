/*
 * Presents the on-mic panel of a live lecture. init attaches the view returned by getMicView and
 * sets it up from the layout, and refresh shows the current on-mic user and polls their volume.
 * showPanel and hidePanel slide the container while keeping its collapse state in step with who is
 * on the mic. Subclasses supply the volume source and the concrete view, and roomOnMicState is
 * shared by the presenter's runnable and the inner view. MicView.setup must run before its other
 * methods because it fills their fields.
 */
package com.vallenix.tutor.live.module.large.mic;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomOnMicState;
import com.vallenix.tutor.live.helper.AvatarHelper;
import com.vallenix.tutor.live.ui.VolumeBar;

import unnamed.ChatInputContract.ChatInputView;
import unnamed.SlideToggle;
import unnamed.EventLogger;
import unnamed.EventLoggerFactory;
import unnamed.RepeatingTask;
import unnamed.ResourceIds3;
import unnamed.ViewSlideAnimations;
import unnamed.ViewHolder;

public abstract class MicBasePresenter extends BaseP<ChatInputView> {
    /**
     * Each tick reads the current on-mic user and pushes the volume from the subclass's getVolume
     * to the view; with no state or no user it does nothing, so a tick that runs after the user
     * leaves changes nothing.
     */
    private Runnable volumeRunnable = new Runnable() {
        @Override
        public final void run() {
            if (roomOnMicState == null) {
                return;
            }
            if (roomOnMicState.getOnMicUser() != null) {
                int userId = roomOnMicState.getOnMicUser().getUserId();
                getV().setVolume(getVolume(userId));
            }
        }
    };
    protected int episodeId;
    /**
     * Set by subclasses; while it is null, refresh and the volume tick do nothing, and showPanel
     * skips both its toggle logic and its tag update.
     */
    protected RoomOnMicState roomOnMicState;
    private EventLogger logger = EventLoggerFactory.getLogger("mic");
    /**
     * Created on the first refresh that finds a user and reused after that; it is stopped when the
     * user leaves and its references are cleared on detach.
     */
    private RepeatingTask volumeCountHelper;
    /**
     * Bound to the main looper, so each volume tick runs on the UI thread, where the view can be
     * touched.
     */
    private Handler volumeHandler = new Handler(Looper.getMainLooper());

    public MicBasePresenter() {
    }

    protected abstract int getVolume(int userId);

    protected abstract ChatInputView getMicView();

    /**
     * A team member is shown with the team in brackets, so team Blue and nickname Ann give
     * [Blue]Ann; otherwise only the nickname is shown.
     */
    protected static String getUserName(UserEntry user) {
        return user.hasTeam() ? String.format("[%1$s]%2$s", user.getTeamName(), user.getNickname()) : user.getNickname();
    }

    /**
     * attach must come before setup because setup is reached through getV().
     */
    public void init(View view) {
        attach(getMicView());
        getV().setup(view);
    }

    @Override
    public void detach() {
        super.detach();
        // Besides stopping the task, this clears its handler and runnable fields so it no longer
        // refers to this presenter's handler or runnable.
        if (this.volumeCountHelper != null) {
            this.volumeCountHelper.stop();
            this.volumeCountHelper.handler = null;
            this.volumeCountHelper.task = null;
        }
    }

    @Override
    public Class<ChatInputView> getViewClass() {
        return ChatInputView.class;
    }

    /**
     * An inner class, so it reads the presenter's roomOnMicState and starts and stops its volume
     * task directly.
     */
    public abstract class MicView implements ChatInputView {
        protected ViewHolder viewHolder;
        private View container;
        private VolumeBar volumeBar;
        private SlideToggle collapseHelper;

        protected MicView() {
        }

        @Override
        public void setup(View view) {
            this.container = view.findViewById(ResourceIds3.id.live_lecture_mic_container);
            this.viewHolder = ViewHolder.of(this.container);
            this.volumeBar = (VolumeBar) this.viewHolder.findView(ResourceIds3.id.live_volume_bar);
            final View collapseButton = this.container.findViewById(ResourceIds3.id.live_mic_collapse_expand_button);
            this.collapseHelper = new SlideToggle(collapseButton, this.container.findViewById(ResourceIds3.id.live_lecture_mic_layout));
            // Mirrors the slide state onto the button, which is selected while the panel is open.
            this.collapseHelper.listener = new SlideToggle.OnToggleListener() {
                @Override
                public final void onToggle(boolean isOpen) {
                    collapseButton.setSelected(isOpen);
                }
            };
        }

        @Override
        public void release() {
        }

        @Override
        public void show() {
            updateView();
        }

        @Override
        public void update(int volume) {
            setVolume(volume);
        }

        @Override
        public void hide() {
            hidePanel();
        }

        @Override
        public void clearMicUser() {
            // Nobody is on the mic: the student row hides (keeping its space) and volume polling
            // stops, as refresh does.
            this.viewHolder.setVisibility(ResourceIds3.id.live_lecture_mic_student, View.INVISIBLE);
            if (MicBasePresenter.this.volumeCountHelper != null) {
                MicBasePresenter.this.volumeCountHelper.stop();
            }
        }

        public final void refresh() {
            if (MicBasePresenter.this.roomOnMicState == null) {
                return;
            }
            UserEntry onMicUser = MicBasePresenter.this.roomOnMicState.getOnMicUser();
            if (onMicUser == null) {
                // View.INVISIBLE keeps the student row's space. Polling stops while
                // nobody is on the mic.
                this.viewHolder.setVisibility(ResourceIds3.id.live_lecture_mic_student, View.INVISIBLE);
                if (MicBasePresenter.this.volumeCountHelper != null) {
                    MicBasePresenter.this.volumeCountHelper.stop();
                }
                return;
            }
            // The task is built once with a delay of 200, and start is called on every refresh
            // that finds a user.
            if (MicBasePresenter.this.volumeCountHelper == null) {
                MicBasePresenter.this.volumeCountHelper = RepeatingTask.create(MicBasePresenter.this.volumeHandler, MicBasePresenter.this.volumeRunnable).setDelay(200L);
            }
            MicBasePresenter.this.volumeCountHelper.start();
            this.viewHolder.setVisibility(ResourceIds3.id.live_lecture_mic_student, View.VISIBLE).setText(ResourceIds3.id.live_name, MicBasePresenter.getUserName(onMicUser));
            // The name and avatar are set on each refresh, so a change of on-mic user shows at
            // once.
            loadAvatar(onMicUser.getAvatarId(), (ImageView) this.viewHolder.findView(ResourceIds3.id.live_avatar));
        }

        public void loadAvatar(String avatarId, ImageView ivAvatar) {
            AvatarHelper.loadAvatar(avatarId, ivAvatar);
        }

        @Override
        public final void setVolume(int volume) {
            this.volumeBar.setVolume(volume);
        }

        /**
         * The collapse state is adjusted before sliding up only when the toggle is open and the
         * mic state is known.
         */
        protected final void showPanel() {
            if (this.collapseHelper.isOpen() && MicBasePresenter.this.roomOnMicState != null) {
                // While the panel is not visible, the state is set directly
                // without animation.
                if (this.container.getVisibility() != View.VISIBLE) {
                    // panel hidden: reset the collapse state directly
                    SlideToggle collapseHelper = this.collapseHelper;
                    // Open: the view returns to translation 0 and the listener is told closed, so
                    // the button loses its selected state without animation.
                    if (collapseHelper.isOpen()) {
                        collapseHelper.view.setTranslationX(0.0F);
                        if (collapseHelper.listener != null) {
                            collapseHelper.listener.onToggle(false);
                        }
                    } else {
                        // Closed: the view moves left by its own width and the listener is told
                        // open.
                        collapseHelper.view.setTranslationX(-collapseHelper.view.getWidth());
                        if (collapseHelper.listener != null) {
                            collapseHelper.listener.onToggle(true);
                        }
                    }
                } else {
                    // panel visible: toggle only when the on-mic user changed
                    Object tagObj = this.container.getTag(ResourceIds3.id.live_tag_on_mic_user_id);
                    // The tag holds the user id stored when the panel was last shown, or 0 after a
                    // hide; a missing tag also counts as 0.
                    int tagId = tagObj != null ? (Integer) tagObj : 0;
                    int onMicUserId = MicBasePresenter.this.roomOnMicState.getOnMicUserId();
                    // Toggles only for a new nonzero user: with tag 12, user 34 toggles, while
                    // user 12 again or user 0 leaves the state alone.
                    if (onMicUserId != 0 && tagId != onMicUserId) {
                        this.collapseHelper.toggle();
                    }
                }
            }
            // The current id, 0 included, is stored on every show, so the next visible show
            // compares against it.
            if (MicBasePresenter.this.roomOnMicState != null) {
                this.container.setTag(ResourceIds3.id.live_tag_on_mic_user_id, MicBasePresenter.this.roomOnMicState.getOnMicUserId());
            }
            ViewSlideAnimations.showViewUp(this.container);
        }

        protected final void hidePanel() {
            // Clearing the tag first makes the next visible show treat any nonzero on-mic user as
            // new.
            resetOnMicUserTag();
            ViewSlideAnimations.goneViewDown(this.container);
        }

        @Override
        public final void resetOnMicUserTag() {
            this.container.setTag(ResourceIds3.id.live_tag_on_mic_user_id, 0);
        }
    }
}
