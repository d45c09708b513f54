/*
 * Decodes the bundled share logo drawable into a new bitmap on each call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ShareLogoLoader {
    public static Bitmap loadShareLogo() {
        return BitmapFactory.decodeResource(AppHelper.getAppResources(),
                R.drawable.lesson_share_logo);
    }

}
