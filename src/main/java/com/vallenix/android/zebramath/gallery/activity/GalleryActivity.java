/*
 * Full-screen pager over gallery images whose data arrives as JSON intent extras; it also handles
 * the delete and save actions of the page fragments. onCreate parses gallery_data and attachments,
 * reads the display flags and opens the pager at the index stored in the data. A delete removes
 * the shown item from galleryData, refreshes PagerAdapter2 so that page drops out, and sets
 * dataChanged so that going back returns the edited JSON. A save copies the cached bitmap of the
 * item into the media store and starts a media scan.
 */
package com.vallenix.android.zebramath.gallery.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.vallenix.android.zebramath.gallery.data.GalleryAttachment;
import com.vallenix.android.zebramath.gallery.data.GalleryData;
import com.vallenix.android.zebramath.gallery.data.GalleryItem;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;
import java.util.List;

import unnamed.BitmapLoader2;
import unnamed.GalleryImageFragment;
import unnamed.InjectView;
import unnamed.JsonUtils2;
import unnamed.Logger3;
import unnamed.R;
import unnamed.SaveImageHelper;
import unnamed.ToastUtils2;
import unnamed.UrlParams;

public class GalleryActivity extends YtkActivity implements GalleryImageFragment.GalleryHost {
    /**
     * Read from intent extras in onCreate, then passed unchanged, along with showBack and imageId,
     * to every page fragment in getItem.
     */
    private boolean deletable;
    private boolean deleteConfirm;
    private boolean ignoreToastAfterDelete;
    /**
     * Public so GalleryViewPager, which reaches this activity through its context, can look up the
     * fragment on the current page.
     */
    public PagerAdapter2 pagerAdapter;
    private boolean savable;
    private boolean showBack;
    private int imageId;
    private GalleryData galleryData;
    private List<GalleryAttachment> attachments;
    /**
     * Set by the first delete and never cleared; onBackPressed uses it to decide whether to return
     * a result.
     */
    private boolean dataChanged;
    /**
     * onCreate calls setAdapter on this right after super.onCreate, so it must be filled by then.
     */
    @InjectView(resName = "view_pager")
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_FULLSCREEN hides the status bar while images are viewed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String stringExtra = getIntent().getStringExtra("gallery_data");
        try {
            this.galleryData = JsonUtils2.fromJson(stringExtra, GalleryData.class);
            this.attachments = JsonUtils2.fromJsonList(getIntent().getStringExtra("attachments"), new TypeToken<List<GalleryAttachment>>() {
            });
        } catch (Exception e) {
            // If only the attachments parse throws, galleryData is already set, so the screen
            // still opens with attachments left null.
            if (this.galleryData == null) {
                finish();
                return;
            }
        }
        if (!getIntent().getBooleanExtra("rotatable", false)) {
            // The screen stays locked to portrait unless the caller passes rotatable=true.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.deletable = getIntent().getBooleanExtra("deletable", false);
        this.savable = getIntent().getBooleanExtra("savable", false);
        this.deleteConfirm = getIntent().getBooleanExtra("delete_confirm", false);
        this.showBack = getIntent().getBooleanExtra("show_back", false);
        this.imageId = getIntent().getIntExtra("image_id", 0);
        this.ignoreToastAfterDelete = getIntent().getBooleanExtra("ignore_toast_after_delete", false);
        this.pagerAdapter = new PagerAdapter2(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // Opens on the page whose position is the index carried in the parsed data.
        this.viewPager.setCurrentItem(this.galleryData.getIndex());
    }

    @Override
    public final void onDeleteImage() {
        // Posted, so the removal runs on a later pass of the UI thread rather than inside the
        // caller's own call.
        this.viewPager.post(new Runnable() {
            @Override
            public final void run() {
                GalleryActivity.this.dataChanged = true;
                int currentItem = GalleryActivity.this.viewPager.getCurrentItem();
                // Example: on page 1, items [a,b,c] become [a,c]; getItemPosition then reports the
                // fragment for b as gone and the one for c at position 1.
                GalleryActivity.this.galleryData.removeItem(currentItem);
                GalleryActivity.this.pagerAdapter.notifyDataSetChanged();
                if (GalleryActivity.this.galleryData.getCount() == 0) {
                    // Deleting the last image closes the screen, and since dataChanged is set, the
                    // empty data is returned as the result.
                    GalleryActivity.this.onBackPressed();
                }
                if (!GalleryActivity.this.ignoreToastAfterDelete) {
                    ToastUtils2.showShort("图片已删除");
                }
            }
        });
    }

    @Override
    public final List<GalleryAttachment> getAttachments() {
        // Null when the attachments parse threw.
        return this.attachments;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.gallery_image_activity_gallery;
    }

    @Override
    public void onBackPressed() {
        // After any delete, the edited data goes back as RESULT_OK. With no change, the
        // screen closes without a result.
        if (this.dataChanged) {
            Intent intent = new Intent();
            // The edited data goes back under the same key it was read from.
            intent.putExtra("gallery_data", this.galleryData.writeJson());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onSaveImage(GalleryItem item) {
        // Saving uses only the bitmap cached under this size-qualified URL; nothing is downloaded
        // here, so a cache miss reports failure.
        String sizedUrl = UrlParams.appendSizeParams(item.getBaseUrl(), 2048, 2048, true);
        Bitmap cachedBitmap = BitmapLoader2.getInstance().loadCached(sizedUrl);
        File cacheFile = BitmapLoader2.getInstance().getCacheFile(sizedUrl);
        YtkActivity activity = getActivity();
        if (cachedBitmap != null) {
            // The progress dialog is dismissed in finally, so it closes after success and after an
            // exception alike.
            activity.getDelegate().showDialog(SaveImageHelper.SaveProgressDialog.class);
            try {
                String insertedUrl = MediaStore.Images.Media.insertImage(activity.getContentResolver(), cachedBitmap, null, null);
                // insertImage gives the URL of the new media row, or null when the insert did not
                // happen.
                if (insertedUrl != null) {
                    Uri insertedUri = Uri.parse(insertedUrl);
                    Cursor cursor = activity.getContentResolver().query(insertedUri, null, null, null, null);
                    cursor.moveToFirst();
                    // Queries the new row and passes its column-1 string to the media scanner.
                    MediaScannerConnection.scanFile(activity, new String[]{cursor.getString(1)}, null, null);
                    cursor.close();
                    SaveImageHelper.showSaveResult(true);
                } else {
                    // When insertImage returns null, the path of the cached file is scanned
                    // instead and success is still reported.
                    MediaScannerConnection.scanFile(activity, new String[]{cacheFile.getAbsolutePath()}, null, null);
                    SaveImageHelper.showSaveResult(true);
                }
            } catch (Exception e) {
                Logger3.error("ImgactivityCacheUtils", "saveImageToAlbum failed", e);
                SaveImageHelper.showSaveResult(false);
            } finally {
                activity.getDelegate().dismissDialog(SaveImageHelper.SaveProgressDialog.class);
            }
        } else {
            SaveImageHelper.showSaveResult(false);
        }
    }

    /**
     * Reads count and items live from galleryData, so notifyDataSetChanged after a delete is
     * enough to shrink the pager.
     */
    public final class PagerAdapter2 extends FragmentStatePagerAdapter {
        public PagerAdapter2(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getItemPosition(Object object) {
            GalleryImageFragment galleryImageFragment = (GalleryImageFragment) object;
            int indexOfItem = GalleryActivity.this.galleryData.indexOfItem(galleryImageFragment.galleryItem);
            // On notifyDataSetChanged, a fragment whose item was deleted is destroyed, and the
            // others move to their new index.
            return indexOfItem < 0 ? POSITION_NONE : indexOfItem;
        }

        @Override
        public final Fragment getItem(int position) {
            GalleryItem item = GalleryActivity.this.galleryData.getItem(position);
            // Builds a fresh fragment for each position and gives it the same screen-wide flags
            // every time.
            return GalleryImageFragment.newInstance(item, GalleryActivity.this.deletable, GalleryActivity.this.savable, GalleryActivity.this.deleteConfirm, GalleryActivity.this.showBack, GalleryActivity.this.imageId);
        }

        @Override
        public final int getCount() {
            return GalleryActivity.this.galleryData.getCount();
        }
    }
}
