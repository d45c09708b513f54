/*
 * Declares the chainable setters for a list model that shows a UserInfoView: four lifecycle
 * listeners, the profile and points values, the id overloads and a span size override. Every
 * method returns the builder so calls can be chained, and UserInfoViewModel_ implements each one
 * with its return type narrowed to itself.
 */
package com.vallenix.android.zebramath.misc.view;

import android.support.annotation.Nullable;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.user.data.Profile;
import java.lang.CharSequence;
import java.lang.Number;

public interface UserInfoViewModelBuilder {
  UserInfoViewModelBuilder onBind(OnModelBoundListener<UserInfoViewModel_, UserInfoView> listener);

  UserInfoViewModelBuilder onUnbind(
      OnModelUnboundListener<UserInfoViewModel_, UserInfoView> listener);

  UserInfoViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserInfoViewModel_, UserInfoView> listener);

  UserInfoViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<UserInfoViewModel_, UserInfoView> listener);

  /**
   * Null is accepted; the model also starts with a null profile until this is called.
   */
  UserInfoViewModelBuilder profile(@Nullable Profile profile);

  UserInfoViewModelBuilder points(int points);

  UserInfoViewModelBuilder id(long id);

  /**
   * Each id overload passes its arguments to EpoxyModel.id, which turns them into the single long
   * id that the list uses to tell models apart.
   */
  UserInfoViewModelBuilder id(@Nullable Number... ids);

  UserInfoViewModelBuilder id(long id1, long id2);

  UserInfoViewModelBuilder id(@Nullable CharSequence key);

  UserInfoViewModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  UserInfoViewModelBuilder id(@Nullable CharSequence key, long id);

  UserInfoViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
