/*
 * Declares the chainable setter contract for a list-row model that carries an int total, a
 * required list of Coupon and an optional click callback taking the clicked View, plus four
 * lifecycle listener hooks, six id overloads and a span override. Every method returns the builder
 * itself, so calls can be chained in one expression, and SelectCouponViewModel_ implements it,
 * narrowing each return to its own type.
 */
package com.vallenix.android.zebramath.payment.view;

import android.view.View;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.coupon.data.Coupon;
import java.lang.CharSequence;
import java.lang.Number;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SelectCouponViewModelBuilder {
  SelectCouponViewModelBuilder onBind(
      OnModelBoundListener<SelectCouponViewModel_, SelectCouponView> listener);

  SelectCouponViewModelBuilder onUnbind(
      OnModelUnboundListener<SelectCouponViewModel_, SelectCouponView> listener);

  SelectCouponViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectCouponViewModel_, SelectCouponView> listener);

  SelectCouponViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectCouponViewModel_, SelectCouponView> listener);

  SelectCouponViewModelBuilder totalNum(int totalNum);

  /**
   * Coupons are required: the implementing model throws IllegalArgumentException on null, and its
   * addTo throws if this was never called.
   */
  SelectCouponViewModelBuilder coupons(@NotNull List<Coupon> coupons);

  SelectCouponViewModelBuilder onClick(@Nullable Function1<? super View, Unit> onClick);

  /**
   * All id overloads pass their arguments to the base model's matching id method in the
   * implementing class.
   */
  SelectCouponViewModelBuilder id(long id);

  SelectCouponViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  SelectCouponViewModelBuilder id(long id1, long id2);

  SelectCouponViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  SelectCouponViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  SelectCouponViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  SelectCouponViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
