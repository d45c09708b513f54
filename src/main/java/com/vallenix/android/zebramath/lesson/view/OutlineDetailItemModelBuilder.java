/*
 * Declares the chainable setters for a full-width list row that shows one OutlineMonthDetail, so
 * callers can configure the row without naming the concrete model class. OutlineDetailItemModel_
 * implements every method here and returns itself from each one, so calls chain. The listener
 * setters take callbacks typed to that model and to the OutlineDetailItem view.
 */
package com.vallenix.android.zebramath.lesson.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.lesson.data.OutlineMonthDetail;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.NotNull;

public interface OutlineDetailItemModelBuilder {
  OutlineDetailItemModelBuilder onBind(
      OnModelBoundListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  OutlineDetailItemModelBuilder onUnbind(
      OnModelUnboundListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  OutlineDetailItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  OutlineDetailItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener);

  /**
   * This is the only data the row carries. The implementing model rejects null and will not let
   * itself be added to a controller until this has been called.
   */
  OutlineDetailItemModelBuilder outlineDetail(@NotNull OutlineMonthDetail outlineDetail);

  /**
   * Each id overload sets the stable id used to match this row across list updates. Use one form
   * and keep the value the same for the same data between rebuilds.
   */
  OutlineDetailItemModelBuilder id(long id);

  OutlineDetailItemModelBuilder id(@Nullable Number... ids);

  OutlineDetailItemModelBuilder id(long id1, long id2);

  OutlineDetailItemModelBuilder id(@Nullable CharSequence key);

  OutlineDetailItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  OutlineDetailItemModelBuilder id(@Nullable CharSequence key, long id);

  OutlineDetailItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
