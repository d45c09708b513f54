/*
 * Builds a chat message list inside a parent view and keeps it scrolled to the newest message
 * unless the user has scrolled up. Events arrive through onChatEvent; messages matching the
 * selected filter type are appended to ChatAdapter, then either the new-message toast is shown or
 * the list jumps to the bottom. The flags atBottom, scrollOffset and scrollingProgrammatically are
 * shared by the scroll listener, the layout-change listener and scrollToBottom. scrollToBottom
 * calls presenter.notifyScrollEnd without a null check, so the presenter must be non-null before
 * anything scrolls.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.module.large.chat.BaseChatPresenter;
import com.vallenix.tutor.live.module.large.chat.ChatMsgFilterType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChatPanel implements View.OnClickListener, ChatContracts.ChatView {

    protected static final String TAG = "auj";

    // view
    protected View rootView;
    protected RecyclerRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected TextView bottomBanText;
    protected View bottomButtonContainer;
    protected View bottomBanTextContainer;
    protected ImageView msgFilterIcon; // 消息过滤
    protected TextView newMsgToast; // 新消息提醒

    // model
    protected BaseChatPresenter presenter; // 当前聊天的持有者
    private boolean autoScrollEnabled = true;
    /**
     * Starts true, so messages added before any scrolling count as added at the bottom; the scroll
     * listener recomputes it and scrollToBottom sets it.
     */
    protected boolean atBottom = true; // 表示聊天列表滚动到底部
    protected boolean notifyEnabled = false;
    /**
     * Only messages matching filterTypes[filterIndex] are added; index 0 selects DEFAULT.
     */
    protected final ChatMsgFilterType[] filterTypes = {ChatMsgFilterType.DEFAULT, ChatMsgFilterType.FOR_ME};
    protected int filterIndex = 0;
    /**
     * Net user scroll distance in pixels, clamped to at most 0, so a negative value is how far the
     * user has scrolled up from the newest message. For example, dy of -300 then +100 leaves -200.
     */
    private int scrollOffset = 0;
    /**
     * Set just before the layout listener's scrollBy, so the onScrolled call that scrollBy causes
     * is not counted as user scrolling.
     */
    private boolean scrollingProgrammatically = false;

    // 需要设置点击监听的view id
    private int[] chatViewIds = {
            ResourceIds3.id.live_chat_container,
            ResourceIds3.id.live_chat_input_hint,
            ResourceIds3.id.live_chat_msg_filter,
            ResourceIds3.id.live_icon_chat_keyboard,
            ResourceIds3.id.live_icon_chat_awesome,
            ResourceIds3.id.live_icon_chat_happy,
            ResourceIds3.id.live_icon_chat_unhappy};

    // 输入框提示
    protected TextView inputHint;

    protected IFrogLogger frogLogger;
    protected Activity activity;

    private ChatAdapter adapter;
    private LinearLayoutManager layoutManager;

    public ChatPanel(Activity activity, ViewGroup parent,
                     BaseChatPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        // With attachToRoot true, inflate returns the parent itself, so rootView is the parent and
        // the lookups below search the whole parent.
        rootView = LayoutInflater.from(activity).inflate(
                ResourceIds3.layout.live_view_live_chat, parent, true);

        refreshLayout = (RecyclerRefreshLayout) rootView.findViewById(ResourceIds3.id.live_swipe_refresh);
        // Disabling the refresh layout turns off its pull-to-refresh gesture.
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds3.id.live_list);
        newMsgToast = (TextView) rootView.findViewById(ResourceIds3.id.live_new_msg_toast);
        msgFilterIcon = (ImageView) rootView.findViewById(ResourceIds3.id.live_chat_msg_filter);
        inputHint = (TextView) rootView.findViewById(ResourceIds3.id.live_chat_input_hint);

        // 点击后滚动到最新消息
        newMsgToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToBottom();
            }
        });
        bottomBanText = (TextView) rootView.findViewById(ResourceIds3.id.live_bottom_ban_text);
        bottomButtonContainer = rootView.findViewById(ResourceIds3.id.live_bottom_button_container);
        bottomBanTextContainer = rootView.findViewById(ResourceIds3.id.live_bottom_ban_text_container);

        // Registers this panel as the click listener for every id in chatViewIds.
        ViewUtils.setClickListeners(rootView, chatViewIds, this);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only user scrolls update the offset and bottom state; programmatic scrolls and
                // zero-distance calls are ignored.
                if (dy != 0 && !scrollingProgrammatically) {
                    scrollOffset += dy;
                    scrollOffset = scrollOffset > 0 ? 0 : scrollOffset;
                    Log.d("isScrolledToBottom", layoutManager.findLastCompletelyVisibleItemPosition() + " second:" + layoutManager.getItemCount());
                    // At the bottom only when the last item is completely visible: with 10 items,
                    // a last fully visible position of 9 gives true and 8 gives false.
                    atBottom = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;

                    // Reaching the bottom hides the toast, tells the presenter and trims the list.
                    if (atBottom) {
                        newMsgToast.setVisibility(View.GONE);
                        ChatPanel.this.presenter.notifyScrollEnd();
                        trimMessages();
                    }
                }

                // Cleared after every callback, including dy of 0, so only the first onScrolled
                // after a programmatic scroll is skipped.
                scrollingProgrammatically = false;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return super.onInterceptTouchEvent(recyclerView, motionEvent);
            }
        });

        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int oldViewHeight = oldBottom - oldTop;
                int newViewHeight = bottom - top;
                // Changes to or from zero height, and unchanged heights, do not shift the list.
                if (newViewHeight == 0 || oldViewHeight == 0 || newViewHeight == oldViewHeight) {
                    // When the view first gets a height while atBottom, the scroll is posted so it
                    // runs after the current layout pass returns.
                    if (newViewHeight != 0 && oldViewHeight == 0 && atBottom) {
                        //延迟滚动到最新消息位置
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToBottom();
                            }
                        });
                    }
                    return;
                }
                scrollingProgrammatically = true;
                // Shrinking from 800 to 500 gives dy 300, which keeps the newest rows in view.
                // Growing from 500 to 800 gives max(-300, scrollOffset): -100 if the user had
                // scrolled up 100, or 0 at the bottom. The list therefore moves back at most as
                // far as the user had scrolled.
                int dy = newViewHeight < oldViewHeight ? oldViewHeight - newViewHeight : Math.max(oldViewHeight - newViewHeight, scrollOffset);
                recyclerView.scrollBy(0, dy);
            }

        });

        // 禁用消息的动画效果
        recyclerView.setItemAnimator(null);

        // team stays null when there is no presenter and is passed to the adapter as null.
        Team team = null;
        if (this.presenter != null) {
            this.presenter.getEpisodeId();
        }
        if (this.presenter != null) {
            team = this.presenter.team;
        }

        ChatAdapter.ChatAdapterListener chatAdapterListener = new ChatAdapter.ChatAdapterListener() {
        };
        adapter = new ChatAdapter(team, chatAdapterListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public final void setFrogLogger(IFrogLogger frogLogger) {
        this.frogLogger = frogLogger;
    }

    @Override
    public final void release() {
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * 处理聊天事件
     */
    @Override
    public final void onChatEvent(int eventType, Object userData) {

        IUserData data;
        // The event id decides how userData is cast: IUserData for ADD_ITEM, Collection<IUserData>
        // for ADD_ITEMS and a non-null Integer for SHOW_ROW_COUNT. Ids not listed are ignored.
        switch (eventType) {
            case ChatContracts.ChatView.EVENT_ADD_ITEM:

                data = (IUserData) userData;
                // 如果满足所选择的msg，才会add操作
                if (data != null && ChatMsgFilterType.checkMsgFilterType(data, filterTypes[filterIndex])) {
                    adapter.add(data, atBottom);
                    adapter.notifyDataSetChanged();
                    updateNewMsgToast();
                }

                break;
            case ChatContracts.ChatView.EVENT_ADD_ITEMS:
                @SuppressWarnings("unchecked") Collection<IUserData> dataCollection = (Collection<IUserData>) userData;
                if (dataCollection != null) {
                    // oldCount is where the new rows begin, used for the range notification below.
                    int oldCount = adapter.getItemCount();
                    List<IUserData> filteredData = new ArrayList<>();

                    for (IUserData bean : dataCollection) {
                        if (ChatMsgFilterType.checkMsgFilterType(bean, filterTypes[filterIndex])) {
                            filteredData.add(bean);
                            adapter.add(bean, atBottom);
                        }
                    }

                    // When the list exceeds 500 items, trimMessages already issues a full
                    // notifyDataSetChanged before the range notification.
                    trimMessages();
                    adapter.notifyItemRangeInserted(oldCount, filteredData.size());
                    updateNewMsgToast();
                }
                break;

            case ChatContracts.ChatView.EVENT_SHOW_ROW_COUNT:

                int count = (int) userData;
                // The toast text comes from a string resource.
                newMsgToast.setText(StringResources.getString(ResourceIds3.StringRes2.live_chat_new_message));
                break;
            case ChatContracts.ChatView.EVENT_SCROLL_TO_BOTTOM:
                scrollToBottom();
                break;
        }
    }

    /**
     * 消息条数大于500就进行收缩
     */
    private void trimMessages() {
        // Trimming starts above 500 items: 501 triggers trimToLimit, 500 does not.
        if (adapter.size() > 500) {
            adapter.trimToLimit();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新消息提示的显示
     */
    private void updateNewMsgToast() {
        // The toast appears only when the user is away from the bottom and fewer than 700 items
        // are held. Otherwise the list jumps to the bottom; for example, 700 items while scrolled
        // up forces a scroll, which also trims.
        if (!atBottom && adapter.size() < 700) {
            newMsgToast.setVisibility(View.VISIBLE);
        } else {
            scrollToBottom();
        }
    }

    /**
     * Trims first so the last index is computed after trimming. scrollToPosition brings the last
     * item into view, and the extra 100dp scrollBy shows a tall last item down to its end. It then
     * resets the toast, atBottom and scrollOffset and notifies the presenter.
     */
    protected final void scrollToBottom() {
        trimMessages();
        recyclerView.scrollToPosition(layoutManager.getItemCount() - 1);
        recyclerView.scrollBy(0, ViewUtils4.dpToPx(100.0F));
        newMsgToast.setVisibility(View.GONE);
        atBottom = true;
        scrollOffset = 0;
        presenter.notifyScrollEnd();
    }
}
