/*
 * Adapts a DownloadView for the Epoxy list library. The model holds a required
 * DownloadView.DownloadState and an optional download-click callback, builds the view in code, and
 * pushes both values to it on bind. A BitSet tracks which values were set, and addTo rejects the
 * model while the state is missing. Setters call onMutation, and the pre- and post-bind checks
 * compare against the state recorded at add time, so configuration must finish before the model is
 * added. equals and hashCode decide both diffing and which values a bind against a previous model
 * re-sets.
 */
package com.vallenix.android.zebramath.mission.view;

import android.support.annotation.LayoutRes;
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
import java.lang.IllegalArgumentException;
import java.lang.IllegalStateException;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class DownloadViewModel_ extends EpoxyModel<DownloadView> implements GeneratedModel<DownloadView>, DownloadViewModelBuilder {
  /**
   * state() sets bit 0 and onDownloadClick() sets bit 1. Only bit 0 is checked, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  /**
   * Each listener is called from its lifecycle method when non-null. In equals and hashCode it
   * counts only by whether it is set.
   */
  private OnModelBoundListener<DownloadViewModel_, DownloadView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<DownloadViewModel_, DownloadView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<DownloadViewModel_, DownloadView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<DownloadViewModel_, DownloadView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private DownloadView.DownloadState state_DownloadState;

  /**
   * Bitset index: 1 */
  @Nullable
  private Function0<Unit> onDownloadClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // A model that never received state(...) throws here, after super.addTo and the debug
    // validation have run.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setState");
    }
  }

  @Override
  protected int getViewType() {
    // The view type is 0 instead of a layout id, since buildView creates the view directly.
    return 0;
  }

  @Override
  protected DownloadView buildView(ViewGroup parent) {
    DownloadView v = new DownloadView(parent.getContext());
    // The view takes the parent's full width, and its height wraps its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DownloadView object,
      final int position) {
    // This throws if the model's hashCode no longer matches the value recorded when it was added.
    // That happens when the state changes, or a callback switches between null and non-null, after
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final DownloadView object) {
    // On a full bind the callback is set before the state, and both are pushed even when the
    // callback is null.
    super.bind(object);
    object.setOnDownloadClick(onDownloadClick_Function0);
    object.setState(state_DownloadState);
  }

  @Override
  public void bind(final DownloadView object, EpoxyModel previousModel) {
    // A previous model of a different class cannot be diffed, so the view gets a full bind.
    if (!(previousModel instanceof DownloadViewModel_)) {
      bind(object);
      return;
    }
    DownloadViewModel_ that = (DownloadViewModel_) previousModel;
    super.bind(object);

    // The callback is compared only by null-ness, so swapping one non-null lambda for another does
    // not reach the view through this path.
    if (((onDownloadClick_Function0 == null) != (that.onDownloadClick_Function0 == null))) {
      object.setOnDownloadClick(onDownloadClick_Function0);
    }

    // The state is re-set only when it is not equal to the previous one. For example, the same
    // state object in both models leads to no setState call.
    if ((state_DownloadState != null ? !state_DownloadState.equals(that.state_DownloadState) : that.state_DownloadState != null)) {
      object.setState(state_DownloadState);
    }
  }

  @Override
  public void handlePostBind(final DownloadView object, int position) {
    // The bound listener runs after the values are applied. The following check catches any change
    // the listener or bind made to the model.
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
  public DownloadViewModel_ onBind(
      OnModelBoundListener<DownloadViewModel_, DownloadView> listener) {
    // onMutation runs before the listener is stored, letting Epoxy refuse changes to a model that
    // has already been added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DownloadView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // After the unbound listener runs, the callback is cleared so a recycled view does not fire
    // this model's click action.
    object.setOnDownloadClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public DownloadViewModel_ onUnbind(
      OnModelUnboundListener<DownloadViewModel_, DownloadView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final DownloadView object) {
    // The registered listener runs before the base-class visibility handling.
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
  public DownloadViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DownloadViewModel_, DownloadView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final DownloadView object) {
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
  public DownloadViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DownloadViewModel_, DownloadView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see DownloadView#setState(DownloadView.DownloadState)
   */
  public DownloadViewModel_ state(@NotNull DownloadView.DownloadState state) {
    // Null fails before bit 0 is set, so addTo still rejects the model.
    if (state == null) {
      throw new IllegalArgumentException("state cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.state_DownloadState = state;
    return this;
  }

  @NotNull
  public DownloadView.DownloadState state() {
    return state_DownloadState;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see DownloadView#setOnDownloadClick(Function0<Unit>)
   */
  public DownloadViewModel_ onDownloadClick(@Nullable Function0<Unit> onDownloadClick) {
    // Passing null still marks bit 1 as set and matches the default value.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.onDownloadClick_Function0 = onDownloadClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onDownloadClick() {
    return onDownloadClick_Function0;
  }

  @Override
  public DownloadViewModel_ id(long id) {
    // These id overloads delegate to the base class and narrow the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DownloadViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DownloadViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DownloadViewModel_ layout(@LayoutRes int layoutRes) {
    // The view is built in code, so layout resources cannot be used.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public DownloadViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DownloadViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DownloadViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DownloadViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public DownloadViewModel_ reset() {
    // All listeners, bits and values are cleared. The model must receive state again before addTo
    // will accept it.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.state_DownloadState = null;
    this.onDownloadClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DownloadViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DownloadViewModel_ that = (DownloadViewModel_) o;
    // Listener and callback fields compare by null-ness, and the state compares with equals. Two
    // models with equal states and different non-null download lambdas are therefore equal.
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
    if ((state_DownloadState != null ? !state_DownloadState.equals(that.state_DownloadState) : that.state_DownloadState != null)) {
      return false;
    }
    if (((onDownloadClick_Function0 == null) != (that.onDownloadClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener and the callback add 1 if set and 0 otherwise, matching equals, so equal
    // models share a hash.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (state_DownloadState != null ? state_DownloadState.hashCode() : 0);
    result = 31 * result + (onDownloadClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the state appears; the callbacks and listeners are omitted.
    return "DownloadViewModel_{" +
        "state_DownloadState=" + state_DownloadState +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always spans the full row. With 4 total spans this returns 4 at any position.
    return totalSpanCount;
  }
}
