/*
 * Declares the chainable configuration an Epoxy controller uses for a CommodityHeader row. Each
 * call returns the builder, so a row is set up in one expression and then added.
 * CommodityHeaderModel_ implements it, and there the image url is the only view attribute, and an
 * optional one.
 */
package com.vallenix.android.zebramath.lesson.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.Nullable;

public interface CommodityHeaderModelBuilder {
  CommodityHeaderModelBuilder onBind(
      OnModelBoundListener<CommodityHeaderModel_, CommodityHeader> listener);

  CommodityHeaderModelBuilder onUnbind(
      OnModelUnboundListener<CommodityHeaderModel_, CommodityHeader> listener);

  CommodityHeaderModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommodityHeaderModel_, CommodityHeader> listener);

  CommodityHeaderModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CommodityHeaderModel_, CommodityHeader> listener);

  /**
   * Null is accepted and equals the model's default, so leaving this out is the same as passing
   * null.
   */
  CommodityHeaderModelBuilder imageUrl(@Nullable CharSequence imageUrl);

  CommodityHeaderModelBuilder id(long id);

  /**
   * Each id overload sets the Epoxy model id; when the list is diffed, models with equal ids count
   * as the same row.
   */
  CommodityHeaderModelBuilder id(@android.support.annotation.Nullable Number... ids);

  CommodityHeaderModelBuilder id(long id1, long id2);

  CommodityHeaderModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  CommodityHeaderModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  CommodityHeaderModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  CommodityHeaderModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
