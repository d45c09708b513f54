/*
 * Declares the chainable setup calls for a list model that shows a LoadingView: listeners for
 * bind, unbind and visibility events, several forms of item id, and a span size override. There is
 * no data attribute to set. Each call returns the builder for chaining, and LoadingViewModel_
 * implements all of them with itself as the return type.
 */
package com.vallenix.android.zebramath.lesson.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;

public interface LoadingViewModelBuilder {
  LoadingViewModelBuilder onBind(OnModelBoundListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onUnbind(OnModelUnboundListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> listener);

  /**
   * Each id overload accepts a different input shape and is forwarded to the base model's matching
   * id method.
   */
  LoadingViewModelBuilder id(long id);

  LoadingViewModelBuilder id(@Nullable Number... ids);

  LoadingViewModelBuilder id(long id1, long id2);

  LoadingViewModelBuilder id(@Nullable CharSequence key);

  LoadingViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  LoadingViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The callback may be null; the implementation passes it to the base class unchanged.
   */
  LoadingViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
