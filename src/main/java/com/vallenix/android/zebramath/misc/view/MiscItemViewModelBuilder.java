/*
 * Declares the chainable setters for a list-row model whose view is MiscItemView, and
 * MiscItemViewModel_ implements every one of them. Each method returns the builder so that calls
 * can be strung together. The listener setters attach bound, unbound and visibility callbacks. The
 * attribute setters carry the row's values, and the id overloads give the row its Epoxy model id.
 */
package com.vallenix.android.zebramath.misc.view;

import android.support.annotation.DrawableRes;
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

public interface MiscItemViewModelBuilder {
  MiscItemViewModelBuilder onBind(OnModelBoundListener<MiscItemViewModel_, MiscItemView> listener);

  MiscItemViewModelBuilder onUnbind(
      OnModelUnboundListener<MiscItemViewModel_, MiscItemView> listener);

  MiscItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MiscItemViewModel_, MiscItemView> listener);

  MiscItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MiscItemViewModel_, MiscItemView> listener);

  /**
   * Must not be null: the implementing model throws on null and refuses to be added to a
   * controller until this has been called.
   */
  MiscItemViewModelBuilder name(@NotNull CharSequence name);

  /**
   * Expects a drawable resource id; the implementing model uses 0 when this is never called.
   */
  MiscItemViewModelBuilder icon(@DrawableRes int icon);

  MiscItemViewModelBuilder redDot(boolean redDot);

  MiscItemViewModelBuilder redNum(int redNum);

  MiscItemViewModelBuilder isNew(boolean isNew);

  MiscItemViewModelBuilder marginBottom(int marginBottom);

  /**
   * Null is accepted and is the default. The implementing model compares only whether this is
   * null, not which function it is, when it diffs or hashes.
   */
  MiscItemViewModelBuilder clickListener(@Nullable Function0<Unit> clickListener);

  /**
   * Each id overload combines its arguments into the single model id that Epoxy uses to tell rows
   * apart when the list is rebuilt.
   */
  MiscItemViewModelBuilder id(long id);

  MiscItemViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  MiscItemViewModelBuilder id(long id1, long id2);

  MiscItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  MiscItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  MiscItemViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  /**
   * Without a callback the implementing model always spans every column, so this is the only way
   * to give the row a narrower span in a grid.
   */
  MiscItemViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
