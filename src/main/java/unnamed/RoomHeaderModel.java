/*
 * Turns one drawable resource into one ParentRoomHeader row of an Epoxy controller. setHeaderBgRes
 * records the resource after calling onMutation, buildView creates the header in code, and bind
 * applies the resource. On a rebind against a previous model of the same class, the resource is
 * applied only when it changed. addTo and the bind hooks check that the model stays unchanged
 * after being added. Listeners are optional and called only when non-null.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.view.ParentRoomHeader;

import java.util.BitSet;

public final class RoomHeaderModel extends EpoxyModel<ParentRoomHeader>
    implements RoomHeaderModelBuilder, GeneratedModel<ParentRoomHeader> {
  /**
   * Bit 0 is set by setHeaderBgRes to record that a background was assigned.
   */
  private final BitSet _epoxyGeneratedModelState = new BitSet(1);

  private OnModelBoundListener<RoomHeaderModel, ParentRoomHeader> _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityChangedListener<RoomHeaderModel, ParentRoomHeader> _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityStateChangedListener<RoomHeaderModel, ParentRoomHeader> _epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal;

  private OnModelUnboundListener<RoomHeaderModel, ParentRoomHeader> _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal;

  /**
   * Defaults to 0, which bind hands to the header when no background was set.
   */
  @DrawableRes
  private int headerBgRes = 0;

  @Override
  public EpoxyModel<ParentRoomHeader> id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * The header is built in buildView, so no layout resource exists; asking for one throws
   * UnsupportedOperationException.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The visibility listener, if set, is told before EpoxyModel's own handling.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ParentRoomHeader view) {
    if (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Full bind: the background resource is applied unconditionally.
   */
  @Override
  public void bind(ParentRoomHeader view) {
    super.bind(view);
    view.setHeaderBgRes(headerBgRes);
  }

  /**
   * With a previous model of another class, the full bind runs. Otherwise setHeaderBgRes is called
   * only when the two resource ints differ; for example, both 0 means no call.
   */
  @Override
  public void bind(ParentRoomHeader view, EpoxyModel previousModel) {
    if (!(previousModel instanceof RoomHeaderModel)) {
      bind(view);
      return;
    }
    RoomHeaderModel that = (RoomHeaderModel) previousModel;
    super.bind(view);

    if (headerBgRes != that.headerBgRes) {
      view.setHeaderBgRes(headerBgRes);
    }
  }

  /**
   * EpoxyModel's unbind finishes before the unbound listener, if set, is notified.
   */
  @Override
  public void unbind(ParentRoomHeader view) {
    super.unbind(view);
    if (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal.onModelUnbound(this, view);
    }
  }

  /**
   * Added first, then validated, so later checks compare against the state at add time.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Sets the model id from the sequence via applySequence; the header never receives it.
   */
  @Override
  public RoomHeaderModelBuilder setSequence(@Nullable CharSequence sequence)
  {
    return applySequence(sequence);
  }

  /**
   * Listeners are compared only by presence, and the background resource by int value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RoomHeaderModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RoomHeaderModel that = (RoomHeaderModel) o;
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
    if (headerBgRes != that.headerBgRes) {
      return false;
    }
    return true;
  }

  /**
   * Same fields as equals with multiplier 31, listeners as 1 or 0. With no listeners and resource
   * b, the result is super.hashCode() times 31 to the fifth power plus b.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + headerBgRes;
    return result;
  }

  @Override
  public String toString() {
    return "ParentRoomHeaderModel_{headerBgRes_Int=" + headerBgRes
        + "}" + super.toString();
  }

  @Override
  public EpoxyModel<ParentRoomHeader> id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<ParentRoomHeader> id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Creates the header from the parent's context at full parent width and content height.
   */
  @Override
  public View buildView(ViewGroup parent) {
    ParentRoomHeader view = new ParentRoomHeader(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * After binding, the bound listener (if set) is notified. The model is then checked against its
   * state at add time.
   */
  @Override
  public void handlePostBind(ParentRoomHeader object, int position) {
    if(_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * A change between addTo and this bind is reported here with the position.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, ParentRoomHeader object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * onMutation precedes the assignment, so a rejected change keeps the old resource; the int is
   * stored unchecked.
   */
  @Override
	public RoomHeaderModelBuilder setHeaderBgRes(@DrawableRes int headerBgRes) {
    _epoxyGeneratedModelState.set(0);
    onMutation();
    this.headerBgRes = headerBgRes;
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
  private RoomHeaderModel applySequence(@Nullable CharSequence sequence) {
    super.id(sequence);
    return this;
  }
}
