/*
 * Declares the chained configuration calls for a live-mission row model: lifecycle and visibility
 * listeners, the required mission, a live status number, an optional description with a colour
 * resource, a new flag, a click callback, the id overloads and a span-size override. Each call
 * returns the builder, and ParentLiveMissionItemModel_ implements it by returning itself, so every
 * setting can be chained on one model.
 */
package com.vallenix.android.zebramath.mission.view;

import android.support.annotation.ColorRes;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.mission.data.Mission;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ParentLiveMissionItemModelBuilder {
  ParentLiveMissionItemModelBuilder onBind(
      OnModelBoundListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener);

  ParentLiveMissionItemModelBuilder onUnbind(
      OnModelUnboundListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener);

  ParentLiveMissionItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener);

  ParentLiveMissionItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener);

  /**
   * This is required: the implementing model rejects null here, and its addTo throws
   * IllegalStateException if it was never set.
   */
  ParentLiveMissionItemModelBuilder mission(@NotNull Mission mission);

  /**
   * Any int is taken with no range check, and 0 is the default when this is never called.
   */
  ParentLiveMissionItemModelBuilder liveStatus(int liveStatus);

  /**
   * Null is allowed and is the default value.
   */
  ParentLiveMissionItemModelBuilder desc(@Nullable CharSequence desc);

  ParentLiveMissionItemModelBuilder descColorRes(@ColorRes int descColorRes);

  /**
   * The default is false.
   */
  ParentLiveMissionItemModelBuilder isNew(boolean isNew);

  ParentLiveMissionItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * The overloads build the model's id from longs, numbers, strings or a string plus a long, and
   * each returns the builder for chaining.
   */
  ParentLiveMissionItemModelBuilder id(long id);

  ParentLiveMissionItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  ParentLiveMissionItemModelBuilder id(long id1, long id2);

  ParentLiveMissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  ParentLiveMissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  ParentLiveMissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      long id);

  /**
   * Passes a callback that the base model can use to choose the span count in place of
   * getSpanSize.
   */
  ParentLiveMissionItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
