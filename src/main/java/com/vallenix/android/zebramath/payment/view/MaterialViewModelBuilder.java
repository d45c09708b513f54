/*
 * Declares the chainable setters for an Epoxy model that shows one Material in a MaterialView.
 * MaterialViewModel_ implements every method and returns itself, so lifecycle listeners, the
 * material, an optional click callback and an id can be set in one expression before the model is
 * added to a controller. Of these, only the material must be supplied; the model rejects a null
 * material and refuses to be added without one.
 */
package com.vallenix.android.zebramath.payment.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.lesson.data.Material;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MaterialViewModelBuilder {
  /**
   * The four listener setters register optional lifecycle callbacks; passing null clears one, and
   * each counts toward model equality only by whether it is set.
   */
  MaterialViewModelBuilder onBind(OnModelBoundListener<MaterialViewModel_, MaterialView> listener);

  MaterialViewModelBuilder onUnbind(
      OnModelUnboundListener<MaterialViewModel_, MaterialView> listener);

  MaterialViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MaterialViewModel_, MaterialView> listener);

  MaterialViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MaterialViewModel_, MaterialView> listener);

  /**
   * Required value: the implementing model throws on null here and throws from addTo if this was
   * never called.
   */
  MaterialViewModelBuilder material(@NotNull Material material);

  /**
   * Optional click callback; null is accepted and is handed to the view as is.
   */
  MaterialViewModelBuilder onClick(@Nullable Function0<Unit> onClick);

  /**
   * The id overloads set the base model's id, which lets the controller match this item across
   * rebuilds.
   */
  MaterialViewModelBuilder id(long id);

  MaterialViewModelBuilder id(@android.support.annotation.Nullable Number... ids);

  MaterialViewModelBuilder id(long id1, long id2);

  MaterialViewModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  MaterialViewModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  MaterialViewModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  /**
   * A span-size callback set here is stored by the base model, alongside this model's own
   * getSpanSize.
   */
  MaterialViewModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
