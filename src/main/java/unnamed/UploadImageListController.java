/*
 * Manages a row of uploaded-image views in a LinearLayout and keeps an add button as the last
 * child until the container holds more than four children. The constructor and clear each append
 * the add button. addImageView inserts new image views just before it and drops it once the row is
 * full, and hasAddButton tracks whether the button is present. Tapping the add button forwards to
 * addClickListener. Tapping an image gathers every image's data and opens GalleryActivity for a
 * result with request code 2.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallenix.android.zebramath.gallery.activity.GalleryActivity;
import com.vallenix.android.zebramath.gallery.data.GalleryData;
import com.vallenix.android.zebramath.gallery.ui.UploadImageBaseView;
import com.vallenix.android.zebramath.gallery.ui.UploadImageView;
import com.zensazo.android.common.base.activity.YtkActivity;

public final class UploadImageListController
        extends UploadImageGrid {
    /**
     * Set by the owner; while it is null, taps on the add button do nothing.
     */
    public AddClickListener addClickListener;
    /**
     * True while the last child is the add button; onImageClick uses it to leave that child out of
     * the count.
     */
    private boolean hasAddButton;
    private UploadImageBaseView.UploadImageViewDelegate uploadDelegate = new UploadImageBaseView.UploadImageViewDelegate() {
        @Override
        public final void onImageClick(UploadImageBaseView clickedView) {
            // Example: 3 images plus the button make 4 children, so 3 children are scanned.
            int childCount = UploadImageListController.this.container.getChildCount();
            // the trailing add button is not an image
            if (UploadImageListController.this.hasAddButton) {
                childCount--;
            }
            // The count is passed to GalleryData before any items are added.
            GalleryData galleryData = new GalleryData(childCount);
            int selectedIndex = 0;
            for (int i = 0; i < childCount; i++) {
                View view = UploadImageListController.this.container.getChildAt(i);
                if ((view instanceof UploadImageView)) {
                    galleryData.addItem(((UploadImageView) view).getData());
                    if (view == clickedView) {
                        // The clicked view's child index becomes the gallery's starting index; it
                        // stays 0 if the view is not found.
                        selectedIndex = i;
                    }
                }
            }
            galleryData.setIndex(selectedIndex);
            Activity activity = UploadImageListController.this.activity;
            Intent intent = new Intent(activity, GalleryActivity.class);
            // The gallery state travels in the intent as JSON; the other extras are flags for the
            // gallery screen.
            intent.putExtra("gallery_data", galleryData.writeJson());
            intent.putExtra("rotatable", false);
            intent.putExtra("deletable", true);
            intent.putExtra("savable", false);
            intent.putExtra("delete_confirm", false);
            intent.putExtra("show_back", true);
            intent.putExtra("image_id", 0);
            intent.putExtra("ignore_toast_after_delete", true);
            // Request code 2 identifies this gallery's result when it comes back to the activity.
            activity.startActivityForResult(intent, 2);
        }
    };

    public UploadImageListController(YtkActivity activity, LinearLayout container) {
        super(activity, container);
        // Appends the add button so that later images can be inserted in front of it.
        addAddButton();
    }

    @Override
    public final UploadImageView addImageView(int width, int height) {
        UploadImageView imageView = new UploadImageView(getActivity());
        imageView.setDelegate(this.uploadDelegate);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(itemMargin, 0, 0, 0);
        // Inserting at childCount - 1 puts the image just before the add button, which stays last.
        this.container.addView(imageView, this.container.getChildCount() - 1, params);
        // Example: 3 images and the button make 4 children. Adding a fourth image makes 5, so the
        // last child, the button, is removed and the row stays at 4 images.
        if (this.container.getChildCount() > 4) {
            this.container.removeViewAt(this.container.getChildCount() - 1);
            this.hasAddButton = false;
        }
        // Recorded in images after the container has been updated.
        this.images.add(imageView);
        ImageView innerImageView = imageView.getImageView();
        // The inner image fills its parent and is drawn with FIT_XY; CenterCropCallback is handed
        // the inner view for when the image has loaded.
        innerImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        innerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageLoadedCallback(new UploadImageView.CenterCropCallback(innerImageView));
        return imageView;
    }

    @Override
    public final void clear() {
        // The base clear runs first, then the add button is appended again, which also sets
        // hasAddButton back to true.
        super.clear();
        addAddButton();
    }

    private void addAddButton() {
        // The flag is set before the button is added, matching the button's place as the last
        // child.
        this.hasAddButton = true;
        ImageView addButton = new ImageView(this.activity);
        addButton.setImageResource(2131231684);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UploadImageListController.this.addClickListener != null) {
                    UploadImageListController.this.addClickListener.onClick();
                }
            }
        });
        // The button is square: computeItemWidth gives both width and height, with the same left
        // margin the images use.
        int width = computeItemWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(itemMargin, 0, 0, 0);
        // Appended at the end, so it is the last child that addImageView inserts before and later
        // removes.
        this.container.addView(addButton, params);
    }

    /**
     * Callback for taps on the add button, held in addClickListener.
     */
    public static abstract interface AddClickListener {
        public abstract void onClick();
    }
}
