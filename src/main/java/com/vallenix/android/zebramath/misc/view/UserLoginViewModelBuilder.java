/*
 * Declares the chainable setters for a list model that shows a UserLoginView: the four lifecycle
 * listeners, the id overloads and a span size override. It offers no setter for view content. Each
 * method returns the builder, and UserLoginViewModel_ implements each one with its return type
 * narrowed to itself.
 */
package com.vallenix.android.zebramath.misc.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;

public interface UserLoginViewModelBuilder {
  UserLoginViewModelBuilder onBind(
      OnModelBoundListener<UserLoginViewModel_, UserLoginView> listener);

  UserLoginViewModelBuilder onUnbind(
      OnModelUnboundListener<UserLoginViewModel_, UserLoginView> listener);

  UserLoginViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserLoginViewModel_, UserLoginView> listener);

  UserLoginViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<UserLoginViewModel_, UserLoginView> listener);

  UserLoginViewModelBuilder id(long id);

  /**
   * Each id overload passes its arguments to EpoxyModel.id, which turns them into the single long
   * id that the list uses to match this model across rebuilds.
   */
  UserLoginViewModelBuilder id(@Nullable Number... ids);

  UserLoginViewModelBuilder id(long id1, long id2);

  UserLoginViewModelBuilder id(@Nullable CharSequence key);

  UserLoginViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  UserLoginViewModelBuilder id(@Nullable CharSequence key, long id);

  UserLoginViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
