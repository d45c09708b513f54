/*
 * Declares the chainable setters that list code uses to configure one area row without naming the
 * concrete model class. Every method returns the builder, and AreaItemModel_ implements each one
 * by returning itself.
 */
package com.vallenix.android.zebramath.logistics.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.logistics.data.Area;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AreaItemModelBuilder {
  /**
   * The four listener setters hook into the bind, unbind and visibility callbacks of the row.
   */
  AreaItemModelBuilder onBind(OnModelBoundListener<AreaItemModel_, AreaItem> listener);

  AreaItemModelBuilder onUnbind(OnModelUnboundListener<AreaItemModel_, AreaItem> listener);

  AreaItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AreaItemModel_, AreaItem> listener);

  AreaItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AreaItemModel_, AreaItem> listener);

  /**
   * Required: the implementing model rejects null and throws in addTo if no area was set.
   */
  AreaItemModelBuilder area(@NotNull Area area);

  /**
   * The callback may be null; the model compares it only by whether it is set.
   */
  AreaItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * The id overloads fix the row's identity from numbers, a string key or both.
   */
  AreaItemModelBuilder id(long id);

  AreaItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  AreaItemModelBuilder id(long id1, long id2);

  AreaItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  AreaItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  AreaItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  AreaItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
