/*
 * Declares the chainable setup calls for a tip row model: four lifecycle and visibility listener
 * setters, six id overloads and a span-size override, each returning the builder so calls can be
 * chained in one expression. ChangeAddressTipItemModel_ implements it and narrows each return type
 * to itself; the interface declares no data setters, so the row carries no per-item content.
 */
package com.vallenix.android.zebramath.logistics.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;

public interface ChangeAddressTipItemModelBuilder {
  ChangeAddressTipItemModelBuilder onBind(
      OnModelBoundListener<ChangeAddressTipItemModel_, ChangeAddressTipItem> listener);

  ChangeAddressTipItemModelBuilder onUnbind(
      OnModelUnboundListener<ChangeAddressTipItemModel_, ChangeAddressTipItem> listener);

  ChangeAddressTipItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChangeAddressTipItemModel_, ChangeAddressTipItem> listener);

  ChangeAddressTipItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ChangeAddressTipItemModel_, ChangeAddressTipItem> listener);

  ChangeAddressTipItemModelBuilder id(long id);

  /**
   * Several numbers combine into one model id; the Nullable marks allow a null array or key to be
   * passed.
   */
  ChangeAddressTipItemModelBuilder id(@Nullable Number... ids);

  ChangeAddressTipItemModelBuilder id(long id1, long id2);

  ChangeAddressTipItemModelBuilder id(@Nullable CharSequence key);

  ChangeAddressTipItemModelBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys);

  ChangeAddressTipItemModelBuilder id(@Nullable CharSequence key, long id);

  ChangeAddressTipItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
