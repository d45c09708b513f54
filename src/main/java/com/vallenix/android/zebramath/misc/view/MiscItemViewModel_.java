/*
 * Holds the values for one MiscItemView row in an Epoxy list and copies them onto the view when
 * the row is shown. Each chainable setter stores its value, marks its slot in a bitset and calls
 * onMutation. The pre-bind and post-bind checks then fail if the model changes after it is added
 * or during bind. The first bind pushes every value to the view, while a rebind against a previous
 * MiscItemViewModel_ pushes only the values that differ, using the same comparisons as equals.
 * Listeners and the click action take part in equals, hashCode and that diff only by being null or
 * not.
 */
package com.vallenix.android.zebramath.misc.view;

import android.support.annotation.DrawableRes;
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
public class MiscItemViewModel_ extends EpoxyModel<MiscItemView> implements GeneratedModel<MiscItemView>, MiscItemViewModelBuilder {
  /**
   * One bit per attribute, using the indexes in the field comments. The setters set the bits and
   * reset clears them all, and addTo reads bit 0 to insist that a name was given.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

  /**
   * Each listener field stays null until its setter is called, and reset sets it back to null.
   * Equality and hashing look only at whether it is null.
   */
  private OnModelBoundListener<MiscItemViewModel_, MiscItemView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<MiscItemViewModel_, MiscItemView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<MiscItemViewModel_, MiscItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<MiscItemViewModel_, MiscItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private CharSequence name_CharSequence;

  /**
   * Bitset index: 1 */
  @DrawableRes
  private int icon_Int = 0;

  /**
   * Bitset index: 2 */
  private boolean redDot_Boolean = false;

  /**
   * Bitset index: 3 */
  private int redNum_Int = 0;

  /**
   * Bitset index: 4 */
  private boolean isNew_Boolean = false;

  /**
   * Bitset index: 5 */
  private int marginBottom_Int = 0;

  /**
   * Bitset index: 6 */
  @Nullable
  private Function0<Unit> clickListener_Function0 = (Function0<Unit>) null;

  /**
   * The model is added and passed through Epoxy's debug validation before the name check runs. A
   * missing name therefore throws IllegalStateException while the controller builds its models,
   * not later inside bind.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setName");
    }
  }

  /**
   * Every instance reports the same view type, 0.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected MiscItemView buildView(ViewGroup parent) {
    // The view is created in code rather than inflated from a layout resource, which is why both
    // layout methods below throw.
    MiscItemView v = new MiscItemView(parent.getContext());
    // It fills the parent's width and wraps its content's height, which matches getSpanSize taking
    // every grid column.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MiscItemView object,
      final int position) {
    // Throws if the model's state differs from its state when it was added to the controller,
    // which catches setters called after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final MiscItemView object) {
    // The base bind runs first. Then every attribute is written, defaults included, because a
    // recycled view may still show the values of a previous row.
    super.bind(object);
    object.setName(name_CharSequence);
    object.setIcon(icon_Int);
    object.setClickListener(clickListener_Function0);
    object.setMarginBottom(marginBottom_Int);
    object.setRedNum(redNum_Int);
    object.setRedDot(redDot_Boolean);
    object.setIsNew(isNew_Boolean);
  }

  @Override
  public void bind(final MiscItemView object, EpoxyModel previousModel) {
    // A previous model of another class, or null, leaves nothing to diff against, so the full bind
    // runs.
    if (!(previousModel instanceof MiscItemViewModel_)) {
      bind(object);
      return;
    }
    MiscItemViewModel_ that = (MiscItemViewModel_) previousModel;
    // The blocks below call a view setter only when its value differs from the previous model's
    // value, which skips view updates that would change nothing.
    super.bind(object);

    // Null-safe comparison: two null names count as equal, and otherwise the name's own equals
    // decides.
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      object.setName(name_CharSequence);
    }

    if ((icon_Int != that.icon_Int)) {
      object.setIcon(icon_Int);
    }

    // Compares only null against non-null. Replacing one non-null function with another therefore
    // does not reach the view on this path.
    if (((clickListener_Function0 == null) != (that.clickListener_Function0 == null))) {
      object.setClickListener(clickListener_Function0);
    }

    if ((marginBottom_Int != that.marginBottom_Int)) {
      object.setMarginBottom(marginBottom_Int);
    }

    if ((redNum_Int != that.redNum_Int)) {
      object.setRedNum(redNum_Int);
    }

    if ((redDot_Boolean != that.redDot_Boolean)) {
      object.setRedDot(redDot_Boolean);
    }

    if ((isNew_Boolean != that.isNew_Boolean)) {
      object.setIsNew(isNew_Boolean);
    }
  }

  @Override
  public void handlePostBind(final MiscItemView object, int position) {
    // The bound listener runs before the check. If the listener changes this model, the check
    // below throws.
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
  public MiscItemViewModel_ onBind(
      OnModelBoundListener<MiscItemViewModel_, MiscItemView> listener) {
    // Like every setter here, this calls onMutation before the field changes. onMutation is the
    // base model's hook for noticing changes made after the model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MiscItemView object) {
    super.unbind(object);
    // The custom unbound listener runs while the view still holds this row's click action.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing the click action afterwards means the detached view keeps no reference to this
    // row's function while it waits to be recycled.
    object.setClickListener((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public MiscItemViewModel_ onUnbind(
      OnModelUnboundListener<MiscItemViewModel_, MiscItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MiscItemView object) {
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
  public MiscItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MiscItemViewModel_, MiscItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MiscItemView object) {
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
  public MiscItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MiscItemViewModel_, MiscItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see MiscItemView#setName(CharSequence)
   */
  public MiscItemViewModel_ name(@NotNull CharSequence name) {
    // Null is rejected here because bind passes the name straight to setName without any check of
    // its own.
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    // Bit 0 marks the name as given; addTo requires it.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.name_CharSequence = name;
    return this;
  }

  /**
   * Returns null before name has been called and after reset, even though the field is annotated
   * non-null.
   */
  @NotNull
  public CharSequence name() {
    return name_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see MiscItemView#setIcon(int)
   */
  public MiscItemViewModel_ icon(@DrawableRes int icon) {
    // The other attribute setters follow the same pattern: set the attribute's bit, call
    // onMutation, then store the value.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.icon_Int = icon;
    return this;
  }

  @DrawableRes
  public int icon() {
    return icon_Int;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see MiscItemView#setRedDot(boolean)
   */
  public MiscItemViewModel_ redDot(boolean redDot) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.redDot_Boolean = redDot;
    return this;
  }

  public boolean redDot() {
    return redDot_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see MiscItemView#setRedNum(int)
   */
  public MiscItemViewModel_ redNum(int redNum) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.redNum_Int = redNum;
    return this;
  }

  public int redNum() {
    return redNum_Int;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see MiscItemView#setIsNew(boolean)
   */
  public MiscItemViewModel_ isNew(boolean isNew) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.isNew_Boolean = isNew;
    return this;
  }

  public boolean isNew() {
    return isNew_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see MiscItemView#setMarginBottom(int)
   */
  public MiscItemViewModel_ marginBottom(int marginBottom) {
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.marginBottom_Int = marginBottom;
    return this;
  }

  public int marginBottom() {
    return marginBottom_Int;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see MiscItemView#setClickListener(Function0<Unit>)
   */
  public MiscItemViewModel_ clickListener(@Nullable Function0<Unit> clickListener) {
    // Null clears the action. Only whether the value is null matters to equals, hashCode and the
    // diffing bind.
    assignedAttributes_epoxyGeneratedModel.set(6);
    onMutation();
    this.clickListener_Function0 = clickListener;
    return this;
  }

  @Nullable
  public Function0<Unit> clickListener() {
    return clickListener_Function0;
  }

  /**
   * The id overloads delegate to the base class and only narrow the return type, so chained calls
   * keep access to this model's setters.
   */
  @Override
  public MiscItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MiscItemViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MiscItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MiscItemViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MiscItemViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MiscItemViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws: buildView creates the row view in code, so a layout resource cannot be used
   * with this model.
   */
  @Override
  public MiscItemViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public MiscItemViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide delegate to the base class and return this type so visibility
   * calls can be chained with the setters.
   */
  @Override
  public MiscItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MiscItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MiscItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Always throws for the same reason as layout, since there is no layout resource behind this
    // view.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public MiscItemViewModel_ reset() {
    // Returns every field to its declared default and clears all bits before the base reset runs.
    // The name becomes null, so addTo throws again until name is called.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.name_CharSequence = null;
    this.icon_Int = 0;
    this.redDot_Boolean = false;
    this.redNum_Int = 0;
    this.isNew_Boolean = false;
    this.marginBottom_Int = 0;
    this.clickListener_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks run in this order: identity, type, base class fields, listener presence, then each
    // attribute. The first difference found returns false.
    if (o == this) {
      return true;
    }
    if (!(o instanceof MiscItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MiscItemViewModel_ that = (MiscItemViewModel_) o;
    // Listeners are compared by presence only, mirroring hashCode, so models that are equal here
    // also hash alike.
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
    if ((icon_Int != that.icon_Int)) {
      return false;
    }
    if ((redDot_Boolean != that.redDot_Boolean)) {
      return false;
    }
    if ((redNum_Int != that.redNum_Int)) {
      return false;
    }
    if ((isNew_Boolean != that.isNew_Boolean)) {
      return false;
    }
    if ((marginBottom_Int != that.marginBottom_Int)) {
      return false;
    }
    if (((clickListener_Function0 == null) != (that.clickListener_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field in with a multiplier of 31, in the same order as equals. Take two models
    // that differ only in redDot: they differ by 1 after that step. The four later folds multiply
    // that gap to 31^4 = 923521, modulo 2^32.
    int result = super.hashCode();
    // A listener adds 1 when present and 0 when absent, never its own hash, so swapping one
    // listener for another leaves the hash unchanged.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name_CharSequence != null ? name_CharSequence.hashCode() : 0);
    // icon, redNum and marginBottom add their raw int values, and any overflow wraps as normal int
    // arithmetic.
    result = 31 * result + icon_Int;
    result = 31 * result + (redDot_Boolean ? 1 : 0);
    result = 31 * result + redNum_Int;
    result = 31 * result + (isNew_Boolean ? 1 : 0);
    result = 31 * result + marginBottom_Int;
    result = 31 * result + (clickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and the click action are left out of the string; the base class text follows the
    // closing brace.
    return "MiscItemViewModel_{" +
        "name_CharSequence=" + name_CharSequence +
        ", icon_Int=" + icon_Int +
        ", redDot_Boolean=" + redDot_Boolean +
        ", redNum_Int=" + redNum_Int +
        ", isNew_Boolean=" + isNew_Boolean +
        ", marginBottom_Int=" + marginBottom_Int +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
