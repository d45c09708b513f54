/*
 * Turns a nullable CharSequence into one RoomContent row of an Epoxy controller. setContent stores
 * the text, buildView creates the RoomContent view in code, and bind hands the text to it. On a
 * rebind against a previous model of the same class, the view is updated only when the text
 * changed. onMutation in the setter and the checks in addTo, handlePreBind and handlePostBind
 * guard against changes after the model is added. Listeners are optional and called only when
 * non-null.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.view.RoomContent;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class RoomContentModel extends EpoxyModel<RoomContent>
    implements RoomContentModelBuilder, GeneratedModel<RoomContent> {
  /**
   * Bit 0 is set by setContent to record that content was assigned.
   */
  private final BitSet _epoxyGeneratedModelState = new BitSet(1);

  private OnModelBoundListener<RoomContentModel, RoomContent> _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityChangedListener<RoomContentModel, RoomContent> _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityStateChangedListener<RoomContentModel, RoomContent> _epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal;

  private OnModelUnboundListener<RoomContentModel, RoomContent> _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal;

  /**
   * Null until setContent runs; bind then passes null to the view.
   */
  @Nullable
  private CharSequence content = null;

  @Override
  public RoomContentModel id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * No layout resource exists because buildView creates the view directly; asking for one throws
   * UnsupportedOperationException.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Forwards the event to the visibility listener, if set, before EpoxyModel handles it.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RoomContent view) {
    if (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Full bind: content is always pushed, even if the view already shows the same text.
   */
  @Override
  public void bind(RoomContent view) {
    super.bind(view);
    view.setContent(content);
  }

  /**
   * If previousModel is not a RoomContentModel, it falls back to the full bind. Otherwise
   * setContent runs only when the two contents differ under equals, with null matching only null.
   * For String content this compares characters; another CharSequence type uses its own equals.
   */
  @Override
  public void bind(RoomContent view, EpoxyModel previousModel) {
    if (!(previousModel instanceof RoomContentModel)) {
      bind(view);
      return;
    }
    RoomContentModel that = (RoomContentModel) previousModel;
    super.bind(view);

    if (content != null ? !content.equals(that.content) : that.content != null) {
      view.setContent(content);
    }
  }

  /**
   * EpoxyModel's unbind completes before the unbound listener, if set, is told.
   */
  @Override
  public void unbind(RoomContent view) {
    super.unbind(view);
    if (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal.onModelUnbound(this, view);
    }
  }

  /**
   * Registration happens before debug validation starts, so later checks compare against the state
   * at add time.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Sets the model id from the sequence via applySequence; the view never sees this value.
   */
  @Override
  public RoomContentModelBuilder setSequence(@android.support.annotation.Nullable CharSequence sequence)
  {
    return applySequence(sequence);
  }

  /**
   * Listener fields count only as set or unset, not by instance; content is compared with equals,
   * where null equals only null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RoomContentModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RoomContentModel that = (RoomContentModel) o;
    if ((_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if ((_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if ((_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if ((_epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the same fields as equals with multiplier 31, each listener as 1 or 0. With no
   * listeners and null content, the result is super.hashCode() times 31 to the fifth power.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RoomContentModel_{content_CharSequence=" + content
        + "}" + super.toString();
  }

  @Override
  public EpoxyModel<RoomContent> id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<RoomContent> id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Builds the view in code from the parent's context, full parent width and content height.
   */
  @Override
  public View buildView(ViewGroup parent) {
    RoomContent view = new RoomContent(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * After binding, the bound listener (if set) is notified. The model is then checked against the
   * state recorded when it was added, and a difference is reported with this message.
   */
  @Override
  public void handlePostBind(RoomContent object, int position) {
    if(_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Catches a change made after addTo but before this bind, reported with the position.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, RoomContent object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Calls onMutation before assigning, so a rejected change to an added model leaves the old
   * content in place.
   */
  @Override
	public RoomContentModel setContent(@Nullable CharSequence content) {
    _epoxyGeneratedModelState.set(0);
    onMutation();
    this.content = content;
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

    public int getSpanSize(int position) {
    return position;
  }

  /**
   * Used by setSequence to store the CharSequence id on EpoxyModel and return the concrete type.
   */
  private RoomContentModel applySequence(@android.support.annotation.Nullable CharSequence sequence) {
    super.id(sequence);
    return this;
  }
}
