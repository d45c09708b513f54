/*
 * Creates the FrogHeader from the given user, app and device ids, the OS release, model,
 * manufacturer and the screen's diagonal and pixel size.
 */
package com.zensazo.android.common.frog.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import unnamed.FrogHeader;

/**
 * Builds the device and user header sent with every frog record.
 */
public class FrogHelper {

    public static FrogHeader createHeader(Context context, long userId, String appVersion, String deviceId) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthInch = dm.widthPixels / (double) dm.xdpi;
        double heightInch = dm.heightPixels / (double) dm.ydpi;
        // The diagonal in inches comes from the physical dpi: 1080×1920 px at 420 dpi each way
        // gives 2.57 by 4.57 inches, about 5.2.
        double screenSize = Math.sqrt(widthInch * widthInch + heightInch * heightInch);
        return new FrogHeader(userId, deviceId, Build.VERSION.RELEASE, appVersion, Build.MODEL,
                Build.MANUFACTURER, "", "", screenSize, dm.widthPixels, dm.heightPixels, "");
    }
}
