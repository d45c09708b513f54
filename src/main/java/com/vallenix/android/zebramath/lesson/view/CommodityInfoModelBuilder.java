/*
 * Declares the chainable configuration an Epoxy controller uses for a CommodityInfo row, with a
 * CommodityDetail as its one view attribute. Each call returns the builder for chaining.
 * CommodityInfoModel_ implements it and treats the commodity as required.
 */
package com.vallenix.android.zebramath.lesson.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.lesson.data.CommodityDetail;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.NotNull;

public interface CommodityInfoModelBuilder {
  CommodityInfoModelBuilder onBind(
      OnModelBoundListener<CommodityInfoModel_, CommodityInfo> listener);

  CommodityInfoModelBuilder onUnbind(
      OnModelUnboundListener<CommodityInfoModel_, CommodityInfo> listener);

  CommodityInfoModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommodityInfoModel_, CommodityInfo> listener);

  CommodityInfoModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CommodityInfoModel_, CommodityInfo> listener);

  /**
   * Marked not-null: the implementing model throws IllegalArgumentException on null, and it cannot
   * be added to a controller before this is called.
   */
  CommodityInfoModelBuilder commodity(@NotNull CommodityDetail commodity);

  CommodityInfoModelBuilder id(long id);

  /**
   * Every id overload sets the Epoxy model id used to match rows between list diffs.
   */
  CommodityInfoModelBuilder id(@Nullable Number... ids);

  CommodityInfoModelBuilder id(long id1, long id2);

  CommodityInfoModelBuilder id(@Nullable CharSequence key);

  CommodityInfoModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  CommodityInfoModelBuilder id(@Nullable CharSequence key, long id);

  CommodityInfoModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
