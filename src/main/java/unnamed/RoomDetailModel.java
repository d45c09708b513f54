/*
 * Turns three values into one ParentRoomDetailView row of an Epoxy controller: a ParentsClassRoom,
 * a status text and a color resource for that text. Setters record each value after calling
 * onMutation, buildView creates the view in code, and bind pushes all three. On a rebind against a
 * previous model of the same class, each value is pushed only if it changed. addTo and the pre-
 * and post-bind hooks check that none of the values change once the model is added. Listeners are
 * optional and called only when non-null.
 */
package unnamed;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom;
import com.vallenix.android.zebramath.livecast.view.ParentRoomDetailView;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class RoomDetailModel extends EpoxyModel<ParentRoomDetailView>
    implements RoomDetailModelBuilder, GeneratedModel<ParentRoomDetailView> {
  /**
   * Three bits, one per attribute: bit 0 for parentRoom, 1 for statusDesc, 2 for
   * statusDescColorRes, each set by its setter.
   */
  private final BitSet _epoxyGeneratedModelState = new BitSet(3);

  private OnModelBoundListener<RoomDetailModel, ParentRoomDetailView> _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityChangedListener<RoomDetailModel, ParentRoomDetailView> _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityStateChangedListener<RoomDetailModel, ParentRoomDetailView> _epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal;

  private OnModelUnboundListener<RoomDetailModel, ParentRoomDetailView> _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal;

  /**
   * Null until setParentRoom runs and then passed to the view as is.
   */
  @Nullable
  private ParentsClassRoom parentRoom = null;

  @Nullable
  private String statusDesc = null;

  /**
   * Defaults to 0, which bind passes through to the view when no color resource was set.
   */
  @ColorRes
  private int statusDescColorRes = 0;

  @Override
  public EpoxyModel<ParentRoomDetailView> id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * The view is built in buildView, so there is no layout resource and a request for one throws
   * UnsupportedOperationException.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The visibility listener, if set, is called before EpoxyModel's own handling.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ParentRoomDetailView view) {
    if (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Full bind in fixed order: status text, then its color resource, then the room; all three are
   * pushed unconditionally.
   */
  @Override
  public void bind(ParentRoomDetailView view) {
    super.bind(view);
    view.setStatusDesc(statusDesc);
    view.setStatusDescColorRes(statusDescColorRes);
    view.setParentRoom(parentRoom);
  }

  /**
   * With a previous model of another class it falls back to the full bind. Otherwise each value is
   * checked separately and pushed only if it changed, nulls being equal to each other. For
   * example, if only statusDescColorRes differs, only setStatusDescColorRes is called and the text
   * and room are left alone.
   */
  @Override
  public void bind(ParentRoomDetailView view, EpoxyModel previousModel) {
    if (!(previousModel instanceof RoomDetailModel)) {
      bind(view);
      return;
    }
    RoomDetailModel that = (RoomDetailModel) previousModel;
    super.bind(view);

    if (statusDesc != null ? !statusDesc.equals(that.statusDesc) : that.statusDesc != null) {
      view.setStatusDesc(statusDesc);
    }
    if (statusDescColorRes != that.statusDescColorRes) {
      view.setStatusDescColorRes(statusDescColorRes);
    }
    if (parentRoom != null ? !parentRoom.equals(that.parentRoom) : that.parentRoom != null) {
      view.setParentRoom(parentRoom);
    }
  }

  /**
   * The unbound listener runs after EpoxyModel's unbind.
   */
  @Override
  public void unbind(ParentRoomDetailView view) {
    super.unbind(view);
    if (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal.onModelUnbound(this, view);
    }
  }

  /**
   * Adds first, then enables debug validation, so later checks use the state at add time.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Sets the model id from the sequence through applySequence; nothing reaches the view.
   */
  @Override
  public RoomDetailModelBuilder setSequence(@android.support.annotation.Nullable CharSequence sequence)
  {
    return applySequence(sequence);
  }

  /**
   * Listeners count only by presence. parentRoom and statusDesc are compared with equals (null
   * equals only null), and the color resource by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RoomDetailModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RoomDetailModel that = (RoomDetailModel) o;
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
    if (parentRoom != null ? !parentRoom.equals(that.parentRoom) : that.parentRoom != null) {
      return false;
    }
    if (statusDesc != null ? !statusDesc.equals(that.statusDesc) : that.statusDesc != null) {
      return false;
    }
    if (statusDescColorRes != that.statusDescColorRes) {
      return false;
    }
    return true;
  }

  /**
   * Same fields as equals, combined with multiplier 31, listeners as 1 or 0. With no listeners,
   * null room and text, and color resource c, the result is super.hashCode() times 31 to the
   * seventh power plus c.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (parentRoom != null ? parentRoom.hashCode() : 0);
    result = 31 * result + (statusDesc != null ? statusDesc.hashCode() : 0);
    result = 31 * result + statusDescColorRes;
    return result;
  }

  @Override
  public String toString() {
    return "ParentRoomDetailViewModel_{parentRoom_ParentsClassRoom=" + parentRoom
        + ", statusDesc_String=" + statusDesc
        + ", statusDescColorRes_Int=" + statusDescColorRes
        + "}" + super.toString();
  }

  @Override
  public EpoxyModel<ParentRoomDetailView> id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<ParentRoomDetailView> id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Creates the view from the parent's context at full parent width and content height.
   */
  @Override
  public View buildView(ViewGroup parent) {
    ParentRoomDetailView view = new ParentRoomDetailView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * After binding, the bound listener (if set) is notified. The model is then checked against its
   * state at add time.
   */
  @Override
  public void handlePostBind(ParentRoomDetailView object, int position) {
    if(_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * A change made between addTo and this bind is reported here with the position.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, ParentRoomDetailView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * onMutation before the assignment: if it throws, parentRoom keeps its old value.
   */
  @Override
	public RoomDetailModelBuilder setParentRoom(@Nullable ParentsClassRoom parentRoom) {
    _epoxyGeneratedModelState.set(0);
    onMutation();
    this.parentRoom = parentRoom;
    return this;
  }

  /**
   * Same order as setParentRoom, marking bit 1.
   */
  @Override
	public RoomDetailModelBuilder setStatusDesc(@Nullable String statusDesc) {
    _epoxyGeneratedModelState.set(1);
    onMutation();
    this.statusDesc = statusDesc;
    return this;
  }

  /**
   * Same order, marking bit 2; the int is stored without range checks.
   */
  @Override
	public RoomDetailModelBuilder setStatusDescColorRes(@ColorRes int statusDescColorRes) {
    _epoxyGeneratedModelState.set(2);
    onMutation();
    this.statusDescColorRes = statusDescColorRes;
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
   * Stores the CharSequence id on EpoxyModel for setSequence and returns this concrete model.
   */
  private RoomDetailModel applySequence(@android.support.annotation.Nullable CharSequence sequence) {
    super.id(sequence);
    return this;
  }
}
