/*
 * Declares the chainable setters for a disk-usage row model, each returning the builder so calls
 * can be strung together. DiskUsageViewModel_ implements every method here and returns itself, so
 * one chain can set listeners, the usage text, the click action, an id and a span override.
 */
package com.vallenix.android.zebramath.misc.view;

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

public interface DiskUsageViewModelBuilder {
  /**
   * Listener setters take DiskUsageViewModel_ and DiskUsageView as type arguments, so callbacks
   * receive the concrete model and view without casts.
   */
  DiskUsageViewModelBuilder onBind(
      OnModelBoundListener<DiskUsageViewModel_, DiskUsageView> listener);

  DiskUsageViewModelBuilder onUnbind(
      OnModelUnboundListener<DiskUsageViewModel_, DiskUsageView> listener);

  DiskUsageViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DiskUsageViewModel_, DiskUsageView> listener);

  DiskUsageViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DiskUsageViewModel_, DiskUsageView> listener);

  /**
   * The row's text and click action; either may be null.
   */
  DiskUsageViewModelBuilder usage(@Nullable CharSequence usage);

  DiskUsageViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * The id overloads feed Epoxy's model id, which must differ between models in one controller
   * build so diffing can match old and new rows.
   */
  DiskUsageViewModelBuilder id(long id);

  DiskUsageViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  DiskUsageViewModelBuilder id(long id1, long id2);

  DiskUsageViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  DiskUsageViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  DiskUsageViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  DiskUsageViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
