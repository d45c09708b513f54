/*
 * Describes one full-width LessonEmptyView row to an Epoxy controller. The view is built in code
 * and takes no attributes, so both bind overloads come down to the base bind, and the model's
 * configurable state is its id, span callback, visibility and four optional listeners for bind,
 * unbind and visibility events. After addTo records the model, the pre-bind and post-bind checks
 * compare its hashCode with the one taken then, and both hashCode and equals count only whether
 * each listener is set.
 */
package com.vallenix.android.zebramath.lesson.view;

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
public class LessonEmptyViewModel_ extends EpoxyModel<LessonEmptyView> implements GeneratedModel<LessonEmptyView>, LessonEmptyViewModelBuilder {
  /**
   * Sized 0 because this model has no optional attributes to track; reset still clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  private OnModelBoundListener<LessonEmptyViewModel_, LessonEmptyView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<LessonEmptyViewModel_, LessonEmptyView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<LessonEmptyViewModel_, LessonEmptyView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The debug validation is set up after the base add so later checks compare against the model
    // as it was added.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    // Returns 0 rather than a layout id because no layout resource backs this view; layout and
    // getDefaultLayout both throw.
    return 0;
  }

  @Override
  protected LessonEmptyView buildView(ViewGroup parent) {
    // Created from the parent's context with width matching the parent and height wrapping the
    // content.
    LessonEmptyView v = new LessonEmptyView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LessonEmptyView object,
      final int position) {
    // Reports any setter called between adding the model and binding it, since the controller
    // diffed the earlier state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final LessonEmptyView object) {
    // No attribute exists to push into the view, so binding is only the base bind.
    super.bind(object);
  }

  @Override
  public void bind(final LessonEmptyView object, EpoxyModel previousModel) {
    // With no attribute to diff, both branches end in the base bind, whatever type the previous
    // model has.
    if (!(previousModel instanceof LessonEmptyViewModel_)) {
      bind(object);
      return;
    }
    LessonEmptyViewModel_ that = (LessonEmptyViewModel_) previousModel;
    super.bind(object);
  }

  @Override
  public void handlePostBind(final LessonEmptyView object, int position) {
    // The bound listener runs before the check so that a change it makes to this model is caught
    // by the validation that follows.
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
  public LessonEmptyViewModel_ onBind(
      OnModelBoundListener<LessonEmptyViewModel_, LessonEmptyView> listener) {
    // onMutation precedes the assignment in every setter so the base class sees changes to a model
    // already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LessonEmptyView object) {
    // The unbound listener is told only after the base unbind completes.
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
  public LessonEmptyViewModel_ onUnbind(
      OnModelUnboundListener<LessonEmptyViewModel_, LessonEmptyView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final LessonEmptyView object) {
    // The listener sees the new visibility state before the base class handles it.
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
  public LessonEmptyViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonEmptyViewModel_, LessonEmptyView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final LessonEmptyView object) {
    // The listener gets the visible percentages and pixel sizes before the base class handles the
    // same event.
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
  public LessonEmptyViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonEmptyViewModel_, LessonEmptyView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ layout(@LayoutRes int layoutRes) {
    // Always throws, because the view is created in buildView and never inflated from a layout
    // resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LessonEmptyViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ show() {
    // show, show(boolean) and hide keep the base behaviour and only narrow the return type.
    super.show();
    return this;
  }

  @Override
  public LessonEmptyViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LessonEmptyViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Throws for the same reason as layout: this view has no layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LessonEmptyViewModel_ reset() {
    // Clears the four listeners and the empty bit set before the base reset, leaving the model
    // ready to be configured again.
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
    if (!(o instanceof LessonEmptyViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LessonEmptyViewModel_ that = (LessonEmptyViewModel_) o;
    // Listeners are compared by presence only, so two models holding different non-null listeners
    // of the same kind are equal.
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
    // Each listener adds 1 or 0, matching equals; with base hash h and no listeners the result is
    // h times 31 to the fourth power, wrapping on int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // No attributes to print, so the braces stay empty and the base description follows.
    return "LessonEmptyViewModel_{" +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the whole count, so in a grid of 3 spans the empty view takes all 3 and fills its
    // row.
    return totalSpanCount;
  }
}
