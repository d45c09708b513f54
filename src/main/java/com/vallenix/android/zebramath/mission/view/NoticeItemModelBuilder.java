/*
 * Declares the chained setters through which a caller configures a notice row model: lifecycle and
 * visibility listeners, the required notice, a bottom margin, a click callback, the id overloads
 * and a span-size override. Every method returns the builder, and NoticeItemModel_ implements it
 * by returning itself, so one expression can set up a whole model.
 */
package com.vallenix.android.zebramath.mission.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.mission.data.Notice;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NoticeItemModelBuilder {
  NoticeItemModelBuilder onBind(OnModelBoundListener<NoticeItemModel_, NoticeItem> listener);

  NoticeItemModelBuilder onUnbind(OnModelUnboundListener<NoticeItemModel_, NoticeItem> listener);

  NoticeItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoticeItemModel_, NoticeItem> listener);

  NoticeItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NoticeItemModel_, NoticeItem> listener);

  /**
   * The only required value: the implementing model throws IllegalArgumentException on null here,
   * and its addTo throws IllegalStateException if this was never called.
   */
  NoticeItemModelBuilder notice(@NotNull Notice notice);

  NoticeItemModelBuilder marginBottom(int marginBottom);

  NoticeItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * The id overloads build the model's id from one or two longs, numbers, strings or a string plus
   * a long; the base model stores it.
   */
  NoticeItemModelBuilder id(long id);

  NoticeItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  NoticeItemModelBuilder id(long id1, long id2);

  NoticeItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  NoticeItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  NoticeItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  /**
   * Passes a callback that the base model can use to choose the span count in place of
   * getSpanSize.
   */
  NoticeItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
