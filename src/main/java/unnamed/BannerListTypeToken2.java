/*
 * Second Gson type token for List<Banner>, the same shape as BannerListTypeToken, also holding a
 * BannerPrefs.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.banner.data.Banner;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BannerListTypeToken2 extends TypeToken<List<Banner>> {
    final BannerPrefs prefs;
    public BannerListTypeToken2(BannerPrefs prefs) {
        this.prefs = prefs;
    }
}
