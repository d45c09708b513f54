/*
 * Describes one full-width MissionItem row holding a required Mission, a new-item flag and an
 * optional click callback. The setters record each property in setFlags and report the change
 * through onMutation, and addTo rejects a model without a mission. Binding pushes all three
 * properties, or after a same-type model only the ones that changed. unbind detaches the click
 * callback from the view. equals and hashCode compare the mission and flag by value, but the
 * callback and the listeners only by presence.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.data.Mission;
import com.vallenix.android.zebramath.mission.view.MissionItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MissionItemModel extends EpoxyModel
    implements MissionItemModelBuilder, GeneratedModel<MissionItem> {
  private OnModelBoundListener<MissionItemModel, MissionItem> boundListener;
  private OnModelUnboundListener<MissionItemModel, MissionItem> unboundListener;
  private OnModelVisibilityStateChangedListener<MissionItemModel, MissionItem> visibilityStateChangedListener;
  private OnModelVisibilityChangedListener<MissionItemModel, MissionItem> visibilityChangedListener;
  /**
   * Bit 0 is the mission, bit 1 isNew and bit 2 onClick. addTo reads only bit 0, so isNew and
   * onClick may stay at their defaults of false and null.
   */
  private final BitSet setFlags = new BitSet(3);
  @NotNull
  private Mission mission;
  private boolean isNew = false;
  /**
   * Null means the view is bound with no click action.
   */
  @Nullable
  private Function0<Unit> onClick = null;

  @Override
  public final EpoxyModel id(@android.support.annotation.Nullable Number... ids) {
    return applyId(ids);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object view) {
    // The listener gets the view and its visible height; the superclass gets the full set of
    // measurements.
    MissionItem object = (MissionItem) view;
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(object, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final void bind(Object view) {
    bind((MissionItem) view);
  }

  // Only pushes the properties that differ from the previously bound model.
  @Override
  public final void bind(Object view, EpoxyModel previousModel) {
    MissionItem object = (MissionItem) view;
    // A model of another type cannot be diffed against, so the full bind applies all three
    // properties.
    if (!(previousModel instanceof MissionItemModel)) {
      bind(object);
      return;
    }
    MissionItemModel that = (MissionItemModel) previousModel;
    super.bind(object);
    // Mission changes are found with equals, so a new but equal Mission leaves the view untouched.
    if (mission != null ? !mission.equals(that.mission) : that.mission != null) {
      object.setMission(mission);
    }
    if (isNew != that.isNew) {
      object.setIsNew(isNew);
    }
    // Callbacks are compared only by presence. Replacing one non-null callback with another leaves
    // the view's existing one in place; only a switch between null and non-null is pushed.
    if ((onClick == null) != (that.onClick == null)) {
      object.setOnClick(onClick);
    }
  }

  @Override
  public final MissionItemModelBuilder withId(@android.support.annotation.Nullable Number... ids) {
    return applyId(ids);
  }

  @Override
  public final void unbind(Object view) {
    MissionItem object = (MissionItem) view;
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this);
    }
    // Detaching the callback means a recycled view no longer runs this model's click action.
    object.setOnClick(null);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Only the mission is enforced; isNew and onClick have usable defaults.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for setMission");
    }
  }

  /**
   * The full bind sets every property, including a null onClick, so no earlier value survives on
   * the view.
   */
  private void bind(MissionItem object) {
    super.bind(object);
    object.setMission(mission);
    object.setIsNew(isNew);
    object.setOnClick(onClick);
  }

  /**
   * Returns the concrete model so that both id and withId can hand back this same instance for
   * chaining.
   */
  private MissionItemModel applyId(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MissionItemModel)) return false;
    if (!super.equals(o)) return false;
    MissionItemModel that = (MissionItemModel) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if (mission != null ? !mission.equals(that.mission) : that.mission != null) {
      return false;
    }
    if (isNew != that.isNew) {
      return false;
    }
    // A present callback and an absent one make the models unequal, while two different present
    // callbacks do not.
    return (onClick == null) == (that.onClick == null);
  }

  @Override
  public final int hashCode() {
    // Example: with a super hash of 0, no listeners, a mission hash of 5, isNew true and a
    // callback set, the steps give 5, then 5*31+1=156, then 156*31+1=4837.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (mission != null ? mission.hashCode() : 0);
    result = 31 * result + (isNew ? 1 : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The callback is left out of the text, as it is out of value comparison.
    return "MissionItemModel_{" 
        + "mission_Mission=" + mission
        + ", isNew_Boolean=" + isNew
        + "}" 
        + super.toString();
  }

  @Override
  public final EpoxyModel id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    MissionItem v = new MissionItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void handlePostBind(int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final MissionItemModelBuilder setOnClick(@Nullable Function0<Unit> click) {
    // Unlike setMission, this accepts null, which clears the callback on the next bind.
    setFlags.set(2);
    onMutation();
    this.onClick = click;
    return this;
  }

  @Override
  public final MissionItemModelBuilder setIsNew(boolean isNew) {
    // A primitive cannot be null, so there is no argument check here.
    setFlags.set(1);
    onMutation();
    this.isNew = isNew;
    return this;
  }

  @Override
  public final MissionItemModelBuilder setMission(@NotNull Mission mission) {
    // The check is explicit because the annotation alone does not block null from Java callers.
    if (mission == null) {
      throw new IllegalArgumentException("mission cannot be null");
    }
    setFlags.set(0);
    onMutation();
    this.mission = mission;
    return this;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  // Always spans the full row.
  @Override
  public final int getSpanSize(int totalSpanCount) {
    return totalSpanCount;
  }
}
