/*
 * Keeps the state of one SettingItem row in an Epoxy list and applies it to the view on bind. Each
 * setter stores its value, marks a bit and calls onMutation. The pre-bind and post-bind checks
 * fail if the model changed after being added or during bind. A rebind against a previous
 * SettingItemModel_ pushes only the fields that differ, and equals and hashCode compare the
 * listeners and the click action only by presence. No attribute is required, so addTo has no
 * missing-value check.
 */
package com.vallenix.android.zebramath.misc.view;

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
public class SettingItemModel_ extends EpoxyModel<SettingItem> implements GeneratedModel<SettingItem>, SettingItemModelBuilder {
  /**
   * Four bits, one per attribute in field order. The setters set them and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  /**
   * Listener fields stay null until set and return to null on reset. Only their presence affects
   * equality and hashing.
   */
  private OnModelBoundListener<SettingItemModel_, SettingItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SettingItemModel_, SettingItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SettingItemModel_, SettingItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SettingItemModel_, SettingItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private CharSequence name_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 1 */
  private boolean redDot_Boolean = false;

  /**
   * Bitset index: 2 */
  private boolean isLast_Boolean = false;

  /**
   * Bitset index: 3 */
  @Nullable
  private Function0<Unit> clickListener_Function0 = (Function0<Unit>) null;

  /**
   * Adds the model, then runs Epoxy's debug validation. No required-attribute check follows,
   * because every attribute has a default.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected SettingItem buildView(ViewGroup parent) {
    // The view is built in code, which is why both layout methods throw.
    SettingItem v = new SettingItem(parent.getContext());
    // It fills the parent's width and wraps its content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SettingItem object,
      final int position) {
    // Throws if the model's state differs from its state when it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final SettingItem object) {
    // The base bind runs first. All four values are then written, the name even when it is null,
    // so a recycled view gets this row's values and not a previous row's.
    super.bind(object);
    object.setName(name_CharSequence);
    object.setIsLast(isLast_Boolean);
    object.setClickListener(clickListener_Function0);
    object.setRedDot(redDot_Boolean);
  }

  @Override
  public void bind(final SettingItem object, EpoxyModel previousModel) {
    // With no previous SettingItemModel_ to compare against, the full bind runs.
    if (!(previousModel instanceof SettingItemModel_)) {
      bind(object);
      return;
    }
    SettingItemModel_ that = (SettingItemModel_) previousModel;
    super.bind(object);

    // Null-safe comparison: two null names count as equal, so the view is not told to set them
    // again.
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      object.setName(name_CharSequence);
    }

    if ((isLast_Boolean != that.isLast_Boolean)) {
      object.setIsLast(isLast_Boolean);
    }

    // Compares presence only. A new non-null function replacing an old non-null one is therefore
    // not pushed on this path.
    if (((clickListener_Function0 == null) != (that.clickListener_Function0 == null))) {
      object.setClickListener(clickListener_Function0);
    }

    if ((redDot_Boolean != that.redDot_Boolean)) {
      object.setRedDot(redDot_Boolean);
    }
  }

  @Override
  public void handlePostBind(final SettingItem object, int position) {
    // The listener runs before the check, so a listener that changes this model makes the check
    // below throw.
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
  public SettingItemModel_ onBind(OnModelBoundListener<SettingItemModel_, SettingItem> listener) {
    // Each setter calls onMutation before storing its value; onMutation is how the base model
    // notices changes made after adding.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SettingItem object) {
    // The custom unbound listener still sees the view with its click action in place.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing the click action afterwards leaves the detached view with no reference to this
    // row's function.
    object.setClickListener((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public SettingItemModel_ onUnbind(
      OnModelUnboundListener<SettingItemModel_, SettingItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final SettingItem object) {
    // The custom listener is called first, then the base class handling runs.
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
  public SettingItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettingItemModel_, SettingItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SettingItem object) {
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
  public SettingItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettingItemModel_, SettingItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see SettingItem#setName(CharSequence)
   */
  public SettingItemModel_ name(@Nullable CharSequence name) {
    // Null is allowed and still sets bit 0. An explicit null name and a name never set therefore
    // look the same to bind, equals and hashCode.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.name_CharSequence = name;
    return this;
  }

  @Nullable
  public CharSequence name() {
    return name_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see SettingItem#setRedDot(boolean)
   */
  public SettingItemModel_ redDot(boolean redDot) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.redDot_Boolean = redDot;
    return this;
  }

  public boolean redDot() {
    return redDot_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see SettingItem#setIsLast(boolean)
   */
  public SettingItemModel_ isLast(boolean isLast) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.isLast_Boolean = isLast;
    return this;
  }

  public boolean isLast() {
    return isLast_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see SettingItem#setClickListener(Function0<Unit>)
   */
  public SettingItemModel_ clickListener(@Nullable Function0<Unit> clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.clickListener_Function0 = clickListener;
    return this;
  }

  @Nullable
  public Function0<Unit> clickListener() {
    return clickListener_Function0;
  }

  /**
   * The id overloads delegate to the base class and only narrow the return type so that chaining
   * continues.
   */
  @Override
  public SettingItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettingItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettingItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettingItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SettingItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws, because buildView creates the view in code and no layout resource applies.
   */
  @Override
  public SettingItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SettingItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * The visibility methods delegate to the base class and return this type for chaining.
   */
  @Override
  public SettingItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SettingItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettingItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Always throws, for the same reason as layout.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SettingItemModel_ reset() {
    // Returns every field to its declared default and clears all bits, then lets the base class
    // reset its own state last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.name_CharSequence = (CharSequence) null;
    this.redDot_Boolean = false;
    this.isLast_Boolean = false;
    this.clickListener_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks run in this order: identity, type, base class fields, listener presence, then each
    // attribute.
    if (o == this) {
      return true;
    }
    if (!(o instanceof SettingItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SettingItemModel_ that = (SettingItemModel_) o;
    // Listeners are compared by presence only, matching hashCode.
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
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      return false;
    }
    if ((redDot_Boolean != that.redDot_Boolean)) {
      return false;
    }
    if ((isLast_Boolean != that.isLast_Boolean)) {
      return false;
    }
    if (((clickListener_Function0 == null) != (that.clickListener_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field in with a multiplier of 31. Take two models that differ only in isLast:
    // they differ by 1 after that step. The one remaining fold, for the click action, multiplies
    // the gap to 31.
    int result = super.hashCode();
    // A listener or click action adds 1 when present and 0 when absent, so replacing it with
    // another non-null one leaves the hash unchanged.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name_CharSequence != null ? name_CharSequence.hashCode() : 0);
    result = 31 * result + (redDot_Boolean ? 1 : 0);
    result = 31 * result + (isLast_Boolean ? 1 : 0);
    result = 31 * result + (clickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and the click action are omitted; the base class text is appended after the
    // closing brace.
    return "SettingItemModel_{" +
        "name_CharSequence=" + name_CharSequence +
        ", redDot_Boolean=" + redDot_Boolean +
        ", isLast_Boolean=" + isLast_Boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
