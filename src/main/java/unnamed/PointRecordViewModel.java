/*
 * Epoxy-style model that builds a PointRecordView in code and fills it with one PointRecord. The
 * record must be set through pointRecord(...) before addTo, which throws otherwise. bind copies
 * the record into the view, or only when it differs from a previous model of the same class. Ids
 * given as numbers go through idInternal to the superclass, and equals and hashCode compare the
 * record by value.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.point.data.PointRecord;
import com.vallenix.android.zebramath.point.view.PointRecordView;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public final class PointRecordViewModel extends BaseModel implements PointRecordModelBuilder, GeneratedViewModel<PointRecordView> {
    private ModelBoundListener<PointRecordViewModel, PointRecordView> onModelBoundListener;
    private ModelUnboundListener<PointRecordViewModel, PointRecordView> onModelUnboundListener;
    private ModelVisibilityStateChangedListener<PointRecordViewModel, PointRecordView> onModelVisibilityStateChangedListener;
    private ModelVisibilityChangedListener<PointRecordViewModel, PointRecordView> onModelVisibilityChangedListener;
    /**
     * Bit 0 marks that pointRecord(...) was called; addTo reads it.
     */
    private final BitSet assignedFlags = new BitSet(1);
    /**
     * Null until the setter runs; the setter never stores null.
     */
    @NotNull
    private PointRecord pointRecord;

    /**
     * idBase and id(Number...) both route through idInternal and return this model.
     */
    @Override
    public final BaseModel idBase(@Nullable Number[] ids) {
        return idInternal(ids);
    }

    @Override
    public final void onVisibilityChanged(float visibleHeightPercentage, float visibleWidthPercentage, int visibleLeft, int visibleTop, Object o) {
        PointRecordView view = (PointRecordView) o;
        ModelVisibilityChangedListener<PointRecordViewModel, PointRecordView> listener = this.onModelVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(view, visibleLeft);
        }
        super.onVisibilityChanged(visibleHeightPercentage, visibleWidthPercentage, visibleLeft, visibleTop, view);
    }

    @Override
    public final void bind(Object o) {
        bind((PointRecordView) o);
    }

    /**
     * A previous model of another class gets the full bind. Otherwise setPointRecord runs only
     * when the two records are not equal by equals().
     */
    @Override
    public final void bind(Object o, BaseModel previousModel) {
        PointRecordView view = (PointRecordView) o;
        if (!(previousModel instanceof PointRecordViewModel)) {
            bind(view);
            return;
        }

        PointRecordViewModel that = (PointRecordViewModel) previousModel;

        super.bind(view);
        if (pointRecord != null ? !pointRecord.equals(that.pointRecord) : that.pointRecord != null) {
            view.setPointRecord(pointRecord);
        }
    }

    @Override
    public final PointRecordModelBuilder id(@Nullable Number[] ids) {
        return idInternal(ids);
    }

    /**
     * The superclass unbinds first, then the unbound listener is notified.
     */
    @Override
    public final void unbind(Object o) {
        super.unbind((PointRecordView) o);

        ModelUnboundListener<PointRecordViewModel, PointRecordView> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this);
        }
    }

    /**
     * Throws IllegalStateException when pointRecord(...) was never called. The check runs after
     * super.addTo and addWithValidation have already been called.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setPointRecord");
        }
    }

    /**
     * Full bind: the record is always pushed.
     */
    private void bind(PointRecordView view) {
        super.bind(view);
        view.setPointRecord(pointRecord);
    }

    /**
     * Varargs form, so callers can pass any number of ids, including none.
     */
    private PointRecordViewModel idInternal(@Nullable Number... ids) {
        super.idBase(ids);
        return this;
    }

    /**
     * Views come only from buildView, so a layout-resource request throws.
     */
    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Listener fields count only by presence. pointRecord is compared with equals, and two unset
     * records are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PointRecordViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        PointRecordViewModel that = (PointRecordViewModel) o;

        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (pointRecord != null ? !pointRecord.equals(that.pointRecord) : that.pointRecord != null) {
            return false;
        }

        return true;
    }

    /**
     * Matches equals: an unset record adds 0 and a set one adds its own hashCode.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (pointRecord != null ? pointRecord.hashCode() : 0);
        return result;
    }

    /**
     * The record is printed through its toString, or as "null" when unset.
     */
    @Override
    public final String toString() {
        return "PointRecordViewModel_{" +
                "pointRecord_PointRecord=" + pointRecord +
                "}" + super.toString();
    }

    /**
     * Passes the name to the superclass and returns this model; unlike the number ids, it goes
     * there directly.
     */
    @Override
    public final BaseModel nameBase(@Nullable CharSequence charSequence) {
        super.nameBase(charSequence);
        return this;
    }

    @Override
    public final BaseModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Full width, with height wrapping the content.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        PointRecordView pointRecordView = new PointRecordView(parent.getContext());
        pointRecordView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return pointRecordView;
    }

    /**
     * Bound listener first, then checkNotChanged with the adapter position.
     */
    @Override
    public final void validateBound(int position) {
        ModelBoundListener<PointRecordViewModel, PointRecordView> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this);
        }
        checkNotChanged("The model was changed during the bind call.", position);
    }

    @Override
    public final void validateAdded(int position) {
        checkNotChanged("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Null is rejected before any flag or state changes, so a failed call leaves the model
     * untouched. onMutation then runs before the new record is stored.
     */
    @Override
    public final PointRecordModelBuilder pointRecord(@NotNull PointRecord pointRecord) {
        if (pointRecord == null) {
            throw new IllegalArgumentException("pointRecord cannot be null");
        }
        assignedFlags.set(0);
        onMutation();
        this.pointRecord = pointRecord;
        return this;
    }

    /**
     * Always the full span count, so each record fills a row.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getSpanIndex(int totalSpanCount) {
        return totalSpanCount;
    }

}
