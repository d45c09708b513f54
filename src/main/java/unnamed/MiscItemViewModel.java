/*
 * Describes one MiscItemView row that is built in code. Fluent setters store the icon, badge,
 * name, margin and click values and mark a bit for each one. Bind then writes those values to the
 * view. When a previous model of the same class is passed, only the values that differ are written
 * again; otherwise every value is written. Adding the model to a controller needs a name to have
 * been set. The pre-bind and post-bind hooks call validateUnchanged with messages about changes
 * made after adding and during binding, and unbind clears the view's click listener.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.misc.view.MiscItemView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class MiscItemViewModel extends ModelBase implements MiscItemViewModelBuilder, GeneratedModel<MiscItemView> {
  /**
   * These lifecycle listeners are optional. equals and hashCode only check whether each one is
   * set, not which instance it is.
   */
  private OnModelBoundListener<MiscItemViewModel, MiscItemView> boundListener;
  private OnModelUnboundListener<MiscItemViewModel, MiscItemView> unboundListener;
  private OnModelVisibilityStateChangedListener<MiscItemViewModel, MiscItemView> visibilityStateListener;
  private OnModelVisibilityChangedListener<MiscItemViewModel, MiscItemView> visibilityListener;
  /**
   * Holds one bit per setter: 0 icon, 1 redDot, 2 redNum, 3 isNew, 4 marginBottom, 5 name, 6
   * clickListener. Only bit 5 is read, in addTo.
   */
  private final BitSet assignedFlags = new BitSet(7);
  /**
   * Drawable resource id handed to setIcon. It stays 0 unless icon() is called.
   */
  @DrawableRes
  private int icon_Int = 0;
  private boolean redDot_Boolean = false;
  private int redNum_Int = 0;
  private boolean isNew_Boolean = false;
  private int marginBottom_Int = 0;
  /**
   * Holds the name until bind resolves it against the view's context into the text passed to
   * setName.
   */
  private StringAttributeData name_StringAttributeData = new StringAttributeData();
  /**
   * Bind, equals and hashCode compare this only by whether it is null, so which callback it is
   * never affects diffing.
   */
  @Nullable
  private Function0<Unit> clickListener_Function0 = null;

  @Override
  public final ModelBase id(@android.support.annotation.Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int firstVisibleItemPosition, int totalViewportHeightPx,
      Object objview) {
    // Passes the view and the first visible item position to the visibility listener before super
    // does its own handling.
    MiscItemView view = (MiscItemView) objview;
    if (visibilityListener != null) {
      OnModelVisibilityChangedListener<MiscItemViewModel, MiscItemView> listener = visibilityListener;
      listener.onVisibilityChanged(view, firstVisibleItemPosition);
    }
    super.onVisibilityChanged(x, y, firstVisibleItemPosition, totalViewportHeightPx, view);
  }

  @Override
  public final void bind(Object objview) {
    // Full bind with no previous model, so every value is written.
    bindViews((MiscItemView) objview);
  }

  @Override
  public final void bind(Object objview, ModelBase previousModel) {
    MiscItemView view = (MiscItemView) objview;
    // A previous model of another class gives nothing to diff against, so every value is written.
    if (!(previousModel instanceof MiscItemViewModel)) {
      bindViews(view);
      return;
    }

    MiscItemViewModel that = (MiscItemViewModel) previousModel;
    super.bind(view);
    // From here on, only values that differ from the previous model reach the view. For example,
    // redNum 3 after 3 skips setRedNum, while 4 after 3 calls it.
    if (icon_Int != that.icon_Int) {
      view.setIcon(icon_Int);
    }
    if (name_StringAttributeData != null ? !name_StringAttributeData.equals(that.name_StringAttributeData) : that.name_StringAttributeData != null) {
      view.setName(name_StringAttributeData.resolve(view.getContext()));
    }
    // The listener is compared only by null-ness. Going from null to non-null, or back, calls
    // setClickListener. Swapping one non-null listener for another leaves the view with the
    // listener from the earlier bind.
    if ((clickListener_Function0 == null) != (that.clickListener_Function0 == null)) {
      view.setClickListener(clickListener_Function0);
    }
    if (marginBottom_Int != that.marginBottom_Int) {
      view.setMarginBottom(marginBottom_Int);
    }
    if (redNum_Int != that.redNum_Int) {
      view.setRedNum(redNum_Int);
    }
    if (redDot_Boolean != that.redDot_Boolean) {
      view.setRedDot(redDot_Boolean);
    }
    if (isNew_Boolean != that.isNew_Boolean) {
      view.setIsNew(isNew_Boolean);
    }
  }

  @Override
  public final void unbind(Object objview) {
    MiscItemView view = (MiscItemView) objview;
    // Runs super's unbind first, then the unbound listener, then clears the click listener so the
    // recycled view no longer holds this model's callback.
    super.unbind(view);
    if (unboundListener != null) {
      OnModelUnboundListener<MiscItemViewModel, MiscItemView> listener = unboundListener;
      listener.onModelUnbound(this);
    }
    view.setClickListener(null);
  }

  @Override
  public final MiscItemViewModelBuilder stableId(@android.support.annotation.Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithValidation(controller);
    // Bit 5 is set only by name(), so a model added without a name throws here. This happens after
    // super.addTo and addWithValidation have already run.
    if (!assignedFlags.get(5)) {
      throw new IllegalStateException("A value is required for setName");
    }
  }

  /**
   * Writes every value without comparing. Both bind(Object) and the diffing bind use it when there
   * is no previous model of the same class.
   */
  private void bindViews(MiscItemView view) {
    super.bind(view);
    view.setIcon(icon_Int);
    view.setName(name_StringAttributeData.resolve(view.getContext()));
    view.setClickListener(clickListener_Function0);
    view.setMarginBottom(marginBottom_Int);
    view.setRedNum(redNum_Int);
    view.setRedDot(redDot_Boolean);
    view.setIsNew(isNew_Boolean);
  }

  private MiscItemViewModel withId(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // There is no layout resource; buildView creates the view in code instead.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof MiscItemViewModel)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    MiscItemViewModel that = (MiscItemViewModel) o;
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

    if (icon_Int != that.icon_Int) {
      return false;
    }

    if (redDot_Boolean != that.redDot_Boolean) {
      return false;
    }

    if (redNum_Int != that.redNum_Int) {
      return false;
    }

    if (isNew_Boolean != that.isNew_Boolean) {
      return false;
    }

    if (marginBottom_Int != that.marginBottom_Int) {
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
    // Combines fields with a 31 multiplier in the same order as equals. Listeners and the click
    // callback add 1 when set and 0 when null. For example, with super hash h and nothing set, the
    // four listener steps give 31^4*h, and icon 2 then gives 31^5*h + 2.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + icon_Int;
    result = 31 * result + (redDot_Boolean ? 1 : 0);
    result = 31 * result + redNum_Int;
    result = 31 * result + (isNew_Boolean ? 1 : 0);
    result = 31 * result + marginBottom_Int;
    result = 31 * result + (name_StringAttributeData != null ? name_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Lists only the plain values, leaving out the listeners and the click callback; super's text
    // is added after the closing brace.
    return "MiscItemViewModel_{"
        + "icon_Int=" + icon_Int
        + ", redDot_Boolean=" + redDot_Boolean
        + ", redNum_Int=" + redNum_Int
        + ", isNew_Boolean=" + isNew_Boolean
        + ", marginBottom_Int=" + marginBottom_Int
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
    // Each row fills the parent's width and wraps its content height.
    MiscItemView view = new MiscItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public final void handlePostBind(int position) {
    // The bound listener runs before validateUnchanged, so any change the listener makes falls
    // inside the check that carries the during-bind message.
    if (boundListener != null) {
      OnModelBoundListener<MiscItemViewModel, MiscItemView> listener = boundListener;
      listener.onModelBound(this);
    }
    validateUnchanged("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    // Runs before binding, with the message about changes made between adding to the controller
    // and binding.
    validateUnchanged("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final MiscItemViewModelBuilder clickListener(@Nullable Function0 clickListener) {
    // Each setter marks its bit, calls onMutation, stores the value, and returns this so calls can
    // be chained.
    assignedFlags.set(6);
    onMutation();
    this.clickListener_Function0 = clickListener;
    return this;
  }

  @Override
  public final MiscItemViewModelBuilder name(@NonNull CharSequence name) {
    // Here onMutation runs before the flag is set. The text goes into the existing
    // StringAttributeData instead of replacing that object.
    onMutation();
    assignedFlags.set(5);
    this.name_StringAttributeData.setValue(name);
    return this;
  }

  @Override
  public final MiscItemViewModelBuilder marginBottom(int marginBottom) {
    assignedFlags.set(4);
    onMutation();
    this.marginBottom_Int = marginBottom;
    return this;
  }

  @Override
  public final MiscItemViewModelBuilder isNew(boolean isNew) {
    assignedFlags.set(3);
    onMutation();
    this.isNew_Boolean = isNew;
    return this;
  }

  @Override
  public final MiscItemViewModelBuilder redNum(int redNum) {
    assignedFlags.set(2);
    onMutation();
    this.redNum_Int = redNum;
    return this;
  }

  @Override
  public final MiscItemViewModelBuilder redDot(boolean redDot) {
    assignedFlags.set(1);
    onMutation();
    this.redDot_Boolean = redDot;
    return this;
  }

  @Override
  public final MiscItemViewModelBuilder icon(@DrawableRes int viewResId) {
    assignedFlags.set(0);
    onMutation();
    this.icon_Int = viewResId;
    return this;
  }

  // The item always takes the full span.
  @Override
  public final int getSpanSize(int totalSpanCount) {
    return totalSpanCount;
  }
}
