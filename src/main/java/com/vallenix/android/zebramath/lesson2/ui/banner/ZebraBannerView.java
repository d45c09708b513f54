/*
 * Shows a looping banner pager of image and video items from a list of content links. setItems and
 * setItemsWithFlags copy the list, optionally preload uncached images on a background thread,
 * rebuild the adapter and indicator, and start autoScrollTask on the main handler after 3 seconds.
 * For more than one item the adapter reports Integer.MAX_VALUE pages, maps each page to an item by
 * modulo, and caches the built frames per item. Auto-scroll is cancelled while the pager is
 * dragged or settling and skipped while the current video plays or loads. It is also stopped on
 * detach and restarted on attach. A delegate supplies the activity and lesson that video pages
 * need, and receives click and playback events.
 */
package com.vallenix.android.zebramath.lesson2.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.ui.layout.RoundRelativeLayout;
import com.vallenix.android.zebramath.lesson2.videoplayer.ui.MediaControllerView;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.pager.YtkViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BitmapLoader2;
import unnamed.CollectionUtils2;
import unnamed.Callbacks;
import unnamed.ClickThrottle;
import unnamed.ContentLink;
import unnamed.FullScreenLauncher;
import unnamed.InjectView;
import unnamed.Logger3;
import unnamed.SpacingConstants;
import unnamed.ViewInjector;
import unnamed.ViewUtils4;
import unnamed.VideoPlayerHelper;

public class ZebraBannerView<T extends ContentLink> extends YtkLinearLayout {

    @InjectView(resName = "banner_view_pager")
    private YtkViewPager viewPager;
    @InjectView(resName = "indicator")
    private AbsBannerIndicator indicator;
    @InjectView(resName = "default_bg")
    public View defaultBg;

    /**
     * Passed to VideoPlayerHelper.playVideo when a video page is built.
     */
    private boolean loop;
    /**
     * Created on the thread that constructs the view, so the auto-scroll runnable runs on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    private BannerPagerAdapter adapter;
    private int currentPage;
    private List<T> items;
    private ZebraBannerViewDelegate delegate;

    /**
     * The radius is in dp and is converted to pixels when an image page is built.
     */
    private int radius = 0;// 圆角半径
    /**
     * Horizontal padding in pixels on each side of a page. Image width is screenWidth minus twice
     * this value.
     */
    private int pagePadding;
    /**
     * Fallback drawable for image items whose bitmap is not cached. It is read when a page is
     * built, so it must be set before items are loaded.
     */
    private int defaultBgRes;
    private boolean withMask;
    /**
     * True only when more than one item was given. It also gates indicator updates and the
     * indicator's reappearance after video controls hide.
     */
    private boolean showIndicator;

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null) {
                return;
            }
            // Drops any other queued copy so at most one scroll is pending. The next post comes
            // from onPageScrollStateChanged when the pager goes idle. An early return below
            // therefore stops auto-scroll until the user scrolls or the view is reattached.
            handler.removeCallbacks(this);
            // do not scroll away from a video that is playing or loading
            if (isCurrentVideo()) {
                MediaControllerView videoView = getVideoView(getCurrentIndex());
                if (videoView != null && (videoView.isPlaying() || videoView.loadingSpinner.getVisibility() == View.VISIBLE)) {
                    return;
                }
            }
            // Moves to the next raw position. With Integer.MAX_VALUE pages this keeps advancing,
            // and toRealPosition wraps it back onto the items.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    };

    /**
     * Checked before every post of autoScrollTask, so overriding it to return false disables
     * auto-scroll everywhere.
     */
    protected boolean isAutoPlayEnabled() {
        return true;
    }

    public void setDelegate(ZebraBannerViewDelegate delegate) {
        this.delegate = delegate;
    }

    private void loadItems(final List<T> items, boolean ignorePreload) {
        if (!ignorePreload) {
            // Walks the caller's list on the thread pool. Every image item triggers
            // publishProgress, and onProgressUpdate then calls notifyDataSetChanged on the main
            // thread.
            new AsyncTask<Void, Void, Void>() {
                private Void preloadImages() {
                    for (T item : items) {
                        if (item.isImageType()) {
                            String url = item.getUrl();
                            // Only uncached URLs are fetched. A fetch error is logged and the loop
                            // moves on to the next item.
                            if (BitmapLoader2.getInstance().loadCached(url) == null) {
                                try {
                                    BitmapLoader2.getInstance().fetchBitmap(url, true);
                                } catch (Throwable e) {
                                    Logger3.error(ZebraBannerView.this, e);
                                }
                            }
                            publishProgress();
                        }
                    }
                    return null;
                }

                @Override
                protected Void doInBackground(Void... params) {
                    return preloadImages();
                }

                @Override
                protected void onProgressUpdate(Void[] values) {
                    super.onProgressUpdate(values);
                    if (adapter != null) {
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every page.
                        // Fallback frames are not cached, so they are rebuilt with the newly
                        // cached bitmap.
                        adapter.notifyDataSetChanged();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Copies the list so the caller's later edits do not reach the adapter.
        this.items = new ArrayList<T>();
        this.items.addAll(items);
        // The indicator appears only for two or more items.
        showIndicator = items.size() > 1;
        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        handler.removeCallbacks(autoScrollTask);
        int size = this.items == null ? 0 : this.items.size();
        if (size != 0) {
            adapter = new BannerPagerAdapter();
            // A single item gets an adapter with a count of 1 and no indicator, page listener or
            // auto-scroll.
            if (size == 1) {
                viewPager.removeAllViews();
                viewPager.setAdapter(adapter);
                return;
            }
            // Two items are doubled, so [A, B] becomes [A, B, A, B]. Neighbouring pages n-1 and
            // n+1 then map to different entries, and one cached frame is never needed on two pages
            // at once.
            if (size == 2) {
                this.items.addAll(this.items);
            }
            viewPager.removeAllViews();
            viewPager.setAdapter(adapter);
            // Receives the original size, 2 rather than 4 when doubled, so the indicator and
            // onPageSelected count real items.
            setIndicator(size);
            indicator.setIndicatorCount(size);
            selectIndicator(0);
            viewPager.setCurrentItem(0);
            if (isAutoPlayEnabled()) {
                // The first automatic advance comes 3000 ms after loading.
                handler.postDelayed(autoScrollTask, 3000);
            }
        }
    }

    final class BannerPagerAdapter extends PagerAdapter {
        /**
         * Image and video frames are cached per real item index. bitmaps records every bitmap
         * handed to an image page.
         */
        private SparseArray<FrameLayout> frameCache;
        private SparseArray<FrameLayout> videoCache;
        private List<Bitmap> bitmaps;

        /**
         * Returns 0 for no list and the item count for zero or one item. Otherwise it returns
         * Integer.MAX_VALUE so the pager can keep scrolling forward.
         */
        public final int getCount() {
            if (items == null) {
                return 0;
            } else {
                if (items.size() <= 1) {
                    return items.size();
                } else {
                    return Integer.MAX_VALUE;
                }
            }
        }

        @SuppressWarnings("deprecation")
        public final Object instantiateItem(ViewGroup container, final int position) {
            final int realPos = toRealPosition(position);
            if (items.get(realPos).isImageType()) {
                FrameLayout frame = frameCache.get(realPos);
                if (frame == null) {
                    final ContentLink item = items.get(realPos);
                    String url = item.getUrl();
                    Bitmap bmp = BitmapLoader2.getInstance().loadCached(url);
                    if (bmp != null) {
                        // a bitmap already shown on another page gets its own copy
                        if (bitmaps.contains(bmp)) {
                            // The copy starts at pixel (1,1) and is one pixel smaller each way.
                            // For example, a 400x200 bitmap becomes 399x199.
                            bmp = Bitmap.createBitmap(bmp, 1, 1, bmp.getWidth() - 1, bmp.getHeight() - 1);
                        }
                        bitmaps.add(bmp);
                    } else {
                        // The fallback is decoded from defaultBgRes. If decoding yields null, the
                        // image view later uses the resource id directly.
                        bmp = BitmapFactory.decodeResource(getResources(), defaultBgRes);
                    }
                    RoundRelativeLayout parent = new RoundRelativeLayout(getContext());
                    parent.setRadius(ViewUtils4.dpToPx(radius));
                    final ImageView imageView = new ImageView(container.getContext());
                    int viewWidth = SpacingConstants.screenWidth - pagePadding * 2;
                    int viewHeight = getMeasuredHeight();
                    // Compares view and bitmap aspect ratios. For a 1000x500 view (2.0): a
                    // 1200x400 bitmap (3.0) gives CENTER_CROP, and an 800x800 bitmap (1.0) gives
                    // FIT_CENTER. Before measurement the height is 0, the float ratio becomes
                    // infinite, and FIT_CENTER is chosen.
                    if (bmp != null && Float.compare((float) viewWidth / viewHeight, (float) bmp.getWidth()
                            / bmp.getHeight()) <= 0) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    if (bmp != null) {
                        imageView.setImageBitmap(bmp);
                    } else {
                        imageView.setImageResource(defaultBgRes);
                    }
                    imageView.setTag(realPos);
                    if (item.clickable()) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                // The tap is dropped when ClickThrottle.isWithinInterval(500)
                                // returns true.
                                if (ClickThrottle.isWithinInterval(500)) {
                                    return;
                                }

                                // Hands the item's native and web URLs to the shared string
                                // predicate, then reports the item id to the delegate if there is
                                // one.
                                Callbacks.getStringPredicate().invoke(item.nativeUrl(), item.webUrl());
                                if (delegate != null) {
                                    delegate.onBannerClick(item.getId());
                                }
                            }
                        });
                    }

                    frame = new FrameLayout(getContext());
                    // The frame's side padding plus the image width of screenWidth minus 2 times
                    // pagePadding fill the screen width.
                    frame.setPadding(pagePadding, 0, pagePadding, 0);
                    parent.addView(imageView, new ViewGroup.LayoutParams(
                            SpacingConstants.screenWidth - pagePadding * 2,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    frame.addView(parent);
                    // The mask view is added after the content, so it draws over it.
                    if (withMask) {
                        View view = new View(getContext());
                        view.setBackgroundResource(R.drawable.lesson_frame);
                        frame.addView(view);
                    }
                    // A frame showing the fallback is not cached, so the next instantiate tries again.
                    if (bitmaps.contains(bmp)) {
                        frameCache.put(realPos, frame);
                    }
                }
                // destroyItem removes nothing, so a cached frame may still sit in the container.
                // Removing it first lets it be re-added at the new position.
                container.removeView(frame);
                container.addView(frame);
                return frame;
            }
            FrameLayout frame = videoCache.get(realPos);
            if (frame == null) {
                final ContentLink item = items.get(realPos);
                final MediaControllerView controllerView = new MediaControllerView(getContext());
                // Without a delegate or activity this returns null and caches nothing, so a later
                // instantiate builds the page again.
                if (delegate == null || delegate.getActivity() == null) {
                    return frame;
                }
                YtkActivity act = delegate.getActivity();
                String videoUrl = item.getUrl();
                Lesson lesson = delegate.getLesson();
                String peivewImageUrl = item.getCoverImageUrl();
                MediaControllerView.VideoPlayListener listener = new MediaControllerView.VideoPlayListener() {

                    @Override
                    public void onControllerVisibilityChanged(boolean shown) {
                        indicator.setVisibility((showIndicator && !shown) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFullscreenToggled() {

                    }

                };
                // An item with an empty URL gets a hidden controller and no playback.
                if (!TextUtils.isEmpty(videoUrl)) {
                    controllerView.setIsFullscreen(false);
                    controllerView.setVideoPlayListener(new FullScreenLauncher(act, videoUrl,
                            controllerView, lesson, listener));
                    controllerView.setPreviewImageUrl(peivewImageUrl);
                    VideoPlayerHelper.playVideo(act, controllerView, videoUrl, loop);
                } else {
                    controllerView.setVisibility(View.GONE);
                }
                // Maps controller events to the delegate. A fullscreen click calls
                // onVideoComplete, play/pause calls onVideoPause, and floating play calls
                // onVideoStart with the item id.
                controllerView.setFrogListener(new MediaControllerView.FrogListener() {

                    @Override
                    public void onFullscreenClicked(int videoId) {
                        delegate.onVideoComplete(videoId);
                    }

                    @Override
                    public void onPlayPauseClicked(int videoId) {
                        delegate.onVideoPause(videoId);
                    }

                    @Override
                    public void onFloatingPlayClicked() {
                        delegate.onVideoStart(item.getId());
                    }
                });
                frame = new FrameLayout(getContext());
                frame.setPadding(pagePadding, 0, pagePadding, 0);
                frame.addView(controllerView);
                if (withMask) {
                    View view = new View(getContext());
                    view.setBackgroundResource(R.drawable.lesson_frame);
                    frame.addView(view);
                }
                // Video frames are always cached once built, so each video item keeps a single
                // controller.
                videoCache.put(realPos, frame);
            }
            container.removeView(frame);
            container.addView(frame);
            return frame;
        }

        /**
         * The controller is the frame's first child. The result is null for image items or for
         * videos not yet built.
         */
        public final MediaControllerView getVideoView(int position) {
            int realPos = toRealPosition(position);
            boolean isImageType = items.get(realPos).isImageType();
            if (isImageType) {
                return null;
            }
            FrameLayout frame = videoCache.get(realPos);
            if (frame == null) {
                return null;
            } else {
                return (MediaControllerView) frame.getChildAt(0);
            }
        }

        /**
         * Pages are never removed, so cached frames stay in the pager and instantiateItem
         * re-parents them.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
        }

        public final boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
         */
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public BannerPagerAdapter() {
            frameCache = new SparseArray<FrameLayout>();
            videoCache = new SparseArray<FrameLayout>();
            bitmaps = new ArrayList<Bitmap>();
        }

        /**
         * Maps a raw pager position onto the item list by modulo. For example, position 7 with 3
         * items gives 1. An empty list gives 0.
         */
        private int toRealPosition(int position) {
            int realPosition = 0;
            if ((items != null) && !items.isEmpty()) {
                int itemCount = items.size();
                if (itemCount > 0) {
                    realPosition = (position % itemCount);
                }
            }
            return realPosition;
        }
    }

    public final void setItems(List<T> items) {
        // Preloading is on and videos loop.
        setItemsWithFlags(items, false, true);
    }

    public final void setItemsWithFlags(List<T> items, boolean ignorePreload, boolean loop) {
        this.loop = loop;
        loadItems(items, ignorePreload);
    }

    public void setDefaultBg(int res) {
        defaultBgRes = res;
        // Also paints the placeholder view behind the pager with the same resource.
        defaultBg.setBackgroundResource(res);
    }

    /**
     * Pauses only when the current page is a video that is playing.
     */
    public final void pauseVideo() {
        if (!CollectionUtils2.isCollectionEmpty(items)) {
            if (isCurrentVideo()) {
                MediaControllerView view = getVideoView(getCurrentIndex());
                if (view != null && view.isPlaying()) {
                    view.pause();
                }
            }
        }
    }

    public final MediaControllerView getVideoView(int position) {
        // The adapter exists only after items with at least one entry are loaded, so this must not
        // be called before that.
        return adapter.getVideoView(position);
    }

    public int getCurrentIndex() {
        // Wraps the raw position onto the stored list. For two original items that list holds four
        // entries, so the result ranges over 0..3.
        return viewPager.getCurrentItem() % items.size();
    }

    public final boolean isCurrentVideo() {
        return !items.get(getCurrentIndex()).isImageType();
    }

    private void setIndicator(final int size) {
        // Resets currentPage and installs a listener that drives the indicator and auto-scroll
        // timing.
        currentPage = 0;
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (isAutoPlayEnabled()) {
                    // Idle restarts the 3-second timer, and any drag or settle cancels it. A user
                    // swipe therefore resets the countdown.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        handler.postDelayed(autoScrollTask, 3000);
                    } else {
                        handler.removeCallbacks(autoScrollTask);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during any scroll. If the current page is a video, it pauses
                // playback or resets an idle player, and brings back the indicator that the
                // controller may have hidden.
                boolean isImage = items.get(getCurrentIndex()).isImageType();
                if (!isImage) {
                    MediaControllerView video = getVideoView(getCurrentIndex());
                    if (video != null) {
                        if (video.isPlaying()) {
                            video.pause();
                        } else {
                            video.reset();
                        }
                    }
                    if (showIndicator) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

                if (showIndicator) {
                    // 当viewPager处于无穷滚动状态时，position会一直增大
                    currentPage = position % size;
                    // For example, with size 2 and raw position 9, page 1 is highlighted.
                    selectIndicator(currentPage);

                }
            }

        };
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void selectIndicator(int idx) {
        indicator.setCurrentIndex(idx);
    }

    public void setPageMargin(int dimension) {
        viewPager.setPageMargin(dimension);
    }

    public void setPagePadding(int dimension) {
        pagePadding = dimension;
    }

    public void setWithMask(boolean withMask) {
        this.withMask = withMask;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Subclasses can swap in another layout, but it must provide banner_view_pager, indicator and
     * default_bg for injection.
     */
    protected int getLayoutId() {
        return R.layout.lesson_view_intro_banner;
    }

    @Override
    public final void setupViews(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        layoutInflater.inflate(getLayoutId(), this, true);
        // Injection fills viewPager, indicator and defaultBg, which loadItems and setDefaultBg
        // dereference.
        ViewInjector.inject(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes any pending run first so reattaching never queues two. It restarts only when
        // there is more than one item.
        handler.removeCallbacks(autoScrollTask);
        if (isAutoPlayEnabled() && adapter != null && items != null && items.size() > 1) {
            handler.postDelayed(autoScrollTask, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending scroll so the handler does not keep running it after the view leaves
        // the window.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    public ZebraBannerView(Context context) {
        super(context);
    }

    public ZebraBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZebraBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Supplies the activity and lesson needed to build video pages, and receives banner clicks and
     * video events. Video pages are not built while getActivity returns null.
     */
    public static interface ZebraBannerViewDelegate {
        void onVideoComplete(int videoId);

        void onVideoPause(int videoId);

        void onVideoStart(int videoId);

        Lesson getLesson();

        YtkActivity getActivity();

        void onBannerClick(int id);
    }

}
