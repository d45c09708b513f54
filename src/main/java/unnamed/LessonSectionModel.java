/*
 * Backs a section row in an Epoxy list that shows a single nullable name. setName records the
 * value, buildView creates a LessonSection at full width and content height, and bind writes the
 * name onto it. bind skips that write when the view's previous LessonSectionModel had an equal
 * name. equals and hashCode cover base class state, whether each listener is set, and the name.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.view.LessonSection;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class LessonSectionModel extends ModelBase implements GeneratedViewModel<LessonSection>, LessonSectionModelBuilder {
  private ModelBoundListener<LessonSectionModel, LessonSection> boundListener;
  private ModelUnboundListener<LessonSectionModel, LessonSection> unboundListener;
  private ModelVisibilityStateListener<LessonSectionModel, LessonSection> visibilityStateListener;
  private ModelVisibilityListener<LessonSectionModel, LessonSection> visibilityListener;
  /**
   * One bit, index 0, which setName sets.
   */
  private final BitSet setBits = new BitSet(1);

  @Nullable
  private CharSequence name;

  /**
   * setId and id both go through applyId; only id returns the builder type.
   */
  @Override
  public final ModelBase setId(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  @Override
  public final LessonSectionModelBuilder id(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  private LessonSectionModel applyId(@android.support.annotation.Nullable CharSequence id) {
    super.setId(id);
    return this;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
    LessonSection view = (LessonSection) object;
    // Only the view and the visible height go to the listener. The base class call below gets all
    // five values whether or not a listener is set.
    if (visibilityListener != null)  {
      visibilityListener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public final void bind(Object object) {
    bind((LessonSection) object);
  }

  private void bind(LessonSection view) {
    super.bind(view);
    view.setName(name);
  }

  @Override
  public final void bind(Object object, ModelBase previousModel) {
    LessonSection view = (LessonSection) object;
    // A previous model that is not a section, or null, forces the full bind.
    if (!(previousModel instanceof LessonSectionModel)) {
      bind(view);
      return;
    }
    final LessonSectionModel that = (LessonSectionModel)previousModel;
    super.bind(view);
    // The comparison is null-safe, and null matches only a previous null. So changing the name
    // from Intro to null still calls setName(null).
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      view.setName(name);
    }
  }

  @Override
  public final void unbind(Object object) {
    // Nothing on the view is reset here. Only the base class and the unbound listener are told.
    super.unbind((LessonSection) object);
    if (unboundListener != null) {
      unboundListener.onUnbind(this);
    }
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Should never be called because custom view is used.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final LessonSectionModelBuilder setName(@Nullable CharSequence value) {
    // Marks bit 0 and calls onMutation before the new name replaces the old one, then returns this
    // for chaining.
    setBits.set(0);
    onMutation();
    this.name = value;
    return this;
  }

  @Override
  public final int hashCode() {
    // Each listener adds 1 or 0 by whether it is set, and the name adds its hash or 0 when null,
    // matching what equals compares.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Prints the name under the key name_CharSequence, followed by the base class text.
    return "LessonSectionModel_{"
        + "name_CharSequence=" + name
        + "}"
        + super.toString();
  }

  @Override
  public final ModelBase id(@android.support.annotation.Nullable Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final ModelBase id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LessonSectionModel)) return false;
    if (!super.equals(o)) return false;

    LessonSectionModel that = (LessonSectionModel) o;

    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    return true;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    // Created in code with full parent width and content height.
    LessonSection v = new LessonSection(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void validateAfterBind(int position) {
    // The bound listener runs first, then throwStateError gets the changed-during-bind message and
    // the position.
    if (boundListener != null) {
      boundListener.onBind(this);
    }
    throwStateError("The model was changed during the bind call.", position);
  }

  @Override
  public final void validateBeforeBind(int position){
    throwStateError("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final int getSpanSize(int spanCount) {
    // Asks for the whole span count, e.g. 2 of 2.
    return spanCount;
  }
}
