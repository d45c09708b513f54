/*
 * Declares the chainable setters for a coupon row model: lifecycle and visibility listeners, the
 * coupon to show, four display flags (new, select mode, selected, selectable), an optional
 * selection callback, an identity and a span-size override. Every method returns the builder for
 * chaining, and CouponItemModel_ in this package implements it.
 */
package com.vallenix.android.zebramath.coupon.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.coupon.data.Coupon;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CouponItemModelBuilder {
  CouponItemModelBuilder onBind(OnModelBoundListener<CouponItemModel_, CouponItem> listener);

  CouponItemModelBuilder onUnbind(OnModelUnboundListener<CouponItemModel_, CouponItem> listener);

  CouponItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CouponItemModel_, CouponItem> listener);

  CouponItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CouponItemModel_, CouponItem> listener);

  /**
   * A coupon is required. The implementation throws IllegalArgumentException on null and
   * IllegalStateException when the model is added to a controller without one.
   */
  CouponItemModelBuilder coupon(@NotNull Coupon coupon);

  /**
   * The four flags default to false when never set, so a row with none of them set has no new
   * mark, no select mode, is not selected and cannot be selected.
   */
  CouponItemModelBuilder showNew(boolean showNew);

  CouponItemModelBuilder selectMode(boolean selectMode);

  CouponItemModelBuilder isSelected(boolean isSelected);

  CouponItemModelBuilder canSelect(boolean canSelect);

  /**
   * The callback may be null. The implementation treats only its presence as state and clears it
   * from the view on unbind.
   */
  CouponItemModelBuilder onSelect(@Nullable Function0<Unit> onSelect);

  CouponItemModelBuilder id(long id);

  CouponItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  CouponItemModelBuilder id(long id1, long id2);

  CouponItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  CouponItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  CouponItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  CouponItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
