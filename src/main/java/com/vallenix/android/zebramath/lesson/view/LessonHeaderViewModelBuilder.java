/*
 * Declares the chainable setup calls for the lesson header model: four lifecycle listener hooks,
 * six ways to give it an id, and a span size callback. Each call returns the builder type so calls
 * can be chained, and LessonHeaderViewModel_ implements every one of them with its own class as
 * the return type.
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

public interface LessonHeaderViewModelBuilder {
  /**
   * The listener type is bound to LessonHeaderViewModel_ and LessonHeaderView, so a callback
   * receives the concrete model and view without casting.
   */
  LessonHeaderViewModelBuilder onBind(
      OnModelBoundListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder onUnbind(
      OnModelUnboundListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonHeaderViewModel_, LessonHeaderView> listener);

  LessonHeaderViewModelBuilder id(long id);

  LessonHeaderViewModelBuilder id(@Nullable Number... ids);

  LessonHeaderViewModelBuilder id(long id1, long id2);

  LessonHeaderViewModelBuilder id(@Nullable CharSequence key);

  LessonHeaderViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  LessonHeaderViewModelBuilder id(@Nullable CharSequence key, long id);

  LessonHeaderViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
