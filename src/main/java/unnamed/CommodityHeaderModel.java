/*
 * Describes one full-width Epoxy list row that shows a CommodityHeader view built in code and
 * carries an optional image URL. buildView creates the view and bind copies the URL onto it.
 * bindWithPrevious copies the URL only when it differs from the URL of the model being replaced.
 * equals and hashCode cover the URL plus whether each listener is present. Setters and id methods
 * return the model itself so calls chain.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.view.CommodityHeader;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class CommodityHeaderModel
    extends ModelBase
    implements GeneratedModel<CommodityHeader>, CommodityHeaderModelBuilder {
  /**
   * setImageUrl sets bit 0 to mark that the URL was assigned, even when the value given was null.
   */
  private final BitSet setFlags = new BitSet(1);

  /**
   * The four listeners take part in equals and hashCode only by being null or not.
   */
  private OnModelBoundListener<CommodityHeaderModel, CommodityHeader> onBoundListener;

  private OnModelUnboundListener<CommodityHeaderModel, CommodityHeader> onUnboundListener;

  private OnModelVisibilityStateChangedListener<CommodityHeaderModel, CommodityHeader> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<CommodityHeaderModel, CommodityHeader> onVisibilityChangedListener;

  /**
   * Null until setImageUrl is called; a null is handed to the view unchanged.
   */
  @Nullable
  private CharSequence imageUrl = null;

  @Override
  public ModelBase withId(@android.support.annotation.Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * Casts the view and gives the optional listener only the visible height, then passes all four
   * measurements on to the base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    CommodityHeader view = (CommodityHeader) object;
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * The base binding runs first; the URL is then pushed every time, whatever the view showed
   * before.
   */
  @Override
  public void bind(Object object) {
    CommodityHeader view = (CommodityHeader) object;
    super.bind(view);
    view.setImageUrl(imageUrl);
  }

  /**
   * A previous model of another type says nothing about the view's state, so a full bind is done
   * instead of the diff.
   */
  @Override
  public void bindWithPrevious(Object object, ModelBase previousModel) {
    CommodityHeader view = (CommodityHeader) object;
    if (!(previousModel instanceof CommodityHeaderModel)) {
      bind(view);
      return;
    }
    CommodityHeaderModel that = (CommodityHeaderModel) previousModel;
    super.bind(view);

    // Only push the image url to the view when it differs from the previous model
    if ((imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)) {
      // Example: null replacing null skips this call, while null replacing an earlier URL pushes
      // null to the view.
      view.setImageUrl(imageUrl);
    }
  }

  /**
   * The unbound listener is told only after the base class has unbound the view.
   */
  @Override
  public void unbind(Object object) {
    CommodityHeader view = (CommodityHeader) object;
    super.unbind(view);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this);
    }
  }

  @Override
  public CommodityHeaderModelBuilder id(@android.support.annotation.Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * No attribute is required here, so nothing in setFlags is checked after the base validation.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Returns the concrete type so withId and id can each hand it back under their own declared
   * return type.
   */
  private CommodityHeaderModel setIdInternal(@android.support.annotation.Nullable CharSequence key) {
    super.withId(key);
    return this;
  }

  @Override
  public int getSpanSizeForPosition(int position) {
    return position;
  }

  /**
   * The view comes from buildView, so there is no layout resource and asking for one throws.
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
    if (!(o instanceof CommodityHeaderModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommodityHeaderModel that = (CommodityHeaderModel) o;
    // Listeners are compared by presence only, so replacing one non-null listener with another
    // leaves the two models equal.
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
    // Null-safe: two null URLs match, and null against a non-null URL does not.
    if ((imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals by adding 1 or 0 per listener and then the URL hash. Example: with no
    // listeners and a null URL the result is super.hashCode() times 31 to the fifth power,
    // wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommodityHeaderModel_{"
        + "imageUrl_CharSequence=" + imageUrl
        + "}"
        + super.toString();
  }

  /**
   * Takes every column, e.g. 4 of 4 in a four-column grid, so the row is full width at any
   * position.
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
    // Built from the parent's context; the width matches the parent and the height wraps the
    // content.
    CommodityHeader view = new CommodityHeader(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * The bound listener runs first, then the base check is made with the message for changes during
   * binding.
   */
  @Override
  public void onBindChecked(int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this);
    }
    checkBound("The model was changed during the bind call.", position);
  }

  /**
   * Makes the same base check, worded for a change made after the model was added but before it
   * was bound.
   */
  @Override
  public void checkBound(int position) {
    checkBound("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Sets bit 0, calls onMutation, then stores the value, which may be null.
   */
  @Override
  public CommodityHeaderModelBuilder setImageUrl(@Nullable CharSequence imageUrl) {
    setFlags.set(0);
    onMutation();
    this.imageUrl = imageUrl;
    return this;
  }

  /**
   * Accepts a raw listener type. Going from null to non-null changes equals and hashCode, but
   * swapping one listener for another does not.
   */
  @Override
  public CommodityHeaderModelBuilder setOnVisibilityChangedListener(
      OnModelVisibilityChangedListener listener) {
    onMutation();
    this.onVisibilityChangedListener = listener;
    return this;
  }
}
