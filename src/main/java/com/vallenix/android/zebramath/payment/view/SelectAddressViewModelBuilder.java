/*
 * Declares the chainable setters that SelectAddressViewModel_ implements for a SelectAddressView
 * row: the four lifecycle listeners, an optional DeliveryAddress, an optional no-argument click
 * callback returning Unit, the id overloads and a span size override. Each method returns the
 * builder type, so calls chain.
 */
package com.vallenix.android.zebramath.payment.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

public interface SelectAddressViewModelBuilder {
  SelectAddressViewModelBuilder onBind(
      OnModelBoundListener<SelectAddressViewModel_, SelectAddressView> listener);

  SelectAddressViewModelBuilder onUnbind(
      OnModelUnboundListener<SelectAddressViewModel_, SelectAddressView> listener);

  SelectAddressViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectAddressViewModel_, SelectAddressView> listener);

  SelectAddressViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectAddressViewModel_, SelectAddressView> listener);

  /**
   * The address may be null, which is also its value until set; it is handed to
   * SelectAddressView.setAddress on bind.
   */
  SelectAddressViewModelBuilder address(@Nullable DeliveryAddress address);

  /**
   * Function0<Unit> is a Kotlin function taking no arguments; a null here is passed to the view's
   * setOnClick as is.
   */
  SelectAddressViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  SelectAddressViewModelBuilder id(long id);

  SelectAddressViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  SelectAddressViewModelBuilder id(long id1, long id2);

  SelectAddressViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  SelectAddressViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  SelectAddressViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  SelectAddressViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
