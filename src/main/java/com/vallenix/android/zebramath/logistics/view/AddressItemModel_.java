/*
 * Holds one address row's settings for an Epoxy list and pushes them onto an AddressItem view that
 * it builds in code. List code fills it through the chained setters, then addTo checks that an
 * address was given; Epoxy later calls handlePreBind, one of the bind methods, handlePostBind and
 * finally unbind, while equals and hashCode decide whether a row changed. A BitSet records which
 * attributes were set, and each attribute and listener setter calls onMutation before writing.
 * Callbacks and listeners count only by whether they are set, so models holding different lambdas
 * still compare equal.
 */
package com.vallenix.android.zebramath.logistics.view;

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
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;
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
public class AddressItemModel_ extends EpoxyModel<AddressItem> implements GeneratedModel<AddressItem>, AddressItemModelBuilder {
  /**
   * One bit per attribute, numbered as in the field comments: 0 address, 1 isDefault, 2 onClick, 3
   * onEdit, 4 onDelete. Only bit 0 is read, in addTo; reset clears them all.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);

  /**
   * The four listeners below are called from the bind, unbind and visibility hooks and are
   * compared and hashed only by whether they are null.
   */
  private OnModelBoundListener<AddressItemModel_, AddressItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<AddressItemModel_, AddressItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<AddressItemModel_, AddressItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<AddressItemModel_, AddressItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private DeliveryAddress address_DeliveryAddress;

  /**
   * Bitset index: 1 */
  private boolean isDefault_Boolean = false;

  /**
   * Bitset index: 2 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  /**
   * Bitset index: 3 */
  @Nullable
  private Function0<Unit> onEdit_Function0 = (Function0<Unit>) null;

  /**
   * Bitset index: 4 */
  @Nullable
  private Function0<Unit> onDelete_Function0 = (Function0<Unit>) null;

  /**
   * Joins the model to the controller first and only then checks bit 0, so a model without an
   * address throws IllegalStateException after super.addTo has already run.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets the base model keep the state that the later validateStateHasNotChangedSinceAdded calls
    // compare against.
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setAddress");
    }
  }

  /**
   * Returns 0 rather than a layout id, because this model has no layout resource and its view
   * comes from buildView.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Each row is built in code with full parent width and the height its content needs, using
   * MarginLayoutParams, which also carry margins.
   */
  @Override
  protected AddressItem buildView(ViewGroup parent) {
    AddressItem v = new AddressItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before binding and fails if the model's state differs from what it was when added,
   * catching edits made between addTo and the bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AddressItem object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind for a fresh view or a previous model of another type: writes all five values, null
   * callbacks included, so each of the view's settings is overwritten.
   */
  @Override
  public void bind(final AddressItem object) {
    super.bind(object);
    object.setOnDelete(onDelete_Function0);
    object.setIsDefault(isDefault_Boolean);
    object.setAddress(address_DeliveryAddress);
    object.setOnClick(onClick_Function0);
    object.setOnEdit(onEdit_Function0);
  }

  /**
   * Partial bind: compares against the model this view showed before and only calls the setters
   * whose values differ.
   */
  @Override
  public void bind(final AddressItem object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to diff against, so the full bind is used
    // instead.
    if (!(previousModel instanceof AddressItemModel_)) {
      bind(object);
      return;
    }
    AddressItemModel_ that = (AddressItemModel_) previousModel;
    super.bind(object);

    // Callbacks are compared only by nullness: replacing one set callback with a different set
    // callback does not call setOnDelete, so the view keeps the earlier lambda; only a change to
    // or from null is pushed. The same holds for onClick and onEdit below.
    if (((onDelete_Function0 == null) != (that.onDelete_Function0 == null))) {
      object.setOnDelete(onDelete_Function0);
    }

    // The default flag is compared by value, so it is only set again when it flips.
    if ((isDefault_Boolean != that.isDefault_Boolean)) {
      object.setIsDefault(isDefault_Boolean);
    }

    // The address is compared with equals, so an equal but distinct DeliveryAddress is not set
    // again; null on both sides counts as equal.
    if ((address_DeliveryAddress != null ? !address_DeliveryAddress.equals(that.address_DeliveryAddress) : that.address_DeliveryAddress != null)) {
      object.setAddress(address_DeliveryAddress);
    }

    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }

    if (((onEdit_Function0 == null) != (that.onEdit_Function0 == null))) {
      object.setOnEdit(onEdit_Function0);
    }
  }

  @Override
  public void handlePostBind(final AddressItem object, int position) {
    // The bound listener runs before the final check, so a listener that changes this model makes
    // the validation that follows fail.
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
  public AddressItemModel_ onBind(OnModelBoundListener<AddressItemModel_, AddressItem> listener) {
    // Lets the base model register the change before storing; listener setters set no bit in the
    // BitSet.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(AddressItem object) {
    // The base unbind and the unbound listener run first, then the three callbacks are cleared on
    // the view.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing the callbacks leaves a recycled view with no actions from this row; address and
    // default flag stay until the next bind replaces them.
    object.setOnClick((Function0<Unit>) null);
    object.setOnEdit((Function0<Unit>) null);
    object.setOnDelete((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public AddressItemModel_ onUnbind(
      OnModelUnboundListener<AddressItemModel_, AddressItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final AddressItem object) {
    // The model's own listener is told first, then the base class handles the new visibility
    // state.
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
  public AddressItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AddressItemModel_, AddressItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final AddressItem object) {
    // Same order as above: the registered listener gets the visible fractions and sizes before the
    // base class does.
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
  public AddressItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AddressItemModel_, AddressItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see AddressItem#setAddress(DeliveryAddress)
   */
  public AddressItemModel_ address(@NotNull DeliveryAddress address) {
    // Null is rejected before bit 0 is set, so bit 0 means a non-null address was given.
    if (address == null) {
      throw new IllegalArgumentException("address cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.address_DeliveryAddress = address;
    return this;
  }

  /**
   * Returns null before address(...) is called or after reset, whatever the annotation says.
   */
  @NotNull
  public DeliveryAddress address() {
    return address_DeliveryAddress;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see AddressItem#setIsDefault(boolean)
   */
  public AddressItemModel_ isDefault(boolean isDefault) {
    // Sets bit 1 even when false is passed; addTo reads only bit 0.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.isDefault_Boolean = isDefault;
    return this;
  }

  public boolean isDefault() {
    return isDefault_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see AddressItem#setOnClick(Function0<Unit>)
   */
  public AddressItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // The callback may be null; bind and unbind treat null as no click action.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see AddressItem#setOnEdit(Function0<Unit>)
   */
  public AddressItemModel_ onEdit(@Nullable Function0<Unit> onEdit) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onEdit_Function0 = onEdit;
    return this;
  }

  @Nullable
  public Function0<Unit> onEdit() {
    return onEdit_Function0;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see AddressItem#setOnDelete(Function0<Unit>)
   */
  public AddressItemModel_ onDelete(@Nullable Function0<Unit> onDelete) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.onDelete_Function0 = onDelete;
    return this;
  }

  @Nullable
  public Function0<Unit> onDelete() {
    return onDelete_Function0;
  }

  /**
   * Each id overload forwards to the base and returns this model, so a chain keeps the concrete
   * type.
   */
  @Override
  public AddressItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AddressItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AddressItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AddressItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AddressItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AddressItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Views are built in buildView, so asking for a layout resource always throws.
   */
  @Override
  public AddressItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public AddressItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public AddressItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AddressItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AddressItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Throws for the same reason as layout: this model has no layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Clears listeners, bits and attributes back to their defaults, then resets the base; afterwards
   * addTo throws until address(...) is called again.
   */
  @Override
  public AddressItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.address_DeliveryAddress = null;
    this.isDefault_Boolean = false;
    this.onClick_Function0 = (Function0<Unit>) null;
    this.onEdit_Function0 = (Function0<Unit>) null;
    this.onDelete_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  /**
   * Equality follows the same rules as hashCode: listeners and callbacks by nullness, address by
   * equals, isDefault by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AddressItemModel_)) {
      return false;
    }
    // Whatever the base model compares must match before any field here is looked at.
    if (!super.equals(o)) {
      return false;
    }
    AddressItemModel_ that = (AddressItemModel_) o;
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
    // A null address on both sides counts as equal, matching the 0 it adds to the hash.
    if ((address_DeliveryAddress != null ? !address_DeliveryAddress.equals(that.address_DeliveryAddress) : that.address_DeliveryAddress != null)) {
      return false;
    }
    if ((isDefault_Boolean != that.isDefault_Boolean)) {
      return false;
    }
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    if (((onEdit_Function0 == null) != (that.onEdit_Function0 == null))) {
      return false;
    }
    if (((onDelete_Function0 == null) != (that.onDelete_Function0 == null))) {
      return false;
    }
    return true;
  }

  /**
   * Each step multiplies by 31 and adds one field's part: a present listener or callback adds 1, a
   * missing one 0. With base hash h and only the address set (hash a), the four listener steps
   * give 31^4*h and the address step 31^5*h+a; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (address_DeliveryAddress != null ? address_DeliveryAddress.hashCode() : 0);
    result = 31 * result + (isDefault_Boolean ? 1 : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    result = 31 * result + (onEdit_Function0 != null ? 1 : 0);
    result = 31 * result + (onDelete_Function0 != null ? 1 : 0);
    return result;
  }

  /**
   * Only the address and default flag are printed, followed by the base model's text.
   */
  @Override
  public String toString() {
    return "AddressItemModel_{" +
        "address_DeliveryAddress=" + address_DeliveryAddress +
        ", isDefault_Boolean=" + isDefault_Boolean +
        "}" + super.toString();
  }

  /**
   * Takes the whole row in a grid: with totalSpanCount 3 it returns 3 for any position.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
