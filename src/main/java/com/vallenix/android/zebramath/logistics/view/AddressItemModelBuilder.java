/*
 * Declares the chainable setters that list-building code uses to configure one address row without
 * naming the concrete model class. Each method returns the builder so calls can be strung
 * together, and AddressItemModel_ implements every one by returning itself.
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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AddressItemModelBuilder {
  /**
   * The four listener setters hook into the bind, unbind and visibility callbacks of the row.
   */
  AddressItemModelBuilder onBind(OnModelBoundListener<AddressItemModel_, AddressItem> listener);

  AddressItemModelBuilder onUnbind(OnModelUnboundListener<AddressItemModel_, AddressItem> listener);

  AddressItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AddressItemModel_, AddressItem> listener);

  AddressItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AddressItemModel_, AddressItem> listener);

  /**
   * Required: the implementing model rejects a null address and throws in addTo if this was never
   * called.
   */
  AddressItemModelBuilder address(@NotNull DeliveryAddress address);

  AddressItemModelBuilder isDefault(boolean isDefault);

  /**
   * Click, edit and delete callbacks may be null; the model compares them only by whether they are
   * set.
   */
  AddressItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  AddressItemModelBuilder onEdit(@Nullable Function0<Unit> onEdit);

  AddressItemModelBuilder onDelete(@Nullable Function0<Unit> onDelete);

  /**
   * The id overloads fix the row's identity in the list, built from a number, several numbers, a
   * string key or a key mixed with numbers.
   */
  AddressItemModelBuilder id(long id);

  AddressItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  AddressItemModelBuilder id(long id1, long id2);

  AddressItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  AddressItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  AddressItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  AddressItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
