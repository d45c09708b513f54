/*
 * Declares the chainable setters for a full-width list row that shows one Outline and can hold an
 * optional click callback, so callers can configure the row without naming the concrete model
 * class. OutlineItemModel_ implements every method here and returns itself from each one. The
 * listener setters take callbacks typed to that model and to the OutlineItem view.
 */
package com.vallenix.android.zebramath.lesson.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.lesson.data.Outline;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OutlineItemModelBuilder {
  OutlineItemModelBuilder onBind(OnModelBoundListener<OutlineItemModel_, OutlineItem> listener);

  OutlineItemModelBuilder onUnbind(OnModelUnboundListener<OutlineItemModel_, OutlineItem> listener);

  OutlineItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OutlineItemModel_, OutlineItem> listener);

  OutlineItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OutlineItemModel_, OutlineItem> listener);

  /**
   * This is required. The implementing model rejects null and will not be added to a controller
   * until the outline has been set.
   */
  OutlineItemModelBuilder outline(@NotNull Outline outline);

  /**
   * This is optional, and null is both accepted and the default. The model passes the value to
   * OutlineItem.setOnClick when the row is bound.
   */
  OutlineItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * Each id overload sets the stable id used to match this row across list updates; keep the value
   * the same for the same outline.
   */
  OutlineItemModelBuilder id(long id);

  OutlineItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  OutlineItemModelBuilder id(long id1, long id2);

  OutlineItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  OutlineItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  OutlineItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  OutlineItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
