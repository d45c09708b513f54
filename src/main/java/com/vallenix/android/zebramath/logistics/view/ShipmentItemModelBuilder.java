/*
 * Declares the chainable setters that ShipmentItemModel_ implements, so a shipment row can be
 * configured in one expression: the four lifecycle listeners, the shipment payload, the id forms
 * and a span override, each returning the builder.
 */
package com.vallenix.android.zebramath.logistics.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.logistics.data.Shipment;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.NotNull;

public interface ShipmentItemModelBuilder {
  ShipmentItemModelBuilder onBind(OnModelBoundListener<ShipmentItemModel_, ShipmentItem> listener);

  ShipmentItemModelBuilder onUnbind(
      OnModelUnboundListener<ShipmentItemModel_, ShipmentItem> listener);

  ShipmentItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ShipmentItemModel_, ShipmentItem> listener);

  ShipmentItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ShipmentItemModel_, ShipmentItem> listener);

  /**
   * Required: the implementing model throws IllegalArgumentException on null, and its addTo throws
   * IllegalStateException if this was never called.
   */
  ShipmentItemModelBuilder shipment(@NotNull Shipment shipment);

  /**
   * Every id form ends in EpoxyModel's id, which sets the identity Epoxy uses to match models
   * between builds.
   */
  ShipmentItemModelBuilder id(long id);

  ShipmentItemModelBuilder id(@Nullable Number... ids);

  ShipmentItemModelBuilder id(long id1, long id2);

  ShipmentItemModelBuilder id(@Nullable CharSequence key);

  ShipmentItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  ShipmentItemModelBuilder id(@Nullable CharSequence key, long id);

  ShipmentItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
