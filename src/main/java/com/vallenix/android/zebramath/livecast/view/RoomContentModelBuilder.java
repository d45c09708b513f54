/*
 * Declares the chainable setup calls for a RoomContent row model, implemented by
 * RoomContentModel_. Each call returns the builder, so listeners, content, id and span callback
 * can be set in one expression before the model is added to a controller.
 */
package com.vallenix.android.zebramath.livecast.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import org.jetbrains.annotations.Nullable;

public interface RoomContentModelBuilder {
  RoomContentModelBuilder onBind(OnModelBoundListener<RoomContentModel_, RoomContent> listener);

  RoomContentModelBuilder onUnbind(OnModelUnboundListener<RoomContentModel_, RoomContent> listener);

  RoomContentModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RoomContentModel_, RoomContent> listener);

  RoomContentModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RoomContentModel_, RoomContent> listener);

  /**
   * Text for the row. Null is allowed and is passed as it is to RoomContent.setContent at bind
   * time.
   */
  RoomContentModelBuilder content(@Nullable CharSequence content);

  RoomContentModelBuilder id(long id);

  /**
   * The id overloads mark nullable arguments with the Android support annotation, while content
   * uses the JetBrains one; both only document that null may be passed.
   */
  RoomContentModelBuilder id(@android.support.annotation.Nullable Number... ids);

  RoomContentModelBuilder id(long id1, long id2);

  RoomContentModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  RoomContentModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  RoomContentModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  RoomContentModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
