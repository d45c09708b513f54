/*
 * Holds the progress dialog shown while an image is saved to the phone album, and a helper that
 * shows a success or failure toast.
 */
package com.vallenix.android.zebramath.gallery.utils;

import com.vallenix.android.zebramath.lesson2.dialog.ProgressDialog;

import unnamed.ToastUtils2;

public final class SaveImageToAlbumHelper {
    public static class SavingImageDialog extends ProgressDialog {
        @Override
        public final String getMessage() {
            return "正在保存到手机相册";
        }
    }

    public static void showSaveResult(boolean saved) {
        if (saved) {
            ToastUtils2.show("已保存到手机相册");
        } else {
            ToastUtils2.show("保存失败");
        }
    }
}
