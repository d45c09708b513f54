/*
 * Shows a reward ranking panel of ten equal-height rows filled from a RewardRankingResult, or a
 * placeholder when there are no entries. setRankingResult stores the result and posts
 * refreshRunnable. That runnable sizes the rows from the container's current height, reuses or
 * inflates row views, and fills each one with a rank icon or number, a nickname and a score.
 * onSizeChanged reposts the refresh when the height changes, because row height depends on it.
 * Entries past the tenth are not shown.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.reward.RewardRankingItem;
import com.vallenix.tutor.live.data.reward.RewardRankingResult;

import unnamed.DimenUtils;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.StudentIdFormatter;
import unnamed.ViewHolder;

/**
 * <p>
 * 打赏排行面板
 */
public class SmallRewardRankView extends FrameLayout {
    private LinearLayout itemsContainer;
    private View noRanksView;
    private RewardRankingResult rankingResult;
    /**
     * Icons for ranks 1 to 3, indexed by rank minus one.
     */
    private static int[] rewardIcons = new int[] { ResourceIds3.drawable.live_reward_1,
            ResourceIds3.drawable.live_reward_2, ResourceIds3.drawable.live_reward_3 };

    public SmallRewardRankView(Context context) {
        this(context, null);
    }

    public SmallRewardRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallRewardRankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), ResourceIds3.layout.live_small_reward_rank, this);
        itemsContainer = (LinearLayout) findViewById(ResourceIds3.id.live_reward_rank_items_container);
        noRanksView = findViewById(ResourceIds3.id.live_no_ranks_container);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The first sizing (oldh is 0) is skipped; later height changes rebuild the rows so their
        // height matches the new container.
        if (h != oldh && oldh != 0 && rankingResult != null) {
            setRankingResult(rankingResult);
        }
    }

    public void setRankingResult(RewardRankingResult rankingResult) {
        this.rankingResult = rankingResult;
        // Removing before posting merges several quick calls into a single refresh of the latest
        // result, run later from the view's message queue rather than inside the caller.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            final int itemPaddingTop = DimenUtils.dpToPx(10.0F);
            final int itemsAvailableHeight = itemsContainer.getHeight() - itemPaddingTop;
            // Example: a 410px container with 30px of top padding leaves 380px, giving 38px per
            // row; integer division drops any remainder.
            final int itemHeight = itemsAvailableHeight / 10;

            if (rankingResult == null || rankingResult.rewardRankingItems == null
                    || rankingResult.rewardRankingItems.isEmpty()) {
                // Rows are removed rather than hidden, so the next non-empty refresh inflates all
                // ten again.
                itemsContainer.removeAllViews();
                noRanksView.setVisibility(View.VISIBLE);
                return;
            }

            noRanksView.setVisibility(View.INVISIBLE);

            int childCount = itemsContainer.getChildCount();
            int itemCount = rankingResult.rewardRankingItems.size();

            // After a non-empty refresh the container holds ten rows. Rows past itemCount stay
            // INVISIBLE, so the filled rows keep their positions and height.
            for (int i = 0; i < 10; i++) {
                View view;
                if (i < childCount) {
                    view = itemsContainer.getChildAt(i);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(ResourceIds3.layout.live_small_reward_rank_item,
                            itemsContainer, false);
                    itemsContainer.addView(view);
                }

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = itemHeight;
                view.setLayoutParams(layoutParams);

                ViewHolder holder = ViewHolder.of(view);
                // The bottom divider shows under each filled row except the last; with 3 entries,
                // only rows 0 and 1 get it.
                holder.setVisibility(ResourceIds3.id.live_rank_item_bottom_divider,
                        i < itemCount - 1 ? View.VISIBLE : View.INVISIBLE);

                boolean hasItem = i < itemCount;
                view.setVisibility(hasItem ? View.VISIBLE : View.INVISIBLE);

                if (hasItem) {
                    RewardRankingItem rewardRankingItem = rankingResult.rewardRankingItems.get(i);
                    boolean isMe = rewardRankingItem.user.id == LiveAndroid.getConfig().getUserId();
                    // ranking is zero-based. Ranks 1 to 3 show an icon from rewardIcons instead of
                    // the text index. Later ranks show the number in orange for the current user
                    // and in dark grey for others.
                    int rankNumber = rewardRankingItem.ranking + 1;

                    if (rankNumber <= 3) {
                        holder.setVisibility(ResourceIds3.id.live_rank_index_icon, View.VISIBLE) //
                                .setVisibility(ResourceIds3.id.live_rank_index_text, View.GONE) //
                                .setImageResource(ResourceIds3.id.live_rank_index_icon, rewardIcons[rankNumber - 1]);
                    } else {
                        holder.setVisibility(ResourceIds3.id.live_rank_index_icon, View.GONE) //
                                .setVisibility(ResourceIds3.id.live_rank_index_text, View.VISIBLE) //
                                .setTextWithColor(ResourceIds3.id.live_rank_index_text, String.valueOf(rankNumber), //
                                isMe ? StringResources.getColor(ResourceIds3.color.live_common_orange)
                                        : StringResources.getColor(ResourceIds3.color.live_text_dark_grey));
                    }

                    if (TextUtils.isEmpty(rewardRankingItem.user.nickname)) {
                        // An empty nickname is replaced in the data item itself, so later readers
                        // of the same result also see the formatted id.
                        rewardRankingItem.user.nickname = StudentIdFormatter.formatStudentId(rewardRankingItem.user.id);
                    }

                    holder.setTextWithColor(ResourceIds3.id.nickname, rewardRankingItem.user.nickname, //
                            isMe ? StringResources.getColor(ResourceIds3.color.live_common_orange)
                                    : StringResources.getColor(ResourceIds3.color.live_text_light_black)) //
                            .setText(ResourceIds3.id.live_gold_count, String.valueOf(rewardRankingItem.score));

                }
            }
        }
    };

}
