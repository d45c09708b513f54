/*
 * Declares the chainable setup calls for a list model that shows a LessonSection view: listeners
 * for bind, unbind and visibility events, the section name, several forms of item id, and a span
 * size override. Each call returns the builder, so calls can be chained in one expression.
 * LessonSectionModel_ implements every one and narrows the return type to itself.
 */
package com.vallenix.android.zebramath.lesson.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.Nullable;

public interface LessonSectionModelBuilder {
  LessonSectionModelBuilder onBind(
      OnModelBoundListener<LessonSectionModel_, LessonSection> listener);

  LessonSectionModelBuilder onUnbind(
      OnModelUnboundListener<LessonSectionModel_, LessonSection> listener);

  LessonSectionModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonSectionModel_, LessonSection> listener);

  LessonSectionModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonSectionModel_, LessonSection> listener);

  /**
   * The name is optional and may be null; the implementing model passes it unchanged to
   * LessonSection.setName when bound.
   */
  LessonSectionModelBuilder name(@Nullable CharSequence name);

  LessonSectionModelBuilder id(long id);

  /**
   * The id overloads differ only in the input they accept, from one long to several numbers or
   * string keys; the implementation hands each to the base model's matching id method.
   */
  LessonSectionModelBuilder id(@android.support.annotation.Nullable Number... ids);

  LessonSectionModelBuilder id(long id1, long id2);

  LessonSectionModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  LessonSectionModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  LessonSectionModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  LessonSectionModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
