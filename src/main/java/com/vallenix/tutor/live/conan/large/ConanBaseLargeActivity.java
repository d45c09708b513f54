/*
 * Provides an abstract base activity for a large live-class room. initData records the start times
 * and logs a display event; initViews leaves the room when there is no live episode and otherwise
 * wires the bars, back, menu and chat buttons; initListeners attaches the enter-room presenter.
 * While started it listens on EventBus so a single tap toggles the bars. Retry and success-tip
 * handling share the loadSuccessPending flag, and onDestroy logs durations and releases state held
 * by shared singletons. Subclasses supply the keynote module.
 */
package com.vallenix.tutor.live.conan.large;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.tutor.live.common.base.BaseActivity;
import com.vallenix.tutor.live.common.base.BaseFragment;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.helper.ScreenshotHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.module.keynote.download.KeynoteDownloadManager;
import com.vallenix.tutor.live.module.phonestate.PhoneStateManager;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.CameraPanel;
import unnamed.DialogUtils;
import unnamed.DoNotDisturbManager;
import unnamed.EventLogger;
import unnamed.FieldMarker;
import unnamed.ImmersiveModeHelper;
import unnamed.KeynoteResourceResolver;
import unnamed.LectureEnterPresenter;
import unnamed.ListenerField;
import unnamed.LoadingDialogController;
import unnamed.LoadingDismissTask;
import unnamed.LoggerFactory;
import unnamed.MessageBus;
import unnamed.PresenterHolder;
import unnamed.R;
import unnamed.ReplayArguments;
import unnamed.SpeakerController;
import unnamed.StatisticsLogger;
import unnamed.StringResources;
import unnamed.TimeUtils;
import kotlin.Unit;
import unnamed.ViewUtils;
import unnamed.WebAppQueueDownloader;

public abstract class ConanBaseLargeActivity extends BaseActivity implements View.OnClickListener, MessageBus.MessageListener, ScreenshotHelper.ScreenshotCallback, ScreenshotHelper.ExtraViewProvider {
    /**
     * getRoomState and getConanRoom both dereference this, so it must be set before initViews
     * runs.
     */
    @FieldMarker
    @ListenerField
    protected ConanLargeRoomInterface conanRoom;
    private CameraPanel barController;
    protected IFrogLogger frogLogger;
    private Dialog errorDialog;
    private Handler handler = new Handler(Looper.getMainLooper());
    protected LoadingDialogController loadingHelper = new LoadingDialogController(this);
    /**
     * Set when the user retries from the error dialog and read by showLoadSuccess to decide
     * whether to show the success tip.
     */
    private boolean loadSuccessPending = false;
    private long lastTick = 0;
    /**
     * Set in initData and reset on each openChatPanel; onDestroy logs chatDuration from it when it
     * is nonzero.
     */
    private long chatStartTime;
    protected EventLogger statLogger = LoggerFactory.create("conanLargeLive");
    PhoneStateManager phoneStateManager;
    int statusIndex = 0;
    protected int episodeId;
    private long startTime;
    protected StatusTipHelper statusTipHelper;
    /**
     * Assigned in initViews; openChatPanel dereferences it.
     */
    private View openChatButton;

    protected abstract PresenterHolder getKeynoteModule();

    @Override
    public void initData() {
        super.initData();
        this.startTime = System.currentTimeMillis();
        this.chatStartTime = System.currentTimeMillis();
        if (this.frogLogger != null) {
            this.frogLogger.extra("episodeId", this.episodeId).logEvent("display");
        }
    }

    protected final ReplayArguments getRoomState() {
        return this.conanRoom.getDataManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyImmersiveMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        applyImmersiveMode();
    }

    private void applyImmersiveMode() {
        ImmersiveModeHelper.setImmersiveMode(getWindow().getDecorView());
    }

    @Override
    @SuppressLint({"CutPasteId"})
    public void initViews() {
        super.initViews();
        // With no episode the method exits before any view lookup, so barController,
        // statusTipHelper and openChatButton stay null; onEvent checks barController for this
        // reason.
        if (getRoomState().getLiveEpisode() == null) {
            exitRoom("episodeNull", 0, null);
            return;
        }
        this.statusTipHelper = new StatusTipHelper(findViewById(R.id.live_tip_container));
        View keynoteBox = findViewById(R.id.live_keynote_box);
        // Views passed in order: head bar, bottom bar, navbar background, plus a boxed false flag.
        this.barController = new CameraPanel(findViewById(R.id.live_head_bar), findViewById(R.id.live_bottom_bar), findViewById(R.id.live_navbar_bg), Boolean.valueOf(false));
        // A tap on the keynote area toggles the bars, while the menu button below only shows them.
        keynoteBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConanBaseLargeActivity.this.barController.toggle();
            }
        });
        ViewUtils.setClickListeners(getDecorView(), new int[]{R.id.live_back}, this);
        findViewById(R.id.live_header_bar_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConanBaseLargeActivity.this.barController.show();
            }
        });
        this.openChatButton = findViewById(R.id.live_open_chat);
        this.openChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConanBaseLargeActivity.this.openChatPanel();
            }
        });
    }

    @Override
    public void initListeners() {
        // The flow presenter is initialized before the enter-room view is attached to it.
        getKeynoteModule().enterRoomFlowPresenter().init();
        LectureEnterPresenter enterRoomPresenter = new LectureEnterPresenter(this, (ViewGroup) getDecorView());
        getKeynoteModule().enterRoomFlowPresenter().attach(enterRoomPresenter);
    }

    protected final CameraPanel getBarController() {
        return this.barController;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the pending flag and dismisses any loading dialog still open.
        clearLoadPending();
        SpeakerController.getInstance().clearSpeakerState();
        if (this.chatStartTime != 0) {
            logDurationEvent("chatDuration", this.chatStartTime);
        }
        logDurationEvent("duration", this.startTime);
        // Logs the do-not-disturb state on exit as avoidDisturb 1 or 0, tagged with the manager's
        // roomId.
        DoNotDisturbManager doNotDisturbManager = DoNotDisturbManager.getInstance();
        if (doNotDisturbManager.frogLogger != null) {
            doNotDisturbManager.frogLogger.extra("episodeId", doNotDisturbManager.roomId).extra("avoidDisturb", DoNotDisturbManager.isEnabled() ? 1 : 0).logEvent("exitAvoidDisturb");
        }
        WebAppQueueDownloader.cancelCurrent();
        // When a shared resolver exists, its task group is removed from the download manager and
        // its download callback is cleared.
        if (KeynoteResourceResolver.instance != null) {
            KeynoteDownloadManager.removeTaskGroup(KeynoteResourceResolver.instance);
            KeynoteResourceResolver.instance.downloadCallback = null;
        }
    }

    /**
     * Logs the seconds elapsed since time, computed by TimeUtils.elapsedSeconds and tagged with
     * episodeId; nothing is logged when there is no frog logger.
     */
    private void logDurationEvent(String event, long time) {
        if (this.frogLogger != null) {
            this.frogLogger.extra("episodeId", this.episodeId).extra("duration", TimeUtils.elapsedSeconds(time)).logEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog instead of finishing right away.
        showExitDialog();
    }

    /**
     * Logs the reason as a warning and then finishes with the given result code and data.
     */
    protected void exitRoom(String reason, int resultCode, Intent data) {
        this.statLogger.warn("exitRoom", "reason", reason);
        finishWithResult(resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_back) {
            showExitDialog();
        }
    }

    protected final void showExitDialog() {
        StatisticsLogger.logEvent("/click/MathParentClassTime/returnButton", this.episodeId, 0);
        // The dialog cannot be cancelled, so the user must choose: the negative button only
        // dismisses it, and the positive one exits with reason "backPressed". Each choice is
        // logged with the episode id.
        DialogUtils.newAlertBuilder(this).setCancelable(false).setMessage(StringResources.getString(R.string.live_exit_dialog_desc)).setNegativeButton(new Function1<DialogInterface, Unit>() {
            public Unit invoke(DialogInterface dialog) {
                dialog.dismiss();
                StatisticsLogger.logEvent("/click/MathParentClassTime/returnHintWindow/cancelButton", ConanBaseLargeActivity.this.episodeId, 0);
                return Unit.INSTANCE;
            }
        }, StringResources.getString(R.string.live_think_it)).setPositiveButton(new Function1<DialogInterface, Unit>() {
            public Unit invoke(DialogInterface dialog) {
                dialog.dismiss();
                ConanBaseLargeActivity.this.exitRoom("backPressed", 0, null);
                StatisticsLogger.logEvent("/click/MathParentClassTime/returnHintWindow/exitButton", ConanBaseLargeActivity.this.episodeId, 0);
                return Unit.INSTANCE;
            }
        }, StringResources.getString(R.string.live_leave)).show();
    }

    protected void showErrorDialog(final int errorCode, final int errSubCode) {
        // HTTP-style 409 with sub-code 12 or 13 goes to onSessionConflict instead of a dialog, so
        // (409, 12) calls the hook while (409, 14) shows the error dialog.
        if ((errorCode == 409 && errSubCode == 12) || (errorCode == 409 && errSubCode == 13)) {
            onSessionConflict();
            return;
        }
        // A new error dialog is built only when none exists or the previous one is closed, so
        // errors arriving while one is showing are dropped.
        if (this.errorDialog == null || !this.errorDialog.isShowing()) {
            this.errorDialog = DialogUtils.showConfirmDialog(this, errorCode, errSubCode, this.episodeId, new Function1<DialogInterface, Unit>() {
                public Unit invoke(DialogInterface dialog) {
                    dialog.dismiss();
                    // Retry path: reopen the loading dialog and mark the load pending so the next
                    // showLoadSuccess shows the success tip.
                    ConanBaseLargeActivity.this.resetLoading();
                    ConanBaseLargeActivity.this.markLoadPending();
                    return Unit.INSTANCE;
                }
            }, new Function1<DialogInterface, Unit>() {
                public Unit invoke(DialogInterface dialog) {
                    dialog.dismiss();
                    // "%d%d" joins code and sub-code with no separator, so 409 and 12 log as
                    // "40912".
                    ConanBaseLargeActivity.this.statLogger.info("exitRoom", "errorCode", String.format("%d%d", new Object[]{Integer.valueOf(errorCode), Integer.valueOf(errSubCode)}), "error", "confirmOnErrorDialog");
                    ConanBaseLargeActivity.this.finish();
                    return Unit.INSTANCE;
                }
            });
            this.errorDialog.show();
        }
    }

    /**
     * No-op hook for session conflicts; subclasses override it.
     */
    protected void onSessionConflict() {
    }

    protected void markLoadPending() {
        this.loadSuccessPending = true;
    }

    /**
     * Closes any open loading dialog and opens a fresh one; it returns null in every case.
     */
    public final Dialog resetLoading() {
        this.loadingHelper.dismissDialog();
        this.loadingHelper.showDialog(null);
        return null;
    }

    protected final void clearLoadPending() {
        this.loadSuccessPending = false;
        this.loadingHelper.dismissDialog();
    }

    /**
     * The tip appears only after a retry has marked the load pending, and in every case the flag
     * is cleared and the loading dialog dismissed.
     */
    protected final void showLoadSuccess() {
        if (this.loadSuccessPending) {
            // Show a short success tip and dismiss it after a delay
            LoadingDialogController controller = this.loadingHelper;
            Dialog dialog = DialogUtils.createTipDialog(controller.activity, "\u52a0\u8f7d\u6210\u529f");
            // The dismiss task is posted 800 ms ahead on the controller's handler, so the tip
            // closes itself shortly after showing.
            controller.handler.postDelayed(new LoadingDismissTask(controller, dialog), 800L);
            dialog.show();
        }
        clearLoadPending();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Subscribe
    public void onEvent(BaseFragment.GestureEvent event) {
        // Only singleTap is handled; other gestures are ignored.
        switch (event) {
            case singleTap:
                if (this.barController != null) {
                    this.barController.toggle();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so gestures are received only
        // while the activity is started and it is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    protected void openChatPanel() {
        View chatPanel = findViewById(R.id.live_chat_wrapper);
        chatPanel.getVisibility();
        // The panel is shown and the open button hidden.
        chatPanel.setVisibility(View.VISIBLE);
        this.openChatButton.setVisibility(View.GONE);
        this.chatStartTime = System.currentTimeMillis();
        // The vote panel becomes visible together with the chat.
        getKeynoteModule().pollVotePresenter.setVisible(true);
    }

    protected final ConanLargeRoom getConanRoom() {
        return this.conanRoom.getLargeRoom();
    }
}
