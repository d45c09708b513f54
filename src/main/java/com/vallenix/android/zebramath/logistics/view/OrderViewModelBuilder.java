/*
 * Declares the chainable setters that OrderViewModel_ implements, so an order row can be
 * configured in one expression before it is added to an Epoxy controller. Every method returns the
 * builder, whether it sets one of the four lifecycle listeners, the order payload, the click
 * callback, one of the id forms or a span override.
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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrderViewModelBuilder {
  OrderViewModelBuilder onBind(OnModelBoundListener<OrderViewModel_, OrderView> listener);

  OrderViewModelBuilder onUnbind(OnModelUnboundListener<OrderViewModel_, OrderView> listener);

  OrderViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OrderViewModel_, OrderView> listener);

  OrderViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OrderViewModel_, OrderView> listener);

  /**
   * Required: the implementing model throws IllegalArgumentException on null, and its addTo throws
   * IllegalStateException if this was never called.
   */
  OrderViewModelBuilder order(@NotNull OrderInfo order);

  /**
   * Optional; null is accepted and leaves the bound view without a click callback.
   */
  OrderViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * Every id form is forwarded to EpoxyModel's id, which sets the identity Epoxy uses to match
   * models between builds.
   */
  OrderViewModelBuilder id(long id);

  OrderViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  OrderViewModelBuilder id(long id1, long id2);

  OrderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  OrderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  OrderViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  OrderViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
