/*
 * Epoxy model that creates a NoMore row in code and gives it a color resource and a message.
 * colorRes is stored as an int, while message goes into a StringAttributeData that turns it into
 * text with the view's Context at bind time. The one-argument bind pushes both values; the
 * two-argument bind compares against the previous NoMoreModel and pushes only what differs. equals
 * and hashCode compare colorRes and the message holder by value and the listeners only by
 * null-ness.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.view.NoMore;

import java.util.BitSet;

/**
 * Epoxy model that builds a {@link NoMore} view in code.
 */
public final class NoMoreModel extends ModelBase implements NoMoreModelBuilder,
    GeneratedModel<NoMore> {
  private OnModelBoundListener<NoMoreModel, NoMore> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NoMoreModel, NoMore> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NoMoreModel, NoMore> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NoMoreModel, NoMore> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks colorRes and bit 1 marks message; the setters set them, but nothing is required
   * before adding.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  private int colorRes = 0;

  /**
   * Created once here and never reassigned; message() changes its contents through setValue, so
   * the null branches below are never reached from this class.
   */
  private StringAttributeData message = new StringAttributeData((byte) 0);

  @Override
  public final void addTo(EpoxyController controller) {
    // Adds to the controller, then runs the base debug validation; no required-attribute check
    // follows here.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void bind(Object o) {
    bind((NoMore) o);
  }

  private void bind(NoMore epoxyModel) {
    super.bind(epoxyModel);
    epoxyModel.setColorRes(colorRes);
    // Message text is resolved with the view's own Context on each full bind.
    epoxyModel.setMessage(message.toString(epoxyModel.getContext()));
  }

  @Override
  public final ModelBase id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final ModelBase id(@Nullable CharSequence id) {
    return applyId(id);
  }

  @Override
  public final NoMoreModelBuilder modelId(@Nullable CharSequence id) {
    return applyId(id);
  }

  private NoMoreModel applyId(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoMoreModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoMoreModel that = (NoMoreModel) o;
    // Listeners count only by presence; colorRes and the message holder are compared by value.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (colorRes != that.colorRes) {
      return false;
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Same fields as equals, in the same order. Two models that differ only in colorRes by d
    // differ in hash by 31 × d, since only the message step follows.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + colorRes;
    result = 31 * result + (message != null ? message.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "NoMoreModel_{" +
        "colorRes_Int=" + colorRes +
        ", message_StringAttributeData=" + message +
        "}" + super.toString();
  }

  @Override
  public final ModelBase id(@Nullable Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    NoMore v = new NoMore(parent.getContext());
    // Fills the parent's width and wraps the content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void handlePostBind(int position) {
    // The listener runs before the check, so a change it makes to the model is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void unbind(Object o) {
    // Nothing on the view needs clearing, since this row has no click callback.
    super.unbind((NoMore) o);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this);
    }
  }

  @Override
  public final int numViewsToSnapshot() {
    return 0;
  }

  @Override
  public final int getSpanSize(int totalSpanCount) {
    // Spans the whole row, for example 4 of 4 columns.
    return totalSpanCount;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Views come from buildView, so asking for a layout resource is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final NoMoreModelBuilder message(@Nullable CharSequence message) {
    validateMutability();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // Writes into the existing holder instead of replacing it, so equals compares the holder's
    // contents.
    this.message.setValue(message);
    return this;
  }

  @Override
  public final NoMoreModelBuilder colorRes(int colorRes) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    validateMutability();
    this.colorRes = colorRes;
    return this;
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object o) {
    NoMore object = (NoMore) o;
    // Only visibleHeight is forwarded to the listener; all four measures go to the base.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(object, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  // Only pushes the attributes that differ from the previously bound model.
  @Override
  public final void bind(Object o, ModelBase previousModel) {
    NoMore e = (NoMore) o;
    // Any other previous type means a full bind.
    if (!(previousModel instanceof NoMoreModel)) {
      bind(e);
      return;
    }
    NoMoreModel that = (NoMoreModel) previousModel;
    super.bind(e);

    // Pushed only when the int differs, for example 0 before and a nonzero value now.
    if (colorRes != that.colorRes) {
      e.setColorRes(colorRes);
    }
    // The message is converted again only when the holder differs from the previous model's.
    if (message != null ? !message.equals(that.message)
        : that.message != null) {
      e.setMessage(message.toString(e.getContext()));
    }
  }
}
