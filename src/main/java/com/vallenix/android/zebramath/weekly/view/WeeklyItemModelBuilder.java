/*
 * Declares the chained setters a controller uses to set up one weekly-report row: the report it
 * shows, whether it is marked unread, a click action, the bind, unbind and visibility listeners,
 * the row's id and its grid span. Each setter returns the builder, so calls can be chained, and
 * WeeklyItemModel_ implements it.
 */
package com.vallenix.android.zebramath.weekly.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WeeklyItemModelBuilder {
  WeeklyItemModelBuilder onBind(OnModelBoundListener<WeeklyItemModel_, WeeklyItem> listener);

  WeeklyItemModelBuilder onUnbind(OnModelUnboundListener<WeeklyItemModel_, WeeklyItem> listener);

  WeeklyItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<WeeklyItemModel_, WeeklyItem> listener);

  WeeklyItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<WeeklyItemModel_, WeeklyItem> listener);

  /**
   * Takes the report for the row, which must be non-null; the implementation throws on null and
   * records that this required value was set.
   */
  WeeklyItemModelBuilder item(@NotNull WeeklyAnalysisReportMeta item);

  WeeklyItemModelBuilder unread(boolean unread);

  WeeklyItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  WeeklyItemModelBuilder id(long id);

  /**
   * The id overloads turn numbers or text keys into the one id the list uses to match this row
   * across updates.
   */
  WeeklyItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  WeeklyItemModelBuilder id(long id1, long id2);

  WeeklyItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  WeeklyItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  WeeklyItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  WeeklyItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
