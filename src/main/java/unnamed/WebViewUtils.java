/*
 * Two helpers for WebView screenshots: measuring a WebView's full drawable size, and clamping a
 * crop length to a bitmap edge.
 */
package unnamed;

import android.graphics.Picture;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

public final class WebViewUtils {
    /**
     * Returns {width, height}, or null for a null view; before API 18 the size comes from
     * capturePicture, otherwise from an unconstrained measure.
     */
    public static int[] getWebViewSize(WebView v) {
        if (v == null) {
            return null;
        }
        int width;
        int height;
        int[] wh = new int[2];
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Picture picture = v.capturePicture();
            width = picture.getWidth();
            height = picture.getHeight();
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = v.getMeasuredWidth();
            height = v.getMeasuredHeight();
        }
        wh[0] = width;
        wh[1] = height;
        return wh;
    }

    public static int calcCropLength(int startPoint, int length, int testLength) {
        // Returns length when the span ends before the edge, else the room left. For example,
        // start 50, length 100 and size 120 give 70, and a start past the edge gives a negative
        // value.
        return (startPoint + length < testLength) ? length : testLength - startPoint;
    }
}
