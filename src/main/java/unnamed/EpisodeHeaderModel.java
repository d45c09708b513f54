/*
 * Describes one full-width EpisodeHeader row in an Epoxy list. setMission stores the required
 * Mission, buildView creates the view in code, and bind pushes the mission onto it. That push
 * happens either in full or only when the mission differs from the previously bound model. addTo
 * refuses a model whose mission was never set, and the pre- and post-bind hooks ask the superclass
 * to check that nothing changed after the model was added. Listener fields count in equals and
 * hashCode only by whether they are set, so models with different but present listeners compare
 * equal.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.data.Mission;
import com.vallenix.android.zebramath.mission.view.EpisodeHeader;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public final class EpisodeHeaderModel extends EpoxyModel
    implements MissionModelBuilder, GeneratedModel<EpisodeHeader> {
  private OnModelBoundListener<EpisodeHeaderModel, EpisodeHeader> boundListener;
  private OnModelUnboundListener<EpisodeHeaderModel, EpisodeHeader> unboundListener;
  private OnModelVisibilityStateChangedListener<EpisodeHeaderModel, EpisodeHeader> visibilityStateChangedListener;
  private OnModelVisibilityChangedListener<EpisodeHeaderModel, EpisodeHeader> visibilityChangedListener;
  /**
   * Bit 0 records that setMission was called; addTo reads it to enforce the required mission.
   */
  private final BitSet setFlags = new BitSet(1);
  /**
   * Null until setMission runs. Because setMission rejects null, the field is non-null once bit 0
   * is set.
   */
  @NotNull
  private Mission mission;

  @Override
  public final EpoxyModel id(@Nullable CharSequence key) {
    return applyId(key);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object view) {
    // Only the view and visibleHeight reach the listener; the percentages and the width go only to
    // the superclass.
    EpisodeHeader object = (EpisodeHeader) view;
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(object, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final void bind(Object view) {
    bind((EpisodeHeader) view);
  }

  // Only pushes the properties that differ from the previously bound model.
  @Override
  public final void bind(Object view, EpoxyModel previousModel) {
    EpisodeHeader object = (EpisodeHeader) view;
    // A previous model of another type gives nothing to compare against, so every property is
    // applied.
    if (!(previousModel instanceof EpisodeHeaderModel)) {
      bind(object);
      return;
    }
    EpisodeHeaderModel that = (EpisodeHeaderModel) previousModel;
    super.bind(object);
    // Equality decides here, not identity, so an equal but distinct Mission is not pushed to the
    // view again.
    if (mission != null ? !mission.equals(that.mission) : that.mission != null) {
      object.setMission(mission);
    }
  }

  @Override
  public final MissionModelBuilder withId(@Nullable CharSequence key) {
    return applyId(key);
  }

  @Override
  public final void unbind(Object view) {
    // The header view is given only a mission, so there is no callback to detach here.
    super.unbind((EpisodeHeader) view);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this);
    }
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check runs after the model was handed to the controller, so a missing mission throws out
    // of addTo itself.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for setMission");
    }
  }

  private void bind(EpisodeHeader object) {
    super.bind(object);
    object.setMission(mission);
  }

  private EpisodeHeaderModel applyId(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Views come from buildView, so asking for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EpisodeHeaderModel)) return false;
    if (!super.equals(o)) return false;
    EpisodeHeaderModel that = (EpisodeHeaderModel) o;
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
    return true;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies the running value by 31 and adds the field's share. For example, a
    // super hash of 2 with only a bound listener set gives 2*31+1=63, then 63*31=1953. Listeners
    // add 1 only when present, matching equals, which compares them by presence.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (mission != null ? mission.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "EpisodeHeaderModel_{" 
        + "mission_Mission=" + mission
        + "}" 
        + super.toString();
  }

  @Override
  public final EpoxyModel id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    EpisodeHeader v = new EpisodeHeader(parent.getContext());
    // Fills the parent's width and wraps its content height; MarginLayoutParams lets the parent
    // apply margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void handlePostBind(int position) {
    // The bound listener runs before the check, so a change it makes to the model is caught by
    // that check.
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
  public final MissionModelBuilder setMission(@NotNull Mission mission) {
    // The annotation does not stop a Java caller from passing null, so the check is explicit.
    if (mission == null) {
      throw new IllegalArgumentException("mission cannot be null");
    }
    // The flag and onMutation both come before the assignment. If onMutation throws, the old
    // mission stays while bit 0 is already set.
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
