package com.vallenix.android.zebramath.curriculum.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import java.lang.String;
import org.jetbrains.annotations.Nullable;

public interface WeekItemModelBuilder {
  WeekItemModelBuilder onBind(OnModelBoundListener<WeekItemModel_, WeekItem> listener);

  WeekItemModelBuilder onUnbind(OnModelUnboundListener<WeekItemModel_, WeekItem> listener);

  WeekItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<WeekItemModel_, WeekItem> listener);

  WeekItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<WeekItemModel_, WeekItem> listener);

  WeekItemModelBuilder name(@Nullable String name);

  WeekItemModelBuilder id(long id);

  WeekItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  WeekItemModelBuilder id(long id1, long id2);

  WeekItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  WeekItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  WeekItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  WeekItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
