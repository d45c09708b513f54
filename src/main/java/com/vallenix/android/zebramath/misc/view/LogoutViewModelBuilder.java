/*
 * Declares the chainable setters for a logout row model, each returning the builder;
 * LogoutViewModel_ implements all of them and returns itself. Its one attribute is the click
 * action; the rest are lifecycle listeners, id forms and a span override.
 */
package com.vallenix.android.zebramath.misc.view;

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

public interface LogoutViewModelBuilder {
  /**
   * Listener setters take LogoutViewModel_ and LogoutView as type arguments, so callbacks get the
   * concrete model and view without casts.
   */
  LogoutViewModelBuilder onBind(OnModelBoundListener<LogoutViewModel_, LogoutView> listener);

  LogoutViewModelBuilder onUnbind(OnModelUnboundListener<LogoutViewModel_, LogoutView> listener);

  LogoutViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LogoutViewModel_, LogoutView> listener);

  LogoutViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LogoutViewModel_, LogoutView> listener);

  /**
   * The only attribute: the action run on click, which may be null.
   */
  LogoutViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * Id overloads set Epoxy's model id, which must differ between models in one controller build
   * for diffing to match rows.
   */
  LogoutViewModelBuilder id(long id);

  LogoutViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  LogoutViewModelBuilder id(long id1, long id2);

  LogoutViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  LogoutViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  LogoutViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  LogoutViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
