/*
 * Resolves image sources in HTML text as drawable resource ids read from the given context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public final class DrawableImageGetter implements Html.ImageGetter {
    final Context context;

    public DrawableImageGetter(Context context) {
        this.context = context;
    }

    /**
     * The source must be a decimal resource id or parseInt throws; bounds are set to the intrinsic
     * size because a drawable with empty bounds draws nothing.
     */
    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable = this.context.getResources().getDrawable(Integer.parseInt(source));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
