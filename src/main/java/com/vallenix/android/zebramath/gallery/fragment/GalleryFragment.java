/*
 * Shows one gallery image full-screen in a zoomable view, configured only from the arguments that
 * newInstance packs into a Bundle and onCreate reads back. afterCreateView either decodes a local
 * URI at once or, for a remote item, shows a cached full bitmap, else a cached preview while the
 * full image loads asynchronously. The delete and save buttons, and the attachments, are applied
 * only through showBitmap, so they never appear for the preview or the fallback drawable. Delete,
 * save and attachments go to the hosting activity, which must implement Host. A confirmed delete
 * comes back as a DIALOG_BUTTON_CLICKED broadcast.
 */
package com.vallenix.android.zebramath.gallery.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.zebramath.gallery.data.GalleryAttachment;
import com.vallenix.android.zebramath.gallery.data.GalleryItem;
import com.vallenix.android.zebramath.gallery.ui.TouchImageView;
import com.vallenix.android.zebramath.lesson2.dialog.BaseAlertDialog;
import com.zensazo.android.common.base.fragment.YtkFragment;

import java.io.IOException;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.BroadcastRegistrar;
import unnamed.CollectionUtils;
import unnamed.DialogResultChecker;
import unnamed.R;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;
import unnamed.JsonParser;
import unnamed.LoadCallback;
import unnamed.Logger2;
import unnamed.StringUtils;
import unnamed.ToastUtils2;
import unnamed.ViewId;

public class GalleryFragment extends YtkFragment {

    /**
     * Shown by the delete button when deleteConfirm is set. onBroadcast matches its positive click
     * by this class.
     */
    public static class DeleteImageConfirmDialog extends BaseAlertDialog {
        @Override
        public final String getPositiveText() {
            return "\u5220\u9664";
        }

        @Override
        public final String getTitleText() {
            return "确认删除？";
        }
    }

    /**
     * Contract for the hosting activity. Every cast of getActivity() to Host throws
     * ClassCastException if the activity does not implement it. getAttachments is asked again each
     * time a bitmap is shown, and onSave receives the item parsed in onCreate.
     */
    public interface Host {
        List<GalleryAttachment> getAttachments();

        void onDelete();

        void onSave(GalleryItem galleryItem);
    }

    @ViewId(name = "back")
    private View backView;
    private boolean deletable;
    @ViewId(name = "delete")
    private View deleteView;
    private boolean deleteConfirm;
    public GalleryItem galleryItem;
    /**
     * Drawable resource shown when the remote load fails. 0, the default, means there is no
     * fallback.
     */
    int imageId;
    @ViewId(name = "progress")
    public View progressView;
    @ViewId(name = "save")
    private View saveView;
    private boolean savable;
    private boolean showBack;
    @ViewId(name = "touch_image")
    public TouchImageView touchImageView;

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Logger2.log(this, "innerCreateView");
        return layoutInflater.inflate(R.layout.gallery_image_fragment_gallery, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Logger2.log(this, "onCreate");
        super.onCreate(bundle);
        // Needs the Bundle set by newInstance, because getArguments() is read without a null
        // check. A missing boolean key reads as false.
        this.deletable = getArguments().getBoolean("deletable");
        this.savable = getArguments().getBoolean("savable");
        this.deleteConfirm = getArguments().getBoolean("delete_confirm");
        this.showBack = getArguments().getBoolean("show_back");
        this.imageId = getArguments().getInt("image_id", 0);
        String string = getArguments().getString("gallery_item");
        // If the JSON cannot be parsed, the error is logged and the activity is asked to go back
        // through onBackPressed.
        try {
            this.galleryItem = JsonParser.fromJson(string, GalleryItem.class);
        } catch (Exception e) {
            Logger2.logError(this, e);
            goBack();
        }
    }

    @Override
    public final void afterCreateView() {
        super.afterCreateView();
        // Delete and save start GONE (8) and only showBitmap makes them VISIBLE (0), so they never
        // act on an image that is not shown.
        this.backView.setVisibility(this.showBack ? 0 : 8);
        this.deleteView.setVisibility(8);
        this.saveView.setVisibility(8);
        this.touchImageView.setSupportDoubleClick(true);
        // Tapping the image closes the gallery the same way the back view does.
        this.touchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GalleryFragment.this.goBack();
            }
        });
        this.progressView.setVisibility(0);
        // A local URI takes priority over the remote URLs. It is decoded synchronously within
        // 2048x2048. The finally block hides the spinner whether decoding succeeds, throws
        // IOException or runs out of memory. On a failure no image is set and the buttons stay
        // hidden.
        if (StringUtils.isNotBlank(this.galleryItem.getUriString())) {
            try {
                showBitmap(BitmapUtils.decodeUri(Uri.parse(this.galleryItem.getUriString()), 2048, 2048, true));
            } catch (IOException e) {
                Logger2.logError(this, e);
            } catch (OutOfMemoryError e2) {
                ToastUtils2.show("内存不足，图片上传失败");
                Logger2.logError(this, e2);
            } finally {
                hideProgress();
            }
        } else {
            // The same url string is used for the cache lookup and for load below, so a full image
            // loaded earlier is found here without a new request.
            String url = ImageUrlUtils.buildUrl(this.galleryItem.getBaseUrl(), 2048, 2048, true);
            Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(url);
            if (bitmap != null) {
                showBitmap(bitmap);
                hideProgress();
            } else {
                // Show the cached preview while the full image loads
                bitmap = ImageLoader.getInstance().getCachedBitmap(this.galleryItem.getPreviewUrl());
                // With a preview on screen the spinner goes away, but the full-size load below
                // still runs.
                if (bitmap != null) {
                    this.touchImageView.setImageBitmap(bitmap);
                    hideProgress();
                }
                // Each callback checks isAdded, because the load can finish after the fragment is
                // detached, when touching its views or getResources() would act on a dead page.
                ImageLoader.getInstance().load(url, new LoadCallback() {
                    @Override
                    public final void onSuccess(@Nullable Object obj) {
                        Bitmap bitmap = (Bitmap) obj;
                        if (GalleryFragment.this.isAdded() && bitmap != null) {
                            GalleryFragment.this.showBitmap(bitmap);
                        }
                    }

                    @Override
                    public final void onFailure(@Nullable Throwable th) {
                        super.onFailure(th);
                        // The fallback drawable replaces any preview only when imageId is
                        // non-zero. Otherwise the preview, if there was one, stays.
                        if (GalleryFragment.this.isAdded() && GalleryFragment.this.imageId != 0) {
                            GalleryFragment.this.touchImageView.setImageBitmap(BitmapFactory.decodeResource(GalleryFragment.this.getResources(), GalleryFragment.this.imageId));
                        }
                    }

                    @Override
                    public final void onFinish() {
                        super.onFinish();
                        if (GalleryFragment.this.isAdded()) {
                            GalleryFragment.this.hideProgress();
                        }
                    }
                });
            }
        }
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GalleryFragment.this.goBack();
            }
        });
        this.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With confirmation on, onDelete runs later from onBroadcast after the dialog's
                // positive click. Without it, onDelete runs immediately.
                if (GalleryFragment.this.deleteConfirm) {
                    GalleryFragment.this.fragmentHelper.showDialog(DeleteImageConfirmDialog.class);
                } else {
                    ((Host) GalleryFragment.this.getActivity()).onDelete();
                }
            }
        });
        this.saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((Host) GalleryFragment.this.getActivity()).onSave(GalleryFragment.this.galleryItem);
            }
        });
    }

    final void hideProgress() {
        this.progressView.setVisibility(8);
    }

    /**
     * Used for every full image: the local decode, a cached hit and a successful load. deletable
     * and savable only ever turn the buttons on, never off.
     */
    private void showBitmap(Bitmap bitmap) {
        this.touchImageView.setImageBitmap(bitmap);
        if (this.deletable) {
            this.deleteView.setVisibility(0);
        }
        if (this.savable) {
            this.saveView.setVisibility(0);
        }
        bindAttachments(bitmap);
    }

    /**
     * The attachments come fresh from the host on each call and receive the same bitmap and view.
     * The call is skipped when the fragment has no activity, and null entries are skipped.
     */
    private void bindAttachments(Bitmap bitmap) {
        if (getActivity() != null) {
            List<GalleryAttachment> attachments = ((Host) getActivity()).getAttachments();
            if (!CollectionUtils.isEmpty(attachments)) {
                for (GalleryAttachment galleryAttachment : attachments) {
                    if (galleryAttachment != null) {
                        galleryAttachment.bindDataAndInvalidate(this.galleryItem, bitmap, this.touchImageView);
                    }
                }
            }
        }
    }

    /**
     * Guarded by the null check because onCreate and the click handlers may run while no activity
     * is attached.
     */
    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public final BroadcastRegistrar createBroadcastRegistrar() {
        // Subscribes to all dialog button clicks; onBroadcast narrows them down to this fragment's
        // confirm dialog.
        return super.createBroadcastRegistrar().register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        // Other actions go to the base class. For dialog clicks, only a result that
        // DialogResultChecker attributes to this fragment and to DeleteImageConfirmDialog leads to
        // onDelete.
        if (!intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            super.onBroadcast(intent);
        } else if (new DialogResultChecker(intent).isFrom(this, DeleteImageConfirmDialog.class)) {
            ((Host) getActivity()).onDelete();
        }
    }

    /**
     * z is deletable, z2 savable, z3 delete_confirm, z4 show_back and i image_id. The item travels
     * as JSON from writeJson and is read back in onCreate with JsonParser, so the two formats must
     * match.
     */
    public static GalleryFragment newInstance(GalleryItem galleryItem, boolean z, boolean z2, boolean z3, boolean z4, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("gallery_item", galleryItem.writeJson());
        bundle.putBoolean("deletable", z);
        bundle.putBoolean("savable", z2);
        bundle.putBoolean("delete_confirm", z3);
        bundle.putBoolean("show_back", z4);
        bundle.putInt("image_id", i);
        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.setArguments(bundle);
        return galleryFragment;
    }
}
