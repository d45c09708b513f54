/*
 * Declares the chainable setters for a list model that shows a FailView, and FailViewModel_
 * implements it. Each method returns the builder so calls chain. Besides the listeners, an id and
 * a span-size callback, it takes an optional Kotlin click lambda.
 */
package com.vallenix.android.zebramath.view;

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

public interface FailViewModelBuilder {
  FailViewModelBuilder onBind(OnModelBoundListener<FailViewModel_, FailView> listener);

  FailViewModelBuilder onUnbind(OnModelUnboundListener<FailViewModel_, FailView> listener);

  FailViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FailViewModel_, FailView> listener);

  FailViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FailViewModel_, FailView> listener);

  /**
   * Null is accepted and is also the default; the lambda takes no arguments and returns Unit.
   */
  FailViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * The id overloads map onto the base model's id and keep the builder type for chaining.
   */
  FailViewModelBuilder id(long id);

  FailViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  FailViewModelBuilder id(long id1, long id2);

  FailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  FailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  FailViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  FailViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
