package com.vallenix.android.zebramath.mission.view;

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

public interface TvLiveMissionItemModelBuilder {
  TvLiveMissionItemModelBuilder onBind(
      OnModelBoundListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener);

  TvLiveMissionItemModelBuilder onUnbind(
      OnModelUnboundListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener);

  TvLiveMissionItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener);

  TvLiveMissionItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener);

  TvLiveMissionItemModelBuilder mission(@NotNull Mission mission);

  TvLiveMissionItemModelBuilder desc(@Nullable CharSequence desc);

  TvLiveMissionItemModelBuilder isNew(boolean isNew);

  TvLiveMissionItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  TvLiveMissionItemModelBuilder locked(boolean locked);

  TvLiveMissionItemModelBuilder lockDesc(@Nullable CharSequence lockDesc);

  TvLiveMissionItemModelBuilder id(long id);

  TvLiveMissionItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  TvLiveMissionItemModelBuilder id(long id1, long id2);

  TvLiveMissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  TvLiveMissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  TvLiveMissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  TvLiveMissionItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
