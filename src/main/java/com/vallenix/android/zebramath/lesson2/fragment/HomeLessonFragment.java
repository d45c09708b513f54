/*
 * Shows the lesson home page as a single RecyclerView with three fixed header rows (title, banner,
 * feature entries) followed by a flattened list of section headers and lesson enrollment rows. On
 * resume, sections from SectionCache are shown first, then a remote load through LessonApi
 * replaces them, and setSections/rebuildItems turn them into the shared items list that the view
 * holders read by position. Banners are read from a JSON cache when the activity is created, then
 * reloaded and written back to that cache. While the fragment is resumed, a posted task rebinds
 * the section rows every minute so time-dependent sale states update; onPause stops it, and a
 * login/logout broadcast triggers a fresh section load.
 */
package com.vallenix.android.zebramath.lesson2.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.banner.data.Banner;
import com.vallenix.android.zebramath.lesson2.lesson.api.LessonApi;
import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.Section;
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification;
import com.vallenix.android.zebramath.lesson2.lesson.ui.EnrollmentAdapterItem;
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonSectionView;
import com.vallenix.android.zebramath.lesson2.lesson.utils.LessonSaleUtils;
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView;
import com.vallenix.android.zebramath.lesson2.ui.FeatureEntryView;
import com.vallenix.android.zebramath.lesson2.ui.banner.ZebraBannerView;
import com.vallenix.android.zebramath.lesson2.ui.navibar.TitleBar;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.fragment.YtkFragment;
import com.zensazo.android.common.layout.AspectRatio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

import unnamed.ApiCallback;
import unnamed.BannerLoadCallback;
import unnamed.BannerStore;
import unnamed.BroadcastRegistrar;
import unnamed.CacheStore;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.FrogLogger;
import unnamed.HelpUrls;
import unnamed.JsonParser;
import unnamed.LessonBannerLoader;
import unnamed.LessonCache;
import unnamed.LessonCacheReader;
import unnamed.LessonCacheWriter;
import unnamed.LessonConfig;
import unnamed.ListItem;
import unnamed.PriceFormatter;
import unnamed.R;
import unnamed.Registrable;
import unnamed.SectionCache;
import unnamed.SectionListCallback;
import unnamed.SectionMapper;
import unnamed.Spacing;
import unnamed.StringUtils;
import unnamed.SupportHelper;
import unnamed.TimeProvider;
import kotlin.Unit;
import unnamed.VideoLogger;
import unnamed.ViewId;

/**
 * 课程主页
 */
public class HomeLessonFragment extends YtkFragment implements Registrable {

    // 每分钟刷新一次
    private static final int RELOAD_DELAY = 1000 * 60;

    /** 适配器类型 */
    private static final int TYPE_TITLE = 0;
    /**
     * Each of the first three type constants is also the adapter position of its header row.
     * TYPE_SECTION (3) doubles as the number of header rows, so list position p maps to items
     * index p - 3; for example, position 5 shows items.get(2).
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_FEATURE_ENTRY = 2;
    private static final int TYPE_SECTION = 3;
    private static final int TYPE_ENROLLMENT = 4;

    /**
     * Tag passed to VideoLogger for the show event and for section load errors.
     */
    private final String tag = "HomeLessonFragment";

    // ----- 页面控件 -----
    @ViewId(name = "title_bar")
    TitleBar titleBar;
    @ViewId(name = "lesson_recycler_view")
    private RecyclerView recyclerView;
    @ViewId(name = "failed_tip")
    private FailedTipView failedTipView;
    // ----- 该模块的header布局 -----
    TextView titleView;
    /**
     * Assigned only when the adapter creates the banner row's holder, so it stays null until the
     * list has laid out that row; onPause checks for that.
     */
    private ZebraBannerView<Banner> bannerView;

    // ----- 数据 -----
    // 该模块的列表数据
    LessonAdapter adapter;
    /**
     * Flattened rows: each section header followed by its sorted enrollment rows. It is cleared
     * and refilled in place, so the adapter and holders keep reading the same list object.
     */
    private List<ListItem> items = new ArrayList<>();
    // 源数据便于反复使用
    private List<Section> sections;

    /**
     * May be null, either after the cache parse or after onEmpty; the banner holder treats null
     * and empty the same way.
     */
    private List<Banner> banners;
    /**
     * Set only by onLoaded and onEmpty, never by onFailed. After a failed first load, the banner
     * row keeps showing its placeholder instead of collapsing.
     */
    private boolean bannersLoaded; // banner是否已经做了request请求
    /**
     * Guards loadBanners so that onResume and reload cannot start a second request while one is in
     * flight.
     */
    private boolean bannersLoading; // banner请求是否进行中

    // ---- 数据状态 -----
    private boolean adapterAttached;

    // -----------------------
    // VIEW & 控件
    // -----------------------

    @NonNull
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.lesson_portal_fragment_home_lesson, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 标题
        titleBar.getTitleView().getPaint().setFakeBoldText(true);
        DensityUtils.setFontSize(titleBar.getTitleView(), 17);

        // 读取缓存的banner
        LessonCache lessonCache = LessonCache.getInstance();
        // Cached banners are read before the list exists, so the banner row can render them on its
        // first bind, before any network result.
        int productId = LessonConfig.productId;
        BannerStore bannerStore = LessonCache.getStore();
        String cacheKey = LessonCache.getBannerKey(productId);
        LessonCacheReader reader = new LessonCacheReader(lessonCache);
        banners = JsonParser.fromJson(CacheStore.getString(bannerStore, cacheKey), reader);

        // 列表
        recyclerView.setItemAnimator(null);  // 关闭item更新动画
        // Anonymous subclass that catches any exception thrown while laying out children and
        // prints it, so the layout pass ends instead of propagating the error.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false) {
            /**
             * 布局时出现的异常只打印，不让app崩溃
             */
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // 分区列表间距
        recyclerView.addItemDecoration(new SectionSpacingDecoration());

        // Hides the title bar's text while the large title row (position 0) is on screen and its
        // bottom edge sits below the title bar's height. This keeps the title from appearing
        // twice; the text returns once the title row scrolls under the bar.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 列表标题可见时隐藏标题栏文字
                if (layoutManager.findFirstVisibleItemPosition() == 0
                        && titleView.getBottom() > titleBar.getHeight()) {
                    titleBar.getTitleView().setVisibility(View.INVISIBLE);
                } else {
                    titleBar.getTitleView().setVisibility(View.VISIBLE);
                }
            }
        });

        adapter = new LessonAdapter();
        // The retry delegate on the failure tip reruns loadSections. It returns Unit.INSTANCE
        // because the delegate is a Kotlin Function0<Unit>.
        failedTipView.setTip("");
        failedTipView.setDelegate(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                loadSections();
                return Unit.INSTANCE;
            }
        });

        // Posted so that the rebind of position 1 (the banner row) runs after the current layout
        // pass and picks up the banners read from the cache above.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(1);
            }
        });

        logEnter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cached sections are shown right away if present; the remote load below then replaces
        // them when it succeeds.
        List<Section> cachedSections = SectionCache.getInstance().getCachedSections();
        if (cachedSections != null) {
            setSections(cachedSections);
            attachAdapter();
            refreshItems();
        }

        loadSections();
        loadBanners();

        // Starts the per-minute refresh cycle. refreshTask re-posts itself, and onPause removes
        // it, so it only runs while the fragment is resumed.
        recyclerView.post(refreshTask);

        // The show event is logged only when the fragment is currently visible.
        if (isVisible()) {
            VideoLogger.log(VideoLogger.logger, tag, "show");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-play is paused only if the banner row has been created.
        if (bannerView != null) {
            bannerView.pause();
        }
        recyclerView.removeCallbacks(refreshTask);
    }

    /**
     * 加载分区列表
     */
    final void loadSections() {
        // 加载数据
        SectionListCallback callback = new SectionListCallback() {
            @Override
            public final void onRemote(@Nullable List<? extends Section> data) {
                super.onRemote(data);
                failedTipView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                setSections(SectionMapper.toItems(data));
                attachAdapter();
                refreshItems();
            }

            @Override
            public final void onCache(@NotNull List<? extends Section> data) {
                super.onCache(data);
                SectionCache.getInstance().cacheSections(SectionMapper.toItems(data));
            }

            @Override
            public final void onError(@Nullable Throwable error) {
                super.onError(error);
                // The failure tip replaces the list only when nothing has been shown yet. If rows
                // from the cache or an earlier load exist, they stay visible after an error.
                if (sections == null || sections.isEmpty()) {
                    failedTipView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                VideoLogger.logger.log(tag, "", error);
            }
        };
        // The callback goes through a raw ApiCallback cast to match the List<Section> type the
        // call expects.
        LessonApi.buildListSectionCall().enqueue((ApiCallback<List<Section>>) (ApiCallback) callback);
    }

    // -----------------------
    // 数据初始化
    // -----------------------

    private void setSections(List<Section> data) {
        // The first call keeps a reference to the given list. Later calls overwrite that list's
        // contents instead of swapping references, and every call rebuilds the rows.
        if (sections != null) {
            sections.clear();
            sections.addAll(data);
        } else {
            sections = data;
        }
        rebuildItems();
    }

    /**
     * Rebuilds items from sections. Closed sections, or sections without lessons, add only their
     * header row. Opened sections add the header plus every enrollment of every lesson, sorted by
     * ordinal.
     */
    private void rebuildItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // Only the very first section header is marked top, so the spacing decoration gives it no
        // negative offset.
        boolean first = true;
        // Counts lessons across all opened sections and is stored in each enrollment row. It
        // advances even for a lesson with no enrollments: with L0 (two enrollments) and L1 (none)
        // in one section and L2 in the next, the L0 rows get 0 and the L2 rows get 2.
        int index = 0;
        for (Section section: sections) {
            ListItem sectionItem = new ListItem(section.getName(),
                    section.getDesc(), section.isOpened());
            if (first) {
                sectionItem.markTop();
                first = false;
            }
            items.add(sectionItem);
            if (section.isOpened() && !CollectionUtils.isEmpty(section.getLessons())) {
                List<ListItem> enrollments = new ArrayList<>();
                for (Lesson lesson : section.getLessons()) {
                    if (!CollectionUtils.isEmpty(lesson.getEnrollmentList())) {
                        boolean firstEnrollment = true;
                        for (Enrollment enrollment : lesson.getEnrollmentList()) {
                            ListItem item = new ListItem(
                                    index, lesson.getId(), lesson.getType(),
                                    lesson.getSoldCount(), lesson.isPurchased(),
                                    lesson.getImageUrl(), enrollment);
                            // The first enrollment of each lesson is marked top, which exempts it
                            // from the 43dp overlap in SectionSpacingDecoration.
                            if (firstEnrollment) {
                                item.markTop();
                                firstEnrollment = false;
                            }
                            enrollments.add(item);
                        }
                    }
                    index++;
                }

                // 按报名项序号排序
                Collections.sort(enrollments, new Comparator<ListItem>() {
                    @Override
                    public int compare(ListItem o1, ListItem o2) {
                        return o1.getEnrollment().getOrdinal() - o2.getEnrollment().getOrdinal();
                    }
                });
                this.items.addAll(enrollments);
            }
        }
        // Only an enrollment row is marked bottom. A trailing section header is left unmarked. The
        // bottom flag selects the 219dp height and the bottom background in EnrollmentViewHolder.
        if (items.size() > 0) {
            int n = items.size();
            ListItem last = items.get(n - 1);
            if (!last.isSection()) {
                last.markBottom();
                items.set(n - 1, last);
            }
        }
    }

    /**
     * The adapter is set only once. Later data changes reach the screen through refreshItems
     * instead of resetting the adapter.
     */
    private void attachAdapter() {
        if (!adapterAttached) {
            recyclerView.setAdapter(adapter);
            adapterAttached = true;
        }
    }

    // -----------------------
    // 定时刷新
    // -----------------------

    private Runnable refreshTask = new Runnable() {
        // Rebinds all data rows and then schedules itself again after RELOAD_DELAY (60,000 ms), so
        // time-based states such as sale end are re-evaluated every minute.
        @Override
        public void run() {
            refreshItems();
            recyclerView.postDelayed(this, RELOAD_DELAY);
        }
    };

    private void refreshItems() {
        // Start position is the first row after the three headers, and the count covers the rest.
        // With 5 items, getItemCount is 8, so positions 3 through 7 are rebound.
        adapter.notifyItemRangeChanged(TYPE_SECTION, adapter.getItemCount() - TYPE_SECTION);
    }

    // -----------------------
    // BROADCAST
    // -----------------------

    @Override
    public final BroadcastRegistrar registerEvents() {
        // Subscribes this fragment to the login/logout broadcast, which arrives in handleIntent
        // below.
        return super.registerEvents().addListener("user_login_logout", this);
    }

    @Override
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        // A login or logout reloads sections. Every other action goes to the superclass.
        if ("user_login_logout".equals(action)) {
            loadSections();
        } else {
            super.handleIntent(intent);
        }
    }

    @Override
    public final void reload() {
        // Reloads both data sources. A banner request already in flight makes loadBanners return
        // without starting another.
        loadSections();
        loadBanners();
    }

    // -----------------------
    // 内部类
    // -----------------------

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Common base so that onBindViewHolder can call bind with the raw adapter position. Data
         * rows subtract TYPE_SECTION themselves.
         */
        BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(int position);
    }

    /**
     * Gives non-top rows a negative top offset so they overlap the row above: enrollment rows by
     * 43dp and section headers by 12dp. It reads the listItem that bind stored on each view, so it
     * depends on bind having run first.
     */
    final class SectionSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (view instanceof EnrollmentAdapterItem) {
                if (!((EnrollmentAdapterItem) view).listItem.isTop()) {
                    outRect.top = -DensityUtils.dp(43.0F);
                }
            } else if (view instanceof LessonSectionView) {
                if (!((LessonSectionView) view).listItem.isTop()) {
                    outRect.top = -DensityUtils.dp(12.0F);
                }
            }
        }
    }

    final class TitleViewHolder extends BaseViewHolder {
        TextView titleView;

        TitleViewHolder(TextView titleView) {
            super(titleView);
            this.titleView = titleView;
        }

        @Override
        final void bind(int position) {
            // All styling is reapplied on every bind: a 27 font size, bold text and 44dp top and
            // 5dp bottom padding, with side padding from Spacing.
            titleView.setText("");
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextColor(getResources().getColor(R.color.lesson_text_007));
            DensityUtils.setFontSize(titleView, 27);
            titleView.setPadding(Spacing.pagePadding, DensityUtils.dp(44.0F),
                    Spacing.pagePadding, DensityUtils.dp(5.0F));
        }
    }

    final class BannerViewHolder extends BaseViewHolder {
        /**
         * Fixed aspect ratio for the banner pager. It is applied at construction and again on each
         * bind.
         */
        private AspectRatio ratio = AspectRatio.of(0.3733333349227905);
        ZebraBannerView<Banner> bannerView;

        BannerViewHolder(ZebraBannerView<Banner> bannerView) {
            super(bannerView);
            this.bannerView = bannerView;
            this.bannerView.setPagePadding(Spacing.pagePadding);
            this.bannerView.setWithMask(true);
            this.bannerView.setDefaultBg(R.drawable.lesson_shape_bg_21);
            this.bannerView.setRatio(ratio);
            // Only banner and video clicks are logged. Selection and show callbacks do nothing,
            // and no lesson is supplied.
            this.bannerView.setDelegate(new ZebraBannerView.ZebraBannerViewDelegate() {
                @Override
                public void onBannerSelected(int position) {
                }

                @Override
                public YtkActivity getHostActivity() {
                    return getYtkActivity();
                }

                @Override
                public void onBannerClick(int position) {
                    FrogLogger.init();
                    FrogLogger.logClickIndex(getPageName(), "clickBanner", position);
                }

                @Override
                public void onBannerShow(int position) {
                }

                @Override
                public void onVideoClick(int position) {
                    FrogLogger.init();
                    FrogLogger.logClickIndex(getPageName(), "videoBanner", position);
                }

                @Override
                public Lesson getLesson() {
                    return null;
                }
            });
        }

        @Override
        final void bind(int position) {
            bannerView.setRatio(ratio);
            // Keeps only non-null banners whose start and end times both include the current time.
            // With start 100 and end 200, a time of 200 keeps the banner and a time of 201 drops
            // it. If none remain, the row collapses.
            if (!CollectionUtils.isEmpty(banners)) {
                List<Banner> validBanners = new LinkedList<>();
                long currentTime = TimeProvider.getInstance().getCurrentTime();
                for (Banner b : banners) {
                    if (b != null && currentTime >= b.getStartTime() &&
                            currentTime <= b.getEndTime()) {
                        validBanners.add(b);
                    }
                }
                if (!CollectionUtils.isEmpty(validBanners)) {
                    setBannerVisible(true);
                    bannerView.placeholderView.setVisibility(View.INVISIBLE);
                    bannerView.setBanners(validBanners, true, false);
                } else {
                    setBannerVisible(false);
                }
            } else {
                // With no banners, the row collapses once a load has finished. Otherwise it shows
                // the placeholder while waiting.
                if (bannersLoaded) {
                    setBannerVisible(false);
                } else {
                    // 尚未加载，显示占位
                    bannerView.placeholderView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Hiding sets GONE and also gives 0x0 layout params so the row takes no space. Showing
         * restores full width with a 21dp top margin and the shared bottom margin.
         */
        private void setBannerVisible(boolean visible) {
            if (visible) {
                bannerView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams params =
                        new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtils.dp(21.0F);
                params.bottomMargin = Spacing.bannerBottom;
                bannerView.setLayoutParams(params);
            } else {
                bannerView.setVisibility(View.GONE);
                bannerView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        }
    }

    final class FeatureViewHolder extends BaseViewHolder {
        FeatureEntryView featureView;

        FeatureViewHolder(FeatureEntryView featureEntryView) {
            super(featureEntryView);
            this.featureView = featureEntryView;
        }

        @Override
        final void bind(int position) {
            // Entries are added only while the view has none, so rebinding the same holder does
            // not duplicate the two entries.
            if (featureView.getEntryCount() == 0) {
                featureView.setVerticalPadding(Spacing.entryPadding, DensityUtils.dp(32.0F));
                featureView.addEntry("", R.color.lesson_text_007, R.drawable.lesson_icon_introduction,
                        R.color.lesson_bg_137, R.color.bg_051, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = HelpUrls.getHowToLearnUrl();
                                // The help page opens only when a URL is available; the click is
                                // logged either way.
                                if (StringUtils.isNotEmpty(url)) {
                                    SupportHelper.openUrl(url);
                                }
                                FrogLogger.init();
                                FrogLogger.logClick(getPageName(), "howToLearn");
                            }
                        });
                featureView.addEntry("", R.color.lesson_text_007, R.drawable.lesson_icon_online_help,
                        R.color.lesson_bg_137, R.color.bg_051, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragmentActivity activity = getActivity();
                                // getActivity is null once the fragment is detached, so the
                                // customer service action is skipped then.
                                if (activity != null) {
                                    SupportHelper.getCustomerServiceAction().invoke(activity);
                                }
                                FrogLogger.init();
                                FrogLogger.logClick(getPageName(), "customerService");
                            }
                        });
            }
        }
    }

    final class SectionViewHolder extends BaseViewHolder {
        LessonSectionView sectionView;

        SectionViewHolder(LessonSectionView sectionView) {
            super(sectionView);
            this.sectionView = sectionView;
        }

        @Override
        final void bind(int position) {
            LessonSectionView view = sectionView;
            // Opened sections show name and description in the opened layout; closed sections show
            // only the name in the closed layout.
            ListItem item = items.get(position - TYPE_SECTION);
            view.listItem = item;
            if (item.opened) {
                view.openedLayout.setVisibility(View.VISIBLE);
                view.closedLayout.setVisibility(View.GONE);
                view.nameView.setText(item.getName());
                view.descView.setText(item.desc);
                return;
            }
            view.openedLayout.setVisibility(View.GONE);
            view.closedLayout.setVisibility(View.VISIBLE);
            view.closedNameView.setText(item.getName() + "");
        }

    }

    final class EnrollmentViewHolder extends BaseViewHolder {
        EnrollmentAdapterItem enrollmentView;

        EnrollmentViewHolder(EnrollmentAdapterItem enrollmentView) {
            super(enrollmentView);
            this.enrollmentView = enrollmentView;
        }

        @Override
        final void bind(int position) {
            EnrollmentAdapterItem view = enrollmentView;
            ListItem item = items.get(position - TYPE_SECTION);
            view.listItem = item;
            Enrollment enrollment = item.getEnrollment();
            // 条目高度（dp），缺少的行会减去
            int heightDp;
            if (item.bottom) {
                view.setBackgroundResource(R.drawable.lesson_bg_enrollment_adapter_item_bottom);
                heightDp = 219;
            } else {
                heightDp = 229;
            }
            // Rows of lesson type 1 hide the number; every other type shows the enrollment number.
            if (item.getType() != 1) {
                view.numberView.setVisibility(View.VISIBLE);
                view.numberView.setText(String.format("", Integer.valueOf(enrollment.getNumber())));
            } else {
                view.numberView.setVisibility(View.GONE);
            }
            view.nameView.setText(enrollment.getName());
            if (StringUtils.isEmpty(enrollment.getDesc())) {
                view.descView.setVisibility(View.GONE);
                heightDp -= 20;
            } else {
                view.descView.setVisibility(View.VISIBLE);
                view.descView.setText(enrollment.getDesc());
            }
            if (StringUtils.isEmpty(enrollment.getFavorableTag())) {
                view.tagView.setVisibility(View.GONE);
                heightDp -= 20;
            } else {
                view.tagView.setVisibility(View.VISIBLE);
                view.tagView.setText(enrollment.getFavorableTag());
            }
            String saleText;
            // Type 1 rows show a sold count and other types show a sale status; an empty result
            // hides the sale line.
            if (view.listItem.getType() == 1) {
                saleText = LessonSaleUtils.formatSoldCount(view.listItem.soldCount);
            } else {
                saleText = LessonSaleUtils.formatSaleStatus(view.listItem.getEnrollment());
            }
            if (saleText.length() > 0) {
                view.saleView.setVisibility(View.VISIBLE);
                view.saleView.setText(saleText);
            } else {
                view.saleView.setVisibility(View.GONE);
            }
            view.extraView.setVisibility(View.GONE);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The size and price mode are reset before the
            // branch below, which may shrink the text for unavailable states.
            view.priceView.setTextSize(1, 26.0F);
            view.setPriceMode(true);

            // 当前价格
            Enrollment priceEnrollment = view.listItem.getEnrollment();
            // Type 1 shows the lowest price rounded up, so 99.2 becomes 100.
            if (view.listItem.getType() == 1) {
                double price = Math.ceil(priceEnrollment.getLowestPrice());
                view.priceView.setText(PriceFormatter.format(price));
            } else {
                long now = TimeProvider.getInstance().getCurrentTime();
                long endSaleTime = priceEnrollment.getEndSaleTime();
                // An end sale time of 0 or less means no end. Sold out means the sold count has
                // reached the seat total, so 30 sold of 30 counts as sold out.
                boolean saleEnded = endSaleTime > 0L && now >= endSaleTime;
                boolean soldOut = priceEnrollment.getTotalSoldCount() >= priceEnrollment.getTotalSeating();
                Specification minSpecification = priceEnrollment.getMinSpecification();
                // With no minimum specification, the price text is left as it was.
                if (minSpecification != null) {
                    double priceWithType = minSpecification.getPriceWithType();
                    // Free means either the specification is free or a group price exists whose
                    // discount price is exactly 0.
                    boolean free = minSpecification.isFree() || (priceEnrollment.getGroupPrice() != null
                            && priceEnrollment.getGroupPrice().getDiscountPrice() == 0.0);
                    // On normal sale, the group discount price wins over the specification price
                    // when a group price exists. Otherwise the text shrinks to 22dp, price mode is
                    // turned off and a status is shown, with sale ended checked before sold out,
                    // then free.
                    if (!saleEnded && !soldOut && !free) {
                        double price = priceEnrollment.getGroupPrice() != null
                                ? priceEnrollment.getGroupPrice().getDiscountPrice()
                                : priceWithType;
                        view.priceView.setText(PriceFormatter.format(price));
                    } else {
                        view.priceView.setTextSize(1, 22.0F);
                        view.setPriceMode(false);
                        if (saleEnded) {
                            view.priceView.setText("");
                        } else if (soldOut) {
                            view.priceView.setText("");
                        } else {
                            view.priceView.setText("");
                        }
                    }
                }
            }

            // 划线原价
            Enrollment displayEnrollment = view.listItem.getEnrollment();
            // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. setFlags replaces the whole flag set instead
            // of adding to it.
            view.displayPriceView.getPaint().setFlags(16);
            // Labeled block: the break below leaves the crossed-out price's text and visibility
            // untouched when there is no minimum specification.
            displayPriceBlock: {
                double displayPrice;
                if (view.listItem.getType() == 1) {
                    // Type 1 uses the display price rounded up.
                    displayPrice = Math.ceil(displayEnrollment.getDisplayPrice());
                } else {
                    long now = TimeProvider.getInstance().getCurrentTime();
                    long endSaleTime = displayEnrollment.getEndSaleTime();
                    boolean saleEnded = endSaleTime > 0L && now >= endSaleTime;
                    boolean soldOut = displayEnrollment.getTotalSoldCount() >= displayEnrollment.getTotalSeating();
                    Specification minSpecification = displayEnrollment.getMinSpecification();
                    if (minSpecification == null) {
                        break displayPriceBlock;
                    }
                    // Starts from the type price. It switches to the specification's display price
                    // only while on sale with showDisplayPrice set, and becomes 0 when
                    // showDisplayPrice is off. After sale end with showDisplayPrice set, the type
                    // price is therefore shown.
                    displayPrice = minSpecification.getPriceWithType();
                    if (minSpecification.showDisplayPrice()) {
                        if (!saleEnded && !soldOut) {
                            displayPrice = minSpecification.getDisplayPrice();
                        }
                    } else {
                        displayPrice = 0.0;
                    }
                    // Clears bit 0x10 so the price shown for an ended or sold-out enrollment is
                    // not struck through.
                    if (saleEnded || soldOut) {
                        // 停售或售罄时去掉删除线
                        view.displayPriceView.getPaint().setFlags(
                                view.displayPriceView.getPaint().getFlags() & ~0x10);
                    }
                }
                // A price of exactly 0 hides the crossed-out price line.
                if (Double.compare(displayPrice, 0.0) != 0) {
                    view.displayPriceView.setVisibility(View.VISIBLE);
                    view.displayPriceView.setText("" + PriceFormatter.format(displayPrice));
                } else {
                    view.displayPriceView.setVisibility(View.GONE);
                }
            }
            // -1 is MATCH_PARENT width, and the computed height is converted from dp.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp((float) heightDp)));
        }
    }

    final class LessonAdapter extends RecyclerView.Adapter {

        LessonAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 2 are the fixed header rows. Any later position is a section or an
            // enrollment, depending on items.get(position - 3).
            if (position == TYPE_TITLE) {
                return TYPE_TITLE;
            } else if (position == TYPE_BANNER) {
                return TYPE_BANNER;
            } else if (position == TYPE_FEATURE_ENTRY) {
                return TYPE_FEATURE_ENTRY;
            } else if (items.get(position - TYPE_SECTION).isSection()) {
                return TYPE_SECTION;
            } else {
                return TYPE_ENROLLMENT;
            }
        }

        @Override
        public int getItemCount() {
            // The three header rows are counted even when items is empty, so the title, banner and
            // feature rows still show.
            return items.size() + TYPE_SECTION;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                // The created title and banner views are stored in fragment fields so the scroll
                // listener, onPause and loadBanners callbacks can reach them.
                titleView = new TextView(getContext());
                return new TitleViewHolder(titleView);
            } else if (viewType == TYPE_BANNER) {
                bannerView = new ZebraBannerView<>(getContext());
                return new BannerViewHolder(bannerView);
            } else if (viewType == TYPE_FEATURE_ENTRY) {
                FeatureEntryView featureEntryView = new FeatureEntryView(getContext());
                return new FeatureViewHolder(featureEntryView);
            } else if (viewType == TYPE_SECTION) {
                LessonSectionView sectionView = new LessonSectionView(getContext());
                return new SectionViewHolder(sectionView);
            } else {
                EnrollmentAdapterItem enrollmentView = new EnrollmentAdapterItem(getContext());
                return new EnrollmentViewHolder(enrollmentView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).bind(position);
        }
    }

    private void loadBanners() {
        // Returns at once while a request is in flight; the current banners are passed to the
        // loader.
        if (bannersLoading) {
            return;
        }
        bannersLoading = true;
        LessonBannerLoader.load(LessonConfig.productId, banners, new BannerLoadCallback() {
            @Override
            public final void onLoaded(@NotNull LinkedList<Banner> banners) {
                // Stores the new list, writes it to the cache as JSON under the product's banner
                // key, and rebinds row 1 before clearing the loading flag.
                HomeLessonFragment.this.banners = banners;
                LessonCache lessonCache = LessonCache.getInstance();
                int productId = LessonConfig.productId;
                CacheStore.putString(LessonCache.getStore(), LessonCache.getBannerKey(productId),
                        JsonParser.toJson(banners, new LessonCacheWriter(lessonCache)));
                adapter.notifyItemChanged(TYPE_BANNER);
                bannersLoading = false;
                bannersLoaded = true;
            }

            @Override
            public final void onFailed() {
                // A failure only clears the loading flag, so the row keeps whatever state it had:
                // earlier banners, or the placeholder.
                bannersLoading = false;
            }

            @Override
            public final void onEmpty() {
                // An empty result clears the banners and marks the load finished, so the rebound
                // banner row collapses.
                HomeLessonFragment.this.banners = null;
                adapter.notifyItemChanged(TYPE_BANNER);
                bannersLoading = false;
                bannersLoaded = true;
            }
        });
    }

    /**
     * Page name shared by every FrogLogger event on this screen.
     */
    private static String getPageName() {
        return "LessonList";
    }

    /**
     * Initializes FrogLogger before logging the enter event, in the same order as every other
     * logging call here.
     */
    public static void logEnter() {
        FrogLogger.init();
        FrogLogger.logEvent(getPageName(), "enter");
    }
}
