/*
 * Describes one full-width NoMore row for an Epoxy list, carrying a message and a color resource
 * value that are set through chained setters and pushed to a NoMore view built in code. Each
 * setter marks its bit in the assigned-attribute set and calls onMutation before storing. Binding
 * pushes both values, or only the changed ones when the previous model is also a NoMoreModel_. The
 * diff uses the same comparisons as equals and hashCode: the message by content, the color by
 * value and the listeners by nullness. Unbinding only notifies the listener and clears nothing on
 * the view.
 */
package com.vallenix.android.zebramath.view;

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
public class NoMoreModel_ extends EpoxyModel<NoMore> implements GeneratedModel<NoMore>, NoMoreModelBuilder {
  /**
   * Bit 0 records that the message was set and bit 1 the color; the setters set them and reset
   * clears both.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  /**
   * Optional hooks, each invoked only when non-null. For equals and hashCode, only whether a
   * listener is set counts.
   */
  private OnModelBoundListener<NoMoreModel_, NoMore> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NoMoreModel_, NoMore> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NoMoreModel_, NoMore> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NoMoreModel_, NoMore> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private CharSequence message_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 1 */
  private int colorRes_Int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    // After the base class adds the model to the controller, the base class's debug validation
    // runs for it.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    // Returns 0 rather than a layout id, because the view is built in code and getDefaultLayout
    // throws.
    return 0;
  }

  @Override
  protected NoMore buildView(ViewGroup parent) {
    // The view is created from the parent's context with full width and wrap-content height.
    NoMore v = new NoMore(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NoMore object, final int position) {
    // Fails with this message if a setter changed the model after it was added, so the model must
    // not be changed once it is in the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final NoMore object) {
    // A full bind sets the color before the message and compares nothing; it is used for a first
    // bind or when the previous model is of another class.
    super.bind(object);
    object.setColorRes(colorRes_Int);
    object.setMessage(message_CharSequence);
  }

  @Override
  public void bind(final NoMore object, EpoxyModel previousModel) {
    // A previous model of another class has no matching fields, so both values are pushed.
    if (!(previousModel instanceof NoMoreModel_)) {
      bind(object);
      return;
    }
    NoMoreModel_ that = (NoMoreModel_) previousModel;
    super.bind(object);

    // Only changed values are pushed. For example, previous color 3 with message "Done" and new
    // color 3 with an equal "Done" calls neither setter.
    if ((colorRes_Int != that.colorRes_Int)) {
      object.setColorRes(colorRes_Int);
    }

    // This is a null-aware content comparison: null against null is equal, while null against any
    // message differs. A message cleared to null is therefore still pushed as setMessage(null).
    if ((message_CharSequence != null ? !message_CharSequence.equals(that.message_CharSequence) : that.message_CharSequence != null)) {
      object.setMessage(message_CharSequence);
    }
  }

  @Override
  public void handlePostBind(final NoMore object, int position) {
    // The bound listener runs after both values are on the view, and then a second check catches
    // any change made to this model during the bind.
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
  public NoMoreModel_ onBind(OnModelBoundListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NoMore object) {
    // Only the unbound listener runs here; nothing in this method clears the message or color on
    // the view.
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
  public NoMoreModel_ onUnbind(OnModelUnboundListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final NoMore object) {
    // The listener runs before the base class handling; onVisibilityChanged below keeps the same
    // order.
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
  public NoMoreModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final NoMore object) {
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
  public NoMoreModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NoMoreModel_, NoMore> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see NoMore#setMessage(CharSequence)
   */
  public NoMoreModel_ message(@Nullable CharSequence message) {
    // Marks bit 0, calls onMutation, stores the value (null allowed) and returns this for
    // chaining.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.message_CharSequence = message;
    return this;
  }

  @Nullable
  public CharSequence message() {
    return message_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see NoMore#setColorRes(int)
   */
  public NoMoreModel_ colorRes(int colorRes) {
    // Marks bit 1. The value is kept as given and only handed to NoMore's setColorRes; if this is
    // never called, 0 is bound.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.colorRes_Int = colorRes;
    return this;
  }

  public int colorRes() {
    return colorRes_Int;
  }

  @Override
  public NoMoreModel_ id(long id) {
    // Each id overload delegates to the base class and returns this typed as NoMoreModel_, so
    // chained calls keep the concrete type.
    super.id(id);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoMoreModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NoMoreModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoMoreModel_ layout(@LayoutRes int layoutRes) {
    // Both layout entry points throw because the view comes only from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public NoMoreModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NoMoreModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoMoreModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoMoreModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public NoMoreModel_ reset() {
    // Listeners, assigned bits, message and color go back to null, cleared, null and 0 before the
    // base class resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.message_CharSequence = (CharSequence) null;
    this.colorRes_Int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Equal only for the same class with equal base state, the same set-or-unset pattern for every
    // listener, an equal message and the same color value.
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoMoreModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoMoreModel_ that = (NoMoreModel_) o;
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
    // Two null messages match, and otherwise the messages must be equal by equals, the same rule
    // that bind uses to decide whether to push the message.
    if ((message_CharSequence != null ? !message_CharSequence.equals(that.message_CharSequence) : that.message_CharSequence != null)) {
      return false;
    }
    if ((colorRes_Int != that.colorRes_Int)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each part is folded in as 31 * result + part, and the message contributes its content hash,
    // so equal messages hash alike. For example, base hash 0, no listeners, a null message and
    // color 4 give 4.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (message_CharSequence != null ? message_CharSequence.hashCode() : 0);
    result = 31 * result + colorRes_Int;
    return result;
  }

  @Override
  public String toString() {
    // Prints the message and color, but not the listeners.
    return "NoMoreModel_{" +
        "message_CharSequence=" + message_CharSequence +
        ", colorRes_Int=" + colorRes_Int +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always fills the whole row: with 2 spans per row the item takes both, whatever its position.
    return totalSpanCount;
  }
}
