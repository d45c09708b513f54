/*
 * Adds upload image views to a horizontal LinearLayout, each sized by the caller, given a left
 * margin and tracked in the inherited images list.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallenix.android.zebramath.gallery.ui.UploadImageView;
import com.zensazo.android.common.base.activity.YtkActivity;

public class UploadImageGrid extends ImageListContainer<UploadImageView> {
    protected static final int itemMargin = SpacingConstants.marginSmall;

    public UploadImageGrid(YtkActivity activity, LinearLayout container) {
        super(activity, container);
    }

    // width of one of four items with margins between and around them
    public static int computeItemWidth() {
        // Example: on a 1080 px wide screen with a 16 px margin, (1080 - 16 * 5) / 4 = 250 px.
        // Integer division drops any remainder.
        int columns = 4;
        int screenWidth = DeviceUtils.getDisplayMetrics().widthPixels;
        int margin = itemMargin;
        return (screenWidth - margin * (columns + 1)) / columns;
    }

    /**
     * Only a left margin is set, so four items of computeItemWidth() fill the row and leave one
     * margin at the right edge. This matches the five margins subtracted there.
     */
    public UploadImageView addImageView(int width, int height) {
        UploadImageView imageItem = new UploadImageView(this.getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(itemMargin, 0, 0, 0);
        this.container.addView(imageItem, params);
        this.images.add(imageItem);
        ImageView imageView = imageItem.getImageView();
        // The inner ImageView is stretched to fill the item; loaded images then go through the
        // CenterCropCallback attached below.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageItem.setImageLoadedCallback(new UploadImageView.CenterCropCallback(imageView));
        return imageItem;
    }
}
