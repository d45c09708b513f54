/*
 * Declares the chained setters used to configure a DownloadViewModel_. Each call returns the
 * builder, so listeners, state, the optional download callback and an id can be set in one
 * expression.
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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DownloadViewModelBuilder {
  DownloadViewModelBuilder onBind(OnModelBoundListener<DownloadViewModel_, DownloadView> listener);

  DownloadViewModelBuilder onUnbind(
      OnModelUnboundListener<DownloadViewModel_, DownloadView> listener);

  DownloadViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DownloadViewModel_, DownloadView> listener);

  DownloadViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DownloadViewModel_, DownloadView> listener);

  /**
   * The state is passed non-null, and the implementing model requires it before it can be added.
   */
  DownloadViewModelBuilder state(@NotNull DownloadView.DownloadState state);

  /**
   * The download callback may be null, which is also its default.
   */
  DownloadViewModelBuilder onDownloadClick(@Nullable Function0<Unit> onDownloadClick);

  /**
   * Each id overload gives the item a stable identity for diffing.
   */
  DownloadViewModelBuilder id(long id);

  DownloadViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  DownloadViewModelBuilder id(long id1, long id2);

  DownloadViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  DownloadViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  DownloadViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  DownloadViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
