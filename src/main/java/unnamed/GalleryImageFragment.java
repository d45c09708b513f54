/*
 * Full-screen viewer for one gallery image, built from arguments that newInstance packs and
 * onCreate unpacks. onContentReady decodes a local URI directly, or takes a remote image from the
 * bitmap cache. If the full image is not cached, it shows the cached preview while
 * ImageLoadCallback fetches the full size. showImage then reveals whichever delete and save
 * buttons the arguments allow and hands the bitmap to the host's attachments. The hosting activity
 * must implement GalleryHost, which receives delete and save requests. A delete can first pass
 * through DeleteConfirmDialog, whose button click arrives back as a broadcast.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.zebramath.gallery.data.GalleryAttachment;
import com.vallenix.android.zebramath.gallery.data.GalleryItem;
import com.vallenix.android.zebramath.gallery.ui.TouchImageView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class GalleryImageFragment extends BaseLayoutFragment {
    @ViewId(name = "delete")
    private View deleteButton;
    @ViewId(name = "save")
    private View saveButton;
    @ViewId(name = "back")
    private View backButton;
    @ViewId(name = "progress")
    public View progressView;
    @ViewId(name = "touch_image")
    public TouchImageView imageView;
    private boolean deletable;
    private boolean savable;
    private boolean deleteConfirm;
    private boolean showBack;
    /**
     * Package-private so that ImageLoadCallback can read it on failure; 0 means no fallback
     * drawable was given.
     */
    int imageId;
    public GalleryItem galleryItem;

    /**
     * The item is stored as JSON because the Bundle holds only simple values. Each flag goes under
     * the key that onCreate reads back.
     */
    public static GalleryImageFragment newInstance(GalleryItem item, boolean deletable, boolean savable, boolean deleteConfirm, boolean showBack, int imageId) {
        Bundle bundle = new Bundle();
        bundle.putString("gallery_item", item.writeJson());
        bundle.putBoolean("deletable", deletable);
        bundle.putBoolean("savable", savable);
        bundle.putBoolean("delete_confirm", deleteConfirm);
        bundle.putBoolean("show_back", showBack);
        bundle.putInt("image_id", imageId);
        GalleryImageFragment fragment = new GalleryImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        Logger3.debug(this, "innerCreateView");
        return inflater.inflate(R.layout.gallery_image_fragment_gallery, parent, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger3.debug(this, "onCreate");
        super.onCreate(savedInstanceState);
        this.deletable = this.getArguments().getBoolean("deletable");
        this.savable = this.getArguments().getBoolean("savable");
        this.deleteConfirm = this.getArguments().getBoolean("delete_confirm");
        this.showBack = this.getArguments().getBoolean("show_back");
        this.imageId = this.getArguments().getInt("image_id", 0);
        String json = this.getArguments().getString("gallery_item");

        // If the JSON cannot be parsed, the error is logged and the fragment leaves through
        // goBack.
        try {
            this.galleryItem = JsonUtils2.fromJson(json, GalleryItem.class);
        } catch (Exception e) {
            Logger3.error(this, e);
            this.goBack();
        }

    }

    @Override
    public final void onContentReady() {
        super.onContentReady();
        this.backButton.setVisibility(this.showBack ? View.VISIBLE : View.GONE);
        // Delete and save stay hidden until showImage runs, so they are offered only once a full
        // image has been shown.
        this.deleteButton.setVisibility(View.GONE);
        this.saveButton.setVisibility(View.GONE);
        this.imageView.setSupportDoubleClick(true);
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GalleryImageFragment.this.goBack();
            }
        });
        this.progressView.setVisibility(View.VISIBLE);
        Bitmap bitmap;
        String source;
        // A blank URI string selects the remote branch below.
        if (StringUtils.isNotBlank(this.galleryItem.getUriString())) {
            // local image
            source = this.galleryItem.getUriString();

            try {
                // The decode is bounded to 2048 by 2048. An IOException is only logged, leaving
                // the view empty and the buttons hidden, and running out of memory also shows a
                // toast. The finally block hides the progress view in every outcome.
                bitmap = BitmapUtils.decodeBitmap(Uri.parse(source), 2048, 2048, true);
                this.showImage(bitmap);
            } catch (IOException e) {
                Logger3.error(this, e);
            } catch (OutOfMemoryError e) {
                Toaster.showShort("内存不足，图片上传失败");
                Logger3.error(this, e);
            } finally {
                this.hideProgress();
            }
        } else {
            // remote image: use the cache, show the preview meanwhile and load the full size
            source = this.galleryItem.getBaseUrl();
            // The sized URL is the key for both the cache lookup here and the asynchronous load
            // below.
            source = UrlParams.appendSizeParams(source, 2048, 2048, true);
            bitmap = BitmapLoader2.getInstance().loadCached(source);
            if (bitmap != null) {
                this.showImage(bitmap);
                this.hideProgress();
            } else {
                // The preview only fills the view and does not call showImage, so the buttons
                // appear only once the full image arrives through the callback. If there is no
                // preview, the progress view stays visible until the callback's onDone hides it.
                Bitmap preview = BitmapLoader2.getInstance().loadCached(this.galleryItem.getPreviewUrl());
                if (preview != null) {
                    this.imageView.setImageBitmap(preview);
                    this.hideProgress();
                }

                BitmapLoader2.getInstance().loadBitmapAsync(source, new ImageLoadCallback(this));
            }
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GalleryImageFragment.this.goBack();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Without confirmation the host deletes at once. With confirmation, the dialog's
                // positive click comes back through onBroadcast.
                if (!GalleryImageFragment.this.deleteConfirm) {
                    GalleryHost host = (GalleryHost) GalleryImageFragment.this.getActivity();
                    host.onDeleteImage();
                } else {
                    GalleryImageFragment.this.dialogHelper.showDialog(GalleryImageFragment.DeleteConfirmDialog.class);
                }

            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((GalleryHost) GalleryImageFragment.this.getActivity()).onSaveImage(GalleryImageFragment.this.galleryItem);
            }
        });
    }

    /**
     * Package-private so that ImageLoadCallback can hide the progress view when loading finishes.
     */
    final void hideProgress() {
        this.progressView.setVisibility(View.GONE);
    }

    private void showImage(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
        if (this.deletable) {
            this.deleteButton.setVisibility(View.VISIBLE);
        }

        if (this.savable) {
            this.saveButton.setVisibility(View.VISIBLE);
        }

        this.bindAttachments(bitmap);
    }

    /**
     * Does nothing when the fragment has no activity. Null entries in the host's attachment list
     * are skipped, and each remaining one gets the item, the bitmap and the image view.
     */
    private void bindAttachments(Bitmap bitmap) {
        if (this.getActivity() != null) {
            List<GalleryAttachment> attachments = ((GalleryHost) this.getActivity()).getAttachments();
            if (!CollectionUtils2.isCollectionEmpty(attachments)) {
                Iterator<GalleryAttachment> iterator = attachments.iterator();

                while (iterator.hasNext()) {
                    GalleryAttachment attachment = iterator.next();
                    if (attachment != null) {
                        attachment.bindDataAndInvalidate(this.galleryItem, bitmap, this.imageView);
                    }
                }
            }

        }
    }

    private void goBack() {
        if (this.getActivity() != null) {
            this.getActivity().onBackPressed();
        }
    }

    @Override
    public final BroadcastRegistry createRegistry() {
        // Subscribes to dialog button broadcasts, which is how the delete confirmation result
        // reaches onBroadcast.
        return super.createRegistry().addListener("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent clickIntent = new DialogButtonClickIntent(intent);
            // Only a click matched to this fragment and to DeleteConfirmDialog triggers the
            // deletion; other dialog clicks are ignored.
            if (clickIntent.matches(this, GalleryImageFragment.DeleteConfirmDialog.class)) {
                ((GalleryHost) this.getActivity()).onDeleteImage();
            }
        } else {
            super.onBroadcast(intent);
        }

    }

    /**
     * Static entry point so that ImageLoadCallback, a separate class, can reach the private
     * showImage.
     */
    static void showImageFromCallback(GalleryImageFragment fragment, Bitmap bitmap) {
        fragment.showImage(bitmap);
    }

    /**
     * Must be implemented by the hosting activity: the fragment casts getActivity() to it for
     * delete, save and attachments.
     */
    public interface GalleryHost {
        void onDeleteImage();

        void onSaveImage(GalleryItem item);

        List<GalleryAttachment> getAttachments();
    }

    /**
     * Confirmation dialog shown before a delete when deleteConfirm is set; only its title and
     * positive button text are customised.
     */
    public static class DeleteConfirmDialog extends ConfirmDialogFragment {
        @Override
        public final String getPositiveText() {
            return "删除";
        }

        @Override
        public final String getTitle() {
            return "确认删除？";
        }
    }
}
