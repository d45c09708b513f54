/*
 * Declares the chainable setters a caller uses to configure a CommoditySection row before adding
 * it to an Epoxy controller: four lifecycle listeners, the displayed name, the model id and a span
 * size callback. Every method returns the builder so calls can be strung together, and
 * CommoditySectionModel_ implements each of them with its own return type.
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

public interface CommoditySectionModelBuilder {
  CommoditySectionModelBuilder onBind(
      OnModelBoundListener<CommoditySectionModel_, CommoditySection> listener);

  CommoditySectionModelBuilder onUnbind(
      OnModelUnboundListener<CommoditySectionModel_, CommoditySection> listener);

  CommoditySectionModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommoditySectionModel_, CommoditySection> listener);

  CommoditySectionModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CommoditySectionModel_, CommoditySection> listener);

  /**
   * Name shown by the section; null is accepted and is also the value a new or reset model holds.
   */
  CommoditySectionModelBuilder name(@Nullable CharSequence name);

  /**
   * The id overloads let the id come from one long, several numbers, two longs, or character keys
   * alone or combined with a number.
   */
  CommoditySectionModelBuilder id(long id);

  CommoditySectionModelBuilder id(@android.support.annotation.Nullable Number... ids);

  CommoditySectionModelBuilder id(long id1, long id2);

  CommoditySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  CommoditySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  CommoditySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  CommoditySectionModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
