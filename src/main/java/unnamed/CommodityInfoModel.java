/*
 * Describes one full-width Epoxy row that shows a CommodityInfo view built in code, fed by a
 * required CommodityDetail. setCommodity rejects null and records in setFlags that a value was
 * given, and addTo throws if that never happened. bind copies the commodity onto the view.
 * bindWithPrevious copies it only when it differs from the replaced model's commodity. equals and
 * hashCode cover the commodity plus whether each listener is present.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.data.CommodityDetail;
import com.vallenix.android.zebramath.lesson.view.CommodityInfo;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public final class CommodityInfoModel
    extends ModelBase
    implements GeneratedModel<CommodityInfo>, CommodityInfoModelBuilder {
  /**
   * Null until setCommodity succeeds, despite the annotation. Until then toString shows null, and
   * the null-safe checks in bindWithPrevious and equals allow for it.
   */
  @NotNull
  private CommodityDetail commodity;

  /**
   * Bit 0 means setCommodity has succeeded; addTo reads it to enforce the requirement.
   */
  private final BitSet setFlags = new BitSet(1);

  /**
   * Listeners take part in equals and hashCode only by being null or not.
   */
  private OnModelBoundListener<CommodityInfoModel, CommodityInfo> onBoundListener;

  private OnModelUnboundListener<CommodityInfoModel, CommodityInfo> onUnboundListener;

  private OnModelVisibilityStateChangedListener<CommodityInfoModel, CommodityInfo> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<CommodityInfoModel, CommodityInfo> onVisibilityChangedListener;

  /**
   * Shares setIdInternal with id, so both entry points set the id the same way.
   */
  @Override
  public ModelBase withId(@Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * The optional listener gets the view and the visible height only; the base class then gets all
   * four measurements.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    CommodityInfo view = (CommodityInfo) object;
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * The base binding runs first, then the commodity is pushed unconditionally.
   */
  @Override
  public void bind(Object object) {
    CommodityInfo view = (CommodityInfo) object;
    super.bind(view);
    view.setCommodity(commodity);
  }

  /**
   * A previous model of another type cannot be diffed against, so a full bind is done.
   */
  @Override
  public void bindWithPrevious(Object object, ModelBase previousModel) {
    CommodityInfo view = (CommodityInfo) object;
    if (!(previousModel instanceof CommodityInfoModel)) {
      bind(view);
      return;
    }
    CommodityInfoModel that = (CommodityInfoModel) previousModel;
    super.bind(view);

    // Only push the commodity to the view when it differs from the previous model
    if ((commodity != null ? !commodity.equals(that.commodity) : that.commodity != null)) {
      // Example: a new model holding a CommodityDetail equal to the old one skips this call; one
      // that differs under equals pushes the new object.
      view.setCommodity(commodity);
    }
  }

  @Override
  public CommodityInfoModelBuilder id(@Nullable CharSequence key) {
    return setIdInternal(key);
  }

  /**
   * The unbound listener is told after the base class has unbound the view.
   */
  @Override
  public void unbind(Object object) {
    CommodityInfo view = (CommodityInfo) object;
    super.unbind(view);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The commodity is a required attribute
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for setCommodity");
    }
  }

  /**
   * Returns the concrete type so both id entry points can hand it back under their own return
   * type.
   */
  private CommodityInfoModel setIdInternal(@Nullable CharSequence key) {
    super.withId(key);
    return this;
  }

  @Override
  public int getSpanSizeForPosition(int position) {
    return position;
  }

  /**
   * buildView supplies the view, so there is no layout resource to return and this throws.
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
    if (!(o instanceof CommodityInfoModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommodityInfoModel that = (CommodityInfoModel) o;
    // Presence only: two different non-null listeners still count as equal.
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
    // Uses CommodityDetail.equals; two null commodities match.
    if ((commodity != null ? !commodity.equals(that.commodity) : that.commodity != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals: 1 or 0 per listener, then the commodity hash. Example: no
    // listeners and no commodity give super.hashCode() times 31 to the fifth power, with int
    // wrap-around.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (commodity != null ? commodity.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommodityInfoModel_{"
        + "commodity_CommodityDetail=" + commodity
        + "}"
        + super.toString();
  }

  /**
   * Returns the full span count, e.g. 3 in a three-column grid, so the row fills the width.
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
    // The context comes from the parent; the width matches the parent and the height wraps the
    // content.
    CommodityInfo view = new CommodityInfo(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * The bound listener runs before the base check that uses the during-bind message.
   */
  @Override
  public void onBindChecked(int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this);
    }
    checkBound("The model was changed during the bind call.", position);
  }

  /**
   * Makes the base check with the message for changes between being added and being bound.
   */
  @Override
  public void checkBound(int position) {
    checkBound("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CommodityInfoModelBuilder setCommodity(@NotNull CommodityDetail commodity) {
    // Null is rejected before any state changes, so a failed call leaves the model as it was.
    if (commodity == null) {
      throw new IllegalArgumentException("commodity cannot be null");
    }
    // Sets bit 0, calls onMutation, then stores the commodity.
    setFlags.set(0);
    onMutation();
    this.commodity = commodity;
    return this;
  }
}
