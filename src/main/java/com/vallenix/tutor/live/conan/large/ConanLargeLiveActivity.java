/*
 * Runs the screen for a large-class live lesson. checkPreconditions builds the room object from
 * the intent extras. initData records the episode and fetches its resource list, then downloads
 * the PDF keynotes and reports progress and completion on the room engine's message bus.
 * initListeners connects each presenter in the shared LargePresenterHolder to its view and
 * registers their engine callbacks before the engine starts, and handleMessage then reacts to
 * engine message codes. exitRoom returns the ids of visited episodes; for result code 3000 it may
 * also return a linked episode that is open now, so the caller can switch to it.
 */
package com.vallenix.tutor.live.conan.large;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.Resource;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.engine.SpeakerManager;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.module.phonestate.PhoneStateManager;
import com.vallenix.tutor.live.module.roomstatus.RoomStatusPresenter;
import com.vallenix.tutor.live.module.webapp.BaseWebAppBrowserView;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.module.webapp.mvp.WebAppPresenter;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.EpisodesApi;
import com.vallenix.tutor.live.tutorial.MagicPad;
import com.vallenix.tutor.live.tutorial.StrokePad;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.AnnotatedFieldInjector;
import unnamed.ApiCallback;
import unnamed.AutoCloseTipPresenter;
import unnamed.BaseTeacherVideoView;
import unnamed.BottomBarController;
import unnamed.ClassCountView;
import unnamed.ConanKidUrlFactory;
import unnamed.DefaultWebAppContainer;
import unnamed.DialogUtils;
import unnamed.EventLogger;
import unnamed.EventLoggerFactory;
import unnamed.FieldMarker;
import unnamed.FileVideoView;
import unnamed.FrogLoggerProvider;
import unnamed.GlobalState;
import unnamed.JsonUtils;
import unnamed.KeynoteDownloadTask;
import unnamed.KeynoteViewController;
import unnamed.LargePresenterHolder;
import unnamed.LiveBrowserFragment;
import unnamed.LiveChatView;
import unnamed.LiveEventReporter;
import unnamed.LiveFieldMarker;
import unnamed.LiveLayoutHelper;
import unnamed.Logger2;
import unnamed.MagicPadHolder;
import unnamed.MessageBus;
import unnamed.NetworkWarningDialog;
import unnamed.PresenterHolder;
import unnamed.ResourceIds3;
import unnamed.ScopedMarker;
import unnamed.SpeakerController;
import unnamed.StartDiagnoseEvent;
import unnamed.StatisticsLogger;
import unnamed.StatusTipPresenter;
import unnamed.StringResources;
import unnamed.StrokePadController;
import unnamed.TeacherVideoDurationView;
import unnamed.ViewHolder;
import unnamed.ViewUtils;
import unnamed.ViewUtils4;
import unnamed.WebAppHost;
import kotlin.Unit;

/**
 * Handles clicks on the ids in clickableIds: live_back opens the exit dialog and every other id is
 * passed to the superclass.
 */
public class ConanLargeLiveActivity extends ConanBaseLargeActivity implements View.OnClickListener {
    /**
     * Ids that initViews registers with ViewUtils.setClickListeners, with this activity as the
     * listener.
     */
    private int[] clickableIds = {ResourceIds3.Ids.live_submit, ResourceIds3.Ids.live_back,
            ResourceIds3.Ids.live_submit};
    /**
     * Logger tagged "conanLargeLive", shared by the engine log presenter, the engine manager and
     * the connect log in handleMessage.
     */
    private final EventLogger logger = EventLoggerFactory.create("conanLargeLive");
    /**
     * Traffic warning dialog, built lazily in initData and reused on later calls; onDestroy calls
     * its onDestroy.
     */
    private NetworkWarningDialog networkMonitor;
    /**
     * 视频播放控制器。
     */
    private FileVideoView webcamTracker;
    /**
     * 视频区域控制器。
     */
    private TeacherVideoDurationView containerController;
    /**
     * Episode ids entered in this activity, kept free of duplicates by the contains check in
     * initData; every result intent carries the list as "episodeIds".
     */
    private ArrayList<Integer> episodeIds = new ArrayList<Integer>();
    /** Width of the teacher video column, computed once the layout is ready. */
    private int videoWidth;

    @ScopedMarker
    private LargePresenterHolder presenters = new LargePresenterHolder();
    /**
     * Current keynote download task, replaced each time the resource fetch finds PDFs; it is
     * stopped on download errors, in both dialog buttons and in onDestroy.
     */
    KeynoteDownloadTask downloader;

    /**
     * Sets a translucent window format and stores the activity's toString() value as both the
     * global session id and the root title.
     */
    @Override
    public final void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        getHostActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        GlobalState.sessionId = rootTitle = toString();
    }

    /**
     * Must run before initData, because it creates conanRoom, which the later steps read.
     */
    @Override
    public final boolean checkPreconditions() {
        conanRoom = new ConanLargeRoomInterface(getIntent().getExtras());
        // The log is written before validation, so rejected episode ids are logged too.
        statLogger.info("onCreate", "episodeId", conanRoom.getDataManager().getEpisodeId(), "activity", this);

        // An episode id of zero or less fails at once, without calling the superclass checks.
        if (conanRoom.params.getEpisodeId() <= 0) {
            return false;
        }
        return super.checkPreconditions();
    }

    @Override
    public final void initData() {

        // The episode id is read from the data manager; if initData runs again for the same
        // episode, the contains check keeps the id list unchanged.
        episodeId = conanRoom.getDataManager().getEpisodeId();
        if (!episodeIds.contains(episodeId)) {
            episodeIds.add(episodeId);
        }
        LiveEventReporter.enterEpisode(episodeId);

        // SpeakerManager
        SpeakerController.getInstance().onEnter(getHostActivity());
        frogLogger = FrogLoggerProvider.getLogger();
        // Registers this activity as an engine listener.
        conanRoom.getEngine().addListener(this);

        // 流量提示
        if (networkMonitor == null) {
            // Cancelling the traffic warning exits the room with exit type "3G" and result code 0.
            networkMonitor = new NetworkWarningDialog(getHostActivity(), new NetworkWarningDialog.NetworkWarningListener() {
                @Override
                public void onCancel() {
                    exitRoom("3G", 0, null);
                }
            });
        }
        // onCreate runs on every initData call, even when the dialog was built earlier.
        networkMonitor.onCreate();

        // 下载课件
        applyImmersiveMode();

        // The "enter" loading event is logged before the superclass initData runs.
        StatisticsLogger.logEvent("/event/MathParentClassLoading/enter", episodeId, 0L);
        super.initData();
    }

    /**
     * Requests the episode's resources and keeps only those whose resourceId contains ".pdf",
     * storing the list and the summed fileSize on the live episode. For example, a.pdf (1000
     * bytes), b.mp4 (500) and c.pdf (3000) give [a.pdf, c.pdf] and 4000. An empty list finishes at
     * once; otherwise a KeynoteDownloadTask downloads the files. If the fetch or the download
     * fails, a dialog that cannot be cancelled appears: OK calls this method again and Cancel
     * exits the room.
     */
    void applyImmersiveMode() {
        final Episode episode = conanRoom.getDataManager().getLiveEpisode();
        // Start time for the speed and duration figures; each retry calls this method again, so
        // the clock restarts.
        final long currentTimeMillis = System.currentTimeMillis();
        EpisodesApi episodesApi = new EpisodesApi();
        ApiCallback<List<Resource>> callback = new ApiCallback<List<Resource>>() {
            @Override
            public void onSuccess(Call<List<Resource>> call, @NonNull List<Resource> resources) {
                List<String> resourceList = new ArrayList<String>();
                long resourceSize = 0;
                for (Resource resource : resources) {
                    // A substring match, so ".pdf" anywhere in the id counts.
                    if (resource.resourceId.contains(".pdf")) {
                        resourceList.add(resource.resourceId);
                        resourceSize += resource.fileSize;
                    }
                }

                episode.resourceList = resourceList;
                episode.resourceSize = resourceSize;

                // With no PDFs, it does the same two steps as onComplete and skips the download.
                if (episode.resourceList.isEmpty()) {
                    conanRoom.getLargeRoom().updateDownloadResource();
                    conanRoom.getEngine().sendPage(4);
                } else {
                    // The resource list passed here is the list assigned to the live episode just
                    // above.
                    downloader = new KeynoteDownloadTask(
                            episodeId,
                            EpisodeCategory.canonlarge,
                            conanRoom.getDataManager().getLiveEpisode().resourceList,
                            ConanKidUrlFactory.createKidUrlBuilder(),
                            new KeynoteDownloadTask.DownloadListener2() {

                                @Override
                                public void onProgress(long loadedBytes) {
                                    // The zero check keeps progress from dividing by zero. For
                                    // example, 2000 of 4000 bytes loaded 500 ms after the start
                                    // gives progress 100*2000/4000 = 50 and speed 2000*1000/500 =
                                    // 4000 bytes per second.
                                    if (episode.resourceSize != 0) {
                                        double progress = 100 * loadedBytes / episode.resourceSize;
                                        double speed = loadedBytes * 1000 / (System.currentTimeMillis() - currentTimeMillis);
                                        MessageBus messageBus = conanRoom.getEngine();
                                        // The engine message carries the progress percentage in
                                        // arg1 and the speed as a Double in obj.
                                        Message message = Message.obtain();
                                        // download progress
                                        message.what = 29;
                                        message.arg1 = (int) progress;
                                        message.obj = Double.valueOf(speed);
                                        messageBus.sendMessage(message);
                                    }

                                }

                                @Override
                                public void onError() {
                                    // The failed task is stopped before the dialog is shown; each
                                    // button checks for null and calls stop again.
                                    if (downloader != null) {
                                        downloader.stop();
                                    }
                                    DialogUtils.newAlertBuilder(ConanLargeLiveActivity.this)
                                            .setCancelable(false)
                                            .setMessage(StringResources.getString(ResourceIds3.Strings.live_download_fail_message))
                                            .setPositiveButton(new Function1<DialogInterface, Unit>() {
                                                @Override
                                                public Unit invoke(DialogInterface dialogInterface) {
                                                    dialogInterface.dismiss();
                                                    if (downloader != null) {
                                                        downloader.stop();
                                                    }
                                                    // Retry fetches the resource list again and builds a
                                                    // new task; it does not resume the old one.
                                                    applyImmersiveMode();
                                                    return Unit.INSTANCE;
                                                }
                                            }, StringResources.getString(ResourceIds3.Strings.live_ok))
                                            .setNegativeButton(new Function1<DialogInterface, Unit>() {
                                                @Override
                                                public Unit invoke(DialogInterface dialogInterface) {
                                                    dialogInterface.dismiss();
                                                    if (downloader != null) {
                                                        downloader.stop();
                                                    }
                                                    // Cancel leaves the room with exit type
                                                    // "backPressed" and result code 0.
                                                    exitRoom("backPressed", 0, null);
                                                    return Unit.INSTANCE;
                                                }
                                            }, StringResources.getString(ResourceIds3.Strings.live_cancel))
                                            .setCancelable(false)
                                            .show();

                                    // The failure event is logged with value 0 as soon as the
                                    // dialog is shown.
                                    StatisticsLogger.logEvent("/event/MathParentClassLoading/loadingFail", episodeId, 0L);
                                }

                                @Override
                                public void onComplete() {
                                    // After the last file, it does the same two steps as the
                                    // empty-list case, then logs the time elapsed since the fetch
                                    // began, including the list request.
                                    conanRoom.getLargeRoom().updateDownloadResource();
                                    conanRoom.getEngine().sendPage(4);

                                    StatisticsLogger.logEvent("/time/MathParentClassLoading/duration",
                                            episodeId, System.currentTimeMillis() - currentTimeMillis);
                                }
                            });
                    downloader.start();
                }
            }

            @Override
            public void onError(@NonNull ApiError error) {
                Logger2.error("getEpisodeFail");
                DialogUtils.newAlertBuilder(ConanLargeLiveActivity.this)
                        .setCancelable(false)
                        .setMessage(StringResources.getString(ResourceIds3.Strings.live_download_fail_message))
                        .setPositiveButton(new Function1<DialogInterface, Unit>() {
                            @Override
                            public Unit invoke(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                if (downloader != null) {
                                    downloader.stop();
                                }
                                applyImmersiveMode();
                                return Unit.INSTANCE;
                            }
                        }, StringResources.getString(ResourceIds3.Strings.live_ok))
                        .setNegativeButton(new Function1<DialogInterface, Unit>() {
                            @Override
                            public Unit invoke(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                if (downloader != null) {
                                    downloader.stop();
                                }
                                exitRoom("backPressed", 0, null);
                                return Unit.INSTANCE;
                            }
                        }, StringResources.getString(ResourceIds3.Strings.live_cancel))
                        .setCancelable(false)
                        .show();

                StatisticsLogger.logEvent("/event/MathParentClassLoading/loadingFail", episodeId, 0L);

            }
        };
        // enqueue sends the request asynchronously; the callbacks above run when it finishes.
        episodesApi.fetchResourceList(episodeId)
                .enqueue(callback);
    }

    /** Page-load and page-shown steps of the keynote presenter: strokes, marks and web apps follow. */
    private com.vallenix.tutor.live.module.keynote.mvp.KeynotePresenter.PresenterDelegate newKeynoteSwipeListener() {
        return new ConanPresenterDelegate(this);
    }

    /** Shows and hides the keynote loading tip over the keynote view. */
    private com.vallenix.tutor.live.module.keynote.ui.KeynoteView.ILoadDialogDelegate newKeynoteFrameListener() {
        return new ConanLoadDialogDelegate(this);
    }

    /**
     * Returns the same holder that initListeners connects to the views.
     */
    @Override
    protected final PresenterHolder getKeynoteModule() {
        return this.presenters;
    }

    /**
     * Releases video logging and engine control before super.onDestroy, then tears down the
     * warning dialog, logs the exit and stops any download.
     */
    @Override
    public void onDestroy() {
        statLogger.info("onDestroy", "episodeId", episodeId, "activity", this);

        // Null checks cover a destroy that happens before initListeners has created the video
        // controllers.
        if (webcamTracker != null) {
            webcamTracker.onDestroy(episodeId);
        }

        if (containerController != null) {
            containerController.logVideoDuration();
        }

        if (presenters.engineManager != null)
            presenters.engineManager.releaseEngineCtrl();

        super.onDestroy();
        // 销毁免流量提示
        if (networkMonitor != null) {
            networkMonitor.onDestroy();
        }

        if (frogLogger != null) {
            frogLogger.extra("episodeId", episodeId)
                    .logEvent("exit");
        }
        LiveEventReporter.exitEpisode(episodeId);
        // Any exception thrown by stop is discarded, so the remaining destroy steps still
        // complete.
        if (downloader != null) {
            try {
                downloader.stop();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return ResourceIds3.Layouts.live_conan_activity_large_live;
    }

    /**
     * Leaves the room at once if there is no live episode, before any view is set up.
     */
    @Override
    public final void initViews() {
        super.initViews();
        ViewHolder vh = ViewHolder.of(getDecorView());
        Episode curEpisode = getRoomState().getLiveEpisode();
        if (curEpisode == null) {
            exitRoom("episodeNull", 0, null);
            return;
        }

        // The course name is shown with a trailing space.
        vh.setText(ResourceIds3.Ids.live_course_desc, curEpisode.getName() + " ");
        ViewUtils.setClickListeners(getDecorView(), clickableIds, this);

        // The browser fragment is added and hidden in the same transaction.
        LiveBrowserFragment liveBrowserFragment = LiveBrowserFragment.newInstance(episodeId);

        getSupportFragmentManager().beginTransaction()
                .add(ResourceIds3.Ids.live_container_root, liveBrowserFragment)
                .hide(liveBrowserFragment)
                .commit();
    }

    @Override
    public final void initListeners() {
        final Object holder = AnnotatedFieldInjector.findAnnotatedField(this, ScopedMarker.class);
        if (holder != null) {
            final Object presenterFieldMarker = AnnotatedFieldInjector.findAnnotatedField(this, FieldMarker.class);
            if (presenterFieldMarker != null) {
                final Object holderFieldMarker = AnnotatedFieldInjector.findAnnotatedField(holder, LiveFieldMarker.class);
                if (holderFieldMarker != null) {
                    AnnotatedFieldInjector.injectListeners(this, this, presenterFieldMarker, holderFieldMarker);
                    AnnotatedFieldInjector.injectListeners(this, holder, presenterFieldMarker, holderFieldMarker);
                }
            }
        }
        // Presenters are set up after the superclass listeners, each one initialised before it is
        // attached to its view.
        super.initListeners();
        presenters.engineConnectivityPresenter.init(frogLogger);
        // Connectivity status is shown through a StatusTipPresenter that wraps the shared
        // statusTipHelper.
        presenters.engineConnectivityPresenter.attach(new StatusTipPresenter(statusTipHelper));

        presenters.keynotePresenter.init(frogLogger, newKeynoteSwipeListener());
        presenters.keynotePresenter.attach(new KeynoteViewController(getDecorView(), newKeynoteFrameListener()));

        // web app pages: the page's app is downloaded and shown in a browser view over the keynote
        final WebAppPresenter webAppPresenter = presenters.webAppPresenter();
        // The delegate reports the canonlarge room type and a null room info. It looks up the web
        // app for whichever page is current at the moment of each call.
        webAppPresenter.init(new WebAppPresenter.WebAppDelegate() {
            @Override
            public String getRoomType() {
                return EpisodeCategory.canonlarge.name();
            }

            @Override
            public WebAppInfo getCurrentWebAppInfo() {
                return getConanRoom().getWebAppInfo(getConanRoom().getCurrentPageId());
            }

            @Override
            public String getRoomInfo() {
                return null;
            }
        });
        DefaultWebAppContainer webAppContainer = new DefaultWebAppContainer();
        // Web apps are placed inside the keynote box, so they appear over the keynote.
        webAppContainer.setContainer((FrameLayout) findViewById(ResourceIds3.id.live_keynote_box));
        webAppContainer.setContextView(getDecorView());
        webAppContainer.setStatusTipHelper(statusTipHelper);
        webAppContainer.setOwnerRoom(episodeId);
        // The reload step hands the presenter the web app info for the page that is current when
        // reload is called.
        webAppContainer.setHost(new WebAppHost() {
            @Override
            public BaseWebAppBrowserView.WebAppCallback getWebAppCallback() {
                return webAppPresenter.getWebAppCallback();
            }

            @Override
            public void reload() {
                webAppPresenter.onResourceReady(getConanRoom().getWebAppInfo(getConanRoom().getCurrentPageId()));
            }
        });
        webAppPresenter.attach(webAppContainer);

        presenters.playVideoPresenter.init();
        // Created here, so onDestroy and getExtraViews depend on initListeners having run.
        webcamTracker = new FileVideoView();
        webcamTracker.setup(getDecorView());
        webcamTracker.statusTipHelper = statusTipHelper;
        webcamTracker.frogLogger = this.frogLogger;
        presenters.playVideoPresenter.attach(webcamTracker);

        presenters.teacherVideoPresenter.init();
        // Entering fullscreen on the teacher video also shows the bottom bar.
        containerController = new TeacherVideoDurationView(findViewById(ResourceIds3.Ids.live_container), presenters.teacherVideoPresenter, frogLogger, episodeId) {
            @Override
            public void onEnterFullscreen() {
                getBarController().show();
            }
        };
        containerController.statusTipHelper = statusTipHelper;

        // chat
        presenters.chatPresenter.init(getLoaderManager());
        LiveChatView chatView = new LiveChatView(ConanLargeLiveActivity.this, (ViewGroup) findViewById(ResourceIds3.Ids.live_chat_wrapper), presenters.chatPresenter);
        chatView.setFrogLogger(frogLogger);
        presenters.chatPresenter.attach(chatView);

        // stroke & magic pen
        StrokePadController strokeController = new StrokePadController((StrokePad) findViewById(ResourceIds3.Ids.live_stroke_view));
        presenters.strokePresenter.attach(strokeController);
        MagicPadHolder magicPen = new MagicPadHolder((MagicPad) findViewById(ResourceIds3.Ids.live_magic_view));
        presenters.magicPresenter.attach(magicPen);
        presenters.roomStatusPresenter.init(new RoomStatusPresenter.RoomStatusDelegate(getConanRoom()) {
            @Override
            public void onRoomInfoUpdated(IRoomInfo roomInfo) {
                if (null != roomInfo) {
                    long startTime = roomInfo.getStartTime();
                }
            }
        });
        // The bottom bar action goes through onSessionConflict, which broadcasts the class end and
        // exits with result code 3000.
        BottomBarController bottomBarController = new BottomBarController(this, new BottomBarController.BottomBarCallback() {
            @Override
            public void onAction() {
                onSessionConflict();
            }
        });
        presenters.roomStatusPresenter.attach(bottomBarController);

        presenters.onlineStatePresenter.init();
        ClassCountView classCountView = new ClassCountView(getDecorView());
        presenters.onlineMembersPresenter.attach(classCountView);
        AutoCloseTipPresenter autoCloseTipPresenter = new AutoCloseTipPresenter(statusTipHelper);
        presenters.serverNotifyPresenter.attach(autoCloseTipPresenter);
        presenters.engineLogPresenter.init(logger, "ENGINE_LIVE ", frogLogger);

        // handle engine
        presenters.engineManager.init(this);
        // The phone state manager is created and registered as a lifecycle observer only once; the
        // engine manager observes it.
        if (phoneStateManager == null) {
            phoneStateManager = PhoneStateManager.create(this);
            this.addLifecycleObserver(phoneStateManager);
        }
        phoneStateManager.addObserver(presenters.engineManager);
        presenters.engineManager.setLiveLogger(logger);

        // Seven presenter callbacks are registered before initEngine, so they are in place when
        // the engine starts.
        presenters.engineManager.addCallback(presenters.cornerStonePresenter.getLiveControllerCallback());
        presenters.engineManager.addCallback(presenters.playVideoPresenter.getLiveControllerCallback());
        presenters.engineManager.addCallback(presenters.teacherVideoPresenter.getLiveControllerCallback());
        presenters.engineManager.addCallback(presenters.chatPresenter.getLiveControllerCallback());
        presenters.engineManager.addCallback(presenters.onlineStatePresenter.getLiveControllerCallback());
        presenters.engineManager.addCallback(presenters.engineLogPresenter.getLiveControllerCallback());
        presenters.engineManager.addCallback(presenters.engineConnectivityPresenter.getLiveControllerCallback());

        presenters.engineManager.initEngine();
    }

    /**
     * Sizes the teacher video at a 4:3 ratio. The width is videoWidth, taken once from the side
     * margin, plus 7dp. The height is width*3/4 plus a quarter of 7dp, using integer division. For
     * example, videoWidth 400 and 7dp = 21px give width 421 and height 315 + 5 = 320.
     */
    @Override
    public final void onLayoutReady() {
        super.onLayoutReady();
        BaseTeacherVideoView teacherVideoView = containerController;
        if (videoWidth == 0) {
            videoWidth = LiveLayoutHelper.INSTANCE.getSideMargin(this);
        }
        // video area keeps a 4:3 ratio
        int width = videoWidth + ViewUtils4.dp2px(7.0F);
        ViewGroup.LayoutParams layoutParams = teacherVideoView.normalVideoView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 3 / 4 + ViewUtils4.dp2px(7.0F) / 4;
        teacherVideoView.normalVideoView.setLayoutParams(layoutParams);
        LiveLayoutHelper.INSTANCE.fitLiveContainerWidth(this);

    }

    /**
     * Gathers the non-null video views from both video controllers; it expects initListeners to
     * have created both controllers.
     */
    @Override
    public final List<View> getExtraViews() {
        List<View> extraViews = new ArrayList<View>();
        if (webcamTracker.getVisibleVideoView() != null)
            extraViews.add(webcamTracker.getVisibleVideoView());
        if (containerController.getVideoView() != null)
            extraViews.add(containerController.getVideoView());
        return extraViews;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds3.Ids.live_back) {
            showExitDialog();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Does nothing in this screen.
     */
    @Override
    protected final void openChatPanel() {
    }

    /**
     * Resets loading. It posts a diagnose event with reason "local:reset" and turns the
     * speakerphone off. If the room was already entered, it re-initialises the engine manager;
     * otherwise it clears the enter flag, sends empty message 2 to the engine, and releases and
     * starts the engine again.
     */
    @Override
    protected final void markLoadPending() {
        super.markLoadPending();
        EventBus.getDefault().post(new StartDiagnoseEvent(episodeId, "local:reset") {
        });

        SpeakerManager.setSpeakerphoneOn(SpeakerController.getInstance().getActivity(), false);

        if (presenters.enterRoomFlowPresenter.isRoomEntered()) {
            presenters.engineManager.reInit();
        } else {
            presenters.enterRoomFlowPresenter.resetFlag();
            conanRoom.getEngine().sendEmptyMessage(2);

            presenters.engineManager.releaseEngineCtrl();
            presenters.engineManager.initEngine();
        }

    }

    /**
     * Passes activity results to the engine bus, with the request code in arg1, the result code in
     * arg2 and the Intent in obj, before calling super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MessageBus messageBus = conanRoom.getEngine();
        Message message = Message.obtain();
        message.what = 20;
        message.arg1 = requestCode;
        message.arg2 = resultCode;
        message.obj = data;
        messageBus.sendMessage(message);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Merges the built result extras into the caller's Intent, or uses the built Intent when the
     * caller passed none.
     */
    @Override
    public final void exitRoom(String exitType, int resultCode, Intent data) {
        Intent resultIntent = buildResultIntent(resultCode);
        if (data == null) {
            data = resultIntent;
        } else {
            data.putExtras(resultIntent);
        }
        super.exitRoom(exitType, resultCode, data);
    }

    /**
     * The result always holds episodeIds. Only when the room bundle exists and resultCode is 3000
     * does it scan the linked episodes from last to first for a different episode whose openTime <
     * serverTime < getEndTime(). For example, with [A ended, B open, current C], C is skipped and
     * B is chosen.
     */
    private Intent buildResultIntent(int resultCode) {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("episodeIds", episodeIds);
        final Bundle b = getRoomState().getBundle();
        if (b != null && resultCode == 3000) {
            Episode nextEpisode = null;
            List<Episode> episodes = getRoomState().getLinkedEpisodes();
            if (episodes != null) {
                for (int i = episodes.size() - 1; i >= 0; i--) {
                    Episode item = episodes.get(i);
                    if (item.id != episodeId) {
                        long serverTime = LiveAndroid.getConfig().getServerTime();
                        if (serverTime > item.openTime
                                && serverTime < item.getEndTime()) {
                            nextEpisode = item;
                            break;
                        }
                    }
                }
            }
            if (nextEpisode != null) {
                b.putString("liveEpisode", JsonUtils.toJson(nextEpisode));
                // Room index 1 adds the night eyeshield flag to the bundle of the next episode.
                if (conanRoom.getIndex() == 1) {
                    b.putBoolean("extra_eyeshield_night", true);
                }
                intent.putExtras(b);
                // The engine is stopped only when a next episode was found.
                stopEngineForSwitch();
            } else {
                // Without a match, any earlier "liveEpisode" entry is removed from the bundle.
                b.remove("liveEpisode");
            }
            return intent;
        }
        return intent;
    }

    private void stopEngineForSwitch() {
        stopLiveEngine();
    }

    @Override
    public final void showErrorDialog(final int errorType, final int errorCode) {
        super.showErrorDialog(errorType, errorCode);
    }

    /**
     * Does nothing if the host is already finishing. Otherwise it broadcasts live_class_end with
     * the episode id, then exits with result code 3000 so that buildResultIntent looks for a next
     * episode.
     */
    @Override
    public final void onSessionConflict() {

        if (getHostActivity().isFinishing())
            return;
        Context applicationContext = getApplicationContext();
        int episodeId = this.episodeId;
        Intent intent = new Intent("com.vallenix.tutor.live.live_class_end");
        intent.putExtra("live_param_room_id", episodeId);
        applicationContext.sendBroadcast(intent);

        exitRoom("endClass", 3000, null);
    }

    @Override
    public void handleMessage(Message msg) {
        // The superclass handles every message first; the cases below add screen-specific steps.
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                exitRoom("backPressedWhenEnterRoom", 0, null);
                break;

            // Starts audio, resumes the teacher video, logs loadingSucceed and shows the bottom
            // bar.
            case 1:
                presenters.engineManager.startAudio();
                containerController.resumeVideo();
                if (frogLogger != null) {
                    frogLogger.extra("episodeId", episodeId)
                            .logEvent("loadingSucceed");
                }
                getBarController().show();
                break;

            case 4:
                finish();
                break;

            case 5:
                showErrorDialog(msg.arg1, msg.arg2);
                break;

            case 7:
                clearLoadPending();
                break;
            case 8:
                // Gives the engine manager's current control object to the four presenters that
                // use it.
                presenters.playVideoPresenter.setVideoCtrl(presenters.engineManager.getLiveEngineCtrl());
                presenters.teacherVideoPresenter.setEngineCtrl(presenters.engineManager.getLiveEngineCtrl());
                presenters.chatPresenter.setLiveEngineCtrl(presenters.engineManager.getLiveEngineCtrl());
                presenters.onlineStatePresenter.setLiveEngineCtrl(presenters.engineManager.getLiveEngineCtrl());
                break;

            case 9:
                showLoadSuccess();
                // Audio starts here only when the room was already entered; the log tag is
                // "connect" in that case and "enterRoom" otherwise.
                if (presenters.enterRoomFlowPresenter.isRoomEntered()) {
                    presenters.engineManager.startAudio();
                }

                logger.info(presenters.enterRoomFlowPresenter.isRoomEntered()?"connect":"enterRoom", "onConnected");
                break;
            case 10:
                // Clears the loading state, shows the error from arg1 and arg2, and then stops the
                // engine.
                int castErrorType = msg.arg1;
                int castErrorCode = msg.arg2;
                clearLoadPending();
                showErrorDialog(castErrorType, castErrorCode);
                stopLiveEngine();
                break;

            default:
                break;

        }
    }

    /**
     * The null check allows a stop before the engine manager exists.
     */
    private void stopLiveEngine() {
        if(presenters.engineManager != null)
            presenters.engineManager.stopLiveEngineCtrl();
    }
}
