/*
 * Declares the chainable methods that PayMethodViewModel_ implements: the four lifecycle
 * listeners, the id overloads and a span-size override, each returning the builder. No value
 * setters are declared, so the model passes no data to its PayMethodView.
 */
package com.vallenix.android.zebramath.payment.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;

public interface PayMethodViewModelBuilder {
  /**
   * Each listener setter accepts null, which clears that listener.
   */
  PayMethodViewModelBuilder onBind(
      OnModelBoundListener<PayMethodViewModel_, PayMethodView> listener);

  PayMethodViewModelBuilder onUnbind(
      OnModelUnboundListener<PayMethodViewModel_, PayMethodView> listener);

  PayMethodViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PayMethodViewModel_, PayMethodView> listener);

  PayMethodViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PayMethodViewModel_, PayMethodView> listener);

  /**
   * These overloads set the base model's id, which the controller uses to tell one instance of
   * this model from another.
   */
  PayMethodViewModelBuilder id(long id);

  PayMethodViewModelBuilder id(@Nullable Number... ids);

  PayMethodViewModelBuilder id(long id1, long id2);

  PayMethodViewModelBuilder id(@Nullable CharSequence key);

  PayMethodViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  PayMethodViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Stores a span-size callback in the base model, next to the model's own full-width getSpanSize.
   */
  PayMethodViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
