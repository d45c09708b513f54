/*
 * Declares the chainable setter contract for a model whose only view attribute is an optional
 * no-argument click callback, alongside four lifecycle listener hooks, six id overloads and a span
 * override. Each method returns the builder so calls chain, and PointHistoryEmptyViewModel_
 * implements it with its own return type.
 */
package com.vallenix.android.zebramath.point.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

public interface PointHistoryEmptyViewModelBuilder {
  PointHistoryEmptyViewModelBuilder onBind(
      OnModelBoundListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener);

  PointHistoryEmptyViewModelBuilder onUnbind(
      OnModelUnboundListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener);

  PointHistoryEmptyViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener);

  PointHistoryEmptyViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener);

  /**
   * Optional and null by default in the implementing model, where only whether it is null counts
   * toward equality and the diff bind.
   */
  PointHistoryEmptyViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  PointHistoryEmptyViewModelBuilder id(long id);

  PointHistoryEmptyViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  PointHistoryEmptyViewModelBuilder id(long id1, long id2);

  PointHistoryEmptyViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  PointHistoryEmptyViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  PointHistoryEmptyViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      long id);

  /**
   * The implementing model hands the callback to the base model, while its own getSpanSize returns
   * the full span count.
   */
  PointHistoryEmptyViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
