/*
 * Declares the chainable setters that PaySectionModel_ implements: four view lifecycle listeners,
 * the optional name handed to the view, the id overloads and a span size override. Each method
 * returns the builder type, so calls chain, and callers can configure a model through this
 * interface without naming the concrete model class.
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

public interface PaySectionModelBuilder {
  PaySectionModelBuilder onBind(OnModelBoundListener<PaySectionModel_, PaySection> listener);

  PaySectionModelBuilder onUnbind(OnModelUnboundListener<PaySectionModel_, PaySection> listener);

  PaySectionModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaySectionModel_, PaySection> listener);

  PaySectionModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaySectionModel_, PaySection> listener);

  /**
   * The name may be null, which is also its value until set; the model passes it to
   * PaySection.setName when bound.
   */
  PaySectionModelBuilder name(@Nullable CharSequence name);

  PaySectionModelBuilder id(long id);

  PaySectionModelBuilder id(@android.support.annotation.Nullable Number... ids);

  PaySectionModelBuilder id(long id1, long id2);

  PaySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  PaySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  PaySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  PaySectionModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
