/*
 * Describes one SettingItem row that is built in code, with a name, a last-item flag, a red dot
 * flag and a click callback. Setters store each value and mark a bit. Bind writes either all
 * values to the view or, when given a previous model of the same class, only those that changed.
 * addTo requires no value, so a model with no name still binds whatever its StringAttributeData
 * resolves to. Unbind clears the view's callback through setOnClick(null).
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.misc.view.SettingItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class SettingItemViewModel extends ModelBase implements SettingItemViewModelBuilder, GeneratedModel<SettingItem> {
  /**
   * These listeners are optional. equals and hashCode only check whether each one is set.
   */
  private OnModelBoundListener<SettingItemViewModel, SettingItem> boundListener;
  private OnModelUnboundListener<SettingItemViewModel, SettingItem> unboundListener;
  private OnModelVisibilityStateChangedListener<SettingItemViewModel, SettingItem> visibilityStateListener;
  private OnModelVisibilityChangedListener<SettingItemViewModel, SettingItem> visibilityListener;
  /**
   * Bits: 0 redDot, 1 isLast, 2 name, 3 clickListener. Each is set by its matching setter, and
   * addTo checks none of them.
   */
  private final BitSet assignedFlags = new BitSet(4);
  private boolean redDot_Boolean = false;
  private boolean isLast_Boolean = false;
  /**
   * Created with a byte argument and filled in by name(). Bind resolves it against the view's
   * context.
   */
  private StringAttributeData name_StringAttributeData = new StringAttributeData((byte) 0);
  @Nullable
  private Function0<Unit> clickListener_Function0 = null;

  @Override
  public final ModelBase id(@android.support.annotation.Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int firstVisibleItemPosition, int totalViewportHeightPx,
      Object objview) {
    // Passes the view and the first visible position to the visibility listener, then hands off to
    // super.
    SettingItem view = (SettingItem) objview;
    if (visibilityListener != null) {
      OnModelVisibilityChangedListener<SettingItemViewModel, SettingItem> listener = visibilityListener;
      listener.onVisibilityChanged(view, firstVisibleItemPosition);
    }
    super.onVisibilityChanged(x, y, firstVisibleItemPosition, totalViewportHeightPx, view);
  }

  @Override
  public final void bind(Object objview) {
    bindViews((SettingItem) objview);
  }

  @Override
  public final void bind(Object objview, ModelBase previousModel) {
    SettingItem view = (SettingItem) objview;
    // With no previous model of the same class, all four values are written.
    if (!(previousModel instanceof SettingItemViewModel)) {
      bindViews(view);
      return;
    }

    SettingItemViewModel that = (SettingItemViewModel) previousModel;
    super.bind(view);
    // The name is compared with equals. Only changed values are written; for example, isLast true
    // after true skips setIsLast.
    if (name_StringAttributeData != null ? !name_StringAttributeData.equals(that.name_StringAttributeData) : that.name_StringAttributeData != null) {
      view.setName(name_StringAttributeData.resolve(view.getContext()));
    }
    if (isLast_Boolean != that.isLast_Boolean) {
      view.setIsLast(isLast_Boolean);
    }
    if (redDot_Boolean != that.redDot_Boolean) {
      view.setRedDot(redDot_Boolean);
    }
    // The callback is compared only by null-ness. One non-null callback replacing another does not
    // call setOnClick, so the view keeps the earlier one.
    if ((clickListener_Function0 == null) != (that.clickListener_Function0 == null)) {
      view.setOnClick(clickListener_Function0);
    }
  }

  @Override
  public final void unbind(Object objview) {
    SettingItem view = (SettingItem) objview;
    // Runs super's unbind, then the unbound listener, then clears the click callback.
    super.unbind(view);
    if (unboundListener != null) {
      OnModelUnboundListener<SettingItemViewModel, SettingItem> listener = unboundListener;
      listener.onModelUnbound(this);
    }
    view.setOnClick(null);
  }

  @Override
  public final SettingItemViewModelBuilder stableId(@android.support.annotation.Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No required value is checked here, unlike the name check in MiscItemViewModel.
    addWithValidation(controller);
  }

  /**
   * Writes every value without comparing against a previous model.
   */
  private void bindViews(SettingItem view) {
    super.bind(view);
    view.setName(name_StringAttributeData.resolve(view.getContext()));
    view.setIsLast(isLast_Boolean);
    view.setRedDot(redDot_Boolean);
    view.setOnClick(clickListener_Function0);
  }

  private SettingItemViewModel withId(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // There is no layout resource; buildView creates the view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof SettingItemViewModel)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    SettingItemViewModel that = (SettingItemViewModel) o;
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

    if (redDot_Boolean != that.redDot_Boolean) {
      return false;
    }

    if (isLast_Boolean != that.isLast_Boolean) {
      return false;
    }

    if (name_StringAttributeData != null ? !name_StringAttributeData.equals(that.name_StringAttributeData) : that.name_StringAttributeData != null) {
      return false;
    }

    if ((clickListener_Function0 == null) != (that.clickListener_Function0 == null)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // For example, with super hash h and only redDot true, the four listener steps give 31^4*h and
    // redDot gives 31^5*h + 1. Each later step multiplies by 31 again.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (redDot_Boolean ? 1 : 0);
    result = 31 * result + (isLast_Boolean ? 1 : 0);
    result = 31 * result + (name_StringAttributeData != null ? name_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Leaves out the listeners and the callback; super's text follows the closing brace.
    return "SettingItemModel_{"
        + "redDot_Boolean=" + redDot_Boolean
        + ", isLast_Boolean=" + isLast_Boolean
        + ", name_StringAttributeData=" + name_StringAttributeData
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
  public final int getViewType() {
    // Every instance reports view type 0.
    return 0;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    // Full parent width, wrapped content height.
    SettingItem view = new SettingItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public final void handlePostBind(int position) {
    // The bound listener runs first, then the during-bind validateUnchanged check.
    if (boundListener != null) {
      OnModelBoundListener<SettingItemViewModel, SettingItem> listener = boundListener;
      listener.onModelBound(this);
    }
    validateUnchanged("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    // Checks with the message about changes made between adding and binding.
    validateUnchanged("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final SettingItemViewModelBuilder clickListener(@Nullable Function0 clickListener) {
    // Each setter marks its bit, calls onMutation, stores the value, and returns this.
    assignedFlags.set(3);
    onMutation();
    this.clickListener_Function0 = clickListener;
    return this;
  }

  @Override
  public final SettingItemViewModelBuilder name(
      @android.support.annotation.Nullable CharSequence name) {
    // Accepts a nullable name and passes it straight to setValue. onMutation runs before the bit
    // is set.
    onMutation();
    assignedFlags.set(2);
    this.name_StringAttributeData.setValue(name);
    return this;
  }

  @Override
  public final SettingItemViewModelBuilder isLast(boolean isLast) {
    assignedFlags.set(1);
    onMutation();
    this.isLast_Boolean = isLast;
    return this;
  }

  @Override
  public final SettingItemViewModelBuilder redDot(boolean redDot) {
    assignedFlags.set(0);
    onMutation();
    this.redDot_Boolean = redDot;
    return this;
  }

  // The item always takes the full span.
  @Override
  public final int getSpanSize(int totalSpanCount) {
    return totalSpanCount;
  }
}
