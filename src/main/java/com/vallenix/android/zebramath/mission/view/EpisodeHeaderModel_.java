/*
 * Describes one full-width row in an Epoxy list that shows a Mission through an EpisodeHeader view
 * built in code. A controller configures the model through chained setters, then addTo adds it and
 * throws if no mission was set. The list then calls buildView for a new view, handlePreBind, one
 * of the two bind overloads and handlePostBind, and calls unbind when the view is released. The
 * mission and the presence of each of the four optional listeners feed equals and hashCode, and
 * the base class checks these between adding and binding. reset returns the model to its
 * unconfigured state so it can be filled again.
 */
package com.vallenix.android.zebramath.mission.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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
import org.jetbrains.annotations.NotNull;

/**
 * Generated file. Do not modify! */
public class EpisodeHeaderModel_ extends EpoxyModel<EpisodeHeader> implements GeneratedModel<EpisodeHeader>, EpisodeHeaderModelBuilder {
  /**
   * Tracks which attributes were set. Bit 0 is set only by mission(Mission) and read only by addTo
   * to enforce that the mission is required; reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Each listener field is null when no callback is registered. In equals and hashCode a listener
   * counts only by whether it is null, not by which listener it is.
   */
  private OnModelBoundListener<EpisodeHeaderModel_, EpisodeHeader> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EpisodeHeaderModel_, EpisodeHeader> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EpisodeHeaderModel_, EpisodeHeader> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EpisodeHeaderModel_, EpisodeHeader> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Mission mission_Mission;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add runs first, so a model with no mission has already been handed to the
    // controller when the check below throws.
    super.addTo(controller);
    // Lets the base class record this model's state for the later
    // validateStateHasNotChangedSinceAdded checks in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
    // Bit 0 is set only by mission(Mission), so skipping that setter, or calling reset after it,
    // ends here with an IllegalStateException.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setMission");
    }
  }

  @Override
  protected int getViewType() {
    // Returns zero rather than a layout id, since getDefaultLayout and layout both throw for this
    // view built in code.
    return 0;
  }

  @Override
  protected EpisodeHeader buildView(ViewGroup parent) {
    // The view is built from the parent's context. Its width fills the parent and its height wraps
    // its content.
    EpisodeHeader v = new EpisodeHeader(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EpisodeHeader object,
      final int position) {
    // Fails if the model's state, as seen through equals and hashCode, changed after addTo, for
    // example when a setter is called on a model the controller already holds.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final EpisodeHeader object) {
    super.bind(object);
    // The full bind always pushes the mission. It is used for a fresh view, or when the previous
    // model was of another class.
    object.setMission(mission_Mission);
  }

  @Override
  public void bind(final EpisodeHeader object, EpoxyModel previousModel) {
    // A previous model of another class has no fields to compare, so everything is bound from
    // scratch.
    if (!(previousModel instanceof EpisodeHeaderModel_)) {
      bind(object);
      return;
    }
    EpisodeHeaderModel_ that = (EpisodeHeaderModel_) previousModel;
    super.bind(object);

    // This is a null-safe comparison, and the setter runs only when the missions differ by equals.
    // For example, a previous mission A and a current mission A2 with A.equals(A2) true leave the
    // view untouched.
    if ((mission_Mission != null ? !mission_Mission.equals(that.mission_Mission) : that.mission_Mission != null)) {
      object.setMission(mission_Mission);
    }
  }

  @Override
  public void handlePostBind(final EpisodeHeader object, int position) {
    // The bound listener runs after bind has pushed the values, so it sees the view in its final
    // state. The check that follows catches a listener that changed this model during the call.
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
  public EpisodeHeaderModel_ onBind(
      OnModelBoundListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(EpisodeHeader object) {
    // The base unbind runs before the unbound listener, which still receives the view it was bound
    // to.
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
  public EpisodeHeaderModel_ onUnbind(
      OnModelUnboundListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final EpisodeHeader object) {
    // The registered listener is told first, then the base class handles the change.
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
  public EpisodeHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final EpisodeHeader object) {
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
  public EpisodeHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeHeaderModel_, EpisodeHeader> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see EpisodeHeader#setMission(Mission)
   */
  public EpisodeHeaderModel_ mission(@NotNull Mission mission) {
    // Null is rejected at runtime, because the @NotNull mark alone does not stop a caller from
    // passing it. This keeps the required check in addTo meaningful.
    if (mission == null) {
      throw new IllegalArgumentException("mission cannot be null");
    }
    // Marks the required attribute as present, so addTo passes.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.mission_Mission = mission;
    return this;
  }

  @NotNull
  public Mission mission() {
    // Returns null before mission(Mission) is called or after reset, despite the @NotNull mark.
    return mission_Mission;
  }

  @Override
  public EpisodeHeaderModel_ id(long id) {
    // Each id overload delegates to the base class and returns this as the subclass type, so a
    // chain can go on to mission and the listener setters.
    super.id(id);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ layout(@LayoutRes int layoutRes) {
    // Always throws, because the view comes from buildView and no layout resource is involved.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpisodeHeaderModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EpisodeHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpisodeHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpisodeHeaderModel_ reset() {
    // Clears all listeners, the set-attribute bits and the mission, so the model needs a mission
    // again before addTo. super.reset runs last and clears the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.mission_Mission = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EpisodeHeaderModel_)) {
      return false;
    }
    // The base class state must match before this class's own fields are compared.
    if (!super.equals(o)) {
      return false;
    }
    EpisodeHeaderModel_ that = (EpisodeHeaderModel_) o;
    // Listeners are compared only by presence. Two models holding different non-null bound
    // listeners are equal here.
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
    // Compares the missions in a null-safe way, as in the two-argument bind.
    if ((mission_Mission != null ? !mission_Mission.equals(that.mission_Mission) : that.mission_Mission != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds the next field. Example: base hash 7, only the bound
    // listener set, mission hash 5. The steps give 218, 6758, 209498, 6494438 and finally
    // 201327583.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (mission_Mission != null ? mission_Mission.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the mission is printed, followed by the base class's text.
    return "EpisodeHeaderModel_{" +
        "mission_Mission=" + mission_Mission +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span: with 3 spans per row it returns 3, so the header fills a whole row at any
    // position.
    return totalSpanCount;
  }
}
