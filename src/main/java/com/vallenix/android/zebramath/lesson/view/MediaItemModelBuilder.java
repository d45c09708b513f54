/*
 * Declares the chainable setup calls for a list model that shows a MediaItem view: listeners for
 * bind, unbind and visibility events, an optional image URL, several forms of item id, and a span
 * size override. Each call returns the builder, so they chain. MediaItemModel_ implements every
 * one with itself as the return type.
 */
package com.vallenix.android.zebramath.lesson.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import java.lang.String;
import org.jetbrains.annotations.Nullable;

public interface MediaItemModelBuilder {
  MediaItemModelBuilder onBind(OnModelBoundListener<MediaItemModel_, MediaItem> listener);

  MediaItemModelBuilder onUnbind(OnModelUnboundListener<MediaItemModel_, MediaItem> listener);

  MediaItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MediaItemModel_, MediaItem> listener);

  MediaItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MediaItemModel_, MediaItem> listener);

  /**
   * The URL is optional and may be null; the implementing model passes it unchanged to
   * MediaItem.setImageUrl when bound.
   */
  MediaItemModelBuilder imageUrl(@Nullable String imageUrl);

  /**
   * The id overloads accept different input shapes, and each is forwarded to the base model's
   * matching id method.
   */
  MediaItemModelBuilder id(long id);

  MediaItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  MediaItemModelBuilder id(long id1, long id2);

  MediaItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  MediaItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  MediaItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  MediaItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
