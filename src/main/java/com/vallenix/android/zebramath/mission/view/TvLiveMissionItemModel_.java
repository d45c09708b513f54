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
public class TvLiveMissionItemModel_ extends EpoxyModel<TvLiveMissionItem> implements GeneratedModel<TvLiveMissionItem>, TvLiveMissionItemModelBuilder {
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  private OnModelBoundListener<TvLiveMissionItemModel_, TvLiveMissionItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<TvLiveMissionItemModel_, TvLiveMissionItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<TvLiveMissionItemModel_, TvLiveMissionItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<TvLiveMissionItemModel_, TvLiveMissionItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Mission mission_Mission;

  /**
   * Bitset index: 1 */
  @Nullable
  private CharSequence desc_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 2 */
  private boolean isNew_Boolean = false;

  /**
   * Bitset index: 3 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  /**
   * Set by locked(). */
  private boolean locked_Boolean = false;

  /**
   * Set by lockDesc(). */
  @Nullable
  private CharSequence lockDesc_CharSequence = (CharSequence) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setMission");
    }
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected TvLiveMissionItem buildView(ViewGroup parent) {
    TvLiveMissionItem v = new TvLiveMissionItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TvLiveMissionItem object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final TvLiveMissionItem object) {
    super.bind(object);
    object.setMission(mission_Mission);
    object.setDesc(desc_CharSequence);
    object.setIsNew(isNew_Boolean);
    object.setOnClick(onClick_Function0);
    object.setLocked(locked_Boolean);
    object.setLockDesc(lockDesc_CharSequence);
  }

  @Override
  public void bind(final TvLiveMissionItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof TvLiveMissionItemModel_)) {
      bind(object);
      return;
    }
    TvLiveMissionItemModel_ that = (TvLiveMissionItemModel_) previousModel;
    super.bind(object);

    if ((mission_Mission != null ? !mission_Mission.equals(that.mission_Mission) : that.mission_Mission != null)) {
      object.setMission(mission_Mission);
    }

    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      object.setDesc(desc_CharSequence);
    }

    if ((isNew_Boolean != that.isNew_Boolean)) {
      object.setIsNew(isNew_Boolean);
    }

    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }

    if ((locked_Boolean != that.locked_Boolean)) {
      object.setLocked(locked_Boolean);
    }

    if ((lockDesc_CharSequence != null ? !lockDesc_CharSequence.equals(that.lockDesc_CharSequence) : that.lockDesc_CharSequence != null)) {
      object.setLockDesc(lockDesc_CharSequence);
    }
  }

  @Override
  public void handlePostBind(final TvLiveMissionItem object, int position) {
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
  public TvLiveMissionItemModel_ onBind(
      OnModelBoundListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TvLiveMissionItem object) {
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
  public TvLiveMissionItemModel_ onUnbind(
      OnModelUnboundListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final TvLiveMissionItem object) {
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
  public TvLiveMissionItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final TvLiveMissionItem object) {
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
  public TvLiveMissionItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TvLiveMissionItemModel_, TvLiveMissionItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see TvLiveMissionItem#setMission(Mission)
   */
  public TvLiveMissionItemModel_ mission(@NotNull Mission mission) {
    if (mission == null) {
      throw new IllegalArgumentException("mission cannot be null");
    }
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
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see TvLiveMissionItem#setDesc(CharSequence)
   */
  public TvLiveMissionItemModel_ desc(@Nullable CharSequence desc) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.desc_CharSequence = desc;
    return this;
  }

  @Nullable
  public CharSequence desc() {
    return desc_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see TvLiveMissionItem#setIsNew(boolean)
   */
  public TvLiveMissionItemModel_ isNew(boolean isNew) {
    assignedAttributes_epoxyGeneratedModel.set(2);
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
   * @see TvLiveMissionItem#setOnClick(Function0<Unit>)
   */
  public TvLiveMissionItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  public TvLiveMissionItemModel_ locked(boolean locked) {
    onMutation();
    this.locked_Boolean = locked;
    return this;
  }

  public boolean locked() {
    return locked_Boolean;
  }

  public TvLiveMissionItemModel_ lockDesc(@Nullable CharSequence lockDesc) {
    onMutation();
    this.lockDesc_CharSequence = lockDesc;
    return this;
  }

  @Nullable
  public CharSequence lockDesc() {
    return lockDesc_CharSequence;
  }

  @Override
  public TvLiveMissionItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public TvLiveMissionItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TvLiveMissionItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public TvLiveMissionItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.mission_Mission = null;
    this.desc_CharSequence = (CharSequence) null;
    this.isNew_Boolean = false;
    this.onClick_Function0 = (Function0<Unit>) null;
    this.locked_Boolean = false;
    this.lockDesc_CharSequence = (CharSequence) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TvLiveMissionItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TvLiveMissionItemModel_ that = (TvLiveMissionItemModel_) o;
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
    if ((mission_Mission != null ? !mission_Mission.equals(that.mission_Mission) : that.mission_Mission != null)) {
      return false;
    }
    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      return false;
    }
    if ((isNew_Boolean != that.isNew_Boolean)) {
      return false;
    }
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    if ((locked_Boolean != that.locked_Boolean)) {
      return false;
    }
    if ((lockDesc_CharSequence != null ? !lockDesc_CharSequence.equals(that.lockDesc_CharSequence) : that.lockDesc_CharSequence != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (mission_Mission != null ? mission_Mission.hashCode() : 0);
    result = 31 * result + (desc_CharSequence != null ? desc_CharSequence.hashCode() : 0);
    result = 31 * result + (isNew_Boolean ? 1 : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    result = 31 * result + (locked_Boolean ? 1 : 0);
    result = 31 * result + (lockDesc_CharSequence != null ? lockDesc_CharSequence.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TvLiveMissionItemModel_{" +
        "mission_Mission=" + mission_Mission +
        ", desc_CharSequence=" + desc_CharSequence +
        ", isNew_Boolean=" + isNew_Boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
