/*
 * Declares the chainable setters for a list model that shows a PointTipView carrying no data of
 * its own, and PointTipViewModel_ implements it. Every method returns the builder so that calls
 * chain. The only things to set are bind, unbind and visibility listeners, an id and a span-size
 * callback.
 */
package com.vallenix.android.zebramath.point.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;

public interface PointTipViewModelBuilder {
  PointTipViewModelBuilder onBind(OnModelBoundListener<PointTipViewModel_, PointTipView> listener);

  PointTipViewModelBuilder onUnbind(
      OnModelUnboundListener<PointTipViewModel_, PointTipView> listener);

  PointTipViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PointTipViewModel_, PointTipView> listener);

  PointTipViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PointTipViewModel_, PointTipView> listener);

  /**
   * The id overloads map onto the base model's id and keep the builder type for chaining.
   */
  PointTipViewModelBuilder id(long id);

  PointTipViewModelBuilder id(@Nullable Number... ids);

  PointTipViewModelBuilder id(long id1, long id2);

  PointTipViewModelBuilder id(@Nullable CharSequence key);

  PointTipViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  PointTipViewModelBuilder id(@Nullable CharSequence key, long id);

  PointTipViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
