/*
 * Describes one full-width list row that is built in code as a DebugItem view and filled with a
 * single optional piece of text. A caller chains setters (content, id, listeners) and then adds
 * the model to an EpoxyController. After that, the pre-bind and post-bind hooks check that the
 * model has not changed. On a full bind the text is pushed to the view. When rebinding over an
 * earlier model of this class, the text is pushed only if it differs. Equality and hash code cover
 * the text and whether each listener is set, and that decides when a row counts as changed.
 */
package com.vallenix.android.mvrx;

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
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class DebugItemModel_ extends EpoxyModel<DebugItem> implements GeneratedModel<DebugItem>, DebugItemModelBuilder {
  /**
   * Records which attributes a caller has set, with bit 0 for content. Content is optional, so
   * nothing reads this bit, and reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * The four listener fields are optional, and null means none. Only their presence counts toward
   * equals and hashCode, so swapping one non-null listener for another does not make the model
   * unequal.
   */
  private OnModelBoundListener<DebugItemModel_, DebugItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<DebugItemModel_, DebugItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<DebugItemModel_, DebugItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<DebugItemModel_, DebugItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private CharSequence content_CharSequence = (CharSequence) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adds the model with the controller's debug validation. The pre-bind and post-bind state
    // checks below compare against this.
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected DebugItem buildView(ViewGroup parent) {
    // The view is created in code from the parent's context. It fills the parent's width and wraps
    // its content's height, using margin-capable layout params.
    DebugItem v = new DebugItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DebugItem object,
      final int position) {
    // Compares the current state with the state recorded when the model was added, so a setter
    // called after addTo makes this check fail before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final DebugItem object) {
    super.bind(object);
    // A full bind always pushes the stored text, null included, because there is no earlier model
    // to compare against.
    object.setContent(content_CharSequence);
  }

  @Override
  public void bind(final DebugItem object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare, so the whole bind path runs.
    if (!(previousModel instanceof DebugItemModel_)) {
      bind(object);
      return;
    }
    DebugItemModel_ that = (DebugItemModel_) previousModel;
    super.bind(object);

    // Null-safe comparison. The text is set only when it differs from the previous model's: "a"
    // over "a" skips the call, while null over "a" passes null to the view.
    if ((content_CharSequence != null ? !content_CharSequence.equals(that.content_CharSequence) : that.content_CharSequence != null)) {
      object.setContent(content_CharSequence);
    }
  }

  @Override
  public void handlePostBind(final DebugItem object, int position) {
    // The bound listener runs after the view is filled and receives the adapter position. The
    // state check comes after it, so a listener that mutates the model is caught.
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
  public DebugItemModel_ onBind(OnModelBoundListener<DebugItemModel_, DebugItem> listener) {
    // Each setter calls onMutation before writing, which lets the base class react to changes made
    // after the model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DebugItem object) {
    // The base unbind runs first, and then the unbound listener receives this model and the view.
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
  public DebugItemModel_ onUnbind(OnModelUnboundListener<DebugItemModel_, DebugItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final DebugItem object) {
    // The listener hears the new visibility state before the base class handles it.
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
  public DebugItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DebugItemModel_, DebugItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final DebugItem object) {
    // The listener gets the visible fractions and pixel sizes first, and then the base class
    // receives the same values.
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
  public DebugItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DebugItemModel_, DebugItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see DebugItem#setContent(CharSequence)
   */
  public DebugItemModel_ content(@Nullable CharSequence content) {
    // Marks content as assigned, reports the mutation and then stores the value. Null is accepted
    // and stored as given.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.content_CharSequence = content;
    return this;
  }

  @Nullable
  public CharSequence content() {
    // Returns the stored text, which is null when it was never set or after reset.
    return content_CharSequence;
  }

  /**
   * Each id overload passes its arguments to the base class and returns this, typed as
   * DebugItemModel_, so chaining keeps the concrete type.
   */
  @Override
  public DebugItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DebugItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DebugItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DebugItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DebugItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DebugItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DebugItemModel_ layout(@LayoutRes int layoutRes) {
    // Any layout id passed here throws, because the view comes from buildView rather than from a
    // layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public DebugItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // Stores the callback in the base class. The getSpanSize override below returns the full span
    // count itself.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DebugItemModel_ show() {
    // Like hide and show(boolean), this only changes base-class visibility and returns this for
    // chaining.
    super.show();
    return this;
  }

  @Override
  public DebugItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DebugItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // For the same reason there is no default layout, so this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public DebugItemModel_ reset() {
    // Returns every field to its starting value: listeners become null, assigned bits are cleared,
    // the text becomes null, and then the base state is reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.content_CharSequence = (CharSequence) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The same instance is equal. Otherwise the class and base-class state must match before this
    // class's fields are compared.
    if (o == this) {
      return true;
    }
    if (!(o instanceof DebugItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DebugItemModel_ that = (DebugItemModel_) o;
    // Listeners compare by presence only, so two models with different non-null bound listeners
    // still pass this test.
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
    if ((content_CharSequence != null ? !content_CharSequence.equals(that.content_CharSequence) : that.content_CharSequence != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 if present, and the text adds its own hash. For
    // example, with base hash h, no listeners and null text, the result is h·31^5 in wrapping int
    // arithmetic.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (content_CharSequence != null ? content_CharSequence.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the text and leaves out the listeners. The base class description follows the
    // closing brace.
    return "DebugItemModel_{" +
        "content_CharSequence=" + content_CharSequence +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row spans every column of a grid, for example 3 of 3, whatever its position or the item
    // count.
    return totalSpanCount;
  }
}
