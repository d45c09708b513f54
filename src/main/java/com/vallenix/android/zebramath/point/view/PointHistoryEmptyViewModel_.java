/*
 * Describes one list row for the Epoxy library whose only setting is an optional no-argument click
 * callback; it builds the row view in code, filling the parent in both directions, and hands the
 * callback to the view on bind. The onClick setter records its attribute in a one-bit set, and
 * every setter calls onMutation and returns this for chaining. Nothing is required, so addTo has
 * no missing-value check. equals, hashCode and the diff bind look only at whether the callback and
 * listeners are null.
 */
package com.vallenix.android.zebramath.point.view;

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
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class PointHistoryEmptyViewModel_ extends EpoxyModel<PointHistoryEmptyView> implements GeneratedModel<PointHistoryEmptyView>, PointHistoryEmptyViewModelBuilder {
  /**
   * Bit 0 marks onClick as set, and reset clears it; since no attribute is required, nothing
   * checks it on add.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Listener fields are optional, cleared by reset, and count in equals and hashCode only by
   * whether they are null.
   */
  private OnModelBoundListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    // With every attribute defaulted, adding needs no extra required-value check after these two
    // steps.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    // Returns 0 since no layout resource stands for this row; layout and getDefaultLayout both
    // throw.
    return 0;
  }

  @Override
  protected PointHistoryEmptyView buildView(ViewGroup parent) {
    // Built in code from the parent's context, with MATCH_PARENT width and height so the view
    // takes the parent's full size.
    PointHistoryEmptyView v = new PointHistoryEmptyView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PointHistoryEmptyView object,
      final int position) {
    // Compares the model's state with that recorded when it was added, failing with the given
    // message if it changed.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final PointHistoryEmptyView object) {
    super.bind(object);
    // Pushes the callback, which may be null, to the view with no comparison.
    object.setOnClick(onClick_Function0);
  }

  @Override
  public void bind(final PointHistoryEmptyView object, EpoxyModel previousModel) {
    // A previous model of another class cannot be diffed, so the full bind runs.
    if (!(previousModel instanceof PointHistoryEmptyViewModel_)) {
      bind(object);
      return;
    }
    PointHistoryEmptyViewModel_ that = (PointHistoryEmptyViewModel_) previousModel;
    super.bind(object);

    // Only a change between null and non-null re-sends the callback; replacing one non-null lambda
    // with another leaves the old one on the view.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }
  }

  @Override
  public void handlePostBind(final PointHistoryEmptyView object, int position) {
    // The bound listener runs before the state check, so edits it makes to this model are caught
    // by that check too.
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
  public PointHistoryEmptyViewModel_ onBind(
      OnModelBoundListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener) {
    // onMutation runs before the assignment so the base model can refuse changes made after
    // adding; listeners do not touch the bit set.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PointHistoryEmptyView object) {
    super.unbind(object);
    // The unbound listener sees the view while it still holds the callback, which is cleared only
    // afterwards.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing it keeps a reused view from invoking this model's callback after another model
    // takes the view.
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public PointHistoryEmptyViewModel_ onUnbind(
      OnModelUnboundListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final PointHistoryEmptyView object) {
    // The listener hears of the state change before the base model handles it.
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
  public PointHistoryEmptyViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final PointHistoryEmptyView object) {
    // Fractions and pixel sizes go to the listener as received, then to the base model.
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
  public PointHistoryEmptyViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PointHistoryEmptyViewModel_, PointHistoryEmptyView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see PointHistoryEmptyView#setOnClick(Function0<Unit>)
   */
  public PointHistoryEmptyViewModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Null is accepted and still marks bit 0, matching the default value.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  @Override
  public PointHistoryEmptyViewModel_ id(long id) {
    // Every id overload forwards to the base model's matching id method and returns this with this
    // class's type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ layout(@LayoutRes int layoutRes) {
    // The view comes from buildView, so a layout resource cannot be used and any call throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PointHistoryEmptyViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // The callback goes to the base model; getSpanSize below gives this model's own span.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ show() {
    // show, show(boolean) and hide delegate to the base model and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PointHistoryEmptyViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PointHistoryEmptyViewModel_ reset() {
    // Returns listeners, the bit set and the callback to their initial null or empty state before
    // the base reset runs.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PointHistoryEmptyViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PointHistoryEmptyViewModel_ that = (PointHistoryEmptyViewModel_) o;
    // Listeners compare by presence only, the same rule hashCode uses, so models that differ just
    // in which listener they hold compare equal.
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
    // With no other attributes, two models with equal base state differ only if exactly one side
    // has a click callback or a given listener.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step is result = 31 * result + term, every term 0 or 1: a base of 1 with only a click
    // callback set gives 1*31^5 + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // No attribute of this class appears, only the base model's text after an empty brace pair.
    return "PointHistoryEmptyViewModel_{" +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans the whole row: a 2-span grid gets 2 for any position or item count.
    return totalSpanCount;
  }
}
