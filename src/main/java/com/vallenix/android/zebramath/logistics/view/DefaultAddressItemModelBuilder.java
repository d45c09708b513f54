/*
 * Declares the chainable setup calls for a default-address row model: listener setters, the
 * address to show, a click callback, id overloads and a span-size override, each returning the
 * builder for chaining. DefaultAddressItemModel_ implements every one, with its own type as the
 * return type.
 */
package com.vallenix.android.zebramath.logistics.view;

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

public interface DefaultAddressItemModelBuilder {
  DefaultAddressItemModelBuilder onBind(
      OnModelBoundListener<DefaultAddressItemModel_, DefaultAddressItem> listener);

  DefaultAddressItemModelBuilder onUnbind(
      OnModelUnboundListener<DefaultAddressItemModel_, DefaultAddressItem> listener);

  DefaultAddressItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DefaultAddressItemModel_, DefaultAddressItem> listener);

  DefaultAddressItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DefaultAddressItemModel_, DefaultAddressItem> listener);

  /**
   * Both attributes are optional; passing null stores null, which bind then hands to the view
   * unchanged.
   */
  DefaultAddressItemModelBuilder address(@Nullable DeliveryAddress address);

  /**
   * The click callback takes no arguments and returns Unit; the model compares it only by whether
   * it is null, not by identity.
   */
  DefaultAddressItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  DefaultAddressItemModelBuilder id(long id);

  DefaultAddressItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  DefaultAddressItemModelBuilder id(long id1, long id2);

  DefaultAddressItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  DefaultAddressItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  DefaultAddressItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  DefaultAddressItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
