/*
 * Declares the chainable setup calls for a full-width blank row model. Every method returns the
 * builder, so height, listeners, id and span callback can be set in one expression before the
 * model is added to a controller. SpaceViewModel_ implements it and narrows each return type to
 * itself.
 */
package com.vallenix.android.zebramath.lesson.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;

public interface SpaceViewModelBuilder {
  SpaceViewModelBuilder onBind(OnModelBoundListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onUnbind(OnModelUnboundListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> listener);

  /**
   * Height in pixels, handed unchanged to SpaceView.setHeight when the model is bound.
   */
  SpaceViewModelBuilder height(int height);

  SpaceViewModelBuilder id(long id);

  SpaceViewModelBuilder id(@Nullable Number... ids);

  SpaceViewModelBuilder id(long id1, long id2);

  SpaceViewModelBuilder id(@Nullable CharSequence key);

  SpaceViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  SpaceViewModelBuilder id(@Nullable CharSequence key, long id);

  SpaceViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
