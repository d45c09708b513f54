/*
 * Fluent builder contract for a commodity header: each setter returns the builder, so the
 * provider, the title and the description can be set in one chained call.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson.view.CommodityHeader;

import org.jetbrains.annotations.Nullable;

public interface CommodityHeaderBuilder {
    CommodityHeaderBuilder setHeaderProvider(ModelViewListener<CommodityHeaderModel, CommodityHeader> listener);

    CommodityHeaderBuilder setTitle(@Nullable CharSequence title);

    CommodityHeaderBuilder setDescription(@android.support.annotation.Nullable CharSequence description);
}
