/*
 * Describes a PayMethodView row with no attributes of its own. Its view comes from the layout
 * resource returned by c(), and binding only runs the parent step. equals and hashCode depend on
 * the parent's state plus whether each listener is set, so two models with the same parent state
 * and no listeners are equal.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.payment.view.PayMethodView;

import java.util.BitSet;

public final class PayMethodViewModel extends br implements PayMethodViewModelBuilder, bw<PayMethodView> {
    /**
     * Optional listeners; each is called only when non-null.
     */
    private cc<PayMethodViewModel, PayMethodView> onBoundListener;
    private ce<PayMethodViewModel, PayMethodView> onUnboundListener;
    private cf<PayMethodViewModel, PayMethodView> onVisibilityChangedListener;
    private cg<PayMethodViewModel, PayMethodView> onVisibilityStateChangedListener;
    private final BitSet setFlags = new BitSet(0);

    /**
     * The id overloads call the parent version and return this, so calls chain.
     */
    @Override
    public br a(@Nullable Number[] numbers) {
        super.a(numbers);
        return this;
    }

    @Override
    public br a(long id) {
        super.a(id);
        return this;
    }

    @Override
    public br a(@Nullable CharSequence key) {
        return idInternal(key);
    }

    /**
     * The listener receives the view and visibleHeight before the parent's handling runs.
     */
    @Override
    public void a(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        PayMethodView object = (PayMethodView) obj;
        cf<PayMethodViewModel, PayMethodView> modelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (modelVisibilityChangedListener != null) {
            modelVisibilityChangedListener.a(object, visibleHeight);
        }
        super.a(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    private void bind(PayMethodView payMethodView) {
        super.a((Object) payMethodView);
    }

    @Override
    public void a(Object obj) {
        bind((PayMethodView) obj);
    }

    /**
     * With no attributes to compare, a previous model of the same class only repeats the parent
     * step. A model of any other class gets the full bind, which here does the same thing.
     */
    @Override
    public void a(Object obj, br epoxyModel) {
        PayMethodView payMethodView = (PayMethodView) obj;
        if (!(epoxyModel instanceof PayMethodViewModel)) {
            bind(payMethodView);
        } else {
            super.a((Object) payMethodView);
        }
    }

    @Override
    public PayMethodViewModelBuilder id(@Nullable CharSequence key) {
        return idInternal(key);
    }

    /**
     * There are no required attributes, so validation is only the parent steps.
     */
    @Override
    public void a(EpoxyController controller) {
        super.a(controller);
        b(controller);
    }

    @Override
    public void c(int position) {
        cc<PayMethodViewModel, PayMethodView> modelBoundListener = this.onBoundListener;
        if (modelBoundListener != null) {
            modelBoundListener.a(this);
        }
        a("The model was changed during the bind call.", position);
    }

    @Override
    public void b(int position) {
        a("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Returns its argument unchanged.
     */
    @Override
    public int a(int spanCount) {
        return spanCount;
    }

    /**
     * Nothing on the view is reset; only the parent step and the unbound listener run.
     */
    @Override
    public void b(Object obj) {
        super.b((PayMethodView) obj);
        ce<PayMethodViewModel, PayMethodView> modelUnboundListener = this.onUnboundListener;
        if (modelUnboundListener != null) {
            modelUnboundListener.a(this);
        }
    }

    private PayMethodViewModel idInternal(@Nullable CharSequence key) {
        super.a(key);
        return this;
    }

    /**
     * Returns the layout for this view instead of throwing, since this model has no a(ViewGroup)
     * that builds its view in code.
     */
    @Override
    @LayoutRes
    public int c() {
        return R.layout.view_pay_method;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PayMethodViewModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        PayMethodViewModel that = (PayMethodViewModel) object;
        if ((this.onBoundListener == null) != (that.onBoundListener == null)) {
            return false;
        }
        if ((this.onUnboundListener == null) != (that.onUnboundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * With parent hash h and no listeners, the result is h*31^4 = h*923521, e.g. 923521 for h = 1.
     * Setting onBoundListener adds 31^3, onUnboundListener adds 31^2, the state listener adds 31,
     * and the changed listener adds 1.
     */
    public int hashCode() {
        return (((super.hashCode() * 31 + (this.onBoundListener != null ? 1 : 0)) * 31
                + (this.onUnboundListener != null ? 1 : 0)) * 31
                + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31
                + (this.onVisibilityChangedListener == null ? 0 : 1);
    }

    public String toString() {
        return "PayMethodViewModel_{}" + super.toString();
    }
}
