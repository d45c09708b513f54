/*
 * Describes one full-width Epoxy row that shows a LessonEmptyView built in code; the model carries
 * no attributes of its own. Binding and unbinding defer to the base class and notify the optional
 * listeners. equals and hashCode depend on the base class plus whether each listener is present.
 * Id methods return the model for chaining.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.view.LessonEmptyView;

import java.util.BitSet;

public final class LessonEmptyViewModel
    extends ModelBase
    implements GeneratedModel<LessonEmptyView>, LessonEmptyViewModelBuilder {
  /**
   * Sized zero because the model has no attributes to track.
   */
  private final BitSet setFlags = new BitSet(0);

  /**
   * Listeners count in equals and hashCode only by being null or not.
   */
  private OnModelBoundListener<LessonEmptyViewModel, LessonEmptyView> onBoundListener;

  private OnModelUnboundListener<LessonEmptyViewModel, LessonEmptyView> onUnboundListener;

  private OnModelVisibilityStateChangedListener<LessonEmptyViewModel, LessonEmptyView> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<LessonEmptyViewModel, LessonEmptyView> onVisibilityChangedListener;

  /**
   * Shares setIdInternal with id, so both set the id the same way.
   */
  @Override
  public ModelBase withId(@Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * The optional listener gets the view and the visible height; the base class then gets all four
   * measurements.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    LessonEmptyView view = (LessonEmptyView) object;
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * With no attributes, binding is just the base binding.
   */
  @Override
  public void bind(Object object) {
    LessonEmptyView view = (LessonEmptyView) object;
    super.bind(view);
  }

  /**
   * Both branches end in the base binding, since there is no attribute to diff against a previous
   * model of the same type.
   */
  @Override
  public void bindWithPrevious(Object object, ModelBase previousModel) {
    LessonEmptyView view = (LessonEmptyView) object;
    if (!(previousModel instanceof LessonEmptyViewModel)) {
      bind(view);
      return;
    }
    super.bind(view);
  }

  @Override
  public LessonEmptyViewModelBuilder id(@Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * The listener is told after the base unbind.
   */
  @Override
  public void unbind(Object object) {
    LessonEmptyView view = (LessonEmptyView) object;
    super.unbind(view);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this);
    }
  }

  /**
   * Nothing is required, so there is no setFlags check after the debug validation.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Returns the concrete type so withId and id can each hand it back under their declared type.
   */
  private LessonEmptyViewModel setIdInternal(@Nullable CharSequence key) {
    super.withId(key);
    return this;
  }

  @Override
  public int getSpanSizeForPosition(int position) {
    return position;
  }

  /**
   * buildView makes the view, so there is no layout resource and this throws.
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
    if (!(o instanceof LessonEmptyViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LessonEmptyViewModel that = (LessonEmptyViewModel) o;
    // Beyond the base fields, only listener presence is compared.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with no listeners the result is super.hashCode() times 31 to the fourth power,
    // wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces are empty because the model holds no attributes.
    return "LessonEmptyViewModel_{}" + super.toString();
  }

  /**
   * Returns the full span count, e.g. 3 of 3, so the row spans the width.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public ModelBase withIds(@Nullable Number... ids) {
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
    // Built from the parent's context; the width matches the parent and the height wraps the
    // content.
    LessonEmptyView view = new LessonEmptyView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * The bound listener runs before the during-bind base check.
   */
  @Override
  public void onBindChecked(int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this);
    }
    checkBound("The model was changed during the bind call.", position);
  }

  /**
   * Makes the base check with the message for changes between adding and binding.
   */
  @Override
  public void checkBound(int position) {
    checkBound("The model was changed between being added to the controller and being bound.", position);
  }
}
