/*
 * Declares the chainable setters for a settings row model whose view is SettingItem, and
 * SettingItemModel_ implements every method. Each method returns the builder so calls can be
 * chained. It covers the four listener hooks, the name, red-dot, last-row and click attributes,
 * the id overloads and a span override.
 */
package com.vallenix.android.zebramath.misc.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

public interface SettingItemModelBuilder {
  SettingItemModelBuilder onBind(OnModelBoundListener<SettingItemModel_, SettingItem> listener);

  SettingItemModelBuilder onUnbind(OnModelUnboundListener<SettingItemModel_, SettingItem> listener);

  SettingItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingItemModel_, SettingItem> listener);

  SettingItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingItemModel_, SettingItem> listener);

  /**
   * Unlike the name on the other row builder, this one may be null. The implementing model
   * defaults to null and never requires a call before the row is added.
   */
  SettingItemModelBuilder name(@Nullable CharSequence name);

  SettingItemModelBuilder redDot(boolean redDot);

  SettingItemModelBuilder isLast(boolean isLast);

  /**
   * The implementing model compares only whether this is null, not which function it is.
   */
  SettingItemModelBuilder clickListener(@Nullable Function0<Unit> clickListener);

  /**
   * Each id overload sets the one Epoxy model id through the base class.
   */
  SettingItemModelBuilder id(long id);

  SettingItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  SettingItemModelBuilder id(long id1, long id2);

  SettingItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  SettingItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  SettingItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  /**
   * Without a callback the implementing model always spans every column.
   */
  SettingItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
