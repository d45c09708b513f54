/*
 * Shows the lesson home list: a RecyclerView whose first three rows are a title, a banner carousel
 * and two feature entries, followed by rows flattened from sections and their lessons'
 * enrollments. On resume, sections cached in SectionCache are shown at once, and a network load
 * then replaces them; each result rebuilds `items`, attaches the adapter once and rebinds the rows
 * from position 3 on. Banners start from a prefs cache, are fetched behind a guard flag, and
 * rebind only row 1. While the fragment is resumed, a runnable posted on the list rebinds the
 * content rows every minute, and onPause removes it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.zensazo.android.common.layout.AspectRatio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeLessonFragment extends BaseLayoutFragment implements Refreshable {
    @ViewId(name = "lesson_recycler_view")
    private RecyclerView lessonRecyclerView;
    @ViewId(name = "failed_tip")
    private FailedTipView failedTipView;
    @ViewId(name = "title_bar")
    TitleBar titleBar;

    TextView headerText;
    LessonAdapter adapter;

    // sections last loaded
    private List<Section> sections;
    // flattened section and enrollment rows shown below the three header rows
    private List<LessonSnapshot> items = new ArrayList<>();
    /**
     * Set once setAdapter has run, so later loads only notify the adapter instead of setting it
     * again, which would reset scroll position and view holders.
     */
    private boolean adapterAttached;
    /**
     * Starts as the prefs cache for lessonBannerVersion, is replaced by fetched banners or set to
     * null on an empty answer, and is read by BannerViewHolder.bindItem.
     */
    private List<Banner> banners;
    /**
     * Assigned each time the adapter creates a banner holder; null until then, so onPause checks
     * it before pausing video.
     */
    private ZebraBannerView<Banner> bannerView;
    /**
     * Guard that keeps a second banner fetch from starting while one is running; only
     * onBannersLoaded and onFinished clear it.
     */
    private boolean loadingBanners;
    /**
     * Becomes true once a fetch has answered; from then on, an empty banner list hides the banner
     * row instead of showing the default background.
     */
    private boolean bannerShown;

    /**
     * Rebinds the content rows, then reposts itself 60000 ms later, so it repeats every minute for
     * as long as it stays posted; this lets enrollment rows re-check server time against their
     * end-sale time.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshAdapter();
            lessonRecyclerView.postDelayed(this, 1000 * 60); // 1 mins
        }
    };

    @Override
    @NonNull
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.lesson_portal_fragment_home_lesson, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Styles the title bar's own title view: fake bold, 17dp.
        titleBar.getTitleView().getPaint().setFakeBoldText(true);
        ViewUtils.setTextSizeDp(titleBar.getTitleView(), 17);
        // Cached banners let the banner row have content before loadBanners answers.
        banners = BannerPrefs.getInstance().getCachedBanners(DefaultFlags.lessonBannerVersion);

        // With no item animator, the rebind done every minute redraws the rows in place instead of
        // cross-fading them.
        lessonRecyclerView.setItemAnimator(null);
        // Any exception thrown during a layout pass is printed and dropped, so that pass leaves
        // the list as it was.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        lessonRecyclerView.setLayoutManager(layoutManager);
        lessonRecyclerView.addItemDecoration(new SectionItemDecoration());
        lessonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // headerText is the view created for row 0; while that row is the first visible
                // one and its bottom is still below the title bar, the big header stands in for
                // the title. Example: a title bar of 56 px and a header bottom of 120 px hides the
                // title; scrolling until the header bottom reaches 50 px shows it again.
                if (layoutManager.findFirstVisibleItemPosition() == 0 &&
                        headerText.getBottom() > titleBar.getHeight()) {
                    // only hide when it's the first item of the list
                    titleBar.getTitleView().setVisibility(View.INVISIBLE);
                } else {
                    titleBar.getTitleView().setVisibility(View.VISIBLE);
                }
            }
        });
        adapter = new LessonAdapter();
        failedTipView.setTip("");
        // The retry button on the failure tip reloads sections; Unit.INSTANCE is returned because
        // the delegate is a Kotlin Function0.
        failedTipView.setDelegate(new Function0() {
            @Override
            public Object invoke() {
                loadSections();
                return Unit.INSTANCE;
            }
        });
        // Posted to run after the current message, so the banner row is rebound with the cached
        // banners read above.
        lessonRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(1);
            }
        });

        OnlineHelpHolder.getOnlineHelpViewModel();

        // Logs an "enter" event under the page name "LessonList".
        logEnter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cached sections are shown before the network answers; the load below runs in every case
        // and replaces them.
        List<Section> cached = SectionCache.getInstance().getSections();
        if (cached != null) {
            setSections(cached);
            attachAdapter();
            refreshAdapter();
        }
        loadSections();
        loadBanners();

        // Starts the repeating rebind; onPause removes it, since the task keeps reposting itself.
        lessonRecyclerView.post(refreshTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseVideo();
        }
        // Without this, refreshTask would keep rebinding every minute while the fragment is
        // paused.
        lessonRecyclerView.removeCallbacks(refreshTask);
    }

    /**
     * Fetches the section list; the callback stores updates in SectionCache for the next onResume,
     * and a completed load hides the failure tip, rebuilds the rows, attaches the adapter and
     * rebinds them.
     */
    final void loadSections() {
        SectionsCallback callback = new SectionsCallback() {
            @Override
            public void onSectionsUpdated(@NotNull List<? extends Section> sections) {
                super.onSectionsUpdated(sections);
                SectionCache.getInstance().setSections(SectionsKt.asSectionList(sections));
            }

            @Override
            public void onSectionsLoaded(@Nullable List<? extends Section> sections) {
                super.onSectionsLoaded(sections);
                failedTipView.setVisibility(View.GONE);
                lessonRecyclerView.setVisibility(View.VISIBLE);
                setSections(SectionsKt.asSectionList(sections));
                attachAdapter();
                refreshAdapter();
            }

            @Override
            public void onError(@Nullable Throwable error) {
                super.onError(error);
                // The failure tip replaces the list only when nothing has been shown yet; once
                // sections exist, an error leaves the current list on screen.
                if (sections == null || sections.isEmpty()) {
                    failedTipView.setVisibility(View.VISIBLE);
                    lessonRecyclerView.setVisibility(View.GONE);
                }
            }
        };
        Call<List<Section>> listSectionCall = LessonApi.buildListSectionCall();
        // The callback is cast through the raw ApiCallback type so it can be passed where an
        // ApiCallback<List<Section>> is expected.
        listSectionCall.enqueue((ApiCallback<List<Section>>) (ApiCallback) callback);
    }

    /**
     * The first list passed in is kept by reference; later calls clear and refill that same list
     * object instead of replacing it, and each call rebuilds the display rows.
     */
    private void setSections(List<Section> sections) {
        if (this.sections != null) {
            this.sections.clear();
            this.sections.addAll(sections);
        } else {
            this.sections = sections;
        }
        buildItems();
    }

    /**
     * Flattens sections into rows: one row per section, then, for an opened section that has
     * lessons, one row for each enrollment of each lesson, with that section's enrollment rows
     * sorted by enrollment ordinal. Closed sections add only their own row. markFinished is called
     * on the first section row and on the first enrollment row of each lesson, before sorting, so
     * the marked row moves with the sort. Example: opened section A with lesson L1 (enrollments of
     * ordinal 2, then 1) and L2 (no enrollments), then closed section B, gives A, L1/1, L1/2
     * (marked), B; L1 gets index 0 and L2 gets index 1.
     */
    private void buildItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        boolean first = true;
        // lesson index runs on across all sections
        int index = 0;
        for (Section section : sections) {
            LessonSnapshot item = new LessonSnapshot(section.getName(), section.getDesc(), section.isOpened());
            if (first) {
                item.markFinished();
                first = false;
            }
            items.add(item);
            if (section.isOpened() && !CollectionUtils.isCollectionEmpty(section.getLessons())) {
                List<LessonSnapshot> itemsSection = new ArrayList<LessonSnapshot>();
                for (Lesson lesson : section.getLessons()) {
                    if (!CollectionUtils.isCollectionEmpty(lesson.getEnrollmentList())) {
                        boolean first_lesson = true;
                        for (Enrollment enrollment : lesson.getEnrollmentList()) {
                            LessonSnapshot item_lesson = new LessonSnapshot(index, lesson.getId(), lesson.getType(),
                                    lesson.getSoldCount(), lesson.isPurchased(), lesson.getImageUrl(), enrollment);
                            if (first_lesson) {
                                item_lesson.markFinished();
                                first_lesson = false;
                            }
                            itemsSection.add(item_lesson);
                        }
                    }
                    // index counts every lesson of opened sections, including those without
                    // enrollments, and is not reset between sections.
                    index++;
                }
                // Collections.sort is stable, so enrollments with equal ordinals keep their lesson
                // order.
                Collections.sort(itemsSection, new Comparator<LessonSnapshot>() {
                    @Override
                    public int compare(LessonSnapshot o1, LessonSnapshot o2) {
                        return o1.getEnrollment().getOrdinal() - o2.getEnrollment().getOrdinal();
                    }
                });
                items.addAll(itemsSection);
            }
        }
        // Only a final row whose isFromCache() is false, which getItemViewType renders as an
        // enrollment row, gets markDismissed.
        if (items.size() > 0) {
            LessonSnapshot lastItem = items.get(items.size() - 1);
            if (!lastItem.isFromCache()) {
                lastItem.markDismissed();
                items.set(items.size() - 1, lastItem);
            }
        }
    }

    private void attachAdapter() {
        if (!adapterAttached) {
            lessonRecyclerView.setAdapter(adapter);
            adapterAttached = true;
        }
    }

    private void refreshAdapter() {
        // Rebinds only the rows after the three header rows; adapter.getItemCount() - 3 equals
        // items.size(). The banner row is refreshed on its own through notifyItemChanged(1).
        adapter.notifyItemRangeChanged(3, adapter.getItemCount() - 3);
    }

    @Override
    public final BroadcastRegistry createRegistry() {
        // Subscribes to the login/logout broadcast, which onBroadcast turns into a section reload.
        return super.createRegistry().addListener("user_login_logout", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        // A user change reloads sections so the list matches the new user; any other action goes
        // to the base class.
        if ("user_login_logout".equals(intent.getAction())) {
            loadSections();
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public final void refresh() {
        // Refreshable entry point: reloads sections and banners together; the banner load is
        // skipped if one is already running.
        loadSections();
        loadBanners();
    }

    /**
     * Positions 0, 1 and 2 are always the title, banner and feature rows; position p >= 3 maps to
     * items[p - 3], whose isFromCache() chooses a section or enrollment view. Example: with 5
     * items, getItemCount is 8 and position 4 shows items[1].
     */
    class LessonAdapter extends RecyclerView.Adapter {
        private static final int TYPE_TITLE_VIEW = 0;
        private static final int TYPE_BANNER_VIEW = 1;
        private static final int TYPE_FEATURE_VIEW = 2;
        private static final int TYPE_SECTION_VIEW = 3;
        private static final int TYPE_ENROLLMENT_VIEW = 4;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Creating the title and banner holders also stores their views in headerText and
            // bannerView, which the scroll listener and onPause read. Any view type other than 0
            // to 3 gets an enrollment view.
            if (viewType == TYPE_TITLE_VIEW) {
                headerText = new TextView(getContext());
                return new TitleViewHolder(headerText);
            } else if (viewType == TYPE_BANNER_VIEW) {
                bannerView = new ZebraBannerView<>(getContext());
                return new BannerViewHolder(bannerView);
            } else if (viewType == TYPE_FEATURE_VIEW) {
                FeatureEntryView featureEntryView = new FeatureEntryView(getContext());
                return new FeatureViewHolder(featureEntryView);
            } else if (viewType == TYPE_SECTION_VIEW) {
                LessonSectionView sectionView = new LessonSectionView(getContext());
                return new SectionViewHolder(sectionView);
            } else {
                EnrollmentAdapterItem enrollmentItem = new EnrollmentAdapterItem(getContext());
                return new EnrollmentViewHolder(enrollmentItem);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).bindItem(position);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_TITLE_VIEW;
            } else if (position == 1) {
                return TYPE_BANNER_VIEW;
            } else if (position == 2) {
                return TYPE_FEATURE_VIEW;
            } else if (items.get(position - 3).isFromCache()) {
                return TYPE_SECTION_VIEW;
            } else {
                return TYPE_ENROLLMENT_VIEW;
            }
        }

        @Override
        public int getItemCount() {
            return items.size() + 3;
        }
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        // position is the actual position of the item in the recycler view
        abstract void bindItem(int position);
    }

    class EnrollmentViewHolder extends BaseViewHolder {
        EnrollmentAdapterItem enrollmentItem;

        EnrollmentViewHolder(EnrollmentAdapterItem item) {
            super(item);
            enrollmentItem = item;
        }

        @Override
        void bindItem(int position) {
            // minus 3 header items
            LessonSnapshot snapshot = items.get(position - 3);
            enrollmentItem.itemData = snapshot;
            Enrollment enrollment = snapshot.getEnrollment();
            int heightDp;
            if (snapshot.last) {
                enrollmentItem.setBackgroundResource(R.drawable.lesson_bg_enrollment_adapter_item_bottom);
                heightDp = 219;
            } else {
                heightDp = 229;
            }
            // Lesson type 1 hides the number and takes its sale text from the lesson's sold count;
            // other types show the enrollment number and take their sale text from the enrollment.
            if (snapshot.getLessonType() != 1) {
                enrollmentItem.numberText.setVisibility(View.VISIBLE);
                enrollmentItem.numberText.setText(String.format("", enrollment.getNumber()));
            } else {
                enrollmentItem.numberText.setVisibility(View.GONE);
            }
            enrollmentItem.nameText.setText(enrollment.getName());
            if (StringUtils.isBlank(enrollment.getDesc())) {
                enrollmentItem.descText.setVisibility(View.GONE);
                heightDp -= 20;
            } else {
                enrollmentItem.descText.setVisibility(View.VISIBLE);
                enrollmentItem.descText.setText(enrollment.getDesc());
            }
            if (StringUtils.isBlank(enrollment.getFavorableTag())) {
                enrollmentItem.favorableTagText.setVisibility(View.GONE);
                heightDp -= 20;
            } else {
                enrollmentItem.favorableTagText.setVisibility(View.VISIBLE);
                enrollmentItem.favorableTagText.setText(enrollment.getFavorableTag());
            }
            String saleText;
            if (enrollmentItem.itemData.getLessonType() == 1) {
                saleText = LessonSaleUtils.getSoldCountText(enrollmentItem.itemData.soldCount);
            } else {
                saleText = LessonSaleUtils.getSaleText(enrollmentItem.itemData.getEnrollment());
            }
            if (saleText.length() > 0) {
                enrollmentItem.saleText.setVisibility(View.VISIBLE);
                enrollmentItem.saleText.setText(saleText);
            } else {
                enrollmentItem.saleText.setVisibility(View.GONE);
            }

            // Holders are recycled, so each bind first resets the per-month label, the 26dp price
            // size and the price symbol before the branches below change them.
            enrollmentItem.perMonthText.setVisibility(View.GONE);
            enrollmentItem.priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0F);
            enrollmentItem.showPriceSymbol(true);
            Enrollment priceEnrollment = enrollmentItem.itemData.getEnrollment();
            if (enrollmentItem.itemData.getLessonType() == 1) {
                // Type 1 shows a whole-number price: the group discount price if there is a group
                // price, otherwise the lowest price per month, each rounded up with Math.ceil
                // (99.2 becomes 100), plus the per-month label.
                double price = priceEnrollment.getGroupPrice() != null
                        ? Math.ceil(priceEnrollment.getGroupPrice().getDiscountPrice())
                        : Math.ceil(priceEnrollment.getLowestPricePerMonth());
                enrollmentItem.priceText.setText(PriceFormatter.format(price));
                enrollmentItem.perMonthText.setVisibility(View.VISIBLE);
            } else {
                long currentTime = ServerTime.getInstance().getServerTime();
                long endSaleTime = priceEnrollment.getEndSaleTime();
                // An end-sale time of 0 or less means no end; otherwise the sale has ended once
                // server time reaches it, e.g. an end time of 1000 at server time 1000 counts as
                // ended.
                boolean saleEnded = endSaleTime > 0L && currentTime >= endSaleTime;
                boolean soldOut = priceEnrollment.getTotalSoldCount() >= priceEnrollment.getTotalSeating();
                Specification minSpecification = priceEnrollment.getMinSpecification();
                if (minSpecification != null) {
                    double priceWithType = minSpecification.getPriceWithType();
                    // A row counts as free if the specification says so or if a group price exists
                    // with a discount price of exactly 0.0.
                    boolean free = minSpecification.isFree() || (priceEnrollment.getGroupPrice() != null
                            && priceEnrollment.getGroupPrice().getDiscountPrice() == 0.0);
                    if (!saleEnded && !soldOut && !free) {
                        // A group discount price takes precedence over the specification's price.
                        double price = priceEnrollment.getGroupPrice() != null
                                ? priceEnrollment.getGroupPrice().getDiscountPrice()
                                : priceWithType;
                        enrollmentItem.priceText.setText(PriceFormatter.format(price));
                    } else {
                        // Ended, sold-out and free rows drop to 22dp text without the price
                        // symbol; the three states are checked in that order.
                        enrollmentItem.priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
                        enrollmentItem.showPriceSymbol(false);
                        if (saleEnded) {
                            enrollmentItem.priceText.setText("");
                        } else if (soldOut) {
                            enrollmentItem.priceText.setText("");
                        } else {
                            enrollmentItem.priceText.setText("");
                        }
                    }
                }
            }

            Enrollment originalEnrollment = enrollmentItem.itemData.getEnrollment();
            TextView originalPriceText = enrollmentItem.originalPriceText;
            // left early when there is no specification to show an original price for
            bindOriginalPrice:
            {
                // With a group price, the original-price slot shows the card price description
                // without strike-through.
                if (originalEnrollment.getGroupPrice() != null) {
                    originalPriceText.setVisibility(View.VISIBLE);
                    originalPriceText.getPaint().setFlags(
                            originalPriceText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPriceText.setText(originalEnrollment.getGroupPrice().getCardPriceDesc());
                } else {
                    // Sets the paint flags to only the strike-through flag before the original
                    // price is chosen.
                    originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    double originalPrice;
                    if (enrollmentItem.itemData.getLessonType() == 1) {
                        // Type 1 uses the display price per month, rounded up.
                        originalPrice = Math.ceil(originalEnrollment.getDisplayPricePerMonth());
                    } else {
                        long currentTime = ServerTime.getInstance().getServerTime();
                        long endSaleTime = originalEnrollment.getEndSaleTime();
                        boolean saleEnded = endSaleTime > 0L && currentTime >= endSaleTime;
                        boolean soldOut =
                                originalEnrollment.getTotalSoldCount() >= originalEnrollment.getTotalSeating();
                        Specification minSpecification = originalEnrollment.getMinSpecification();
                        if (minSpecification == null) {
                            break bindOriginalPrice;
                        }
                        // Starts from the specification price. While the item is still on sale and
                        // the display price is enabled, the display price replaces it; with the
                        // display price disabled it becomes 0 and the slot is hidden below. Ended
                        // or sold-out rows keep the specification price and lose the
                        // strike-through.
                        originalPrice = minSpecification.getPriceWithType();
                        if (minSpecification.showDisplayPrice()) {
                            if (!saleEnded && !soldOut) {
                                originalPrice = minSpecification.getDisplayPrice();
                            }
                        } else {
                            originalPrice = 0.0;
                        }
                        if (saleEnded || soldOut) {
                            originalPriceText.getPaint().setFlags(
                                    originalPriceText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                    // A zero original price hides the slot; anything else is shown formatted.
                    if (Double.compare(originalPrice, 0.0) != 0) {
                        originalPriceText.setVisibility(View.VISIBLE);
                        originalPriceText.setText("" + PriceFormatter.format(originalPrice));
                    } else {
                        originalPriceText.setVisibility(View.GONE);
                    }
                }
            }
            // Applies the height computed above, converted from dp to px.
            enrollmentItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(heightDp)));
        }
    }

    class SectionViewHolder extends BaseViewHolder {
        LessonSectionView sectionView;

        SectionViewHolder(LessonSectionView sectionView) {
            super(sectionView);
            this.sectionView = sectionView;
        }

        @Override
        void bindItem(int position) {
            LessonSnapshot snapshot = items.get(position - 3);
            sectionView.itemData = snapshot;
            // Opened sections show name and description in the opened layout; closed ones show
            // only the name in the closed layout.
            if (snapshot.opened) {
                sectionView.openedLayout.setVisibility(View.VISIBLE);
                sectionView.closedLayout.setVisibility(View.GONE);
                sectionView.nameText.setText(snapshot.getName());
                sectionView.descText.setText(snapshot.desc);
            } else {
                sectionView.openedLayout.setVisibility(View.GONE);
                sectionView.closedLayout.setVisibility(View.VISIBLE);
                sectionView.closedNameText.setText(snapshot.getName() + "");
            }
        }
    }

    class TitleViewHolder extends BaseViewHolder {
        private TextView titleTextView;

        TitleViewHolder(TextView textView) {
            super(textView);
            titleTextView = textView;
        }

        @Override
        void bindItem(int position) {
            // The text, bold, color, 27dp size and padding (44dp top, 5dp bottom) are set again on
            // every bind.
            titleTextView.setText("");
            titleTextView.getPaint().setFakeBoldText(true);
            titleTextView.setTextColor(getResources().getColor(R.color.lesson_text_007));
            ViewUtils.setTextSizeDp(titleTextView, 27);
            titleTextView.setPadding(SpacingConstants.marginMedium, ViewUtils.dpToPx(44)
                    , SpacingConstants.marginMedium, ViewUtils.dpToPx(5));
        }
    }

    class FeatureViewHolder extends BaseViewHolder {
        private FeatureEntryView featureEntryView;

        FeatureViewHolder(FeatureEntryView featureEntryView) {
            super(featureEntryView);
            this.featureEntryView = featureEntryView;
        }

        @Override
        void bindItem(int position) {
            // Entries are added only while the view has none, so rebinding the same view does not
            // add the two entries again.
            if (featureEntryView.getEntryCount() == 0) {
                featureEntryView.setVerticalPadding(SpacingConstants.marginSmall, ViewUtils.dpToPx(32));
                featureEntryView.addEntry("", R.color.lesson_text_007, R.drawable.lesson_icon_introduction,
                        R.color.lesson_bg_137, R.color.bg_051, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A blank URL skips the call but the click is still logged as
                                // "howToLearn".
                                String url = AppConfigManager.getHowToLearnUrl();
                                if (StringUtils.isNotBlank(url)) {
                                    Callbacks.matchesString(url);
                                }
                                LessonFrogLogger.getInstance().logClick(
                                        getPageName(), "howToLearn");
                            }
                        });
                featureEntryView.addEntry("", R.color.lesson_text_007, R.drawable.lesson_icon_online_help, R.color.lesson_bg_137, R.color.bg_051, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action runs only while the fragment is attached to an activity; the
                        // "customerService" click is logged either way.
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Callbacks.getOnDestroyAction().invoke(activity);
                        }
                        LessonFrogLogger.getInstance().logClick(getPageName(), "customerService");
                    }
                });
            }
        }
    }

    class BannerViewHolder extends BaseViewHolder {
        ZebraBannerView<Banner> bannerPager;
        private AspectRatio aspectRatio = AspectRatio.a(0.3733333349227905);

        BannerViewHolder(ZebraBannerView<Banner> bannerView) {
            super(bannerView);
            bannerPager = bannerView;
            bannerPager.setPagePadding(SpacingConstants.marginMedium);
            bannerPager.setWithMask(true);
            bannerPager.setDefaultBg(R.drawable.lesson_shape_bg_21);
            bannerPager.setRatio(aspectRatio);
            // The delegate supplies no lesson, passes the fragment's activity, and logs video
            // starts and banner clicks with the banner's index.
            bannerPager.setDelegate(new ZebraBannerView.ZebraBannerViewDelegate() {
                @Override
                public Lesson getLesson() {
                    return null;
                }

                @Override
                public YtkActivity getActivity() {
                    return getYtkActivity();
                }

                @Override
                public void onVideoStart(int index) {
                    LessonFrogLogger.getInstance().logBannerClick(getPageName(), "videoBanner", index);
                }

                @Override
                public void onVideoPause(int index) {
                }

                @Override
                public void onVideoComplete(int index) {
                }

                @Override
                public void onBannerClick(int index) {
                    LessonFrogLogger.getInstance().logBannerClick(getPageName(), "clickBanner", index);
                }
            });
        }

        @Override
        void bindItem(int position) {
            bannerPager.setRatio(aspectRatio);
            // Only non-null banners whose start and end times include the current server time are
            // shown; both ends count, so with a start of 100, an end of 200 and server time 200
            // the banner is kept. If none qualify, the row is hidden.
            if (!CollectionUtils.isCollectionEmpty(banners)) {
                List<Banner> list = new LinkedList<>();
                long currentTime = ServerTime.getInstance().getServerTime();
                for (Banner item : banners) {
                    if (item != null && currentTime >= item.getStartTime() && currentTime <= item.getEndTime()) {
                        list.add(item);
                    }
                }
                if (!CollectionUtils.isCollectionEmpty(list)) {
                    setBannerVisible(true);
                    bannerPager.defaultBgView.setVisibility(View.INVISIBLE);
                    bannerPager.setItemsWithFlags(list, true, false);
                } else {
                    setBannerVisible(false);
                }
            } else {
                // With no banners at all, the default background stands in until a fetch has
                // answered; after that the row is hidden.
                if (bannerShown) {
                    setBannerVisible(false);
                } else {
                    bannerPager.defaultBgView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * A hidden row also gets 0-by-0 layout params so it takes no space in the list; a shown
         * row gets wrap-content height with a 21dp top margin.
         */
        private void setBannerVisible(boolean show) {
            if (show) {
                bannerPager.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                lp.topMargin = ViewUtils.dpToPx(21);
                lp.bottomMargin = SpacingConstants.marginTiny;
                bannerPager.setLayoutParams(lp);
            } else {
                bannerPager.setVisibility(View.GONE);
                bannerPager.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        }
    }

    // rows other than the first of their group overlap the row above
    private class SectionItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Rows whose snapshot's isFinished() is false get a negative top offset: 43dp (12 +
            // 31) for enrollment rows and 12dp for section rows.
            if (view instanceof EnrollmentAdapterItem) {
                if (!((EnrollmentAdapterItem) view).itemData.isFinished()) {
                    outRect.top = -ViewUtils.dpToPx(12 + 31);
                }
            } else if (view instanceof LessonSectionView) {
                if (!((LessonSectionView) view).itemData.isFinished()) {
                    outRect.top = -ViewUtils.dpToPx(12);
                }
            }
        }
    }

    public static void logEnter() {
        LessonFrogLogger.getInstance().logEvent(getPageName(), "enter");
    }

    /**
     * Single page name used for every log call in this fragment.
     */
    private static String getPageName() {
        return "LessonList";
    }

    /**
     * Fetches banners for the same version key as the prefs cache, passing the banners held now. A
     * loaded result is stored, cached and rebound into row 1. An empty result clears the banners
     * and rebinds row 1, which then hides because bannerShown is true.
     */
    private void loadBanners() {
        if (loadingBanners) {
            return;
        }
        loadingBanners = true;
        BannerLoader.fetchBanners(DefaultFlags.lessonBannerVersion, banners, new BannerCallback() {
            @Override
            public void onBannersLoaded(@NotNull LinkedList<Banner> linkedBanners) {
                banners = linkedBanners;
                BannerPrefs.getInstance().cacheBanners(DefaultFlags.lessonBannerVersion, linkedBanners);
                adapter.notifyItemChanged(1);
                loadingBanners = false;
                // notifyItemChanged only schedules the rebind, so bannerShown is already true by
                // the time the banner holder binds.
                bannerShown = true;
            }

            @Override
            public void onEmpty() {
                banners = null;
                adapter.notifyItemChanged(1);
                bannerShown = true;
            }

            @Override
            public void onFinished() {
                // onEmpty leaves loadingBanners set; this callback is what clears it in that case.
                loadingBanners = false;
            }
        });
    }
}
