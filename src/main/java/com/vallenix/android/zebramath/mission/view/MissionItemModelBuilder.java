/*
 * Declares the chained setters callers use to configure a mission list row, each returning the
 * builder so calls can be joined. MissionItemModel_ implements it and narrows every return type to
 * itself. Only mission takes a @NotNull value; the other text and callback setters accept null.
 */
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

public interface MissionItemModelBuilder {
  /**
   * Listener registrations: passing null clears the listener in the implementing model.
   */
  MissionItemModelBuilder onBind(OnModelBoundListener<MissionItemModel_, MissionItem> listener);

  MissionItemModelBuilder onUnbind(OnModelUnboundListener<MissionItemModel_, MissionItem> listener);

  MissionItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MissionItemModel_, MissionItem> listener);

  MissionItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MissionItemModel_, MissionItem> listener);

  /**
   * Must be called before the model is added, and the implementation throws on null.
   */
  MissionItemModelBuilder mission(@NotNull Mission mission);

  MissionItemModelBuilder isNew(boolean isNew);

  MissionItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  MissionItemModelBuilder timeDesc(@Nullable CharSequence timeDesc);

  MissionItemModelBuilder locked(boolean locked);

  MissionItemModelBuilder lockDesc(@Nullable CharSequence lockDesc);

  /**
   * Each id overload hands its values to the base model class through the implementation.
   */
  MissionItemModelBuilder id(long id);

  MissionItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  MissionItemModelBuilder id(long id1, long id2);

  MissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  MissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  MissionItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  MissionItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
