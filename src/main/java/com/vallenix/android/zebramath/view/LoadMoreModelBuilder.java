/*
 * Declares the chainable configuration calls that LoadMoreModel_ implements, so one expression can
 * set the lifecycle listeners, text color, retry flag, click callback, identity and span size.
 * Each call returns the builder itself. The values reach a LoadMore view only when LoadMoreModel_
 * binds it.
 */
package com.vallenix.android.zebramath.view;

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

public interface LoadMoreModelBuilder {
  LoadMoreModelBuilder onBind(OnModelBoundListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder onUnbind(OnModelUnboundListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadMoreModel_, LoadMore> listener);

  LoadMoreModelBuilder textColor(int textColor);

  /**
   * Passed unchanged to LoadMore's setRetry on bind; the default is false.
   */
  LoadMoreModelBuilder retry(boolean retry);

  /**
   * Null is accepted and is the default. LoadMoreModel_ compares this callback only by whether it
   * is null, both when diffing and in equals.
   */
  LoadMoreModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * The id overloads all delegate to the base model's id, so a model can be keyed by a number,
   * several numbers, a string, several strings or a string plus a number.
   */
  LoadMoreModelBuilder id(long id);

  LoadMoreModelBuilder id(@android.support.annotation.Nullable Number... ids);

  LoadMoreModelBuilder id(long id1, long id2);

  LoadMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  LoadMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  LoadMoreModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  LoadMoreModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
