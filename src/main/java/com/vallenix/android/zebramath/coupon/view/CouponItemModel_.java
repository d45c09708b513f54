/*
 * Describes one full-width coupon row built in code as a CouponItem view. It carries a coupon,
 * four boolean flags and an optional selection callback. A caller chains setters, must supply a
 * coupon, and then adds the model to an EpoxyController, where a missing coupon throws. A full
 * bind pushes all six values to the view, while a rebind over an earlier model of this class
 * pushes only the values that differ. Unbinding detaches the callback from the view. Equality and
 * hash code cover the coupon, the flags, and only whether the callback and each listener are set.
 */
package com.vallenix.android.zebramath.coupon.view;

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
import com.vallenix.android.zebramath.coupon.data.Coupon;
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
public class CouponItemModel_ extends EpoxyModel<CouponItem> implements GeneratedModel<CouponItem>, CouponItemModelBuilder {
  /**
   * Records which of the six attributes were set, using bits 0 to 5 as noted on each field. Only
   * bit 0, the coupon, is ever read, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);

  /**
   * The four listener fields are optional, and null means none. Equality and hash code see only
   * whether each one is present.
   */
  private OnModelBoundListener<CouponItemModel_, CouponItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CouponItemModel_, CouponItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CouponItemModel_, CouponItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CouponItemModel_, CouponItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Coupon coupon_Coupon;

  /**
   * Bitset index: 1 */
  private boolean showNew_Boolean = false;

  /**
   * Bitset index: 2 */
  private boolean selectMode_Boolean = false;

  /**
   * Bitset index: 3 */
  private boolean isSelected_Boolean = false;

  /**
   * Bitset index: 4 */
  private boolean canSelect_Boolean = false;

  /**
   * Bitset index: 5 */
  @Nullable
  private Function0<Unit> onSelect_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The required-coupon check runs only after the base add and the debug validation, and it is
    // the only attribute check made.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setCoupon");
    }
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected CouponItem buildView(ViewGroup parent) {
    // The view is created in code from the parent's context, matching the parent's width and
    // wrapping its content's height.
    CouponItem v = new CouponItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CouponItem object,
      final int position) {
    // Fails when a setter was called between adding the model to the controller and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final CouponItem object) {
    super.bind(object);
    // A full bind pushes all six values in this fixed order whatever the view currently holds. The
    // diffing bind below uses the same order.
    object.setCanSelect(canSelect_Boolean);
    object.setIsSelected(isSelected_Boolean);
    object.setCoupon(coupon_Coupon);
    object.setShowNew(showNew_Boolean);
    object.setOnSelect(onSelect_Function0);
    object.setSelectMode(selectMode_Boolean);
  }

  @Override
  public void bind(final CouponItem object, EpoxyModel previousModel) {
    // A previous model of another class cannot be compared field by field, so everything is bound.
    if (!(previousModel instanceof CouponItemModel_)) {
      bind(object);
      return;
    }
    CouponItemModel_ that = (CouponItemModel_) previousModel;
    super.bind(object);

    // Each flag is pushed only when it differs from the previous model's value. For example,
    // isSelected going from false to true calls setIsSelected, while an unchanged canSelect is
    // skipped.
    if ((canSelect_Boolean != that.canSelect_Boolean)) {
      object.setCanSelect(canSelect_Boolean);
    }

    if ((isSelected_Boolean != that.isSelected_Boolean)) {
      object.setIsSelected(isSelected_Boolean);
    }

    // The coupon is compared null-safely with equals, so an equal coupon skips setCoupon even when
    // it is a different instance.
    if ((coupon_Coupon != null ? !coupon_Coupon.equals(that.coupon_Coupon) : that.coupon_Coupon != null)) {
      object.setCoupon(coupon_Coupon);
    }

    if ((showNew_Boolean != that.showNew_Boolean)) {
      object.setShowNew(showNew_Boolean);
    }

    // The callback is set again only when it switches between null and non-null, which matches how
    // equals treats it.
    if (((onSelect_Function0 == null) != (that.onSelect_Function0 == null))) {
      object.setOnSelect(onSelect_Function0);
    }

    if ((selectMode_Boolean != that.selectMode_Boolean)) {
      object.setSelectMode(selectMode_Boolean);
    }
  }

  @Override
  public void handlePostBind(final CouponItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs after the view is filled. The state check then catches any change
      // the listener made to the model.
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
  public CouponItemModel_ onBind(OnModelBoundListener<CouponItemModel_, CouponItem> listener) {
    // onMutation is reported before the field is written, as in every setter here.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CouponItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // After the base unbind and the unbound listener, the view's callback is cleared, so the view
    // no longer holds this model's callback.
    object.setOnSelect((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public CouponItemModel_ onUnbind(OnModelUnboundListener<CouponItemModel_, CouponItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CouponItem object) {
    // The listener receives the visibility state before the base class handles it.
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
  public CouponItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CouponItemModel_, CouponItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final CouponItem object) {
    // The listener receives the visible fractions and pixel sizes before the base class does.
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
  public CouponItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CouponItemModel_, CouponItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see CouponItem#setCoupon(Coupon)
   */
  public CouponItemModel_ coupon(@NotNull Coupon coupon) {
    // Null is rejected even though the field starts as null, so a missing coupon can only come
    // from never calling this or from reset.
    if (coupon == null) {
      throw new IllegalArgumentException("coupon cannot be null");
    }
    // Setting bit 0 is what lets addTo accept the model.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.coupon_Coupon = coupon;
    return this;
  }

  @NotNull
  public Coupon coupon() {
    return coupon_Coupon;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see CouponItem#setShowNew(boolean)
   */
  public CouponItemModel_ showNew(boolean showNew) {
    // The flag setters mark their bits, but nothing reads bits 1 to 5, and a flag that is never
    // set stays false.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.showNew_Boolean = showNew;
    return this;
  }

  public boolean showNew() {
    return showNew_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see CouponItem#setSelectMode(boolean)
   */
  public CouponItemModel_ selectMode(boolean selectMode) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.selectMode_Boolean = selectMode;
    return this;
  }

  public boolean selectMode() {
    return selectMode_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see CouponItem#setIsSelected(boolean)
   */
  public CouponItemModel_ isSelected(boolean isSelected) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.isSelected_Boolean = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see CouponItem#setCanSelect(boolean)
   */
  public CouponItemModel_ canSelect(boolean canSelect) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.canSelect_Boolean = canSelect;
    return this;
  }

  public boolean canSelect() {
    return canSelect_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see CouponItem#setOnSelect(Function0<Unit>)
   */
  public CouponItemModel_ onSelect(@Nullable Function0<Unit> onSelect) {
    // The callback is stored as given, null included. Only its presence matters for equality and
    // for the diffing bind.
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.onSelect_Function0 = onSelect;
    return this;
  }

  @Nullable
  public Function0<Unit> onSelect() {
    return onSelect_Function0;
  }

  /**
   * Each id overload passes its arguments to the base class and returns this, typed as
   * CouponItemModel_, for chaining.
   */
  @Override
  public CouponItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CouponItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CouponItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CouponItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CouponItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CouponItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CouponItemModel_ layout(@LayoutRes int layoutRes) {
    // Layout ids are refused because the view comes from buildView, so this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CouponItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // The callback is stored in the base class, while the getSpanSize override below returns the
    // full count itself.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CouponItemModel_ show() {
    // Like show(boolean) and hide, this only sets base-class visibility and returns this.
    super.show();
    return this;
  }

  @Override
  public CouponItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CouponItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // There is no layout resource behind this view, so asking for a default layout always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CouponItemModel_ reset() {
    // Returns every field to its fresh state, the coupon included, so a reset model needs a new
    // coupon before addTo accepts it.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.coupon_Coupon = null;
    this.showNew_Boolean = false;
    this.selectMode_Boolean = false;
    this.isSelected_Boolean = false;
    this.canSelect_Boolean = false;
    this.onSelect_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The same instance is equal. Otherwise the class and base-class state must match before any
    // field is compared.
    if (o == this) {
      return true;
    }
    if (!(o instanceof CouponItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CouponItemModel_ that = (CouponItemModel_) o;
    // Listeners count by presence only, so different non-null listeners on two models do not make
    // them unequal.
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
    // The coupon decides equality through its own equals, checked null-safely.
    if ((coupon_Coupon != null ? !coupon_Coupon.equals(that.coupon_Coupon) : that.coupon_Coupon != null)) {
      return false;
    }
    if ((showNew_Boolean != that.showNew_Boolean)) {
      return false;
    }
    if ((selectMode_Boolean != that.selectMode_Boolean)) {
      return false;
    }
    if ((isSelected_Boolean != that.isSelected_Boolean)) {
      return false;
    }
    if ((canSelect_Boolean != that.canSelect_Boolean)) {
      return false;
    }
    // The callback counts by presence only, like the listeners.
    if (((onSelect_Function0 == null) != (that.onSelect_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: present listeners, true flags and a present callback each add 1, and the
    // coupon adds its hash. For example, with base hash h, no listeners, coupon hash c, only
    // showNew true and no callback, the result is ((h·31^5 + c)·31 + 1)·31^4 in wrapping int
    // arithmetic.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (coupon_Coupon != null ? coupon_Coupon.hashCode() : 0);
    result = 31 * result + (showNew_Boolean ? 1 : 0);
    result = 31 * result + (selectMode_Boolean ? 1 : 0);
    result = 31 * result + (isSelected_Boolean ? 1 : 0);
    result = 31 * result + (canSelect_Boolean ? 1 : 0);
    result = 31 * result + (onSelect_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the coupon and flags but not the callback or listeners, and the base class
    // description follows.
    return "CouponItemModel_{" +
        "coupon_Coupon=" + coupon_Coupon +
        ", showNew_Boolean=" + showNew_Boolean +
        ", selectMode_Boolean=" + selectMode_Boolean +
        ", isSelected_Boolean=" + isSelected_Boolean +
        ", canSelect_Boolean=" + canSelect_Boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row takes the full width of a grid, for example 4 of 4, whatever the position or item
    // count.
    return totalSpanCount;
  }
}
