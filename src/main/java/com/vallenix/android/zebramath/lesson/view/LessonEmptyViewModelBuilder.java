/*
 * Declares the chainable setters for configuring a LessonEmptyView row: four lifecycle listeners,
 * the model id in several forms and a span size callback. It carries no data attribute, so a row
 * is set up by an id and optional listeners only, and LessonEmptyViewModel_ implements every
 * method.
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

public interface LessonEmptyViewModelBuilder {
  LessonEmptyViewModelBuilder onBind(
      OnModelBoundListener<LessonEmptyViewModel_, LessonEmptyView> listener);

  LessonEmptyViewModelBuilder onUnbind(
      OnModelUnboundListener<LessonEmptyViewModel_, LessonEmptyView> listener);

  LessonEmptyViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonEmptyViewModel_, LessonEmptyView> listener);

  LessonEmptyViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonEmptyViewModel_, LessonEmptyView> listener);

  /**
   * Each id overload returns the builder so the id can be set in the same chain as the listeners
   * and span callback.
   */
  LessonEmptyViewModelBuilder id(long id);

  LessonEmptyViewModelBuilder id(@Nullable Number... ids);

  LessonEmptyViewModelBuilder id(long id1, long id2);

  LessonEmptyViewModelBuilder id(@Nullable CharSequence key);

  LessonEmptyViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  LessonEmptyViewModelBuilder id(@Nullable CharSequence key, long id);

  LessonEmptyViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
