/*
 * Declares the chained setters for configuring an EpisodeHeaderModel_. Every method returns the
 * builder, so lifecycle listeners, the mission, an id and a span-size override can be set in one
 * expression.
 */
package com.vallenix.android.zebramath.mission.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.mission.data.Mission;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.NotNull;

public interface EpisodeHeaderModelBuilder {
  EpisodeHeaderModelBuilder onBind(
      OnModelBoundListener<EpisodeHeaderModel_, EpisodeHeader> listener);

  EpisodeHeaderModelBuilder onUnbind(
      OnModelUnboundListener<EpisodeHeaderModel_, EpisodeHeader> listener);

  EpisodeHeaderModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener);

  EpisodeHeaderModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener);

  /**
   * This is the only content setter: it takes a non-null Mission to display in the header.
   */
  EpisodeHeaderModelBuilder mission(@NotNull Mission mission);

  /**
   * The id overloads give the header a stable identity for list diffing.
   */
  EpisodeHeaderModelBuilder id(long id);

  EpisodeHeaderModelBuilder id(@Nullable Number... ids);

  EpisodeHeaderModelBuilder id(long id1, long id2);

  EpisodeHeaderModelBuilder id(@Nullable CharSequence key);

  EpisodeHeaderModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  EpisodeHeaderModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The callback can replace the default span size, and may be null.
   */
  EpisodeHeaderModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
