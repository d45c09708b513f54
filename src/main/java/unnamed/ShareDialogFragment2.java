/*
 * Share sheet that turns a list of integer share types into clickable channel items, laid out as a
 * 3-column grid when there are more than two types and as an evenly spaced row otherwise. A tap
 * passes the item's ShareChannel and the listener, if one is set, to ShareChannels.dispatchShare,
 * then dismisses the dialog; a cancel broadcast calls the listener's onDismissed. The title and
 * cancel label come from the arguments Bundle, and types 3 and 4 are used when none were set.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareChannels.ShareChannel;

public class ShareDialogFragment2 extends ShareDialogFragment {
    @ViewId(name = "container_activities")
    protected LinearLayout activitiesContainer2;

    public abstract static class ShareDismissListener extends ShareActions {
        abstract public void onDismissed();
    }

    private static final String TAG = "zn";
    /**
     * Bundle keys read by getTitleText and onDialogCreated; cancelTextKey is "zn.cancel_text".
     */
    public static final String titleKey = TAG + ".title", cancelTextKey = TAG + ".cancel_text";

    @ViewId(name = "text_cancel")
    protected TextView cancelButton;

    protected List<Integer> shareTypes;
    protected View.OnClickListener itemClickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Reads the ShareChannel stored as the clicked view's tag; the dialog closes even when
            // there is no listener.
            if (listener != null) {
                ShareChannels.dispatchShare((ShareChannel) view.getTag(), listener);
            }
            dismissAllowingStateLoss();
        }
    };

    private ShareDismissListener listener;

    /**
     * 分享列表
     *
     * @param shareTypes
     */
    public final void setShareTypes(List<Integer> shareTypes) {
        this.shareTypes = shareTypes;
        // Three or more types give 3 columns, e.g. 3 types give 3 and 2 types give 2. The items
        // are rebuilt at once, so shareTypes must be non-null and activitiesContainer2 already
        // bound.
        if (this.shareTypes.size() > 2) {
            columnCount2 = 3;
        } else {
            columnCount2 = 2;
        }
        populateShareItems();
    }

    int columnCount2 = 2;

    /**
     * 对话框关闭的一个监听器
     *
     * @param callback
     */
    public final void setListener(ShareDismissListener callback) {
        // The same callback is stored in the inherited shareCallback and in listener, which drives
        // clicks and dismissal here.
        this.shareCallback = callback;
        this.listener = callback;
    }

    public final ShareDismissListener getListener() {
        return listener;
    }


    @Override
    public final void onDialogCreated(Dialog dialog) {
        // Defaults are set before the inherited setup runs, so shareTypes is non-null by then.
        if (shareTypes == null) {
            shareTypes = new ArrayList<Integer>();
            shareTypes.add(3);
            shareTypes.add(4);
        }

        super.onDialogCreated(dialog);

        // A title argument makes the title view visible; without one, its visibility is left as it
        // was.
        if (getTitleText() != null) {
            titleView.setVisibility(View.VISIBLE);
        }

        //显示cancelText
        String cancelText = null;
        Bundle args = getArguments();
        if (args != null) {
            cancelText = args.getString(cancelTextKey);
        }
        // Falls back to a fixed cancel label when the arguments hold none.
        if (cancelText == null) {
            cancelText = "取消";
        }

        //绘制cancel
        if (cancelButton != null)
            cancelButton.setText(cancelText);

        //设置取消的监听器
        if (cancelButton != null)
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // closeAndNotify is inherited; the button is wired only if the cancel view was
                    // bound.
                    closeAndNotify();
                }
            });
    }


    @Override
    public final void sendCancelBroadcast() {
        super.sendCancelBroadcast();
        if (listener != null) {
            // Runs after the inherited broadcast; with no listener there is no notification.
            listener.onDismissed();
        }
    }

    @Override
    public final int getColumnCount() {
        return columnCount2;
    }

    @Override
    public final void populateShareItems() {
        // Clearing first makes repeated calls, e.g. from setShareTypes, rebuild the items rather
        // than append to them.
        activitiesContainer2.removeAllViews();
        List<ShareChannel> channels = new ArrayList<ShareChannel>();
        for (Integer shareType : shareTypes) {
            //构建shareChannel
            ShareChannel shareChannel = ShareChannels.findChannel(shareType);
            // Only type 4 gets a fixed group label on its channel.
            if (shareType == 4) {
                shareChannel.setGroupLabel("朋友圈");
            }
            channels.add(shareChannel);
        }
        addItems(channels);
    }

    private void addItems(@NonNull List<ShareChannel> channels) {
        // More than two columns uses layoutItems with 7.5dp spacing; otherwise the items are laid
        // out by hand below.
        if (getColumnCount() > 2) {
            layoutItems(getActivity(), activitiesContainer2, getColumnCount(), channels, itemClickListener2, ViewUtils4.dpToPx(7.5f));
        } else {
            activitiesContainer2.setOrientation(LinearLayout.HORIZONTAL);
            activitiesContainer2.setPadding(0, ViewUtils4.dpToPx(30), 0, ViewUtils4.dpToPx(30));
            // Each item is preceded by a weight-1 spacer and one more spacer follows, so n items
            // get n+1 equal gaps, e.g. 2 items: spacer, item, spacer, item, spacer.
            for (ShareChannel sc : channels) {
                //添加一个占位空间
                View space = new View(getContext());
                LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(
                        0, 1);
                spaceLayoutParams.weight = 1f;
                activitiesContainer2.addView(space, spaceLayoutParams);

                TextView view = new TextView(getContext());
                view.setText(sc.getLabel());
                view.setTextColor(getResources().getColor(R.color.lesson_text_006));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                view.setCompoundDrawablesWithIntrinsicBounds(sc.getIconRes(), 0, 0, 0);
                view.setCompoundDrawablePadding(ViewUtils4.dpToPx(10));
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setTag(sc);
                view.setOnClickListener(itemClickListener2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                activitiesContainer2.addView(view, layoutParams);
            }
            //添加最后的一个占位符
            View space = new View(getContext());
            LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(
                    0, 1);
            spaceLayoutParams.weight = 1f;
            activitiesContainer2.addView(space, spaceLayoutParams);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.lesson_dialog_share;
    }

    @Override
    public final String getTitleText() {
        // Returns null when there are no arguments or no titleKey entry.
        Bundle args = getArguments();
        if (args != null) {
            return args.getString(titleKey);
        }

        return null;
    }
}
