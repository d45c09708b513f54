/*
 * Declares the chainable setup calls for a lesson item row: four lifecycle listener hooks, seven
 * display attributes (name, description, price, price unit, original price, extra text and a click
 * callback), six id overloads and a span size callback. Every call returns the builder type so
 * calls chain, and LessonItemViewModel_ implements them.
 */
package com.vallenix.android.zebramath.lesson.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import java.lang.String;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

public interface LessonItemViewModelBuilder {
  LessonItemViewModelBuilder onBind(
      OnModelBoundListener<LessonItemViewModel_, LessonItemView> listener);

  LessonItemViewModelBuilder onUnbind(
      OnModelUnboundListener<LessonItemViewModel_, LessonItemView> listener);

  LessonItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonItemViewModel_, LessonItemView> listener);

  LessonItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonItemViewModel_, LessonItemView> listener);

  /**
   * Attribute parameters use the JetBrains Nullable annotation while the id parameters use the
   * Android one; both mark null as accepted.
   */
  LessonItemViewModelBuilder name(@Nullable CharSequence name);

  LessonItemViewModelBuilder desc(@Nullable CharSequence desc);

  /**
   * price is a primitive double, so it cannot be null; the model's default is 0.0.
   */
  LessonItemViewModelBuilder price(double price);

  LessonItemViewModelBuilder priceUnit(@Nullable CharSequence priceUnit);

  /**
   * originPrice takes a String, unlike the other text attributes, which take CharSequence.
   */
  LessonItemViewModelBuilder originPrice(@Nullable String originPrice);

  LessonItemViewModelBuilder extra(@Nullable CharSequence extra);

  /**
   * The click callback is a Kotlin Function0 returning Unit, that is, an action with no arguments.
   */
  LessonItemViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  LessonItemViewModelBuilder id(long id);

  LessonItemViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  LessonItemViewModelBuilder id(long id1, long id2);

  LessonItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  LessonItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  LessonItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  LessonItemViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
