/*
 * Chainable setup for a CommodityInfoModel: a required non-null commodity and an optional id, each
 * returning the builder.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.lesson.data.CommodityDetail;

import org.jetbrains.annotations.NotNull;

public interface CommodityInfoModelBuilder {

  CommodityInfoModelBuilder setCommodity(@NotNull CommodityDetail commodity);

  CommodityInfoModelBuilder id(@Nullable CharSequence key);
}
