/*
 * Declares the chainable setters for a task row model: lifecycle and visibility listeners, the
 * task to show, whether it is the last row, a background resource id, an optional click callback,
 * an identity and a span-size override. Every method returns the builder so calls can be chained,
 * and the listeners are typed with TaskItemModel_ and TaskItem.
 */
package com.vallenix.android.zebramath.curriculum.view;

import android.support.annotation.IntegerRes;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.curriculum.data.Task;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TaskItemModelBuilder {
  TaskItemModelBuilder onBind(OnModelBoundListener<TaskItemModel_, TaskItem> listener);

  TaskItemModelBuilder onUnbind(OnModelUnboundListener<TaskItemModel_, TaskItem> listener);

  TaskItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TaskItemModel_, TaskItem> listener);

  TaskItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TaskItemModel_, TaskItem> listener);

  /**
   * The task parameter is marked NotNull, so null is not an accepted value.
   */
  TaskItemModelBuilder task(@NotNull Task task);

  /**
   * Marks whether this row is the final one in its list, which a caller sets per row.
   */
  TaskItemModelBuilder isLast(boolean isLast);

  /**
   * Takes a resource id annotated as an integer resource.
   */
  TaskItemModelBuilder bgRes(@IntegerRes int bgRes);

  /**
   * The click callback is nullable, so a row can be configured with no click handling.
   */
  TaskItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * Each id overload sets only the row's identity and returns the builder.
   */
  TaskItemModelBuilder id(long id);

  TaskItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  TaskItemModelBuilder id(long id1, long id2);

  TaskItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  TaskItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  TaskItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  TaskItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
