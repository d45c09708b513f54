/*
 * Chooses the base directory for app files once, when the class first loads. It uses the external
 * cache directory when external storage is mounted and the internal files directory otherwise, and
 * lists the kinds of files kept there.
 */
package com.bramenia.android.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import unnamed.AppContextHolder;
import unnamed.FileUtils2;

/**
 * 公共文件基类.
 */
public final class FileUtils extends FileUtils2 {

    /** 根目录. */
    static private File baseDir;
    static {
        boolean mExternalCacheIsAvailable;
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount also falls back to
        // internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mExternalCacheIsAvailable = true;
        } else {
            mExternalCacheIsAvailable = false;
            Log.e("FileUtils", "ExternalStorage not mounted");
        }

        // 外部存储可用时使用外部缓存目录, 否则使用内部文件目录.
        baseDir = mExternalCacheIsAvailable ?
                AppContextHolder.getContext().getExternalCacheDir() :
                AppContextHolder.getContext().getFilesDir();
    }

    private static String separator = "/";

    /**
     * 文件类型.
     */
    public enum FileType {
        /** 图片. */
        IMG,
        /** 音频. */
        AUDIO,
        /** 视频. */
        VIDEO,
        /** 下载文件、Crash 日志等文件. */
        FILE,
    }

}
