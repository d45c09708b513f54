/*
 * Declares the chainable configuration calls that NoMoreModel_ implements: the four lifecycle
 * listeners, a message, a color resource value, identity and span size. Each call returns the
 * builder, and the values reach a NoMore view only when the model binds it.
 */
package com.vallenix.android.zebramath.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.Nullable;

public interface NoMoreModelBuilder {
  NoMoreModelBuilder onBind(OnModelBoundListener<NoMoreModel_, NoMore> listener);

  NoMoreModelBuilder onUnbind(OnModelUnboundListener<NoMoreModel_, NoMore> listener);

  NoMoreModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoMoreModel_, NoMore> listener);

  NoMoreModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NoMoreModel_, NoMore> listener);

  /**
   * A null message is accepted and is the default; NoMoreModel_ compares messages by content when
   * diffing.
   */
  NoMoreModelBuilder message(@Nullable CharSequence message);

  /**
   * Stored as a plain int and passed unchanged to NoMore's setColorRes on bind; the default is 0.
   */
  NoMoreModelBuilder colorRes(int colorRes);

  NoMoreModelBuilder id(long id);

  NoMoreModelBuilder id(@android.support.annotation.Nullable Number... ids);

  NoMoreModelBuilder id(long id1, long id2);

  NoMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  NoMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  NoMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  NoMoreModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
