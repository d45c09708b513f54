/*
 * Runs replay playback for a large class by wiring a ReplayPresenterHolder's presenters to their
 * views and to one ReplayEngineManager. initPresenters starts loading episode replay info. A
 * handler message then initialises the engine, and another hands its replay controller to the
 * board, video and control presenters. onMediaInfo completes the room-entering step, and
 * count-timer ticks or onSyncMedia drive the bottom bar and the time axis page index. Play and
 * pause come from the bottom button, phone-state changes and dialogs, and each one also posts a
 * BoxEvent. Errors offer a retry that restarts loading, and replay end broadcasts a class-end
 * intent and leaves the room.
 */
package com.vallenix.tutor.live.conan.large;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.module.phonestate.PhoneStateManager;
import com.vallenix.tutor.live.module.replayloadepisode.EpisodeReplayInfoPresenter;
import com.vallenix.tutor.live.module.roomstatus.RoomStatusPresenter;
import com.vallenix.tutor.live.replay.ReplaySpeedParam;
import com.vallenix.tutor.live.room.EnterRoomStep;
import com.vallenix.tutor.live.room.ReplayEngineManager;
import com.vallenix.tutor.live.tutorial.MagicPad;
import com.vallenix.tutor.live.tutorial.StrokePad;
import com.vallenix.tutor.live.ui.GestureMaskView;
import com.vallenix.tutor.live.ui.IReplayCallback;
import com.vallenix.tutor.live.ui.MousePad;

import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ActivityTracker;
import unnamed.BoardView;
import unnamed.BottomBarProgressHelper;
import unnamed.BoxEvent;
import unnamed.ChatView;
import unnamed.DensityUtils;
import unnamed.EpisodeReplayInfoView;
import unnamed.ErrorDialogs;
import unnamed.EventBusHelper;
import unnamed.EventLogs;
import unnamed.LiveDialogs;
import unnamed.LiveLogger;
import unnamed.LiveLogs;
import unnamed.LivePreferences;
import unnamed.MagicView;
import unnamed.MobileDataHelper;
import unnamed.MouseView;
import unnamed.PresenterHolder;
import unnamed.PresenterHolderField;
import unnamed.R;
import unnamed.ReplayBottomBar;
import unnamed.ReplayEpisodes;
import unnamed.ReplayPresenterHolder;
import unnamed.ReplayStateView;
import unnamed.ResUtils;
import unnamed.RoomEnteredEvent;
import unnamed.RoomStatusView;
import unnamed.ScreenUtils;
import unnamed.SlideView;
import unnamed.StatHelper;
import unnamed.StrokeView;
import unnamed.TeacherVideoView;
import unnamed.TimeAxisView;
import unnamed.VideoContainerView;
import unnamed.VideoViewHolder;
import unnamed.ViewUtils;
import kotlin.Unit;

public class ConanLargeReplayActivity extends ConanBaseLargeActivity
        implements View.OnClickListener, ConanLargeReplayPresenter.ReplayView, IReplayCallback, Observer
{
    /**
     * Holds the no-wifi dialog; the delegate in initPresenters returns early while this is
     * non-null.
     */
    private Dialog nowifiDialog;
    @PresenterHolderField
    private ReplayPresenterHolder presenters;
    private LiveLogger logger;
    private ReplayBottomBar bottomBar;
    private GestureMaskView maskView;
    private VideoContainerView containerPresenter;
    private TeacherVideoView videoPresenter;
    private BoardView boardPresenter;
    private MobileDataHelper mobileDataHelper;
    /**
     * Stays 0 until a RoomEnteredEvent arrives; onDestroy subtracts it from the current time to
     * report the viewing duration.
     */
    private long lastActiveTime;
    /**
     * Only the back button is routed to onClick through ViewUtils.setOnClickListeners.
     */
    private int[] clickableIds;
    /**
     * Treats a selected play button as the paused state, so a click on a selected button resumes
     * and a click on an unselected one pauses.
     */
    private final View.OnClickListener bottomBarClickListener;
    /**
     * Chooses where a drag shows its target time: the bottom bar itself when true, the floating
     * progress tip when false.
     */
    private boolean bottomSeekMode;

    /* ---------------------------------------------
        构造，生命周期监听
    ---------------------------------------------*/

    public ConanLargeReplayActivity()
    {
        // Creates the logger and presenter holder in the constructor so that both exist before any
        // lifecycle callback runs.
        this.logger = LiveLogs.create("pLargeReplay");
        this.presenters = new ReplayPresenterHolder();
        this.lastActiveTime = 0L;
        this.clickableIds = new int[] {
                R.id.live_back
        };

        this.bottomBarClickListener = new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                if (bottomBar.playButton.isSelected())
                {
                    resumePlayback();
                }
                else
                {
                    pausePlayback();
                }
            }
        };
        this.bottomSeekMode = false;
    }

    @Override
    public final void onInit(Bundle arg1)
    {
        super.onInit(arg1);
        getActivity().getWindow().setFormat(-3);
        // Publishes this activity's toString as both pageName and the tracker's current page.
        ActivityTracker.currentPage = pageName = toString();
    }

    public final boolean parseIntent()
    {
        // Builds the room interface from the intent extras before any validation, because the
        // later init steps read room params and the enter-room helper from it.
        roomInterface = new ConanLargeRoomInterface(getIntent().getExtras());

        // Because of the short-circuit, super.parseIntent runs only when the room interface is
        // valid.
        return roomInterface.isValid() && super.parseIntent();
    }

    public final void initData()
    {
        roomId = roomInterface.getRoomParams().getRoomId();
        StatHelper.track("/event/MathParentClassPlaybackLoading/enter", roomId, 0L);
        eventLogger = EventLogs.create();
        roomInterface.getEnterRoomHelper().setCallback(this);
        boolean isAudioEnabled = getRoomConfig().isAudioEnabled();
        // Watches for mobile data only when an episode exists and audio is not enabled; otherwise
        // no helper is created and onDestroy skips its release.
        if (getRoomConfig().getEpisode() != null && !isAudioEnabled)
        {
            Activity activity = getActivity();
            // Creates the helper at most once; a repeated initData call only re-enables it.
            if (this.mobileDataHelper == null)
            {
                this.mobileDataHelper = new MobileDataHelper(activity, new MobileDataHelper.Callback()
                {
                    public final void onSwitchToMobile()
                    {
                        // Leaves the room with reason switchTo3G as soon as the helper reports a
                        // switch to mobile data.
                        ConanLargeReplayActivity.this.leaveRoom("switchTo3G", 0, null);
                    }
                });
            }

            this.mobileDataHelper.setEnabled(true);
        }
        // Registers as a phone-state observer so that update can pause playback.
        getPhoneStateManager().addObserver(this);
        // Calls super.initData last, after roomId, eventLogger and the enter-room callback are
        // set.
        super.initData();
    }

    protected final PresenterHolder getPresenterHolder()
    {
        return this.presenters;
    }

    public final int getLayoutId()
    {
        return R.layout.live_conan_activity_large_replay;
    }

    public final void initViews()
    {
        // Builds the bottom bar before super.initViews, and the play button listener and seek
        // callback are bound here.
        this.bottomBar = new ReplayBottomBar(findViewById(R.id.live_bottom_bar),
                new BottomBarProgressHelper(findViewById(R.id.live_bottom_bar)));
        this.bottomBar.seekBar.setReplayCallback(this);
        bottomBar.playButton.setOnClickListener(bottomBarClickListener);
        super.initViews();
        this.maskView = (GestureMaskView) findViewById(R.id.live_mask);
        maskView.setVisibility(View.GONE);
        View courseDesc = findViewById(R.id.live_course_desc);
        // Uses an empty course name when the room config has no episode, so setText never receives
        // a null episode name.
        String courseName = getRoomConfig().getEpisode() != null ? getRoomConfig().getEpisode().getName() : "";
        ViewUtils.setText(courseDesc, courseName);
        ViewUtils.show(findViewById(R.id.live_replay_text));
        ViewUtils.setOnClickListeners(getContentView(), this.clickableIds, this);
        // Applies the X100 replay speed only if the engine manager already exists at view setup.
        ReplaySpeedParam replaySpeed = ReplaySpeedParam.X100;
        if (presenters.replayEngineManager != null)
        {
            this.presenters.replayEngineManager.setReplaySpeed(replaySpeed.getSpeed());
        }
    }

    public final void initPresenters()
    {
        // Registers with the event bus so onEvent receives RoomEnteredEvent and lastActiveTime is
        // set.
        EventBusHelper.register(this);
        this.presenters.episodeReplayInfoPresenter.init();
        EpisodeReplayInfoView episodeInfoPresenter =
                new EpisodeReplayInfoView(this, this.presenters.episodeReplayInfoPresenter);
        this.presenters.episodeReplayInfoPresenter.attach(episodeInfoPresenter);
        this.presenters.episodeReplayInfoPresenter.setEpisodeReplayPresenterDelegate(
                new EpisodeReplayInfoPresenter.Delegate()
        {
            // Shows a non-cancelable no-wifi prompt whose confirm and cancel actions are the
            // callbacks supplied by the episode info presenter.
            public final void showNoWifiDialog(
                    Function1<DialogInterface, Unit> confirmCallback,
                    Function1<DialogInterface, Unit> cancelCallback)
            {
                if (nowifiDialog != null)
                {
                    return;
                }

                // Skips the dialog once the activity is destroyed or finishing, so no window is
                // shown on a dead activity.
                if (ConanLargeReplayActivity.this.isDestroyed() || ConanLargeReplayActivity.this.isFinishing())
                {
                    return;
                }
                nowifiDialog = LiveDialogs.with((Context) ConanLargeReplayActivity.this)
                        .setCancelable(false)
                        .setMessage(ResUtils.getString(R.string.live_use_nowifi_msg))
                        .setPositiveButton(confirmCallback, ResUtils.getString(R.string.live_study_continue))
                        .setNegativeButton(cancelCallback, ResUtils.getString(R.string.live_cancel))
                        .create();
                nowifiDialog.show();
                nowifiDialog = null;
            }
        });
        // Initialises each presenter and then attaches its view, and super.initPresenters runs
        // between the episode info setup and the remaining presenters.
        super.initPresenters();
        this.presenters.headerPresenter.init(eventLogger, getHeaderParams());
        this.presenters.headerPresenter.attach(getHeaderView());
        this.presenters.replayControlPresenter.init(getContentView());
        this.presenters.chatPresenter.init(getLoaderManager());
        ChatView chatPresenter =
                new ChatView(this, (ViewGroup) findViewById(R.id.live_chat_wrapper), presenters.chatPresenter);
        chatPresenter.setEventLogger(this.eventLogger);
        this.presenters.chatPresenter.attach(chatPresenter);
        this.presenters.videoContainerPresenter.init();
        containerPresenter = new VideoContainerView();
        containerPresenter.setup(findViewById(R.id.live_container));
        containerPresenter.setEventLogger(eventLogger);
        this.presenters.videoContainerPresenter.attach(containerPresenter);
        this.presenters.videoPresenter.init();
        videoPresenter = new TeacherVideoView(findViewById(R.id.live_container), this.presenters.videoPresenter,
                eventLogger, this.roomId)
        {};
        videoPresenter.audioEnabled = getRoomConfig().isAudioEnabled();
        StrokeView strokePresenter = new StrokeView((StrokePad) findViewById(R.id.live_stroke_view));
        this.presenters.strokePresenter.attach(strokePresenter);
        this.presenters.boardPresenter.init();
        boardPresenter = new BoardView(getContentView());
        boardPresenter.setPresenter(presenters.boardPresenter);
        this.presenters.boardPresenter.attach(boardPresenter);
        MouseView mouseView = new MouseView((MousePad) findViewById(R.id.live_mouse_view));
        this.presenters.mousePresenter.attach(mouseView);
        // Ignores room info in the replay; the status callback is built only from the base
        // room-status listener.
        this.presenters.roomStatusPresenter.init(new RoomStatusPresenter.Callback(getRoomStatusListener())
        {
            public void onRoomInfo(IRoomInfo info)
            {
            }
        });
        // Routes the status view's class-end signal to onReplayEnd, the same path the engine's end
        // takes.
        RoomStatusView roomStatusView = new RoomStatusView(this, new RoomStatusView.Callback()
        {
            public void onClassEnd()
            {
                ConanLargeReplayActivity.this.onReplayEnd();
            }
        });
        this.presenters.roomStatusPresenter.attach(roomStatusView);
        MagicView magicView = new MagicView((MagicPad) findViewById(R.id.live_magic_view));
        this.presenters.magicPresenter.attach(magicView);
        this.presenters.slidePresenter.init(getSlideConfig());
        SlideView slideView = new SlideView(getContentView(), this.presenters.slidePresenter);
        this.presenters.slidePresenter.attach(slideView);
        // Gives the slide presenter the engine manager so slides follow replay time.
        this.presenters.slidePresenter.attachReplayEngine(this.presenters.replayEngineManager);
        // Builds the page-step view from the bottom bar and control bar helper, so the bottom bar
        // must already exist from initViews.
        ReplayStateView replayStatePresenter =
                new ReplayStateView(roomInterface, this.bottomBar, this, getControlBarHelper(), eventLogger);
        this.presenters.pageStepPresenter.attach(replayStatePresenter);
        // Initialises the engine manager before the six replay listeners below are added, and each
        // listener then receives engine events such as media info and sync.
        this.presenters.replayEngineManager.init();
        this.presenters.replayEngineManager.addCallback(this.presenters.roomPresenter.getReplayControllerCallback());
        this.presenters.replayEngineManager.addCallback(this.presenters.replayPresenter.getReplayControllerCallback());
        this.presenters.replayEngineManager.addCallback(this.presenters.boardPresenter.getReplayControllerCallback());
        this.presenters.replayEngineManager.addCallback(
                this.presenters.videoContainerPresenter.getReplayControllerCallback());
        this.presenters.replayEngineManager.addCallback(this.presenters.videoPresenter.getReplayControllerCallback());
        this.presenters.replayEngineManager.addCallback(this.presenters.keynotePresenter.getReplayControllerCallback());
        // Sends each timer tick, with progress and duration in milliseconds, to the bottom bar and
        // time axis, and unselects the play button to show the playing state.
        this.presenters.replayEngineManager.addCountTimerListener(new ReplayEngineManager.CountTimerListener()
        {

            @Override
            public void onTick(long progressMs, long durationInMs)
            {
                updateProgress(progressMs, durationInMs);
                setPlayButtonState(false);
            }
        });
        // The replay presenter gets its view before loading starts. Otherwise onMediaInfo and
        // onSyncMedia would have nothing to reach.
        this.presenters.replayPresenter.attach(this);
        // 获取课程资源播放信息
        this.presenters.episodeReplayInfoPresenter.loadEpisodeReplayInfo();
    }

    public final void afterLayout()
    {
        super.afterLayout();
        // Places the teacher video below the top bar with a gap of 7 dp converted to pixels.
        this.videoPresenter.setTopMargin(getTopBarHeight() + DensityUtils.dp2px(7.0F));
        ScreenUtils.applyImmersive(this);
    }

    public void onClick(View view)
    {
        // Only the back button is passed on to the base handler; any other click id does nothing
        // here.
        if (view.getId() == R.id.live_back)
        {
            super.onClick(view);
        }
    }

    protected final void showExitDialog()
    {
        StatHelper.track("/click/MathParentClassPlaybackTime/returnButton", roomId, 0L);

        // The positive button is the stay option and only dismisses and logs, while the negative
        // button leaves the room with reason backPressed.
        LiveDialogs.with((Context) this)
                .setCancelable(false)
                .setMessage(ResUtils.getString(R.string.live_exit_dialog_desc_replay))
                .setPositiveButton(new Function1()
                        {
                            public Object invoke(Object o)
                            {
                                ((DialogInterface) o).dismiss();
                                StatHelper.track("/click/MathParentClassPlaybackTime/returnHintWindow/cancelButton",
                                        roomId, 0L);
                                return Unit.INSTANCE;
                            }
                        },
                        ResUtils.getString(R.string.live_think_it))
                .setNegativeButton(new Function1()
                        {
                            public Object invoke(Object o)
                            {
                                ((DialogInterface) o).dismiss();
                                leaveRoom("backPressed", 0, null);
                                StatHelper.track("/click/MathParentClassPlaybackTime/returnHintWindow/exitButton",
                                        roomId, 0L);
                                return Unit.INSTANCE;
                            }
                        },
                        ResUtils.getString(R.string.live_leave))

                .show();
    }

    private void updateProgress(long progress, long duration)
    {
        // Hides the loading view on every progress update, so the first tick or sync ends the
        // loading state.
        hideLoading();
        this.bottomBar.updateProgress(progress, duration);

        // Updates the bar even when no time axis or summary exists, and skips only the page-index
        // step.
        if (this.bottomBar.timeAxisView == null)
        {
            return;
        }

        if (this.bottomBar.timeAxisView.summaryInfo == null)
        {
            return;
        }
        TimeAxisView timeAxisView = this.bottomBar.timeAxisView;
        boolean find = false;
        // Finds the page whose interval contains the progress by adding interval durations to the
        // first interval's start. For example, start 0 with durations 1000 and 2000 and progress
        // 1500 gives index 1, because 1500 is not below 1000 but is below 3000.
        long startInMilliSec = timeAxisView.summaryInfo.getPageToIntervals().get(0).getStartNpt();

        for (int i = 0; i < timeAxisView.summaryInfo.getPageToIntervals().size(); i++)
        {
            startInMilliSec += timeAxisView.summaryInfo.getPageToIntervals().get(i).getDuration();
            if (progress < startInMilliSec)
            {
                timeAxisView.currentIndex = i;
                find = true;
                break;
            }
        }

        // A progress past the end of every interval keeps the last page selected.
        if (!find)
        {
            timeAxisView.currentIndex = timeAxisView.summaryInfo.getPageToIntervals().size() - 1;
        }
    }

    private void setPlayButtonState(boolean play)
    {
        this.bottomBar.playButton.setSelected(play);
    }

    public final void onSeeking(float f)
    {
        // Stops the control bar from auto-hiding while a drag is in progress; onSeekTo restarts
        // it.
        if (getControlBarHelper() != null)
        {
            getControlBarHelper().stopAutoHide();
        }
        // Shows the preview only when the engine manager accepts the drag.
        if (this.presenters.replayEngineManager.onDrag())
        {
            long duration = this.presenters.replayEngineManager.getDurationInMs();
            // Turns the drag fraction into milliseconds, so f 0.25 over a 40000 ms duration gives
            // 10000 ms.
            long progressInMs = (int) (f * (float) duration);
            // Moves the bar itself in bottom seek mode; otherwise the tip shows the target and the
            // bar keeps the real progress until onSeekTo.
            if (bottomSeekMode)
            {
                bottomBar.updateProgress(progressInMs, duration);
            }
            else
            {
                bottomBar.progressTip.show(progressInMs, duration);
            }
        }
    }

    public final void showErrorDialog(int what, final int arg2)
    {
        // Builds the dialog message and both button texts from the error codes and the room id.
        ErrorDialogs.Info dialogInfo = ErrorDialogs.create(what, arg2, roomId);
        LiveDialogs.with((Context) this)
                .setMessage(dialogInfo.message)
                .setPositiveButton(new Function1()
                        {
                            public Object invoke(Object obj)
                            {
                                ((DialogInterface) obj).dismiss();
                                ConanLargeReplayActivity.this.showLoading();
                                // Retries by restarting the whole load chain when the room has not
                                // been entered: it resets the enter-room steps, releases the
                                // replay controller and reloads the episode info. Once the room is
                                // entered, a retry only resumes playback.
                                if (!presenters.enterRoomPresenter.isRoomEntered())
                                {
                                    roomInterface.getEnterRoomHelper().reset();
                                    presenters.replayEngineManager.releaseReplayCtrl();
                                    presenters.episodeReplayInfoPresenter.loadEpisodeReplayInfo();
                                }
                                else
                                {
                                    resumePlayback();
                                }

                                return Unit.INSTANCE;
                            }
                        },
                        dialogInfo.retryText)
                .setNegativeButton(new Function1()
                        {
                            public Object invoke(Object obj)
                            {
                                ((DialogInterface) obj).dismiss();
                                // Pauses before finishing so the engine stops and a BoxEvent is
                                // posted before the activity closes.
                                pausePlayback();
                                finish();
                                return Unit.INSTANCE;
                            }
                        },
                        dialogInfo.cancelText)
                .show();
    }

    public final void onMediaInfo()

    {
        // Counts media info as the replay-data step only while the room is still being entered;
        // later media info events change nothing.
        if (!presenters.enterRoomPresenter.isRoomEntered())
        {
            roomInterface.getEnterRoomHelper().onStepFinished(EnterRoomStep.GET_REPLAY_DATA, true);
        }
    }

    public final void onSyncMedia()
    {
        // Updates progress from the engine only when startOrUpdateProgress returns true.
        if (this.presenters.replayEngineManager.startOrUpdateProgress())
        {
            updateProgress(this.presenters.replayEngineManager.getPlayProgressInMs(),
                    this.presenters.replayEngineManager.getDurationInMs());
        }
    }

    public final void onReplayEnd()
    {
        // Fills the bar to the full duration and shows the paused state when the engine accepts
        // the end.
        if (this.presenters.replayEngineManager.endProgress())
        {
            updateProgress(this.presenters.replayEngineManager.getDurationInMs(),
                    this.presenters.replayEngineManager.getDurationInMs());
            setPlayButtonState(true);
        }

        // Sends no broadcast and makes no leave call when the activity is already finishing.
        if (getActivity().isFinishing())
        {
            return;
        }

        Context applicationContext = getApplicationContext();
        // Broadcasts class end with the room id under live_param_room_id.
        Intent intent = new Intent("com.vallenix.tutor.replay.live_class_end");
        intent.putExtra("live_param_room_id", roomId);
        applicationContext.sendBroadcast(intent);
        // Leaves the room with reason endClass and 3000 as the second argument.
        leaveRoom("endClass", 3000, null);
    }

    public void onDestroy()
    {
        // Logs the episode id, current replay speed and user id as an exitSpeed event, when an
        // event logger exists.
        if (eventLogger != null)
        {
            eventLogger.extra("episodeId", this.roomId).extra("speed",
                    presenters.replayEngineManager.getReplaySpeed()).extra("userId",
                    LiveAndroid.getDelegate().getUserId()).logEvent("exitSpeed");
        }

        // Reports viewing time only for an entered room, measured from lastActiveTime.
        if (presenters.enterRoomPresenter.isRoomEntered())
        {
            long currentClickTime = System.currentTimeMillis();
            StatHelper.track("/time/MathParentClassPlaybackTime/duration", roomId, currentClickTime - lastActiveTime);
        }

        super.onDestroy();
        // Releases the mobile data helper after the base teardown, only if initData created it.
        if (this.mobileDataHelper != null)
        {
            this.mobileDataHelper.release();
        }
    }

    public void onStop()
    {
        super.onStop();
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1:

                // Skips the coin notice if its shown flag is already stored and just resumes, so
                // the notice appears at most once per stored flag.
                if (LivePreferences.getInstance().getPreferences().getBoolean("REPLAY_DIALOG_SHOWED", false))
                {
                    this.resumeFromDialog();
                }
                else
                {
                    // Stores the flag before showing the dialog, using apply or commit according
                    // to the preferences' applyAsync setting.
                    LivePreferences preferences = LivePreferences.getInstance();
                    SharedPreferences.Editor editor = preferences.getPreferences().edit()
                            .putBoolean("REPLAY_DIALOG_SHOWED", true);
                    if (preferences.applyAsync)
                    {
                        editor.apply();
                    }
                    else
                    {
                        editor.commit();
                    }
                    // Pauses under the notice; only its button resumes, through resumeFromDialog.
                    pausePlayback();
                    LiveDialogs.with((Context) this)
                            .setCancelable(true)
                            .setMessage(ResUtils.getString(R.string.live_replay_show_coin))
                            .setPositiveButton(new Function1()
                                    {
                                        public Object invoke(Object obj)
                                        {
                                            ((DialogInterface) obj).dismiss();
                                            resumeFromDialog();
                                            return Unit.INSTANCE;
                                        }
                                    },
                                    ResUtils.getString(R.string.live_i_know_2))
                            .show();
                }
                break;

            case 6:
                // Gives the same replay controller from the engine manager to the board, video
                // container, video and replay control presenters.
                this.presenters.boardPresenter.setReplayEngineCtrl(this.presenters.replayEngineManager.getReplayCtrl());
                this.presenters.videoContainerPresenter.setVideoCtrl(
                        this.presenters.replayEngineManager.getReplayCtrl());
                this.presenters.videoPresenter.setReplayEngineCtrl(this.presenters.replayEngineManager.getReplayCtrl());
                this.presenters.replayControlPresenter.setReplayEngineCtrl(
                        this.presenters.replayEngineManager.getReplayCtrl());
                break;
            case 35:
            // Both codes show the retry or exit dialog with the message's two arguments.
            case 8:
                showErrorDialog(message.arg1, message.arg2);
                return;
            case 0:
            // Both codes close the activity at once.
            case 4:
                finish();
                return;
            case 19:
                // Marks the episode from arg1 as selected and reloads replay info for it.
                final int request = message.arg1;
                final int position = message.arg2;
                ReplayEpisodes.select(request);
                presenters.episodeReplayInfoPresenter.loadEpisodeReplayInfo(request);
                break;
            case 11:
                // Marks the replay-info step finished before the page step position and engine are
                // set up from the stored replay params.
                roomInterface.getEnterRoomHelper().onStepFinished(EnterRoomStep.GET_REPLAY_INFO, true);
                this.presenters.pageStepPresenter.initPageStepPosition(
                        roomInterface.getReplayStore().getReplayParams().getPageStepPosition());
                this.presenters.replayEngineManager.initEngine(
                        roomInterface.getReplayStore().getReplayParams().getEngineParams());
                return;
            case 36:
                // Hides the loading view without changing playback.
                hideLoading();
                break;
            case 17:
                // # 老师声音开、关。
                boolean received = message.arg1 > 0;
                this.presenters.replayEngineManager.updateReceiveTeacherAudio(received);
                break;
            default:
        }
    }

    private void resumePlayback()
    {
        // Updates the button only when the engine accepts the resume, but always posts BoxEvent
        // false.
        if (this.presenters.replayEngineManager.resumePlay())
        {
            setPlayButtonState(false);
        }
        // Posts a BoxEvent with false on resume, while pausePlayback posts true.
        EventBus.getDefault().post(new BoxEvent(false));
    }

    private void pausePlayback()
    {
        if (this.presenters.replayEngineManager.pausePlay())
        {
            setPlayButtonState(true);
        }
        EventBus.getDefault().post(new BoxEvent(true));
    }

    public void update(Observable observable, Object arg1)
    {
        // Pauses when the phone state manager reports the value 2; other observables or values are
        // ignored.
        if (observable instanceof PhoneStateManager && (Integer) arg1 == 2)
        {
            pausePlayback();
        }
    }

    @Subscribe
    public void onEvent(RoomEnteredEvent event)
    {
        // Starts the viewing-time measurement that onDestroy reports.
        this.lastActiveTime = System.currentTimeMillis();
    }

    final void resumeFromDialog()
    {
        resumePlayback();
        // Resumes the teacher video in addition to the engine.
        videoPresenter.resume();
    }

    public final void onSeekTo(float f)
    {
        // Seeks by fraction of the duration, and the control bar's auto-hide restarts afterwards.
        this.presenters.replayEngineManager.seekTo(f);
        if (getControlBarHelper() != null)
        {
            getControlBarHelper().startAutoHide();
        }
    }

    public final VideoViewHolder getVideoHolder()
    {
        // Exposes the teacher video view created in initPresenters, which is null before that
        // method runs.
        return videoPresenter;
    }
}
