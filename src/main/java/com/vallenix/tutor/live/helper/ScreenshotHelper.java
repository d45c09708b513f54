/*
 * Captures a view subtree of an activity into a bitmap and overlays live frames from TextureViews
 * the activity supplies, each placed at its offset from the captured view. Loading the class makes
 * sure a screenshot folder exists on external storage. The nested data classes pair bitmaps with
 * the rectangles they cover, for callers that assemble video regions into a shot.
 */
package com.vallenix.tutor.live.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.view.TextureView;
import android.view.View;

import com.vallenix.tutor.live.common.data.BaseData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.LogUtils;

public final class ScreenshotHelper {
    private static final String screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp/" + "示例截图";
    static {
        File sdDirFile = new File(screenshotDir);
        if (sdDirFile.exists() && !sdDirFile.isDirectory()) {
            if (!sdDirFile.delete()) {
                LogUtils.error("Failed to delete file : " + sdDirFile.getAbsolutePath());
            } else if (!sdDirFile.mkdirs()) {
                LogUtils.error("Failed to create screenshot directory : " + sdDirFile.getAbsolutePath());
            }
        } else if (!sdDirFile.exists() && !sdDirFile.mkdirs()) {
            LogUtils.error("Failed to create screenshot directory : " + sdDirFile.getAbsolutePath());
        }
    }

    public interface ScreenshotCallback {
    }

    public interface ExtraViewProvider {
        List<View> getExtraViews();
    }

    /**
     * One video region: its frame bitmap and the rectangle it covers.
     */
    static class VideoScreenshotData extends BaseData {
        Bitmap videoBmp;
        Rect videoRect;

        public VideoScreenshotData(Bitmap videoBmp, Rect videoRect) {
            this.videoBmp = videoBmp;
            this.videoRect = videoRect;
        }
    }

    /**
     * A source bitmap, its callback, and any number of video regions, kept in the order
     * addVideoData appends them.
     */
    static class ScreenshotData extends BaseData {
        Bitmap source;
        ScreenshotCallback callback;
        List<VideoScreenshotData> videoDatas = new ArrayList<>();

        public void addVideoData(Bitmap bmp, Rect rect) {
            videoDatas.add(new VideoScreenshotData(bmp, rect));
        }
    }

    /**
     * Returns null when the activity is null, parentId is not found under the decor view, or the
     * drawing cache yields no bitmap.
     */
    public static Bitmap captureView(Activity activity, @IdRes int parentId) {
        if (activity == null) {
            return null;
        }
        final View parentView = activity.getWindow().getDecorView().findViewById(parentId);
        if (parentView == null) {
            return null;
        }

        boolean[] shouldRestoreVisible = null;
        if (!ListUtils.shouldHideViews()) {
            shouldRestoreVisible = new boolean[((int[]) null).length];
            for (int i = 0; i < ((int[]) null).length; ++i) {
                final View v = parentView.findViewById(((int[]) null)[i]);
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.INVISIBLE);
                    shouldRestoreVisible[i] = true;
                } else {
                    shouldRestoreVisible[i] = false;
                }
            }
        }

        // The drawing cache is switched on only for this capture and off again right after
        // createBitmap has taken the result.
        parentView.setDrawingCacheEnabled(true);
        parentView.buildDrawingCache();
        Bitmap src = parentView.getDrawingCache();
        Bitmap bmp = src == null ? null : Bitmap.createBitmap(src);
        parentView.setDrawingCacheEnabled(false);

        if (!ListUtils.shouldHideViews() && shouldRestoreVisible != null) {
            for (int i = 0; i < ((int[]) null).length; ++i) {
                final View v = parentView.findViewById(((int[]) null)[i]);
                if (v != null && shouldRestoreVisible[i]) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }

        if (bmp == null) {
            return null;
        }

        // Only an activity implementing ExtraViewProvider adds overlays; null views, views other
        // than TextureView, and TextureViews with no frame are skipped.
        if (activity instanceof ExtraViewProvider) {
            final List<View> extraViews = ((ExtraViewProvider) activity).getExtraViews();
            if (!ListUtils.isEmpty(extraViews)) {
                for (final View extraView : extraViews) {
                    if (extraView == null) {
                        continue;
                    }

                    Bitmap extraBmp = null;
                    if (extraView instanceof TextureView) {
                        extraBmp = ((TextureView) extraView).getBitmap();
                    }
                    if (extraBmp == null) {
                        continue;
                    }
                    // The offset is the child's window position minus the parent's: a parent at
                    // (0, 100) and a child at (40, 160) draw at (40, 60), stretched to the child's
                    // width and height.
                    int[] parentPos = new int[2];
                    parentView.getLocationInWindow(parentPos);
                    int[] childPos = new int[2];
                    extraView.getLocationInWindow(childPos);
                    int dx = childPos[0] - parentPos[0];
                    int dy = childPos[1] - parentPos[1];
                    Canvas canvas = new Canvas(bmp);
                    Paint paint = null;
                    canvas.drawBitmap(extraBmp, new Rect(0, 0, extraBmp.getWidth(), extraBmp.getHeight()),
                            new Rect(dx, dy, dx + extraView.getWidth(), dy + extraView.getHeight()), paint);
                    // TextureView.getBitmap returns a new bitmap, so it is recycled once it has
                    // been drawn into the capture.
                    extraBmp.recycle();
                }
            }
        }

        return bmp;
    }
}
