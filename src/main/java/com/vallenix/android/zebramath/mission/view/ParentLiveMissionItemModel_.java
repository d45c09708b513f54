/*
 * Describes one full-width live-mission row in an Epoxy list. A caller sets the required Mission
 * plus an optional live status, description text, description colour resource, new flag and click
 * callback, and any lifecycle or visibility listeners, then adds the model to a controller, where
 * addTo insists that the mission was given. The model creates a ParentLiveMissionItem in code and
 * in bind copies all six attributes onto it, or, when handed a previous model of the same type,
 * only those that differ. equals and hashCode cover these values, so the base class can detect
 * changes made after adding or during binding.
 */
package com.vallenix.android.zebramath.mission.view;

import android.support.annotation.ColorRes;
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
import com.vallenix.android.zebramath.mission.data.Mission;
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
public class ParentLiveMissionItemModel_ extends EpoxyModel<ParentLiveMissionItem> implements GeneratedModel<ParentLiveMissionItem>, ParentLiveMissionItemModelBuilder {
  /**
   * Six bits, one per attribute in field order: 0 is mission, 1 liveStatus, 2 desc, 3
   * descColorRes, 4 isNew and 5 onClick. Setters set them, reset clears them, and addTo tests bit
   * 0.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);

  /**
   * The four listener fields are called only when non-null, and equals and hashCode count only
   * whether each one is present.
   */
  private OnModelBoundListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Mission mission_Mission;

  /**
   * Bitset index: 1 */
  private int liveStatus_Int = 0;

  /**
   * Bitset index: 2 */
  @Nullable
  private CharSequence desc_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 3 */
  @ColorRes
  private int descColorRes_Int = 0;

  /**
   * Bitset index: 4 */
  private boolean isNew_Boolean = false;

  /**
   * Bitset index: 5 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	// This is checked after super.addTo and debug validation have run, so calling addTo
    	// without mission(...) throws at this point.
    	throw new IllegalStateException("A value is required for setMission");
    }
  }

  @Override
  protected int getViewType() {
    // 0 stands in for a layout id because this model has no layout resource; layout and
    // getDefaultLayout throw.
    return 0;
  }

  @Override
  protected ParentLiveMissionItem buildView(ViewGroup parent) {
    ParentLiveMissionItem v = new ParentLiveMissionItem(parent.getContext());
    // The view spans the parent's full width and wraps its content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ParentLiveMissionItem object,
      final int position) {
    // This compares the current hashCode with the one recorded when the model was added, so a
    // setter called in between fails here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final ParentLiveMissionItem object) {
    super.bind(object);
    // All six attributes are written in this fixed order, with unassigned ones at their defaults:
    // liveStatus 0, desc null, isNew false, onClick null and descColorRes 0.
    object.setLiveStatus(liveStatus_Int);
    object.setMission(mission_Mission);
    object.setDesc(desc_CharSequence);
    object.setIsNew(isNew_Boolean);
    object.setOnClick(onClick_Function0);
    object.setDescColorRes(descColorRes_Int);
  }

  @Override
  public void bind(final ParentLiveMissionItem object, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to diff against, so the full bind
    // runs.
    if (!(previousModel instanceof ParentLiveMissionItemModel_)) {
      bind(object);
      return;
    }
    ParentLiveMissionItemModel_ that = (ParentLiveMissionItemModel_) previousModel;
    super.bind(object);

    // Each attribute is set only when it differs from the previous model's value, in the same
    // order as the full bind: liveStatus 1 after 1 is skipped, while 2 after 1 calls
    // setLiveStatus.
    if ((liveStatus_Int != that.liveStatus_Int)) {
      object.setLiveStatus(liveStatus_Int);
    }

    if ((mission_Mission != null ? !mission_Mission.equals(that.mission_Mission) : that.mission_Mission != null)) {
      object.setMission(mission_Mission);
    }

    // This uses the CharSequence's own equals, so the same text in two objects counts as equal
    // only when their type compares content, as String does; otherwise setDesc runs again.
    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      object.setDesc(desc_CharSequence);
    }

    if ((isNew_Boolean != that.isNew_Boolean)) {
      object.setIsNew(isNew_Boolean);
    }

    // Only a change between null and non-null reaches the view, so a swapped non-null callback is
    // not applied here.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }

    // This is compared as a plain int, so switching between two colour resources calls
    // setDescColorRes even when the text is unchanged.
    if ((descColorRes_Int != that.descColorRes_Int)) {
      object.setDescColorRes(descColorRes_Int);
    }
  }

  @Override
  public void handlePostBind(final ParentLiveMissionItem object, int position) {
    // The bound listener runs before the second check, so any setter it calls on this model makes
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
  public ParentLiveMissionItemModel_ onBind(
      OnModelBoundListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener) {
    // onMutation comes before the write, so a change the base class rejects leaves the old
    // listener in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ParentLiveMissionItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The view's click callback is nulled after the unbound listener has run, so the view does not
    // keep this model's callback after unbinding.
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public ParentLiveMissionItemModel_ onUnbind(
      OnModelUnboundListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ParentLiveMissionItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener hears the new state before the base class handles it.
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
  public ParentLiveMissionItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ParentLiveMissionItem object) {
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
  public ParentLiveMissionItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ParentLiveMissionItemModel_, ParentLiveMissionItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see ParentLiveMissionItem#setMission(Mission)
   */
  public ParentLiveMissionItemModel_ mission(@NotNull Mission mission) {
    // Null is refused before the bit or the field changes.
    if (mission == null) {
      throw new IllegalArgumentException("mission cannot be null");
    }
    // This records that the required attribute was supplied, which is the bit addTo checks.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.mission_Mission = mission;
    return this;
  }

  @NotNull
  public Mission mission() {
    return mission_Mission;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see ParentLiveMissionItem#setLiveStatus(int)
   */
  public ParentLiveMissionItemModel_ liveStatus(int liveStatus) {
    // The value is stored as given and handed to setLiveStatus during bind, with no validation.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.liveStatus_Int = liveStatus;
    return this;
  }

  public int liveStatus() {
    return liveStatus_Int;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see ParentLiveMissionItem#setDesc(CharSequence)
   */
  public ParentLiveMissionItemModel_ desc(@Nullable CharSequence desc) {
    // Null is accepted, matching the default, and is passed through to setDesc.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.desc_CharSequence = desc;
    return this;
  }

  @Nullable
  public CharSequence desc() {
    return desc_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see ParentLiveMissionItem#setDescColorRes(int)
   */
  public ParentLiveMissionItemModel_ descColorRes(@ColorRes int descColorRes) {
    // Any int is stored, and the default 0 is passed to setDescColorRes unchanged.
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.descColorRes_Int = descColorRes;
    return this;
  }

  @ColorRes
  public int descColorRes() {
    return descColorRes_Int;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see ParentLiveMissionItem#setIsNew(boolean)
   */
  public ParentLiveMissionItemModel_ isNew(boolean isNew) {
    // This is stored and compared as a plain boolean in bind, equals and hashCode.
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.isNew_Boolean = isNew;
    return this;
  }

  public boolean isNew() {
    return isNew_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see ParentLiveMissionItem#setOnClick(Function0<Unit>)
   */
  public ParentLiveMissionItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Null is allowed and is also what unbind puts on the view.
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  /**
   * The id overloads forward to the base model and return this as ParentLiveMissionItemModel_, so
   * chains keep the concrete type.
   */
  @Override
  public ParentLiveMissionItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ layout(@LayoutRes int layoutRes) {
    // This always throws, because the view is built in buildView and a layout resource cannot
    // apply.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ParentLiveMissionItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide only return the concrete type; the base class holds the
   * visibility flag.
   */
  @Override
  public ParentLiveMissionItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ParentLiveMissionItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ParentLiveMissionItemModel_ reset() {
    // Listeners are cleared as well as attributes, so reset returns the model to a freshly created
    // state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    // mission goes back to null with bit 0 cleared, so addTo throws until mission(...) is called
    // again.
    this.mission_Mission = null;
    this.liveStatus_Int = 0;
    this.desc_CharSequence = (CharSequence) null;
    this.descColorRes_Int = 0;
    this.isNew_Boolean = false;
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ParentLiveMissionItemModel_)) {
      return false;
    }
    // The base class's fields must match first.
    if (!super.equals(o)) {
      return false;
    }
    ParentLiveMissionItemModel_ that = (ParentLiveMissionItemModel_) o;
    // Listeners and onClick match by presence alone, so two models with different non-null
    // callbacks are still equal.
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
    // This is a null-safe check using Mission.equals.
    if ((mission_Mission != null ? !mission_Mission.equals(that.mission_Mission) : that.mission_Mission != null)) {
      return false;
    }
    if ((liveStatus_Int != that.liveStatus_Int)) {
      return false;
    }
    // Description equality depends on the CharSequence type's equals, as in the diffing bind.
    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      return false;
    }
    if ((descColorRes_Int != that.descColorRes_Int)) {
      return false;
    }
    if ((isNew_Boolean != that.isNew_Boolean)) {
      return false;
    }
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step is r = 31*r + part, and int overflow wraps. Callbacks and isNew add 1 or 0, a null
    // desc adds 0, so a model ending with isNew true and no onClick finishes with 31*r + 1 and
    // then 31*r + 0.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (mission_Mission != null ? mission_Mission.hashCode() : 0);
    result = 31 * result + liveStatus_Int;
    result = 31 * result + (desc_CharSequence != null ? desc_CharSequence.hashCode() : 0);
    result = 31 * result + descColorRes_Int;
    result = 31 * result + (isNew_Boolean ? 1 : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The five data attributes are listed, then the base string; listeners and onClick are
    // omitted.
    return "ParentLiveMissionItemModel_{" +
        "mission_Mission=" + mission_Mission +
        ", liveStatus_Int=" + liveStatus_Int +
        ", desc_CharSequence=" + desc_CharSequence +
        ", descColorRes_Int=" + descColorRes_Int +
        ", isNew_Boolean=" + isNew_Boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always covers the full grid width, so with 4 spans it returns 4 at any position.
    return totalSpanCount;
  }
}
