/*
 * Describes one full-width Epoxy row that shows a CommoditySection view built in code and carries
 * an optional name. bind copies the name to the view. bindWithPrevious copies it only when it
 * differs from the name of the model being replaced. No attribute is required, so addTo only adds
 * the model and runs the base debug validation. equals and hashCode cover the name and whether
 * each listener is present.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.view.CommoditySection;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class CommoditySectionModel
    extends ModelBase
    implements GeneratedModel<CommoditySection>, CommoditySectionModelBuilder {
  /**
   * setName sets bit 0, even when the name given is null.
   */
  private final BitSet setFlags = new BitSet(1);

  /**
   * Listeners count in equals and hashCode only by being null or not.
   */
  private OnModelBoundListener<CommoditySectionModel, CommoditySection> onBoundListener;

  private OnModelUnboundListener<CommoditySectionModel, CommoditySection> onUnboundListener;

  private OnModelVisibilityStateChangedListener<CommoditySectionModel, CommoditySection> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<CommoditySectionModel, CommoditySection> onVisibilityChangedListener;

  /**
   * Null until setName is called; it is passed to the view as is.
   */
  @Nullable
  private CharSequence name = null;

  @Override
  public ModelBase withId(@android.support.annotation.Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * The optional listener gets the view and the visible height; the base class then receives every
   * measurement.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    CommoditySection view = (CommoditySection) object;
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * The base binding runs first, then the name is pushed every time.
   */
  @Override
  public void bind(Object object) {
    CommoditySection view = (CommoditySection) object;
    super.bind(view);
    view.setName(name);
  }

  /**
   * A previous model of another type cannot be diffed against, so a full bind runs.
   */
  @Override
  public void bindWithPrevious(Object object, ModelBase previousModel) {
    CommoditySection view = (CommoditySection) object;
    if (!(previousModel instanceof CommoditySectionModel)) {
      bind(view);
      return;
    }
    CommoditySectionModel that = (CommoditySectionModel) previousModel;
    super.bind(view);

    // Only push the name to the view when it differs from the previous model
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      // Example: the String "Fruit" replacing an equal String skips this call, and null replacing
      // it pushes null. CharSequence types other than String, such as StringBuilder, may not
      // compare equal by content.
      view.setName(name);
    }
  }

  /**
   * Sets bit 0, calls onMutation, then stores the name, which may be null.
   */
  @Override
  public CommoditySectionModelBuilder setName(@Nullable CharSequence name) {
    setFlags.set(0);
    onMutation();
    this.name = name;
    return this;
  }

  @Override
  public CommoditySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * The unbound listener is told after the base unbind.
   */
  @Override
  public void unbind(Object object) {
    CommoditySection view = (CommoditySection) object;
    super.unbind(view);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Returns the concrete type so withId and id can each return it under their own declared type.
   */
  private CommoditySectionModel setIdInternal(@android.support.annotation.Nullable CharSequence key) {
    super.withId(key);
    return this;
  }

  @Override
  public int getSpanSizeForPosition(int position) {
    return position;
  }

  /**
   * No layout resource exists because buildView creates the view, so this throws.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CommoditySectionModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommoditySectionModel that = (CommoditySectionModel) o;
    // Presence only, so swapping one non-null listener for another keeps the models equal.
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if ((name != null ? !name.equals(that.name) : that.name != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: 1 or 0 per listener, then the name hash. Example: no listeners and a null
    // name yield super.hashCode() times 31 to the fifth power, wrapping on overflow.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommoditySectionModel_{"
        + "name_CharSequence=" + name
        + "}"
        + super.toString();
  }

  /**
   * Always returns the full span count, e.g. 2 of 2, so the row is full width.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public ModelBase withIds(@android.support.annotation.Nullable Number... ids) {
    super.withIds(ids);
    return this;
  }

  @Override
  public ModelBase withLongId(long layoutId) {
    super.withLongId(layoutId);
    return this;
  }

  @Override
  public View buildView(ViewGroup parent) {
    // Built from the parent's context, matching the parent's width and wrapping its content's
    // height.
    CommoditySection view = new CommoditySection(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * The bound listener runs first, then the base check with the during-bind message.
   */
  @Override
  public void onBindChecked(int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this);
    }
    checkBound("The model was changed during the bind call.", position);
  }

  /**
   * Makes the base check, worded for changes made between adding and binding.
   */
  @Override
  public void checkBound(int position) {
    checkBound("The model was changed between being added to the controller and being bound.", position);
  }
}
