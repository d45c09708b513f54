/*
 * Describes one PayInfoView row for an Epoxy list. It creates the view in code, holds an optional
 * title, desc and price, and writes all three to the view on a full bind. Each setter marks its
 * own bit in setFlags and calls d() before storing. No attribute is required, so controller
 * validation adds no check of its own. Rebinding against a previous model of the same class writes
 * only the values that differ. equals and hashCode compare title, desc and price by value, and
 * listeners by whether they are set.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.payment.view.PayInfoView;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class PayInfoViewModel extends br implements PayInfoViewModelBuilder, bw<PayInfoView> {
    /**
     * Optional listeners; each is called only when non-null.
     */
    private cc<PayInfoViewModel, PayInfoView> onBoundListener;
    private ce<PayInfoViewModel, PayInfoView> onUnboundListener;
    private cf<PayInfoViewModel, PayInfoView> onVisibilityChangedListener;
    private cg<PayInfoViewModel, PayInfoView> onVisibilityStateChangedListener;
    // records which attributes have been set
    private final BitSet setFlags = new BitSet(3);
    /**
     * Defaults used when a setter is never called: price 0.0, and title and desc null.
     */
    private double price = 0.0d;
    @Nullable
    private CharSequence title = null;
    @Nullable
    private CharSequence desc = null;

    @Override
    public br a(@android.support.annotation.Nullable Number[] numbers) {
        super.a(numbers);
        return this;
    }

    @Override
    public br a(long id) {
        super.a(id);
        return this;
    }

    @Override
    public br a(@android.support.annotation.Nullable CharSequence key) {
        return idInternal(key);
    }

    /**
     * Built in code with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
     */
    @Override
    public View a(ViewGroup parent) {
        PayInfoView payInfoView = new PayInfoView(parent.getContext());
        payInfoView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return payInfoView;
    }

    /**
     * The listener receives the view and visibleHeight before the parent's handling runs.
     */
    @Override
    public void a(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        PayInfoView object = (PayInfoView) obj;
        cf<PayInfoViewModel, PayInfoView> modelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (modelVisibilityChangedListener != null) {
            modelVisibilityChangedListener.a(object, visibleHeight);
        }
        super.a(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * Runs the parent step first, then sets title, desc and price in that order. A null title or
     * desc is passed through unchanged.
     */
    private void bind(PayInfoView payInfoView) {
        super.a((Object) payInfoView);
        payInfoView.setTitle(this.title);
        payInfoView.setDesc(this.desc);
        payInfoView.setPrice(this.price);
    }

    @Override
    public void a(Object obj) {
        bind((PayInfoView) obj);
    }

    /**
     * A previous model of another class gets a full bind. Otherwise title and desc are compared
     * with null-safe equals, and price with Double.compare, which treats 0.0 and -0.0 as different
     * and NaN as equal to itself. For example, 9.99 against 9.99 skips setPrice.
     */
    @Override
    public void a(Object obj, br epoxyModel) {
        PayInfoView payInfoView = (PayInfoView) obj;
        if (!(epoxyModel instanceof PayInfoViewModel)) {
            bind(payInfoView);
            return;
        }
        PayInfoViewModel payInfoViewModel = (PayInfoViewModel) epoxyModel;
        super.a((Object) payInfoView);
        CharSequence charSequence = this.title;
        if (charSequence != null) {
            if (!charSequence.equals(payInfoViewModel.title)) {
                payInfoView.setTitle(this.title);
            }
        } else if (payInfoViewModel.title != null) {
            payInfoView.setTitle(this.title);
        }
        CharSequence charSequence2 = this.desc;
        if (charSequence2 != null) {
            if (!charSequence2.equals(payInfoViewModel.desc)) {
                payInfoView.setDesc(this.desc);
            }
        } else if (payInfoViewModel.desc != null) {
            payInfoView.setDesc(this.desc);
        }
        if (Double.compare(payInfoViewModel.price, this.price) != 0) {
            payInfoView.setPrice(this.price);
        }
    }

    @Override
    public PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence key) {
        return idInternal(key);
    }

    /**
     * No attribute is required here, so nothing beyond the parent steps and b(controller) is
     * checked.
     */
    @Override
    public void a(EpoxyController controller) {
        super.a(controller);
        b(controller);
    }

    @Override
    public void c(int position) {
        cc<PayInfoViewModel, PayInfoView> modelBoundListener = this.onBoundListener;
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
     * Marks bit 2. Any double is accepted, including negatives and NaN.
     */
    @Override
    public PayInfoViewModelBuilder setPrice(double price) {
        this.setFlags.set(2);
        d();
        this.price = price;
        return this;
    }

    /**
     * Marks bit 1; null is allowed.
     */
    @Override
    public PayInfoViewModelBuilder setDesc(@Nullable CharSequence desc) {
        this.setFlags.set(1);
        d();
        this.desc = desc;
        return this;
    }

    /**
     * Marks bit 0; null is allowed.
     */
    @Override
    public PayInfoViewModelBuilder setTitle(@Nullable CharSequence title) {
        this.setFlags.set(0);
        d();
        this.title = title;
        return this;
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public int a(int spanCount) {
        return spanCount;
    }

    /**
     * Unlike MaterialViewModel, nothing is reset on the view; only the parent step and the unbound
     * listener run.
     */
    @Override
    public void b(Object obj) {
        super.b((PayInfoView) obj);
        ce<PayInfoViewModel, PayInfoView> modelUnboundListener = this.onUnboundListener;
        if (modelUnboundListener != null) {
            modelUnboundListener.a(this);
        }
    }

    private PayInfoViewModel idInternal(@android.support.annotation.Nullable CharSequence key) {
        super.a(key);
        return this;
    }

    /**
     * The view comes from a(ViewGroup), so there is no layout resource to return.
     */
    @Override
    @LayoutRes
    public int c() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * After the listener-presence checks, title and desc are compared by null-safe equals and
     * price by Double.compare. This keeps equals consistent with the hash, which uses the bits of
     * price.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PayInfoViewModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        PayInfoViewModel that = (PayInfoViewModel) object;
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
        CharSequence charSequence = this.title;
        if (charSequence != null) {
            if (!charSequence.equals(that.title)) {
                return false;
            }
        } else if (that.title != null) {
            return false;
        }
        CharSequence charSequence2 = this.desc;
        if (charSequence2 != null) {
            if (!charSequence2.equals(that.desc)) {
                return false;
            }
        } else if (that.desc != null) {
            return false;
        }
        if (Double.compare(that.price, this.price) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Price enters as the two halves of its IEEE 754 bits XORed together. For example, 1.0 has
     * bits 0x3FF0000000000000, giving 0x3FF00000 = 1072693248, while 0.0 gives 0. Other terms use
     * a factor of 31 in wrapping int arithmetic.
     */
    public int hashCode() {
        int result = ((((super.hashCode() * 31 + (this.onBoundListener != null ? 1 : 0)) * 31
                + (this.onUnboundListener != null ? 1 : 0)) * 31
                + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31
                + (this.onVisibilityChangedListener == null ? 0 : 1)) * 31;
        CharSequence charSequence = this.title;
        int result2 = (result + (charSequence != null ? charSequence.hashCode() : 0)) * 31;
        CharSequence charSequence2 = this.desc;
        int result3 = result2 + (charSequence2 != null ? charSequence2.hashCode() : 0);
        long temp = Double.doubleToLongBits(this.price);
        return result3 * 31 + ((int) (temp ^ (temp >>> 32)));
    }

    public String toString() {
        return "PayInfoViewModel_{title_CharSequence=" + this.title + ", desc_CharSequence=" + this.desc + ", price_Double=" + this.price + "}" + super.toString();
    }
}
