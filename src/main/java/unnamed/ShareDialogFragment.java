/*
 * Shows a bottom-anchored, cancellable dialog with a grid of share channels, and sends a tapped
 * channel to a ShareActions callback. createDialog inflates the layout and keeps references to the
 * title and the item container. onDialogCreated then sets the optional title, refreshes
 * ShareChannels against the selected-id set and fills the grid with only the selected channels. A
 * tap passes the channel stored in the view's tag to ShareChannels.dispatchShare and then always
 * closes the dialog. ShareActions subclasses supply the share key, and each action forwards a
 * ShareAgent mode.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.share.ShareAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A dialog fragment which display share channels dynamically. Users can override:
 * <ul>
 * <li>{@link #getColumnCount()} to specify column count of the channels container.</li>
 * <li>{@link #getTitleText()} to show the title above the container.</li>
 * <li>{@link #getLayoutResId()} to override the layout of dialog content.</li>
 * </ul>
 */
public class ShareDialogFragment extends BaseDialogFragment {
    /**
     * Left and right padding, in pixels, of each item in createItemView.
     */
    private static final int itemSidePaddingPx = SpacingConstants.marginTiny;
    /**
     * Top and bottom padding of each item, passed through layoutItems to createItemView.
     */
    private static final int itemPaddingPx = SpacingConstants.marginMedium;
    /**
     * Assigned outside this class. While it is null, taps still close the dialog but share
     * nothing.
     */
    protected ShareActions shareCallback;
    private ViewGroup activitiesContainer;
    private View containerBg;
    protected TextView titleView;

    /**
     * Share actions for each channel; subclasses provide the share key.
     */
    public static abstract class ShareActions {

        /**
         * Returns the key for this share.
         */
        public abstract String getShareKey();

        /**
         * Every action follows this pattern: return quietly when getShareKey is null, otherwise
         * call getSharePath and pass a fixed ShareAgent mode to resolveShareMode. Email, copy,
         * computer and other are final; the per-app actions and saveImage can be overridden.
         */
        public final void shareToEmail() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.EMAIL_PDF;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public void shareToWeibo() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.WEIBO;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public void shareToWechat() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.WECHAT;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public void shareToWechatTimeline() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.WECHAT_TIMELINE;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public void shareToQq() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.QQ;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public void shareToQzone() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.QZONE;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public final void copyLink() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.COPY;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public final void shareToComputer() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.MY_COMPUTER;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public void saveImage() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.SAVE_IMAGE;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        public final void shareOther() {
            if (getShareKey() == null) {
                return;
            }

            ShareAgent.ShareMode mode = ShareAgent.ShareMode.OTHER;
            getSharePath();
            ShareAgent.resolveShareMode(mode);
        }

        /**
         * The share key followed by "/Share".
         */
        protected String getSharePath() {
            // With a null key this gives the text "null/Share", which is why the actions check the
            // key first.
            return getShareKey() + "/Share";
        }

    }

    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The tag is the ShareChannel set in layoutItems. closeAndNotify runs in every case,
            // including when the channel is not installed and only a toast appears.
            if (shareCallback != null) {
                ShareChannels.dispatchShare((ShareChannels.ShareChannel) v.getTag(), shareCallback);
            }
            closeAndNotify();
        }
    };

    // final 方法，强制使用 getThemeRes() 来作为 Dialog 的 themeRes。
    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getThemeRes());
        View contentView = LayoutInflater.from(getActivity()).inflate(
                getLayoutResId(), null);
        // A non-zero dialog_width argument resizes the background container to that width and to
        // the dialog_height argument. A missing height reads as 0.
        if (getArguments().getInt("dialog_width", 0) != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getArguments().getInt("dialog_width"), getArguments().getInt("dialog_height"));
            contentView.findViewById(R.id.container_bg).setLayoutParams(layoutParams);
        }
        // These references must be set here, because onDialogCreated and populateShareItems use
        // them.
        containerBg = contentView.findViewById(R.id.container_bg);
        titleView = (TextView) contentView.findViewById(R.id.text_title);
        activitiesContainer = (ViewGroup) contentView.findViewById(R.id.container_activities);

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);

        // getTitleText is called again for the text. A null title leaves whatever the layout
        // shows.
        if (getTitleText() != null) {
            titleView.setText(getTitleText());
        }

        // The refresh must come before populateShareItems, which filters on the selected flags
        // that refreshChannels rewrites.
        Set<Integer> selectedIds = ShareChannels.getSelectedIds();
        ShareChannels.refreshChannels(selectedIds, getActivity());
        populateShareItems();
    }

    /**
     * Layout and populate share items.
     */
    protected void populateShareItems() {
        // Clearing first lets this run again without duplicating rows.
        activitiesContainer.removeAllViews();
        List<ShareChannels.ShareChannel> channels = new ArrayList<ShareChannels.ShareChannel>();
        for (ShareChannels.ShareChannel channel : ShareChannels.getChannels()) {
            if (channel.selected) {
                channels.add(channel);
            }
        }
        layoutItems(getActivity(), activitiesContainer, getColumnCount(), channels, itemClickListener, itemPaddingPx);
    }

    /**
     * Layout share items to the container with specfied column count.
     */
    public static void layoutItems(Context context, ViewGroup container, int columnCount,
                                   List<ShareChannels.ShareChannel> items,
                                   View.OnClickListener itemClickListener, int itemPaddingPx) {
        // Ceiling division. columnCount must be positive, and an empty list gives zero rows and
        // adds nothing. Example: 5 items in 3 columns give (5+2)/3=2 rows, so 6 positions.
        int rowCount = (items.size() + columnCount - 1) / columnCount;

        LinearLayout rowLayout = null;
        for (int position = 0; position < rowCount * columnCount; ++position) {
            LinearLayout.LayoutParams itemLayoutParams = new
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Zero width with weight 1 splits each row evenly across columnCount cells.
            itemLayoutParams.weight = 1;
            View itemView;
            if (position < items.size()) {
                ShareChannels.ShareChannel item = items.get(position);
                itemView = createItemView(context, item.getLabel(),
                        item.getIconRes(), itemPaddingPx);
                itemView.setTag(item);
                itemView.setOnClickListener(itemClickListener);
            } else {// 多的补齐一个小view占位，让一行能均分
                // Filler views one pixel high fill the remaining positions, so each item in the
                // last row keeps the same share of width, e.g. position 5 of 6 above.
                itemView = new View(context);
                itemLayoutParams.height = 1;
            }

            // The first position of each row attaches the previous row and starts a new one. The
            // final row is attached after the loop.
            if (position % columnCount == 0) {
                if (rowLayout != null) {
                    container.addView(rowLayout, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                rowLayout = new LinearLayout(context);

            }
            rowLayout
                    .addView(itemView, itemLayoutParams);
        }

        if (rowLayout != null) {
            container.addView(rowLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Maximum column count of the channels container. Should override this method
     * when default(3) is not proper.
     */
    protected int getColumnCount() {
        return 3;
    }

    /**
     * The resource id of the content view. Should override this method
     * to override.
     */
    protected int getLayoutResId() {
        return R.layout.ytkshare_dialog;
    }

    /**
     * The resource id of the dialog theme.
     */
    @Override
    public final int getThemeRes() {
        return R.style.YtkShare_Theme_Dialog;
    }

    /**
     * The title to show above the container. Should override this method
     * to override.
     */
    protected String getTitleText() {
        return null;
    }

    /**
     * Build an item view.
     *
     * @param logoResId logo resource id
     * @param text      label
     * @return a newly created item view
     */
    private static View createItemView(Context context, String text, int logoResId, int
            itemPaddingPx) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);

        // Logo
        ImageView logo = new ImageView(context);
        logo.setImageResource(logoResId);
        itemView.addView(logo);

        // Label
        if (StringUtils.isNotBlank(text)) {
            TextView label = new TextView(context);
            ViewUtils4.setTextSizeRes(label, R.dimen.text_12);
            label.setTextColor(context.getResources().getColor(R.color
                    .text_007));
            label.setText(text);
            label.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ViewUtils4.dpToPx(12.0f), 0, 0);
            itemView.addView(label, layoutParams);
        }

        // The sides use the fixed small padding, and top and bottom use the padding passed in.
        itemView.setPadding(itemSidePaddingPx, itemPaddingPx, itemSidePaddingPx, itemPaddingPx);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        return itemView;
    }

    /**
     * Dismiss the share dialog, then call {@link #sendCancelBroadcast()}.
     */
    public final void closeAndNotify() {
        dismiss();
        sendCancelBroadcast();
    }

}
