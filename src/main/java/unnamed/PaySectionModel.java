/*
 * Epoxy-style model that builds a PaySection view in code and pushes its name text into it. The
 * controller adds it through addTo. bind copies state into the view, or only what changed when the
 * previous model is of the same class. unbind notifies the unbound listener, and equals/hashCode
 * decide whether a rebind is needed. The name setter marks assignedFlags and calls onMutation
 * before storing the value.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.payment.view.PaySection;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class PaySectionModel extends BaseModel implements PayMethodViewModelBuilderWithDesc, GeneratedViewModel<PaySection> {
    private ModelBoundListener<PaySectionModel, PaySection> onModelBoundListener;
    private ModelUnboundListener<PaySectionModel, PaySection> onModelUnboundListener;
    private ModelVisibilityStateChangedListener<PaySectionModel, PaySection> onModelVisibilityStateChangedListener;
    private ModelVisibilityChangedListener<PaySectionModel, PaySection> onModelVisibilityChangedListener;
    /**
     * Bit 0 records that name(...) has been called.
     */
    private final BitSet assignedFlags = new BitSet(1);
    /**
     * Text shown by the view. Unlike nameBase, which passes its argument to the superclass, this
     * field is what equals, hashCode and bind use.
     */
    @Nullable
    private CharSequence name = null;

    @Override
    public final BaseModel nameBase(@android.support.annotation.Nullable CharSequence charSequence) {
        return nameInternal(charSequence);
    }

    /**
     * The visibility listener, if set, is called before the superclass handles the change.
     */
    @Override
    public final void onVisibilityChanged(float visibleHeightPercentage, float visibleWidthPercentage, int visibleLeft, int visibleTop, Object o) {
        PaySection view = (PaySection) o;
        ModelVisibilityChangedListener<PaySectionModel, PaySection> listener = this.onModelVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(view, visibleLeft);
        }
        super.onVisibilityChanged(visibleHeightPercentage, visibleWidthPercentage, visibleLeft, visibleTop, view);
    }

    @Override
    public final void bind(Object o) {
        bind((PaySection) o);
    }

    /**
     * A previous model of another class gets a full bind, and that call resolves to the private
     * PaySection overload. Otherwise setName runs only when the names differ: both null or both
     * "A" skips it, while "A" to null calls setName(null).
     */
    @Override
    public final void bind(Object o, BaseModel previousModel) {
        PaySection view = (PaySection) o;
        if (!(previousModel instanceof PaySectionModel)) {
            bind(view);
            return;
        }

        PaySectionModel that = (PaySectionModel) previousModel;

        super.bind(view);
        if (name != null ? !name.equals(that.name) : that.name != null) {
            view.setName(name);
        }
    }

    /**
     * The superclass unbinds first, then the unbound listener, if any, is told about this model.
     */
    @Override
    public final void unbind(Object o) {
        super.unbind((PaySection) o);

        ModelUnboundListener<PaySectionModel, PaySection> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this);
        }
    }

    @Override
    public final PayMethodViewModelBuilderWithDesc idSecondary(@android.support.annotation.Nullable CharSequence id) {
        return nameInternal(id);
    }

    /**
     * Both the superclass add and addWithValidation run; no required field is checked here.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithValidation(controller);
    }

    /**
     * Full bind: the name is always pushed, even when null.
     */
    private void bind(PaySection view) {
        super.bind(view);
        view.setName(name);
    }

    private PaySectionModel nameInternal(@android.support.annotation.Nullable CharSequence charSequence) {
        super.nameBase(charSequence);
        return this;
    }

    /**
     * Views come only from buildView, so any request for a layout resource throws.
     */
    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Listeners count only by whether they are set, not by identity, so two models with different
     * bound listeners are still equal. The name is compared by value.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaySectionModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        PaySectionModel that = (PaySectionModel) o;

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
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }

        return true;
    }

    /**
     * Mirrors equals: each listener adds 1 or 0 and the name adds its own hash, with each step
     * multiplying the running value by 31 under int wraparound.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "PaySectionModel_{" +
                "name_CharSequence=" + name +
                "}" + super.toString();
    }

    @Override
    public final BaseModel idBase(@android.support.annotation.Nullable Number[] ids) {
        super.idBase(ids);
        return this;
    }

    @Override
    public final BaseModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final PaySectionModel id(@android.support.annotation.Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Width fills the parent and height wraps the content.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        PaySection paySection = new PaySection(parent.getContext());
        paySection.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return paySection;
    }

    /**
     * The bound listener runs before checkNotChanged, so that check comes after anything the
     * listener does to the model.
     */
    @Override
    public final void validateBound(int position) {
        ModelBoundListener<PaySectionModel, PaySection> listener = this.onModelBoundListener;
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
     * onMutation is called before the new value is stored, so it sees the model as it was; null is
     * accepted.
     */
    @Override
    public final PayMethodViewModelBuilderWithDesc name(@Nullable CharSequence name) {
        assignedFlags.set(0);
        onMutation();
        this.name = name;
        return this;
    }

    /**
     * Always the full span count, so the item takes a whole row, e.g. 3 of 3 columns.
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
