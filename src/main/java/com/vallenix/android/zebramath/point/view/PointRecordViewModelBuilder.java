/*
 * Declares the chainable setters for a list model that shows one PointRecord in a PointRecordView,
 * and PointRecordViewModel_ implements it. Each method returns the builder, so calls can be
 * chained through the interface type without naming the concrete model. The setters cover bind,
 * unbind and visibility listeners, the record, an id and a span-size callback.
 */
package com.vallenix.android.zebramath.point.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.point.data.PointRecord;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.NotNull;

public interface PointRecordViewModelBuilder {
  PointRecordViewModelBuilder onBind(
      OnModelBoundListener<PointRecordViewModel_, PointRecordView> listener);

  PointRecordViewModelBuilder onUnbind(
      OnModelUnboundListener<PointRecordViewModel_, PointRecordView> listener);

  PointRecordViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PointRecordViewModel_, PointRecordView> listener);

  PointRecordViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PointRecordViewModel_, PointRecordView> listener);

  /**
   * The record is the one required value: the implementing setter throws on null, and addTo throws
   * if it was never given.
   */
  PointRecordViewModelBuilder pointRecord(@NotNull PointRecord pointRecord);

  PointRecordViewModelBuilder id(long id);

  /**
   * Each id overload feeds Epoxy's base id, which tells items apart when the controller rebuilds
   * its list.
   */
  PointRecordViewModelBuilder id(@Nullable Number... ids);

  PointRecordViewModelBuilder id(long id1, long id2);

  PointRecordViewModelBuilder id(@Nullable CharSequence key);

  PointRecordViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  PointRecordViewModelBuilder id(@Nullable CharSequence key, long id);

  PointRecordViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
