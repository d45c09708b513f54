/*
 * Declares the chainable setup calls for an order row model: listener setters, the OrderInfo to
 * display, a click callback, id overloads and a span-size override, each returning the builder.
 * MallOrderViewModel_ implements it and returns itself from each call.
 */
package com.vallenix.android.zebramath.logistics.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.logistics.data.OrderInfo;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

public interface MallOrderViewModelBuilder {
  MallOrderViewModelBuilder onBind(
      OnModelBoundListener<MallOrderViewModel_, MallOrderView> listener);

  MallOrderViewModelBuilder onUnbind(
      OnModelUnboundListener<MallOrderViewModel_, MallOrderView> listener);

  MallOrderViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MallOrderViewModel_, MallOrderView> listener);

  MallOrderViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MallOrderViewModel_, MallOrderView> listener);

  /**
   * The order is optional; null is stored and handed to the view as it is when bound.
   */
  MallOrderViewModelBuilder order(@Nullable OrderInfo order);

  /**
   * The click callback is optional too; the model tracks only whether it is set when deciding
   * equality and rebinding.
   */
  MallOrderViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  MallOrderViewModelBuilder id(long id);

  MallOrderViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  MallOrderViewModelBuilder id(long id1, long id2);

  MallOrderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  MallOrderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  /**
   * Combines a string key with a number into the model id.
   */
  MallOrderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  MallOrderViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
