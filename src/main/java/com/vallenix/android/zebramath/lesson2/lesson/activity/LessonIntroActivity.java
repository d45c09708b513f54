/*
 * Shows the introduction and purchase page for one lesson, rebuilt from a Lesson in SectionCache
 * and one Enrollment picked from it. onCreate uses the cached lesson or reloads the section list
 * first, and then setupViews calls loadEnrollment before the setup methods, which all read lesson
 * and enrollment. The tab bar and the scroll listener share the tabViews map: setupViews fills the
 * banner and outline entries, and setupAdditionSections fills one entry per display module. While
 * the page is resumed, a one-second CountDownTimer runs refreshSaleStatus to keep the buy button
 * and sale countdown current. A second timer, started for an open group buy, re-fetches the lesson
 * on an interval, and broadcasts for login, purchase, group creation and coupons trigger reloads
 * or price redraws.
 */
package com.vallenix.android.zebramath.lesson2.lesson.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vallenix.android.zebramath.base.BaseActivity;
import com.vallenix.android.zebramath.coupon.data.Coupon;
import com.vallenix.android.zebramath.lesson2.lesson.api.LessonApi;
import com.vallenix.android.zebramath.lesson2.lesson.data.Chapter;
import com.vallenix.android.zebramath.lesson2.lesson.data.DisplayModule;
import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.EnrollmentInfo;
import com.vallenix.android.zebramath.lesson2.lesson.data.Group;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.MediaInfo;
import com.vallenix.android.zebramath.lesson2.lesson.data.Section;
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification;
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonIntroAdditionSectionView;
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonIntroTabView;
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonOutlineItemView;
import com.vallenix.android.zebramath.lesson2.lesson.ui.SectionClickListener;
import com.vallenix.android.zebramath.lesson2.lesson.ui.SystemLessonSaleInfoView;
import com.vallenix.android.zebramath.lesson2.lesson.ui.TrialLessonSaleInfoView;
import com.vallenix.android.zebramath.lesson2.lesson.utils.LessonSaleUtils;
import com.vallenix.android.zebramath.lesson2.lesson.utils.LessonSaleUtils.SaleStatus;
import com.vallenix.android.zebramath.lesson2.ui.banner.ZebraBannerView;
import com.vallenix.android.zebramath.lesson2.ui.navibar.TitleBar;
import com.vallenix.android.zebramath.lesson2.videoplayer.activity.FullScreenVideoActivity;
import com.vallenix.android.zebramath.lesson2.videoplayer.ui.MediaControllerView;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.frog.data.FrogData;
import com.zensazo.android.common.layout.AspectRatio;
import com.zensazo.android.common.ui.misc.ScrollListenerScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.ChapterViews;
import unnamed.ConnectivityMonitor;
import unnamed.CouponStore;
import unnamed.DataKeys;
import unnamed.DateUtils2;
import unnamed.DayRange;
import unnamed.DecimalFormatter;
import unnamed.FrogEvents;
import unnamed.FrogLogger;
import unnamed.InjectView;
import unnamed.KeyFromUtils;
import unnamed.LessonFrogLogger;
import unnamed.LessonIntents;
import unnamed.LessonIntroDialog;
import unnamed.Logger3;
import unnamed.SectionCache;
import unnamed.SectionsCallback;
import unnamed.SectionsKt;
import unnamed.ServerTime;
import unnamed.ShareDialogFragment2;
import unnamed.ShareLogoLoader;
import unnamed.SpacingConstants;
import unnamed.StringUtils;
import unnamed.Toaster;
import unnamed.UserSession;
import unnamed.ViewUtils4;
import unnamed.WeChatShare;
import unnamed.BroadcastRegistry;
import unnamed.Callbacks;
import unnamed.CollectionUtils2;
import unnamed.LessonCallback;
import unnamed.ResourceIds3;

public class LessonIntroActivity extends BaseActivity {

    /**
     * Formats the start-sale moment when it is neither today nor tomorrow; shortDateFormat formats
     * class start and end dates. Both are static, so every instance of this screen shares them.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M月d日 HH:mm");
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM.dd");
    private static final String TAG = LessonIntroActivity.class.getSimpleName();
    /**
     * Bundle key for the scroll offset, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String SCROLL_Y_KEY = TAG + ".scorll.y";
    /**
     * Scroll offset restored from saved state. setupViews applies it once and resets it to 0, so
     * later rebuilds do not jump back to it.
     */
    private int scrollY;

    @InjectView(resName = "title_bar")
    private TitleBar titleBar;
    @InjectView(resName = "scroll_view")
    private ScrollListenerScrollView scrollView;
    @InjectView(resName = "scroll_container")
    private LinearLayout scrollContainer;
    @InjectView(resName = "tab")
    private LessonIntroTabView tabView;

    // 轮播图
    @InjectView(resName = "banner_view")
    private ZebraBannerView<MediaInfo> bannerView;
    /**
     * Created by setupBanner only when the lesson has head media, so it stays null otherwise and
     * onResume/onPause check for null before starting or stopping it.
     */
    private ConnectivityMonitor videoController;

    @InjectView(resName = "lesson_info_container")
    protected LinearLayout lessonInfoContainer;

    // 系统课和体验课，课程信息区的样式不同
    private SystemLessonSaleInfoView systemSaleInfoView;
    /**
     * setupSaleInfo creates only the view that matches the lesson type, and refreshSaleStatus
     * updates whichever of the two fields is non-null.
     */
    private TrialLessonSaleInfoView trialSaleInfoView;

    @InjectView(resName = "outline_label")
    private View outlineLabel;
    @InjectView(resName = "outline_image")
    private ImageView outlineImage;
    @InjectView(resName = "outline_container")
    private LinearLayout outlineContainer;

    @InjectView(resName = "text_online_help")
    private TextView onlineHelpText;
    @InjectView(resName = "view_red_dot")
    private View redDot;
    @InjectView(resName = "view_divider")
    private View divider;

    @InjectView(resName = "text_class_time_info")
    private TextView classTimeInfo;

    @InjectView(resName = "text_group_buy_time_info")
    private TextView groupBuyTimeInfo;

    @InjectView(resName = "text_buy")
    private TextView buyButton;

    @InjectView(resName = "view_normal_buy")
    private View normalBuyView;
    @InjectView(resName = "view_group_buy")
    private View groupBuyView;
    @InjectView(resName = "text_normal_buy_price")
    private TextView normalBuyPrice;
    @InjectView(resName = "text_normal_buy_desc")
    private TextView normalBuyDesc;
    @InjectView(resName = "text_group_buy_price")
    private TextView groupBuyPrice;
    @InjectView(resName = "text_group_buy_desc")
    private TextView groupBuyDesc;

    // 第一个附加模块
    private LessonIntroAdditionSectionView firstAdditionSection;

    // 销售倒计时
    @InjectView(resName = "sale_time_container")
    private View saleTimeContainer;
    @InjectView(resName = "sale_time_title")
    private TextView saleTimeTitle;
    @InjectView(resName = "sale_time")
    private TextView saleTime;

    /**
     * Number of tab titles from the last setupViews. setupAdditionSections needs it to place
     * module views at the right tab indices.
     */
    private int tabCount;
    /**
     * Tab index to the view that tab scrolls to: 0 is the banner, 1 is the outline label when the
     * outline is shown, then one entry per display module. Example: outline shown plus 2 modules
     * gives tabCount 4, and the modules land at 4-2+0=2 and 4-2+1=3.
     */
    private Map<Integer, View> tabViews = new HashMap<Integer, View>();

    protected Lesson lesson;
    /**
     * Level passed in the intent (-1 when absent). It is only handed on to LessonIntroDialog.
     */
    private int position = -1;
    protected Enrollment enrollment;
    protected List<Coupon> coupons;
    /**
     * Last SaleStatus seen by refreshSaleStatus. It starts null, so the first tick always counts
     * as a change and redraws the price views.
     */
    private SaleStatus saleStatus;

    /**
     * Starts true so the first onResume refreshes coupons. A login/logout or purchase broadcast
     * sets it again.
     */
    private boolean needReloadCoupons = true;
    /**
     * Set when startPurchase opens the pay-success page, so the next onResume re-fetches the
     * lesson once.
     */
    private boolean needRefresh;
    /**
     * setupViews runs on every reload; this flag keeps the "enter" event to one log per activity
     * instance.
     */
    private boolean entryTracked = false;

    private String keyFrom;

    /**
     * Scrolls so the chosen section's top sits one tab-bar height below the top of the scroll
     * content, which keeps it from being covered by the tab bar.
     */
    private LessonIntroTabView.LessonIntroTabViewDelegate tabDelegate = new LessonIntroTabView.LessonIntroTabViewDelegate() {
        @Override
        public void onTabSelected(int index) {
            View item = tabViews.get(index);
            scrollView.smoothScrollTo(0, item.getTop() - tabView.getHeight());
        }
    };

    /**
     * Listener for the invite dialog that startPurchase shows while a group is open. Share content
     * comes from enrollment.getGroup(), which that path has already checked for null, and every
     * event it logs carries the group id.
     */
    private ShareDialogFragment2.ShareDismissListener inviteDelegate = new ShareDialogFragment2.ShareDismissListener() {

        @Override
        public void onDismissed() {
            LessonFrogLogger.getInstance();
            LessonFrogLogger.logEvent(FrogEvents.buildFrogData(lesson, enrollment,
                    "/click", getFrogPage(), "inviting/cancel",
                    "keyfrom", keyFrom, "groupId", String.valueOf(enrollment.getGroup().getId())));
        }

        @Override
        public String getShareKey() {
            return getSimpleClassName();
        }

        // Page name for invite share clicks. onDismissed logs under the plain frog page instead,
        // without the "/inviting" suffix.
        public String getShareFrogPage() {
            return getFrogPage() + "/inviting";
        }

        @Override
        public void shareToWechat() {
            trackInviteClick("wechat");
            WeChatShare.shareWebpage(getShareUrl(), ShareLogoLoader.loadShareLogo(), getShareTitle(), getShareDesc());
        }

        @Override
        public void shareToWechatTimeline() {
            trackInviteClick("moments");
            WeChatShare.shareWebpageToTimeline(getShareUrl(), ShareLogoLoader.loadShareLogo(), getShareTitle(), getShareDesc());
        }

        private void trackInviteClick(String action) {
            LessonFrogLogger.getInstance();
            LessonFrogLogger.logEvent(FrogEvents.buildFrogData(lesson, enrollment, "/click", getShareFrogPage(), action,
                    "keyfrom", keyFrom, "groupId", String.valueOf(enrollment.getGroup().getId())));
        }

        private String getShareUrl() {
            return enrollment.getGroup().getShareUrl();
        }

        private String getShareTitle() {
            // Fills the open seat count and enrollment name into the share title. Example: 2 seats
            // left gives "【只差2人】，我刚刚拼团了【name】，快来加入吧".
            return String.format("【只差%d人】，我刚刚拼团了【%s】，快来加入吧",
                    enrollment.getGroup().getAvailableCount(),
                    enrollment.getGroup().getEnrollmentName());
        }

        private String getShareDesc() {
            return enrollment.getGroup().getEnrollmentDesc();
        }
    };

    /**
     * Listener for the share button in the title bar. It shares the lesson's own share info rather
     * than group data.
     */
    private ShareDialogFragment2.ShareDismissListener shareDelegate = new ShareDialogFragment2.ShareDismissListener() {

        @Override
        public void onDismissed() {
            LessonFrogLogger.getInstance();
            LessonFrogLogger.logEvent(FrogEvents.buildFrogData(lesson, enrollment,
                    "/click", getFrogPage(), "share/cancel", "keyfrom", keyFrom));
        }

        @Override
        public String getShareKey() {
            return getSimpleClassName();
        }

        @Override
        public void shareToWechat() {
            trackShareAction("wechat");
            WeChatShare.shareWebpage(getShareUrl(), ShareLogoLoader.loadShareLogo(), getShareTitle(), lesson.getShareInfo().getDesc());
        }

        @Override
        public void shareToWechatTimeline() {
            trackShareAction("moments");
            WeChatShare.shareWebpageToTimeline(getShareUrl(), ShareLogoLoader.loadShareLogo(), getShareTitle(), lesson.getShareInfo().getDesc());
        }

        private String getShareUrl() {
            // The lesson's share URL is passed through KeyFromUtils.buildUserKeyFrom before
            // sharing.
            return KeyFromUtils.buildUserKeyFrom(lesson.getShareInfo().getShareUrl());
        }

        private String getShareTitle() {
            // An empty share title falls back to the enrollment name.
            if (!StringUtils.isEmpty(lesson.getShareInfo().getTitle())) {
                return lesson.getShareInfo().getTitle();
            }
            return enrollment.getName();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1; the cache lookup below then returns whatever SectionCache has
        // for that id, and a null lesson sends control to the network path.
        final int lessonId = getIntent().getIntExtra(DataKeys.KEY_LESSON_ID, -1);
        // keyFrom defaults to "detail" when the extra is absent or empty. It is attached to every
        // log event and purchase intent from this screen.
        if (getIntent().hasExtra("keyfrom") && StringUtils.isNotEmpty(getIntent().getStringExtra("keyfrom"))) {
            keyFrom = getIntent().getStringExtra("keyfrom");
        } else {
            keyFrom = "detail";
        }

        position = getIntent().getIntExtra(DataKeys.KEY_LEVEL, -1);
        this.lesson = SectionCache.getInstance().getLessonById(lessonId);

        if (savedInstanceState != null) {
            scrollY = savedInstanceState.getInt(SCROLL_Y_KEY, 0);
        }

        // The cached lesson is used directly only on a fresh start. When the lesson is missing, or
        // the activity is being recreated, the section list is fetched again and the lesson is
        // re-read from the cache.
        if (this.lesson == null || savedInstanceState != null) {
            LessonApi.buildListSectionCall()
                    .call(this, new SectionsCallback() {
                        @Override
                        public void onSectionsLoaded(@Nullable List<? extends Section> sections) {
                            super.onSectionsLoaded(sections);
                            // The lesson is looked up again only after super handles the sections.
                            // If the id is still unknown the screen finishes, so setupViews never
                            // runs with a null lesson.
                            lesson = SectionCache.getInstance().getLessonById(lessonId);
                            if (lesson != null) {
                                setupViews();
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onSectionsUpdated(@NotNull List<? extends Section> sections) {
                            super.onSectionsUpdated(sections);
                            // Updated sections replace the cached list, so later getLessonById
                            // calls see them.
                            SectionCache.getInstance().setSections(SectionsKt.asSectionList(sections));
                        }

                        @Override
                        public void onFailed(@Nullable Throwable error) {
                            // Any load failure is logged and the screen closes, because there is
                            // no lesson to show.
                            super.onFailed(error);
                            Logger3.error(this, error);
                            finish();
                        }
                    });
        } else {
            setupViews();
            // Only the cached-lesson path starts the group poller here, after setupViews has
            // chosen the enrollment; a group status of 0 is the same condition updatePriceViews
            // and startPurchase treat as an open group.
            if (enrollment != null && enrollment.getGroup() != null && enrollment.getGroup().getStatus() == 0) {
                startGroupCountdown();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LessonFrogLogger.getInstance();
        // Starts a duration event; onPause ends it with the same "/time", class name and
        // "duration" parts.
        LessonFrogLogger.startDurationLog(FrogEvents.buildFrogData(lesson, enrollment,
                "/time", getSimpleClassName(), "duration", "keyfrom", keyFrom));

        if (videoController != null) {
            videoController.start();
        }
        bannerView.pauseVideo();
        // getCountDownTimer always returns the same lazily created timer, so this start and the
        // cancel in onPause act on one instance. The sale display ticks only while the page is
        // resumed.
        getCountDownTimer().start();

        if (needRefresh) {
            refreshLesson();
            needRefresh = false;
        }

        // Coupons are refreshed once per flag set. New prices are drawn when the "coupon.loaded"
        // broadcast reaches onBroadcast.
        if (needReloadCoupons) {
            CouponStore.INSTANCE.refreshCoupons(true, null);
            needReloadCoupons = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LessonFrogLogger.getInstance();

        if (StringUtils.isNotBlank(getSimpleClassName()) && StringUtils.isNotBlank("duration")) {
            // Ends the duration event begun in onResume; the monitor and sale timer are stopped so
            // they do not run in the background.
            FrogLogger.finishEvent(FrogData.composeUrl("/time", getSimpleClassName(), "duration"));
        }
        if (videoController != null) {
            videoController.stop();
        }
        getCountDownTimer().cancel();
    }

    @Override
    public final int getLayoutResId() {
        return ResourceIds3.layout.lesson_activity_intro;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current scroll offset; onCreate reads it back into scrollY and setupViews
        // restores it.
        outState.putInt(SCROLL_Y_KEY, scrollView.getScrollY());
    }

    @Override
    public void onBackPressed() {
        // With no fragments on the back stack, this back press leaves the activity, so only then
        // is "back" logged.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            trackClickAction("back");
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the full-screen player's result. The local position here is the playback
        // progress, not the level field. The banner resumes only if it is still showing a video,
        // and plays only if the player reported it was playing.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            boolean expanded = data.getBooleanExtra(FullScreenVideoActivity.EXTRA_IS_PLAYING, false);
            int position = data.getIntExtra(FullScreenVideoActivity.EXTRA_PLAY_PROGRESS, 0);

            ZebraBannerView<MediaInfo> banner = bannerView;
            if (banner.isCurrentVideo()) {
                MediaControllerView controller = banner.getVideoView(banner.getCurrentIndex());
                controller.setInitialPosition(position);
                if (expanded) {
                    controller.play();
                }
            }
        }
    }

    @Override
    public final BroadcastRegistry createRegistry() {
        // Registers the four actions handled in onBroadcast.
        return super.createRegistry()
                .addListener("user_login_logout", this)
                .addListener("group_buy_created", this)
                .addListener("lesson.bought", this)
                .addListener("coupon.loaded", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Login state or a purchase changes lesson data, so sections are reloaded and stored, the
        // lesson is re-read by its current id and the page is rebuilt; coupons reload on the next
        // onResume.
        if (intent.getAction().equals("user_login_logout") || intent.getAction().equals("lesson.bought")) {
            LessonApi.buildListSectionCall()
                    .call(this, new SectionsCallback() {
                        @Override
                        public void onSectionsLoaded(@Nullable List<? extends Section> sections) {
                            super.onSectionsLoaded(sections);
                            SectionCache.getInstance().setSections(SectionsKt.asSectionList(sections));
                            int id = LessonIntroActivity.this.lesson.getId();
                            LessonIntroActivity.this.lesson = SectionCache.getInstance().getLessonById(id);
                            setupViews();
                        }

                        @Override
                        public void onFailed(@Nullable Throwable error) {
                            Logger3.error(this, error);
                        }
                    });

            needReloadCoupons = true;
        } else if (intent.getAction().equals("group_buy_created")) {
            // A new group buy starts the poller, which keeps price views and lesson data current
            // until the group leaves status 0.
            startGroupCountdown();
        } else if (intent.getAction().equals("coupon.loaded")) {
            updatePriceViews();
        }
    }

    /**
     * Rebuilds the whole page from lesson. It runs after the initial load, after section reloads
     * and after each refreshLesson, so each setup step clears or overwrites what a previous run
     * added. The screen finishes when no enrollment can be chosen.
     */
    void setupViews() {
        loadEnrollment();
        if (enrollment == null) {
            finish();
            return;
        }

        if (!entryTracked) {
            LessonFrogLogger.getInstance();
            LessonFrogLogger.logEvent(FrogEvents.buildFrogDataWithKeyFrom(lesson, enrollment, "/event",
                    getSimpleClassName(), "enter", keyFrom,
                    "specNum", String.valueOf(enrollment.getSpecifications().size()),
                    "saleStatus", String.valueOf(getSaleStatus())));
            entryTracked = true;
        }

        titleBar.getRightView().setCompoundDrawablesWithIntrinsicBounds(
                ResourceIds3.drawable.lesson_icon_share, 0, 0, 0);
        // The share icon gets equal small padding on all sides.
        int margin = SpacingConstants.marginSmall;
        titleBar.getRightView().setPadding(margin, margin, margin, margin);
        titleBar.setTitle(getTitleText());

        // 使用map管理tab到view的映射，tabCount单独记录tab数目
        List<String> tabs = new ArrayList<String>(4);
        // The banner is always tab 0. Outline and module tabs are appended in that order, so their
        // indices depend on whether the outline is shown.
        tabViews.put(tabs.size(), bannerView);
        tabs.add("课程");
        if (lesson.showOutline()) {
            tabViews.put(tabs.size(), outlineLabel);
            tabs.add("大纲");
        }
        if (!CollectionUtils2.isCollectionEmpty(lesson.getDisplayModules())) {
            for (DisplayModule module : lesson.getDisplayModules()) {
                tabs.add(module.getName());
            }
        }
        // Must be set before setupAdditionSections, which derives the module tab indices from this
        // count.
        tabCount = tabs.size();
        tabView.setTabs(tabs.toArray(new String[tabs.size()]));

        // Order matters: setupAdditionSections needs tabCount, and updatePriceViews reads the
        // enrollment set by loadEnrollment.
        tabView.setDelegate(tabDelegate);
        setupBanner();
        setupSaleInfo();
        setupOutline();
        setupAdditionSections();
        setupServiceView();
        updateClassTimeInfo();
        updatePriceViews();

        // The tab bar is invisible at scroll 0. The loop finds the first mapped view from index 1
        // whose top, less the tab height and 1, is still at or below scrollY. Before the second
        // section the bar fades in and tab 0 stays selected; after that, the tab before the found
        // view is selected; past every view, the last tab is. Example: outline top 800, tab height
        // 100, so the threshold is 699; at scrollY 350 the alpha is about 0.5 and tab 0 is
        // selected.
        scrollView.setOnScrollListener(new ScrollListenerScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int scrollY) {
                tabView.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);

                boolean found = false;
                for (int i = 0, i2 = 1; i2 < tabViews.size(); i = i2++) {
                    View item = tabViews.get(i2);

                    if (scrollY <= item.getTop() - tabView.getHeight() - 1) {
                        found = true;
                        if (i2 == 1) {
                            tabView.setAlpha((float) (scrollY) / (item.getTop() - tabView.getHeight() - 1));
                            tabView.setSelectedTab(i);
                        } else {
                            tabView.setAlpha(1);
                            tabView.setSelectedTab(i2 - 1);
                        }

                        break;
                    }
                }

                if (!found) {
                    tabView.setAlpha(1);
                    tabView.setSelectedTab(tabViews.size() - 1);
                }
            }
        });
        titleBar.setDelegate(new TitleBar.TitleBarDelegate() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {

                // The listener is attached only when showDialog returns a dialog.
                ShareDialogFragment2 dialog = delegate.showDialog(ShareDialogFragment2.class);
                if (dialog != null) {
                    dialog.setListener(shareDelegate);
                }

                LessonFrogLogger.getInstance();
                LessonFrogLogger.logEvent(FrogEvents.buildFrogData(lesson, enrollment,
                        "/click", getSimpleClassName(), "share", "keyfrom", keyFrom));
            }
        });
        onlineHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the callback from Callbacks.getOnDestroyAction() with this activity, then
                // logs the click under the action "serivce".
                Callbacks.getOnDestroyAction().invoke(getActivity());
                LessonFrogLogger.getInstance();
                LessonFrogLogger.logEvent(FrogEvents.buildFrogData(lesson, enrollment,
                        "/click", getSimpleClassName(), "serivce", "keyfrom", keyFrom));
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System lessons always go to purchase. A trial lesson goes only if it has not
                // been bought; otherwise a toast is shown.
                if (lesson.isTypeSystem() || !lesson.isPurchased()) {
                    startPurchase(false, false);
                } else {
                    Toaster.showLong("已购买过体验课");
                }
            }
        });
        normalBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal buy passes forceCoupon true, which only matters when startPurchase
                // reaches the multi-spec dialog.
                startPurchase(true, false);
            }
        });
        groupBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login flow first. With a group price and
                // several specs, the spec dialog opens in group mode. Otherwise the pay page opens
                // directly for the cheapest spec, with the first boolean true, unlike the direct
                // pay calls in startPurchase.
                if (!UserSession.instance.hasUser()) {
                    // 第一步还是需要判断，用户是否登录。（用户未登录调转到登录页）
                    Callbacks.getContextInitializer().invoke(getActivity());
                    return;
                }
                if (enrollment.getGroupPrice() != null && enrollment.getSpecifications().size() > 1) {
                    startPurchase(true, true);
                } else {
                    Specification spec = enrollment.getMinSpecification();
                    if (spec != null) {
                        LessonFrogLogger.getInstance();
                        LessonFrogLogger.logEvent(FrogEvents.buildFrogDataWithKeyFrom(lesson, enrollment,
                                "/click", getSimpleClassName(), "groupBuy", keyFrom));
                        LessonIntents.startLessonPay(getActivity(), true, false, lesson.getId(), enrollment.getId(),
                                spec.getId(), keyFrom);
                    }
                }

            }
        });

        // scrollY is cleared before posting so a later rebuild does not reapply it. Posting runs
        // the scroll after the current message, once the rebuilt content has had a chance to lay
        // out.
        if (scrollY != 0) {
            final int restoreY = scrollY;
            scrollY = 0;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, restoreY);
                }
            });
        }
    }

    /**
     * An enrollment id in the intent always wins; a null result there makes setupViews finish.
     * Otherwise the first enrollment in list order whose window holds the server time is taken,
     * with the start inclusive and the end exclusive. Example: A ended, B on sale, C on sale gives
     * B.
     */
    private void loadEnrollment() {

        if (lesson == null) {
            return;
        }

        if (getIntent().hasExtra(DataKeys.KEY_ENROLLMENT_ID)) {
            int enrollmentId = getIntent().getIntExtra(DataKeys.KEY_ENROLLMENT_ID, -1);
            this.enrollment = lesson.getEnrollment(enrollmentId);
        } else {

            long sysTime = ServerTime.getInstance().getServerTime();
            for (Enrollment item : lesson.getEnrollmentList()) {
                if (item.getStartSaleTime() <= sysTime && sysTime < item.getEndSaleTime()) {
                    enrollment = item;
                    break;
                }
            }

            // No enrollment is on sale, and none was chosen on an earlier call, so the first one
            // is taken. An enrollment kept from an earlier call is looked up again in the current
            // lesson data.
            if (enrollment == null) {
                this.enrollment = lesson.getEnrollmentList().get(0);
            } else {
                Enrollment current = lesson.getEnrollment(enrollment.getId());
                this.enrollment = current != null ? current : lesson.getEnrollmentList().get(0);
            }
        }
    }

    /**
     * Integer code used only in the entry log. It returns 0 before the sale starts and 3 once the
     * end time is reached. When sold count reaches seating it returns 4 if the lesson is
     * unpurchased, its type is not 1 and LessonSaleUtils reports a ticket seat, otherwise 2. In
     * every other case it returns 1.
     */
    private int getSaleStatus() {
        long now = ServerTime.getInstance().getServerTime();

        if (enrollment.getStartSaleTime() > now) {
            return 0;
        }

        if (enrollment.getEndSaleTime() <= now) {
            return 3;
        }

        if (enrollment.getSoldCount() >= enrollment.getSeating()) {
            if (!lesson.isPurchased() && lesson.getType() != 1 && LessonSaleUtils.isTicketSeatAvailable(enrollment)) {
                return 4;
            }
            return 2;
        }

        return 1;
    }

    private void setupBanner() {

        // The default background is set even when there is no head media to show.
        bannerView.setDefaultBg(ResourceIds3.drawable.lesson_intro_bg_default);

        if (!CollectionUtils2.isCollectionEmpty(lesson.getHeadInfos())) {

            // The monitor is told whether any head item is a video.
            boolean hasVideo = false;
            for (MediaInfo item : lesson.getHeadInfos()) {
                if (item.getType() == MediaInfo.TYPE_VIDEO) {
                    hasVideo = true;
                    break;
                }
            }

            // The monitor pauses banner video on an active call or when the network recovers. It
            // is started and stopped in onResume and onPause; a rebuild while resumed stops the old
            // one and starts its replacement.
            boolean restart = false;
            // Reads RESUMED from the lifecycle so a replacement monitor built outside onResume is
            // started only if the page is visible; otherwise onResume will start it.
            if (videoController != null) {
                videoController.stop();
                restart = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
            }
            videoController = new ConnectivityMonitor(hasVideo, new ConnectivityMonitor.Callback() {
                @Override
                public void onCallActive() {
                    bannerView.pauseVideo();
                }

                @Override
                public void onNetworkRecovered() {
                    bannerView.pauseVideo();
                }
            });
            if (restart) {
                videoController.start();
            }

            bannerView.setVisibility(View.VISIBLE);
            AspectRatio ratio = AspectRatio.of(0.56f);

            bannerView.setRatio(ratio);
            bannerView.setDelegate(new ZebraBannerView.ZebraBannerViewDelegate() {
                @Override
                public void onBannerClick(int index) {
                }

                @Override
                public YtkActivity getActivity() {
                    return LessonIntroActivity.this.getActivity();
                }

                @Override
                public void onVideoStart(int index) {
                    // The banner's video callbacks are logged as clicks. The item index is sent as
                    // the "stopTime" and "ZoomTime" values.
                    trackClick("/click", "clickPlay");
                }

                @Override
                public void onVideoPause(int index) {
                    trackClick("/click", "clickStop", "stopTime", String.valueOf(index));
                }

                @Override
                public void onVideoComplete(int index) {
                    trackClick("/click", "clickZoomOut", "ZoomTime", String.valueOf(index));
                }

                @Override
                public Lesson getLesson() {
                    return lesson;
                }
            });
            bannerView.setItems(lesson.getHeadInfos());
        }
    }

    private void setupSaleInfo() {
        // Cleared first so repeated setupViews calls do not stack info views.
        lessonInfoContainer.removeAllViews();
        if (lesson.isTypeSystem()) {
            systemSaleInfoView = new SystemLessonSaleInfoView(getActivity());
            systemSaleInfoView.bindLesson(lesson, enrollment);
            lessonInfoContainer.addView(systemSaleInfoView);
        } else {
            trialSaleInfoView = new TrialLessonSaleInfoView(getActivity());
            trialSaleInfoView.bindLesson(lesson, enrollment);
            lessonInfoContainer.addView(trialSaleInfoView);
        }
    }

    private void setupOutline() {
        // A hidden outline hides both the label and the list. Its tab was never added in
        // setupViews either, so tab indices stay consistent.
        if (!lesson.showOutline()) {
            outlineLabel.setVisibility(View.GONE);
            outlineContainer.setVisibility(View.GONE);
            return;
        }

        outlineLabel.setVisibility(View.VISIBLE);
        outlineContainer.setVisibility(View.VISIBLE);
        outlineContainer.removeAllViews();

        // The outline image comes from the root chapter, and its children become the rows.
        ChapterViews.loadImage(outlineImage, lesson.getOutlineTree().getRootChapter().getImageUrl());
        List<Chapter> chapters = lesson.getOutlineTree().getRootChapter().getChildren();
        if (CollectionUtils2.isCollectionEmpty(chapters)) {
            return;
        }

        for (final Chapter chapter : chapters) {
            LessonOutlineItemView itemView = new LessonOutlineItemView(getActivity());
            int i = chapters.indexOf(chapter);
            // Only the last row is bound with last=true, so the row view can style the end of the
            // list differently.
            boolean last = i == chapters.size() - 1;
            itemView.bindChapter(chapter, last);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOutline(chapter);
                }
            });

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            outlineContainer.addView(itemView, p);
        }
    }

    private void setupAdditionSections() {
        // Walks backwards so removing a child does not shift the indices still to be visited. Only
        // addition views are removed; the rest of the scroll content stays.
        for (int i = scrollContainer.getChildCount() - 1; i >= 0; i--) {
            View v = scrollContainer.getChildAt(i);
            if (v instanceof LessonIntroAdditionSectionView) {
                scrollContainer.removeViewAt(i);
            }
        }
        firstAdditionSection = null;

        List<DisplayModule> modules = lesson.getDisplayModules();

        if (!CollectionUtils2.isCollectionEmpty(modules)) {
            for (int i = 0; i < modules.size(); i++) {
                LessonIntroAdditionSectionView sectionView = new LessonIntroAdditionSectionView(getActivity());

                DisplayModule module = modules.get(i);
                sectionView.sectionName.setText(module.getName());

                if (!CollectionUtils2.isCollectionEmpty(module.getMediaInfos())) {
                    // Media of other types are skipped, so a module with no images shows only its
                    // name.
                    for (MediaInfo info : module.getMediaInfos()) {
                        // Only TYPE_IMAGE media become images; an image is clickable only when it has
                        // a jump URL.
                        if (info.getType() == MediaInfo.TYPE_IMAGE) {
                            ImageView imageView = new ImageView(sectionView.getContext());
                            imageView.setAdjustViewBounds(true);

                            if (StringUtils.isNotBlank(info.getJumpUrl())) {
                                imageView.setOnClickListener(new SectionClickListener(sectionView, info));
                            }

                            sectionView.addView(imageView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                            String imageUrl = info.getUrl();
                            Glide.with(sectionView)
                                    .asDrawable()
                                    .load(imageUrl)
                                    .apply(new RequestOptions()
                                            .dontAnimate()
                                            .override(Integer.MIN_VALUE))
                                    .into(imageView);
                        }
                    }
                }

                scrollContainer.addView(sectionView);
                // Module i gets tab index tabCount - modules.size() + i. This matches the order
                // setupViews appended module names after the banner and outline tabs.
                tabViews.put(tabCount - modules.size() + i, sectionView);

                if (firstAdditionSection == null) {
                    firstAdditionSection = sectionView;
                    // Without an outline above it, the first module's divider is hidden.
                    if (!lesson.showOutline()) {
                        firstAdditionSection.divider.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setupServiceView() {
        // The red dot is hidden in both branches; only the help text and divider follow
        // isServiceNeeded.
        if (!enrollment.isServiceNeeded()) {
            onlineHelpText.setVisibility(View.GONE);
            redDot.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            onlineHelpText.setVisibility(View.VISIBLE);
            redDot.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void updatePriceViews() {

        // Does nothing until an enrollment with specifications and a minimum spec exists. The
        // coupon broadcast can arrive before that.
        if (enrollment == null || enrollment.getSpecifications() == null) {
            return;
        }

        Specification spec = enrollment.getMinSpecification();
        if (spec == null) {
            return;
        }
        // Lets LessonSaleUtils set the main button's state; its return value decides whether any
        // purchase panel may show.
        boolean onSale = LessonSaleUtils.updatePurchaseButton(buyButton, lesson, enrollment);

        // Two-price panel from the cheapest spec, shown when the spec's discount type is 2, the
        // lesson is unpurchased, there is no group and exactly one spec. Both prices pass through
        // the coupon discount.
        if (onSale && spec.getDiscountType() == 2 && !lesson.isPurchased() && enrollment.getGroup() == null
                && enrollment.getSpecifications().size() == 1) {
            onControllerVisibilityChanged(true);
            normalBuyPrice.setText("￥" + DecimalFormatter.format(calculateDiscountedPrice(spec.getPrice())));
            groupBuyPrice.setText("￥" + DecimalFormatter.format(calculateDiscountedPrice(spec.getDiscountPrice())));
            groupBuyDesc.setText(spec.getGroupCapacity() + "人团");

        } else if (onSale && enrollment.getGroup() != null && enrollment.getGroup().getStatus() == 0) {
            onControllerVisibilityChanged(false);
            updateGroupCountdownText();

        } else if (onSale && enrollment.getGroupPrice() != null && !lesson.isPurchased()) {
            onControllerVisibilityChanged(true);
            normalBuyPrice.setText("￥" + DecimalFormatter.format(calculateDiscountedPrice(enrollment.getGroupPrice().getPrice())));
            groupBuyPrice.setText("￥" + DecimalFormatter.format(calculateDiscountedPrice(enrollment.getGroupPrice().getDiscountPrice())));
            groupBuyDesc.setText(enrollment.getGroupPrice().getGroupCapacity() + "人团");
        } else {
            // Fallback: single button only, no group countdown, and the button gets a 10dp top
            // margin.
            onControllerVisibilityChanged(false);

            groupBuyTimeInfo.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)buyButton.getLayoutParams()).topMargin = ViewUtils4.dpToPx(10);
        }
    }

    private void updateGroupCountdownText() {

        // The group line replaces the class-time line, so classTimeInfo is hidden.
        groupBuyTimeInfo.setVisibility(View.VISIBLE);
        classTimeInfo.setVisibility(View.GONE);

        Group group = enrollment.getGroup();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("还差");

        // Remembers where the count starts, so only the digits get the color span.
        int n = builder.length();
        builder.append(String.valueOf(group.getAvailableCount()));
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceIds3.color.lesson_text_009)),
                n, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append("人成团，");
        // Remaining time is clamped at 0, so an expired group shows "0:00:00" rather than a
        // negative value.
        builder.append(formatCountdown(Math.max(0, group.getEndTime() - ServerTime.getInstance().getServerTime())));
        builder.append("后结束");

        groupBuyTimeInfo.setText(builder);
    }

    /**
     * true shows the normal and group buy panels and hides the single button; false does the
     * reverse.
     */
    private void onControllerVisibilityChanged(boolean buyPanelVisible) {
        if (buyPanelVisible) {
            normalBuyView.setVisibility(View.VISIBLE);
            normalBuyPrice.setVisibility(View.VISIBLE);
            normalBuyDesc.setVisibility(View.VISIBLE);
            groupBuyView.setVisibility(View.VISIBLE);
            groupBuyPrice.setVisibility(View.VISIBLE);
            groupBuyDesc.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        } else {
            normalBuyView.setVisibility(View.GONE);
            normalBuyPrice.setVisibility(View.GONE);
            normalBuyDesc.setVisibility(View.GONE);
            groupBuyView.setVisibility(View.GONE);
            groupBuyPrice.setVisibility(View.GONE);
            groupBuyDesc.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subtracts every coupon CouponStore selects for this lesson type and price, and clamps the
     * result at 0. Example: 99 with coupons of 20 and 30 gives 49; 99 with one coupon of 120 gives
     * 0. It also overwrites the coupons field on each call.
     */
    private double calculateDiscountedPrice(double price) {
        coupons = CouponStore.INSTANCE.selectCoupons(lesson.getType(), price);
        double appendPrice = price;
        if (!CollectionUtils2.isCollectionEmpty(coupons)) {
            for (Coupon coupon : coupons) {
                appendPrice -= coupon.getAmount();
            }
        }

        appendPrice = appendPrice < 0 ? 0 : appendPrice;

        return appendPrice;
    }

    private void updateClassTimeInfo() {

        // Only purchased lessons show class-time text. Unpurchased ones hide the line.
        if (lesson.isPurchased()) {
            EnrollmentInfo info = lesson.getMyEnrollment();

            classTimeInfo.setVisibility(View.VISIBLE);

            if (info != null) {
                long time = ServerTime.getInstance().getServerTime();

                boolean notStarted = info.getStartClassTime() > time;
                boolean ended = info.getEndClassTime() <= time;

                // System lesson: before class start it shows the start date, during class the
                // remaining periods, and after the end date the cohort number plus remaining
                // periods.
                if (lesson.isTypeSystem()) {
                    if (notStarted) {
                        classTimeInfo.setText(String.format("%s开课，\"我的课程\"查看如何上课",
                                shortDateFormat.format(new Date(info.getStartClassTime()))));
                    } else if (!ended) {
                        classTimeInfo.setText(String.format("课程已开始，剩余课时%s", enrollment.getDisplayLeftPeriod()));
                    } else {
                        classTimeInfo.setText(String.format("第%d期课程学员，剩余课时%s",
                                Integer.valueOf(info.getNumber()), enrollment.getDisplayLeftPeriod()));
                    }
                } else {
                    // Trial lesson: cohort number, then either the class date range once ended,
                    // the start day while not started, or a pointer to "我的课程".
                    StringBuilder fmt = new StringBuilder();
                    fmt.append("已购第");
                    fmt.append(String.valueOf(info.getNumber()));
                    fmt.append("期体验课");

                    if (ended) {
                        fmt.append("（");
                        fmt.append(shortDateFormat.format(info.getStartClassTime()));
                        fmt.append("-");
                        fmt.append(shortDateFormat.format(info.getEndClassTime()));
                        fmt.append("）");
                    } else if (notStarted) {
                        fmt.append("，");
                        fmt.append(DateUtils2.formatChineseMonthDay(info.getStartClassTime()));
                        fmt.append("开课");
                    } else {
                        fmt.append("，\"我的课程\"中上课");
                    }
                    classTimeInfo.setText(fmt);
                }
            } else {
                // Without enrollment info only system lessons get text. For a trial lesson the
                // line stays visible with whatever text it already had.
                if (lesson.isTypeSystem()) {
                    classTimeInfo.setText(String.format("剩余课时%s", enrollment.getDisplayLeftPeriod()));
                }
            }

        } else {
            classTimeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Hours come from integer division, so they can exceed 23; minutes and seconds are read from a
     * calendar set to today's midnight plus ms. Example: 90061000 ms gives 25 hours, and midnight
     * plus that reads minute 1, second 1, so "25:01:01".
     */
    private static String formatCountdown(long ms) {
        Calendar calendar = DateUtils2.startOfToday();
        calendar.setTimeInMillis(calendar.getTimeInMillis() + ms);
        return String.format("%d:%02d:%02d", ms / 3600000,
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }


    /**
     * Sale ticker shared by onResume, onPause and refreshSaleStatus.
     */
    private CountDownTimer countDownTimer;

    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // Long.MAX_VALUE makes the timer tick every second until cancelled, so onFinish is
            // never expected.
            countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    refreshSaleStatus();
                }

                @Override
                public void onFinish() {
                }
            };
        }
        return countDownTimer;
    }


    private void startGroupCountdown() {
        // Each call starts a new timer. The timer stops itself when the activity is destroyed or
        // the group is no longer at status 0.
        new CountDownTimer(Long.MAX_VALUE, 1000) {

            private long lastRefresh = 0;

            @Override
            public void onTick(long millisUntilFinished) {

                if (isDestroyed()) {
                    cancel();
                    return;
                }

                // Price views are redrawn every second so the group countdown text stays current.
                updatePriceViews();

                // Lesson data is re-fetched at most once a minute, or every 3 seconds once the
                // group's end time has passed, waiting for the server state to change. The first
                // tick refreshes at once because lastRefresh is 0; with no group, the timer keeps
                // polling every minute.
                long interval = 60000;
                if (enrollment.getGroup() != null) {
                    if (enrollment.getGroup().getStatus() != 0) {
                        cancel();
                        return;
                    } else if (enrollment.getGroup().getEndTime() - ServerTime.getInstance().getServerTime() <= 0) {
                        interval = 3000;
                    }
                }
                if (lastRefresh == 0 || System.currentTimeMillis() - lastRefresh >= interval) {
                    refreshLesson();
                    lastRefresh = System.currentTimeMillis();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void refreshLesson() {
        // Timers and onResume can call this late; a destroyed activity skips the request.
        if (isDestroyed()) {
            return;
        }

        LessonApi.buildGetLessonCall(lesson.getId()).call(
                getActivity(), new LessonCallback() {
                    @Override
                    public void onLessonLoaded(@Nullable Lesson lesson) {
                        // The parameter is the fetched lesson; the field is assigned through the
                        // outer instance.
                        super.onLessonLoaded(lesson);
                        if (lesson != null) {
                            LessonIntroActivity.this.lesson = lesson;
                            List<Section> sections = SectionCache.getInstance().getSections();
                            boolean found = false;
                            if (!CollectionUtils2.isCollectionEmpty(sections)) {
                                for (Section section : sections) {
                                    List<Lesson> lessons = section.getLessons();
                                    if (!CollectionUtils2.isCollectionEmpty(lessons)) {
                                        // Replaces the cached copy in place, so other screens
                                        // reading SectionCache see the fresh lesson. The cache is
                                        // only re-set when a match was found.
                                        for (int i = 0; i < lessons.size(); i++) {
                                            if (lessons.get(i).getId() == lesson.getId()) {
                                                lessons.set(i, lesson);
                                                found = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (found) {
                                        break;
                                    }
                                }
                            }
                            if (found) {
                                SectionCache.getInstance().setSections(sections);
                            }
                            // The page is rebuilt even when the lesson was not in the cache.
                            setupViews();
                        }
                    }
                });
    }

    private void trackClickAction(String action) {
        // The group id is added to the log only when the enrollment has a group.
        if (enrollment == null || enrollment.getGroup() == null) {
            trackClick("/click", action, "keyfrom", keyFrom);
        } else {
            trackClick("/click", action, "keyfrom", keyFrom,
                    "groupId", String.valueOf(enrollment.getGroup().getId()));
        }
    }

    private void trackClick(String evt, String action, String... elements) {
        LessonFrogLogger.getInstance();
        LessonFrogLogger.logEvent(FrogEvents.buildFrogData(lesson, enrollment, evt, getSimpleClassName(), action, elements));
    }

    @Override
    public final String getSimpleClassName() {
        return "LessonIntro";
    }

    private String getTitleText() {
        if (lesson.getType() == Lesson.TYPE_SYSTEM) {
            return "斑马思维系统课";
        } else {
            return "斑马思维体验课";
        }
    }

    private void trackShareAction(String action) {
        LessonFrogLogger.getInstance();
        LessonFrogLogger.logEvent(FrogEvents.buildFrogData(lesson, enrollment,
                "/click", getSimpleClassName(), "share/" + action, "keyfrom", keyFrom));
    }

    /**
     * Checks run in a fixed order. Login comes first. A group needing a level choice goes to the
     * pay-success page and marks the lesson for refresh. An open group shows the invite share
     * dialog. A purchased lesson of type 1 is bought again with the second flag true. Otherwise a
     * single spec goes straight to pay and several open the spec dialog.
     */
    private void startPurchase(boolean forceCoupon, boolean groupBuy) {

        if (!UserSession.instance.hasUser()) {
            // 第一步还是需要判断，用户是否登录。（用户未登录调转到登录页）
            Callbacks.getContextInitializer().invoke(getActivity());
            return;
        }

        if (enrollment.getGroup() != null && enrollment.getGroup().getLevelChosenNeeded()) {
            // After this page the lesson may have changed, so needRefresh makes onResume re-fetch
            // it.
            LessonIntents.startLessonPaySuccess(getActivity(), lesson.getId(), enrollment.getId(),
                    enrollment.getGroup().getLevelChosenUrl(), "支付完成", lesson.isPurchased(), keyFrom);
            needRefresh = true;
            return;
        }

        if (enrollment.getGroup() != null && enrollment.getGroup().getStatus() == 0) {
            trackClickAction("inviting");
            Bundle bundle = new Bundle();
            bundle.putString(ShareDialogFragment2.titleKey, "多分享几次，成团更快哦");
            bundle.putString(ShareDialogFragment2.cancelTextKey, "下次再说");
            ShareDialogFragment2 shareDialog = delegate.showDialog(ShareDialogFragment2.class, bundle);
            if (shareDialog != null) {
                shareDialog.setListener(inviteDelegate);
            }
            return;
        }

        if (lesson.getType() == 1 && lesson.isPurchased()) {
            // One spec goes straight to pay; several open LessonIntroDialog with its first boolean
            // true. Both branches log "singleBuy".
            if (enrollment.getSpecifications().size() == 1) {
                Specification spec = enrollment.getSpecifications().get(0);
                LessonIntents.startLessonPay(getActivity(), false, true, enrollment.getLessonId(),
                        enrollment.getId(), spec.getId(), keyFrom);
                LessonFrogLogger.getInstance();
                LessonFrogLogger.logEvent(FrogEvents.buildFrogDataWithKeyFrom(lesson, enrollment, "/click",
                        getSimpleClassName(), "singleBuy", keyFrom));
            } else {
                LessonFrogLogger.getInstance();
                LessonFrogLogger.logEvent(FrogEvents.buildFrogDataWithKeyFrom(lesson, enrollment, "/click",
                        getSimpleClassName(), "singleBuy", keyFrom));
                LessonIntroDialog.Companion.launch(getActivity(), lesson, enrollment, true, false, false, keyFrom, position);
            }
            return;
        }
        // forceCoupon and groupBuy only reach the dialog; the direct pay call ignores them.
        if (enrollment.getSpecifications().size() == 1) {
            Specification spec = enrollment.getSpecifications().get(0);
            LessonIntents.startLessonPay(getActivity(), false, false, enrollment.getLessonId(),
                    enrollment.getId(), spec.getId(), keyFrom);
        } else {
            LessonIntroDialog.Companion.launch(getActivity(), lesson, enrollment, false, forceCoupon, groupBuy, keyFrom, position);
        }
        // The logged action follows groupBuy, even when only one spec skipped the dialog.
        String clickAction = groupBuy ? "groupBuy" : "singleBuy";
        LessonFrogLogger.getInstance();
        LessonFrogLogger.logEvent(FrogEvents.buildFrogDataWithKeyFrom(lesson, enrollment, "/click",
                getSimpleClassName(), clickAction, keyFrom));
    }

    private void openOutline(Chapter chapter) {
        LessonFrogLogger.getInstance();
        LessonFrogLogger.logEvent(FrogEvents.buildFrogDataWithKeyFrom(lesson, enrollment, "/click",
                getSimpleClassName(), "outline", keyFrom, "levelName", chapter.getName()));
        Intent intent = new Intent(getActivity(), LessonOutlineActivity.class);
        // The chapter travels as JSON in the intent rather than as an id.
        intent.putExtra(DataKeys.KEY_CHAPTER, chapter.writeJson());
        startActivity(intent);
    }

    /**
     * Runs once a second while resumed. It redraws prices only when LessonSaleUtils reports a new
     * status, then refreshes the sale countdown and the sale-info view.
     */
    private void refreshSaleStatus() {
        if (enrollment != null) {
            SaleStatus status = LessonSaleUtils.getSaleStatus(enrollment);
            if (status != this.saleStatus) {
                // 售卖状态发生变更，刷新售卖按钮的状态。
                updatePriceViews();
                // Stored after updatePriceViews, so the checks below see the new status.
                this.saleStatus = status;
            }

            // The countdown is hidden for system or purchased lessons, an open group, or a hidden
            // buy button.
            if (lesson.isTypeSystem() || lesson.isPurchased()
                    || (enrollment.getGroup() != null && enrollment.getGroup().getStatus() == 0)
                    || buyButton.getVisibility() != View.VISIBLE) {
                // 倒计时只在购买按钮为可见时显示，若按钮变成不可见，隐藏倒计时。
                saleTimeContainer.setVisibility(View.GONE);
            } else {
                // 刷新显示时间
                long time = ServerTime.getInstance().getServerTime();
                // Reads the status just stored above.
                if (saleStatus == SaleStatus.SOLD_OUT || saleStatus == SaleStatus.END) {
                    // 暂停售卖 与 售罄不显示
                    saleTimeContainer.setVisibility(View.GONE);
                } else {
                    saleTimeContainer.setVisibility(View.VISIBLE);

                    if (saleStatus == SaleStatus.NOT_START) {
                        // Today or tomorrow shows a clock and a live countdown to the start; a
                        // later day shows only the formatted start date.
                        if (DayRange.isToday(enrollment.getStartSaleTime())) {
                            saleTimeTitle.setText(String.format("今天%s开售", DateUtils2.formatTime(enrollment.getStartSaleTime())));
                            saleTime.setText(formatCountdown(enrollment.getStartSaleTime() - time));
                        } else if (DayRange.isTomorrow(enrollment.getStartSaleTime())) {
                            saleTimeTitle.setText(String.format("明天%s开售", DateUtils2.formatTime(enrollment.getStartSaleTime())));
                            saleTime.setText(formatCountdown(enrollment.getStartSaleTime() - time));
                        } else {
                            saleTimeTitle.setText("开售时间");
                            saleTime.setText(dateTimeFormat.format(enrollment.getStartSaleTime()));
                        }
                    } else {
                        saleTimeTitle.setText("距离停售");
                        // When the end is today or tomorrow, the countdown is shown, so its hours
                        // can exceed 24. Further out, a whole-day count between the two dates is
                        // shown.
                        if (DayRange.isToday(enrollment.getEndSaleTime()) || DayRange.isTomorrow(enrollment.getEndSaleTime())) {
                            saleTime.setText(formatCountdown(enrollment.getEndSaleTime() - time));
                        } else {
                            int dayNum = DateUtils2.daysBetween(DateUtils2.dateIntFromMillis(enrollment.getEndSaleTime()),
                                    DateUtils2.dateIntFromMillis(time));
                            saleTime.setText(String.format("仅剩%d天", dayNum));
                        }
                    }
                }
            }

            if (systemSaleInfoView != null) {
                systemSaleInfoView.thisSaleTime.setText(LessonSaleUtils.getSaleCountdown(enrollment));
            }

            if (trialSaleInfoView != null) {
                trialSaleInfoView.bindSaleStatus(enrollment);
            }

            // Once sale has ended or sold out nothing more can change here, so the ticker stops;
            // onResume will start it again.
            if (saleStatus == SaleStatus.END || saleStatus == SaleStatus.SOLD_OUT) {
                getCountDownTimer().cancel();
            }
        }
    }

}
