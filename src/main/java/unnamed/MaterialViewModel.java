/*
 * Describes one MaterialView row for an Epoxy list. It creates the view in code, holds a required
 * Material and an optional click callback, and writes both to the view when bound. Setters mark a
 * BitSet and call d() before storing the value, and controller validation throws if setMaterial
 * never succeeded. When rebinding against a previous model, only values that differ are written,
 * and unbinding detaches the click callback. equals and hashCode compare material by value, but
 * compare listeners and onClick only by whether they are set.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.data.Material;
import com.vallenix.android.zebramath.payment.view.MaterialView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaterialViewModel extends br implements MaterialViewModelBuilder, bw<MaterialView> {
    /**
     * Optional listeners. Each is called only when non-null, and equality looks only at whether
     * each one is set.
     */
    private cc<MaterialViewModel, MaterialView> onBoundListener;
    private ce<MaterialViewModel, MaterialView> onUnboundListener;
    private cf<MaterialViewModel, MaterialView> onVisibilityChangedListener;
    private cg<MaterialViewModel, MaterialView> onVisibilityStateChangedListener;
    // records which attributes have been set
    private final BitSet setFlags = new BitSet(2);
    /**
     * Null by default. bind passes it to the view as-is, null included.
     */
    @Nullable
    private Function0<cns> onClick = null;
    /**
     * Starts unset. Bit 0 of setFlags records that setMaterial ran, and bit 1 records setOnClick.
     */
    @NotNull
    private Material material;

    /**
     * The id overloads call the parent version and return this, so calls chain.
     */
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
     * Creates the view in code instead of inflating a layout. Width -1 and height -2 are the
     * platform's MATCH_PARENT and WRAP_CONTENT.
     */
    @Override
    public View a(ViewGroup parent) {
        MaterialView materialView = new MaterialView(parent.getContext());
        materialView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return materialView;
    }

    /**
     * The listener receives the view and visibleHeight before the parent's handling runs.
     */
    @Override
    public void a(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        MaterialView object = (MaterialView) obj;
        cf<MaterialViewModel, MaterialView> modelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (modelVisibilityChangedListener != null) {
            modelVisibilityChangedListener.a(object, visibleHeight);
        }
        super.a(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * Runs the parent step first, then writes onClick and material. Both a(Object) and the diff
     * path's fallback use this.
     */
    private void bind(MaterialView materialView) {
        super.a((Object) materialView);
        materialView.setOnClick(this.onClick);
        materialView.setMaterial(this.material);
    }

    @Override
    public void a(Object obj) {
        bind((MaterialView) obj);
    }

    /**
     * If the previous model is of another class nothing can be compared, so everything is rebound.
     * Otherwise material is written only when it is not equal to the previous one. For example, a
     * previous null and a new value trigger setMaterial, while two equal materials skip it.
     */
    @Override
    public void a(Object obj, br epoxyModel) {
        MaterialView materialView = (MaterialView) obj;
        if (!(epoxyModel instanceof MaterialViewModel)) {
            bind(materialView);
            return;
        }
        MaterialViewModel materialViewModel = (MaterialViewModel) epoxyModel;
        super.a((Object) materialView);
        if ((this.onClick == null) != (materialViewModel.onClick == null)) {
            materialView.setOnClick(this.onClick);
        }
        Material material = this.material;
        if (material != null) {
            if (!material.equals(materialViewModel.material)) {
                materialView.setMaterial(this.material);
            }
        } else if (materialViewModel.material != null) {
            materialView.setMaterial(this.material);
        }
    }

    @Override
    public MaterialViewModelBuilder id(@android.support.annotation.Nullable CharSequence key) {
        return idInternal(key);
    }

    /**
     * After the parent steps, throws IllegalStateException when bit 0 is clear, meaning
     * setMaterial never succeeded on this model.
     */
    @Override
    public void a(EpoxyController controller) {
        super.a(controller);
        b(controller);
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setMaterial");
        }
    }

    @Override
    public void c(int position) {
        cc<MaterialViewModel, MaterialView> modelBoundListener = this.onBoundListener;
        if (modelBoundListener != null) {
            modelBoundListener.a(this);
        }
        a("The model was changed during the bind call.", position);
    }

    @Override
    public void b(int position) {
        a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public MaterialViewModelBuilder setOnClick(@Nullable Function0<cns> onClick) {
        this.setFlags.set(1);
        d();
        this.onClick = onClick;
        return this;
    }

    /**
     * A null argument throws before the flag is set, so a later validation still fails.
     */
    @Override
    public MaterialViewModelBuilder setMaterial(@NotNull Material material) {
        if (material != null) {
            this.setFlags.set(0);
            d();
            this.material = material;
            return this;
        }
        throw new IllegalArgumentException("material cannot be null");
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
     * After the unbound listener runs, setOnClick(null) detaches this model's callback from the
     * view.
     */
    @Override
    public void b(Object obj) {
        MaterialView materialView = (MaterialView) obj;
        super.b(materialView);
        ce<MaterialViewModel, MaterialView> modelUnboundListener = this.onUnboundListener;
        if (modelUnboundListener != null) {
            modelUnboundListener.a(this);
        }
        materialView.setOnClick(null);
    }

    private MaterialViewModel idInternal(@android.support.annotation.Nullable CharSequence key) {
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
     * Parent equality must hold first. Then each listener and onClick must match in being set or
     * unset, and material must be equal or both null.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MaterialViewModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        MaterialViewModel that = (MaterialViewModel) object;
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
        Material material = this.material;
        if (material != null) {
            if (!material.equals(that.material)) {
                return false;
            }
        } else if (that.material != null) {
            return false;
        }
        if ((this.onClick == null) != (that.onClick == null)) {
            return false;
        }
        return true;
    }

    /**
     * Each term is folded in with a factor of 31 in int arithmetic, which wraps on overflow. With
     * parent hash h, no listeners, null material and no onClick, the result is h*31^6; setting
     * onClick adds 1.
     */
    public int hashCode() {
        int result = ((((super.hashCode() * 31 + (this.onBoundListener != null ? 1 : 0)) * 31
                + (this.onUnboundListener != null ? 1 : 0)) * 31
                + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31
                + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31;
        Material material = this.material;
        return ((result + (material != null ? material.hashCode() : 0)) * 31) + (this.onClick == null ? 0 : 1);
    }

    public String toString() {
        return "MaterialViewModel_{material_Material=" + this.material + "}" + super.toString();
    }
}
