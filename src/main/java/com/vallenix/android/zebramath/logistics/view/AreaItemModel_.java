/*
 * Holds one area row's settings for an Epoxy list and pushes them onto an AreaItem view that it
 * creates in code. Callers set the area and an optional click callback through chained setters,
 * addTo insists that the area was given, and Epoxy then runs handlePreBind, a bind method,
 * handlePostBind and later unbind. Equality and hashing cover the area by equals and the callback
 * and listeners only by whether they are set. Each attribute and listener setter calls onMutation
 * before writing.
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
import com.vallenix.android.zebramath.logistics.data.Area;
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
public class AreaItemModel_ extends EpoxyModel<AreaItem> implements GeneratedModel<AreaItem>, AreaItemModelBuilder {
  /**
   * Bit 0 marks the area as set and bit 1 the click callback; only bit 0 is read, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  /**
   * These listeners are called from the bind, unbind and visibility hooks and take part in
   * equality only by nullness.
   */
  private OnModelBoundListener<AreaItemModel_, AreaItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<AreaItemModel_, AreaItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<AreaItemModel_, AreaItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<AreaItemModel_, AreaItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Area area_Area;

  /**
   * Bitset index: 1 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  /**
   * The check runs after super.addTo, so a missing area throws IllegalStateException once the
   * model has already been handed to the controller.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets the base model keep the state that the later validateStateHasNotChangedSinceAdded calls
    // compare against.
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setArea");
    }
  }

  /**
   * Returns 0 rather than a layout id, because the view comes from buildView and there is no
   * layout resource.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Each row is created in code with full parent width and the height its content needs.
   */
  @Override
  protected AreaItem buildView(ViewGroup parent) {
    AreaItem v = new AreaItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Fails if the model changed between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AreaItem object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind: sets both the area and the callback, null included, so the reused view shows only
   * this model's values.
   */
  @Override
  public void bind(final AreaItem object) {
    super.bind(object);
    object.setArea(area_Area);
    object.setOnClick(onClick_Function0);
  }

  /**
   * Partial bind: sets only what differs from the model this view last showed.
   */
  @Override
  public void bind(final AreaItem object, EpoxyModel previousModel) {
    // A previous model of another class cannot be diffed, so the full bind is used.
    if (!(previousModel instanceof AreaItemModel_)) {
      bind(object);
      return;
    }
    AreaItemModel_ that = (AreaItemModel_) previousModel;
    super.bind(object);

    // The area is compared with equals; an equal but distinct Area is not set again, and null on
    // both sides counts as equal.
    if ((area_Area != null ? !area_Area.equals(that.area_Area) : that.area_Area != null)) {
      object.setArea(area_Area);
    }

    // The callback is compared by nullness only, so swapping one set callback for another set one
    // leaves the view's earlier callback in place.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }
  }

  @Override
  public void handlePostBind(final AreaItem object, int position) {
    // The bound listener runs before the final check, so a listener that edits this model makes
    // that check fail.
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
  public AreaItemModel_ onBind(OnModelBoundListener<AreaItemModel_, AreaItem> listener) {
    // Lets the base model register the change first; listener setters set no bit.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(AreaItem object) {
    // The base unbind and the unbound listener run before the click callback is cleared on the
    // view; the area stays until the next bind.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public AreaItemModel_ onUnbind(OnModelUnboundListener<AreaItemModel_, AreaItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final AreaItem object) {
    // The model's own listener hears of the state change before the base class.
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
  public AreaItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AreaItemModel_, AreaItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final AreaItem object) {
    // The registered listener gets the visible fractions and sizes before the base class does.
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
  public AreaItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AreaItemModel_, AreaItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see AreaItem#setArea(Area)
   */
  public AreaItemModel_ area(@NotNull Area area) {
    // Null is rejected before bit 0 is set, so bit 0 always means a non-null area.
    if (area == null) {
      throw new IllegalArgumentException("area cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.area_Area = area;
    return this;
  }

  /**
   * Returns null before area(...) is called or after reset, whatever the annotation says.
   */
  @NotNull
  public Area area() {
    return area_Area;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see AreaItem#setOnClick(Function0<Unit>)
   */
  public AreaItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Sets bit 1 even for null; nothing in this class reads that bit.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  /**
   * Each id overload forwards to the base and returns this model so the chain keeps the concrete
   * type.
   */
  @Override
  public AreaItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AreaItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AreaItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AreaItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AreaItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AreaItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * This model builds its view in code, so asking for a layout resource always throws.
   */
  @Override
  public AreaItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public AreaItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public AreaItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AreaItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AreaItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Throws for the same reason as layout: there is no layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Clears listeners, bits, area and callback, then resets the base; afterwards addTo throws until
   * area(...) is called again.
   */
  @Override
  public AreaItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.area_Area = null;
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  /**
   * Matches hashCode: listeners and callback by nullness, area by equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AreaItemModel_)) {
      return false;
    }
    // Whatever the base model compares must match before the fields here are looked at.
    if (!super.equals(o)) {
      return false;
    }
    AreaItemModel_ that = (AreaItemModel_) o;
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
    if ((area_Area != null ? !area_Area.equals(that.area_Area) : that.area_Area != null)) {
      return false;
    }
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  /**
   * Each step multiplies by 31 and adds one part. With base hash h, no listeners, area hash a and
   * a click callback set: 31^4*h after the listeners, 31^5*h+a after the area, then 31^6*h+31*a+1;
   * int overflow wraps.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (area_Area != null ? area_Area.hashCode() : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the area is printed, followed by the base model's text.
    return "AreaItemModel_{" +
        "area_Area=" + area_Area +
        "}" + super.toString();
  }

  /**
   * Takes the whole row in a grid: with totalSpanCount 2 it returns 2 for any position.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
