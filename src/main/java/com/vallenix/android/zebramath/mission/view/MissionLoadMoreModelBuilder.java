/*
 * Declares the chained setters for a load-more row: a retry flag, an optional click callback, the
 * four listeners, the id variants and a span override, each returning the builder.
 * MissionLoadMoreModel_ implements it. Nothing here is required, so a model can be added with
 * every value at its default.
 */
package com.vallenix.android.zebramath.mission.view;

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

public interface MissionLoadMoreModelBuilder {
  MissionLoadMoreModelBuilder onBind(
      OnModelBoundListener<MissionLoadMoreModel_, MissionLoadMore> listener);

  MissionLoadMoreModelBuilder onUnbind(
      OnModelUnboundListener<MissionLoadMoreModel_, MissionLoadMore> listener);

  MissionLoadMoreModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MissionLoadMoreModel_, MissionLoadMore> listener);

  MissionLoadMoreModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MissionLoadMoreModel_, MissionLoadMore> listener);

  /**
   * Sets the retry flag; the implementation defaults it to false.
   */
  MissionLoadMoreModelBuilder retry(boolean retry);

  /**
   * Null is accepted and means no click callback.
   */
  MissionLoadMoreModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * Each id overload is forwarded to the base model class by the implementation.
   */
  MissionLoadMoreModelBuilder id(long id);

  MissionLoadMoreModelBuilder id(@android.support.annotation.Nullable Number... ids);

  MissionLoadMoreModelBuilder id(long id1, long id2);

  MissionLoadMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  MissionLoadMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  MissionLoadMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  MissionLoadMoreModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
