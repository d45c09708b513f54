/*
 * Declares the chainable setters a caller uses to configure a DebugItem row model: lifecycle and
 * visibility listeners, the optional content text, an identity and a span-size override. Every
 * method returns the builder so calls can be chained, and DebugItemModel_ in this package
 * implements each one by returning itself.
 */
package com.vallenix.android.mvrx;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.Nullable;

public interface DebugItemModelBuilder {
  DebugItemModelBuilder onBind(OnModelBoundListener<DebugItemModel_, DebugItem> listener);

  DebugItemModelBuilder onUnbind(OnModelUnboundListener<DebugItemModel_, DebugItem> listener);

  DebugItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DebugItemModel_, DebugItem> listener);

  DebugItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DebugItemModel_, DebugItem> listener);

  /**
   * Content may be null. The implementation stores null as its default and passes it to the view
   * on bind like any other value.
   */
  DebugItemModelBuilder content(@Nullable CharSequence content);

  DebugItemModelBuilder id(long id);

  /**
   * Each id overload only sets the row's identity and leaves the content and listeners untouched.
   */
  DebugItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  DebugItemModelBuilder id(long id1, long id2);

  DebugItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  DebugItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  DebugItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  DebugItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
