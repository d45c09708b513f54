/*
 * Gson type token that keeps the full List<Banner> type at runtime, and also holds a BannerPrefs.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.banner.data.Banner;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BannerListTypeToken extends TypeToken<List<Banner>> {
    final BannerPrefs prefs;
    public BannerListTypeToken(BannerPrefs prefs) {
        this.prefs = prefs;
    }
}
