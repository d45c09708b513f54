/*
 * An EpoxyModel subclass that builds a DebugItem view in code, pushes its nullable content text
 * into that view on bind, and holds fields for four optional listeners. On a rebind against an
 * earlier DebugItemModel it calls setContent only when the text differs, which saves a redundant
 * update. When set, the unbound and visibility-change listeners are called from unbind and
 * onVisibilityChanged, and the bound listener is called from c(int). equals and hashCode cover the
 * content and whether each listener is set, but not which object it is. The id overloads and
 * setText return the model so calls can chain.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.mvrx.DebugItem;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class DebugItemModel
    extends EpoxyModel
    implements GeneratedModel<DebugItem>, ContentBuilder {
  private OnModelBoundListener<DebugItemModel, DebugItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<DebugItemModel, DebugItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<DebugItemModel, DebugItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<DebugItemModel, DebugItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Sized for one flag: setText sets bit 0, and no other code here touches the set.
   */
  private final BitSet assignedFlags = new BitSet(1);

  /**
   * Stays null until setText is called, and bind passes it to the view as is, null included.
   */
  private @Nullable CharSequence content = null;

  @Override
  public final EpoxyModel id(@android.support.annotation.Nullable CharSequence key) {
    return applyId(key);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    // The cast throws ClassCastException if the object is not a DebugItem.
    DebugItem view = (DebugItem) object;
    OnModelVisibilityChangedListener<DebugItemModel, DebugItem> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      // The listener runs before the superclass handler and receives only the view and the visible
      // height; the percentages and the width go only to super.
      listener.a(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public final void bind(Object object) {
    bindContent((DebugItem) object);
  }

  @Override
  public final void bind(Object object, EpoxyModel previousModel) {
    DebugItem view = (DebugItem) object;
    // A null or differently typed previous model fails instanceof and gives nothing to compare
    // against, so the full bind runs and content is always set.
    if (!(previousModel instanceof DebugItemModel)) {
      bindContent(view);
      return;
    }
    DebugItemModel that = (DebugItemModel) previousModel;
    super.bind(view);
    // This is a null-safe compare, and super.bind has already run. "a" to "b" or "a" to null calls
    // setContent, while null to null or "a" to "a" skips it.
    if (content != null ? !content.equals(that.content) : that.content != null) {
      view.setContent(content);
    }
  }

  @Override
  public final void unbind(Object object) {
    // The superclass unbind runs first, and then the unbound listener receives this model rather
    // than the view.
    super.unbind((DebugItem) object);
    OnModelUnboundListener<DebugItemModel, DebugItem> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.a(this);
    }
  }

  @Override
  public final ContentBuilder setTextCompat(@android.support.annotation.Nullable CharSequence content) {
    return applyId(content);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // super.addTo runs first, and addWithDebugValidation then receives the same controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  private void bindContent(DebugItem view) {
    super.bind(view);
    view.setContent(content);
  }

  private DebugItemModel applyId(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Views come from buildView, so asking for a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final boolean equals(Object _other) {
    if (this == _other) return true;
    if (!(_other instanceof DebugItemModel))return false;
    if (!super.equals(_other)) return false;
    DebugItemModel that = (DebugItemModel) _other;
    // Listeners count only by presence, so two models whose listeners are both set, or both null,
    // pass these checks even if the listener objects differ.
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // String.equals matches only another String, so a String and a StringBuilder holding the same
    // text compare unequal here and in bind.
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, which mirrors the presence-only test in equals so that equal
    // models hash alike.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "DebugItemModel_{" +
        "content_CharSequence=" + content +
        "}" + super.toString();
  }

  @Override
  public final EpoxyModel id(@android.support.annotation.Nullable Number... ids) {
    // Returns this model, as the long overload does, so id calls can chain.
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
    // The view takes the parent's context but is not added to the parent. It fills the parent's
    // width and sizes its height to its content.
    DebugItem view = new DebugItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    return view;
  }

  @Override
  public final void c(int position) {
    // The listener is called with this model first, and the state check follows with the bind-time
    // message and the position.
    OnModelBoundListener<DebugItemModel, DebugItem> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.a(this);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void b(int position) {
    // Runs only the state check, with the message for changes made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final ContentBuilder setText(@Nullable CharSequence content) {
    // Bit 0 is set even when the new value is null, and d() runs before the field changes.
    assignedFlags.set(0);
    d();
    this.content = content;
    return this;
  }

  @Override
  public final int a() {
    return 0;
  }

  @Override
  public final int a(int totalSpanCount) {
    // Returns the span count unchanged; for example, 4 gives 4.
    return totalSpanCount;
  }
}
