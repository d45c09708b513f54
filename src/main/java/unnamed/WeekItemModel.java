/*
 * Holds the optional name for one WeekItem row in an Epoxy list and applies it to the view when
 * the row is bound. setName marks a flag and calls onMutation before storing the value. addTo
 * requires nothing, so a model with no name binds null. Binding against a previous model sets the
 * name only when it differs. equals and hashCode compare the name by value and the listeners only
 * by presence.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.curriculum.view.WeekItem;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

/**
 * Model for {@link WeekItem}.
 */
public final class WeekItemModel
    extends EpoxyModel
    implements GeneratedModel<WeekItem>, WeekItemModelBuilder {
  /**
   * A single bit, index 0, set by setName; nothing in this class reads it.
   */
  private final BitSet assignedFlags = new BitSet(1);
  private OnModelBoundListener<WeekItemModel, WeekItem> onBindListener;
  private OnModelUnboundListener<WeekItemModel, WeekItem> onUnbindListener;
  private OnModelVisibilityStateChangedListener<WeekItemModel, WeekItem> onVisibilityStateListener;
  private OnModelVisibilityChangedListener<WeekItemModel, WeekItem> onVisibilityChangedListener;
  /**
   * May stay null, in which case bindTo passes null to the view's setName.
   */
  @Nullable
  private String name = null;

  // Bit index in assignedFlags for the name attribute
  private static final int hashCodeField1 = 0;

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewVisibleHeight,
                 int totalViewVisibleWidth, Object object) {
    WeekItem view = (WeekItem) object;
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onModelVisibilityChanged(view, totalViewVisibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewVisibleHeight, totalViewVisibleWidth, view);
  }

  @Override
  public void bind(Object object) {
    bindTo((WeekItem) object);
  }

  /**
   * When the previous model is another type, everything is applied through bindTo. Otherwise the
   * name is set only when the two differ, and two nulls count as equal.
   */
  @Override
  public void bind(Object object, EpoxyModel otherModel) {
    WeekItem view = (WeekItem) object;
    if (!(otherModel instanceof WeekItemModel)) {
      bindTo(view);
      return;
    }
    WeekItemModel that = (WeekItemModel) otherModel;
    super.bind(view);
    if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
      view.setName(name);
    }
  }

  /**
   * Notifies the unbind listener after the base unbind; this view has no click callback to clear.
   */
  @Override
  public void unbind(Object object) {
    super.unbind((WeekItem) object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this);
    }
  }

  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  private void bindTo(WeekItem object) {
    super.bind(object);
    object.setName(name);
  }

  @Override
  public EpoxyModel id(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  /**
   * setId and id(CharSequence) both go through applyId, so each sets the same base id and returns
   * this model.
   */
  @Override
  public WeekItemModelBuilder setId(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  private WeekItemModel applyId(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * The view is built in code by buildView, so there is no layout resource to return.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel id(@android.support.annotation.Nullable Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public View buildView(ViewGroup parent) {
    WeekItem view = new WeekItem(parent.getContext());
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return view;
  }

  /**
   * The bound listener runs first, then the check confirms that binding did not change the model.
   */
  @Override
  public void handlePostBind(int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int index) {
    return index;
  }

  /**
   * Accepts null, yet still marks the flag and calls onMutation, so clearing the name also counts
   * as a change.
   */
  @Override
  public WeekItemModelBuilder setName(@Nullable String name) {
    assignedFlags.set(hashCodeField1);
    onMutation();
    this.name = name;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WeekItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    WeekItemModel that = (WeekItemModel) o;
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if ((onVisibilityStateListener == null) != (that.onVisibilityStateListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same scheme as equals: the name by its hash and each listener as 1 or 0, combined by
   * multiplying by 31 at each step.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WeekItemModel_{"
        + "name_String=" + name
        + "}"
        + super.toString();
  }
}
