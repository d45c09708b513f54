/*
 * Epoxy model for a full-width PayMethodView built in code. It has no attributes of its own, only
 * four optional lifecycle listeners and the base model state. Binding runs just the base bind; the
 * diff bind only checks the previous model's class, since there are no fields to compare. equals
 * and hashCode depend on base state and on whether each listener is set. So two instances with
 * equal base state and the same listeners present are equal, whatever listener objects they hold.
 */
package com.vallenix.android.zebramath.payment.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;

/**
 * Generated file. Do not modify! */
public class PayMethodViewModel_ extends EpoxyModel<PayMethodView> implements GeneratedModel<PayMethodView>, PayMethodViewModelBuilder {
  /**
   * Sized for zero attributes. No setter ever sets a bit; reset still clears the set.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  /**
   * Listener fields are all optional, are invoked only when non-null, and count toward equality
   * only by presence.
   */
  private OnModelBoundListener<PayMethodViewModel_, PayMethodView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PayMethodViewModel_, PayMethodView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PayMethodViewModel_, PayMethodView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PayMethodViewModel_, PayMethodView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records state for the later mutation checks; there is no required value to verify.
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of a layout id, since there is no layout resource.
    return 0;
  }

  @Override
  protected PayMethodView buildView(ViewGroup parent) {
    PayMethodView v = new PayMethodView(parent.getContext());
    // Full parent width and wrap-content height, with margin support.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PayMethodView object,
      final int position) {
    // Throws if the model changed between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final PayMethodView object) {
    // With no attributes, binding pushes nothing to the view beyond what the base bind does.
    super.bind(object);
  }

  @Override
  public void bind(final PayMethodView object, EpoxyModel previousModel) {
    // A previous model of another class falls back to the full bind; both paths end up running
    // only the base bind.
    if (!(previousModel instanceof PayMethodViewModel_)) {
      bind(object);
      return;
    }
    PayMethodViewModel_ that = (PayMethodViewModel_) previousModel;
    // Same class: nothing to diff, so only the base bind runs.
    super.bind(object);
  }

  @Override
  public void handlePostBind(final PayMethodView object, int position) {
    // The bound listener runs before the post-bind check, so if it mutates the model, that check
    // throws.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public PayMethodViewModel_ onBind(
      OnModelBoundListener<PayMethodViewModel_, PayMethodView> listener) {
    // onMutation runs before the write, so a change rejected on an added model leaves the old
    // listener in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PayMethodView object) {
    // Unlike the material model, unbinding resets nothing on the view; it only calls the listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public PayMethodViewModel_ onUnbind(
      OnModelUnboundListener<PayMethodViewModel_, PayMethodView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final PayMethodView object) {
    // The user listener runs before the base handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Register a listener that will be called when this model visibility state has changed.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   */
  public PayMethodViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PayMethodViewModel_, PayMethodView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final PayMethodView object) {
    // The user listener gets the same four measurements as the base handler, before that handler
    // runs.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Register a listener that will be called when this model visibility has changed.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   */
  public PayMethodViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PayMethodViewModel_, PayMethodView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PayMethodViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PayMethodViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PayMethodViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView, so a layout resource cannot be set.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PayMethodViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PayMethodViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PayMethodViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PayMethodViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // There is no layout resource for this model, so asking for one always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PayMethodViewModel_ reset() {
    // Clears all listeners and the empty BitSet, then resets base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PayMethodViewModel_)) {
      return false;
    }
    // After the class test, base state decides most of the result, because this model holds no
    // values of its own.
    if (!super.equals(o)) {
      return false;
    }
    PayMethodViewModel_ that = (PayMethodViewModel_) o;
    // Listeners compare by presence only, matching the 1-or-0 terms in hashCode.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1. Example: with super hash h and all four listeners set, the result
    // is 923521h + 30784, wrapping on int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only base state appears, because there are no fields of its own.
    return "PayMethodViewModel_{" +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the full row. Example: with 2 grid columns it returns 2.
    return totalSpanCount;
  }
}
