/*
 * Declares the chainable setters that PayInfoViewModel_ implements: lifecycle listeners, a
 * nullable title and description, a price and the id overloads, each returning the builder. None
 * of the value setters is required, because the model falls back to null, null and 0.0 and checks
 * nothing when it is added.
 */
package com.vallenix.android.zebramath.payment.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.Nullable;

public interface PayInfoViewModelBuilder {
  PayInfoViewModelBuilder onBind(OnModelBoundListener<PayInfoViewModel_, PayInfoView> listener);

  PayInfoViewModelBuilder onUnbind(OnModelUnboundListener<PayInfoViewModel_, PayInfoView> listener);

  PayInfoViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PayInfoViewModel_, PayInfoView> listener);

  PayInfoViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PayInfoViewModel_, PayInfoView> listener);

  /**
   * Title and description accept null and reach the view unchanged.
   */
  PayInfoViewModelBuilder title(@Nullable CharSequence title);

  PayInfoViewModelBuilder desc(@Nullable CharSequence desc);

  /**
   * Primitive double; if never called, the model keeps 0.0.
   */
  PayInfoViewModelBuilder price(double price);

  /**
   * The id overloads set the base model's id, which the controller uses to match this item between
   * rebuilds.
   */
  PayInfoViewModelBuilder id(long id);

  PayInfoViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  PayInfoViewModelBuilder id(long id1, long id2);

  PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  /**
   * Stores a span-size callback in the base model, next to the model's own full-width getSpanSize.
   */
  PayInfoViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
