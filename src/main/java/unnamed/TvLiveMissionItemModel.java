/*
 * Describes one live-mission row for the TV screen as an Epoxy model around the TvLiveMissionItem
 * view. Callers set mission, isNew, desc, onClick and the bind and unbind listeners through the
 * builder, and each setter calls d(). mission is required, and a(EpoxyController) enforces this
 * through slot 0 of assignedFlags. Binding copies mission, desc text, isNew and onClick into the
 * view, either in full or, after a previous TvLiveMissionItemModel, only for the fields that
 * differ. Unbinding clears the view's click callback.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.data.Mission;
import com.vallenix.android.zebramath.mission.view.TvLiveMissionItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TvLiveMissionItemModel extends EpoxyModel implements TvLiveMissionItemModelBuilder, GeneratedModel<TvLiveMissionItem> {
    private OnModelBoundListener<TvLiveMissionItemModel, TvLiveMissionItem> onBoundListener;
    private OnModelUnboundListener<TvLiveMissionItemModel, TvLiveMissionItem> onUnboundListener;
    private OnModelVisibilityStateChangedListener<TvLiveMissionItemModel, TvLiveMissionItem> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<TvLiveMissionItemModel, TvLiveMissionItem> onVisibilityChangedListener;
    @NotNull
    private Mission mission;
    /**
     * Slots: 0 mission, 1 isNew, 2 desc, 3 onClick; only slot 0 is checked in the shown code.
     */
    private final BitSet assignedFlags = new BitSet(4);
    private boolean isNew = false;
    /**
     * Kept as StringAttributeData and turned into text through a(Context) only when the view is
     * bound.
     */
    private StringAttributeData desc = new StringAttributeData((byte) 0);
    @Nullable
    private Function0<Unit> onClick = null;

    @Override
    public final TvLiveMissionItemModelBuilder id(@android.support.annotation.Nullable Number ... numbers) {
        return this.applyId(numbers);
    }

    @Override
    public final TvLiveMissionItemModelBuilder onBind(OnModelBoundListener<TvLiveMissionItemModel, TvLiveMissionItem> onModelBoundListener) {
        // Calls d() before storing the listener, which c(int) calls later.
        this.d();
        this.onBoundListener = onModelBoundListener;
        return this;
    }

    @Override
    public final TvLiveMissionItemModelBuilder desc(@android.support.annotation.Nullable CharSequence charSequence) {
        // Calls d() before setting flag 2, then passes the text into the existing desc object
        // through a.
        this.d();
        this.assignedFlags.set(2);
        this.desc.a(charSequence);
        return this;
    }

    @Override
    public final TvLiveMissionItemModelBuilder isNew(boolean isNew) {
        this.assignedFlags.set(1);
        this.d();
        this.isNew = isNew;
        return this;
    }

    @Override
    public final TvLiveMissionItemModelBuilder onClick(@Nullable Function0<Unit> onClick) {
        this.assignedFlags.set(3);
        this.d();
        this.onClick = onClick;
        return this;
    }

    @Override
    public final void a(Object object, EpoxyModel previousModel) {
        TvLiveMissionItem tvLiveMissionItem = (TvLiveMissionItem) object;
        // A previous model of another class gives no baseline, so every field is bound.
        if (!(previousModel instanceof TvLiveMissionItemModel)) {
            this.bindItem(tvLiveMissionItem);
            return;
        }
        TvLiveMissionItemModel tvLiveMissionItemModel = (TvLiveMissionItemModel) previousModel;
        super.a((Object) tvLiveMissionItem);
        // Pushes only the fields that differ. Example: the same mission and desc, but isNew going
        // from false to true, calls only setIsNew(true).
        if (this.mission != null) {
            if (!this.mission.equals(tvLiveMissionItemModel.mission)) {
                tvLiveMissionItem.setMission(this.mission);
            }
        } else if (tvLiveMissionItemModel.mission != null) {
            tvLiveMissionItem.setMission(this.mission);
        }
        if (this.desc != null) {
            if (!this.desc.equals(tvLiveMissionItemModel.desc)) {
                // The text is rebuilt with the view's Context only when the stored desc data
                // differs from the previous model's.
                tvLiveMissionItem.setDesc(this.desc.a(tvLiveMissionItem.getContext()));
            }
        } else if (tvLiveMissionItemModel.desc != null) {
            tvLiveMissionItem.setDesc(this.desc.a(tvLiveMissionItem.getContext()));
        }
        if (this.isNew != tvLiveMissionItemModel.isNew) {
            tvLiveMissionItem.setIsNew(this.isNew);
        }
        // Only the presence of a click callback is compared, not its identity
        if ((this.onClick == null) != (tvLiveMissionItemModel.onClick == null)) {
            tvLiveMissionItem.setOnClick(this.onClick);
        }
    }

    @Override
    public final void b(Object object) {
        TvLiveMissionItem tvLiveMissionItem = (TvLiveMissionItem) object;
        // Runs the base step, then the unbound listener if one is set, then removes the click
        // callback so a reused view holds none from this model.
        super.b(tvLiveMissionItem);
        OnModelUnboundListener<TvLiveMissionItemModel, TvLiveMissionItem> onModelUnboundListener = this.onUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this);
        }
        tvLiveMissionItem.setOnClick(null);
    }

    @Override
    public final void a(EpoxyController epoxyController) {
        // The check comes after super.a and b with the controller, and throws when mission() was
        // never called.
        super.a(epoxyController);
        this.b(epoxyController);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setMission");
        }
    }

    /**
     * Full bind order: base step, mission, desc text, isNew, then onClick.
     */
    private void bindItem(TvLiveMissionItem tvLiveMissionItem) {
        super.a((Object) tvLiveMissionItem);
        tvLiveMissionItem.setMission(this.mission);
        tvLiveMissionItem.setDesc(this.desc.a(tvLiveMissionItem.getContext()));
        tvLiveMissionItem.setIsNew(this.isNew);
        tvLiveMissionItem.setOnClick(this.onClick);
    }

    @NotNull
    public final Mission getMission() {
        return this.mission;
    }

    private TvLiveMissionItemModel applyId(@android.support.annotation.Nullable Number ... numbers) {
        super.a(numbers);
        return this;
    }

    @Override
    @LayoutRes
    public final int c() {
        // There is no layout resource: a(ViewGroup) builds the view in code, so this throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TvLiveMissionItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        TvLiveMissionItemModel tvLiveMissionItemModel = (TvLiveMissionItemModel) object;
        // Listeners and onClick are compared only by presence, so two different non-null click
        // callbacks do not make models unequal.
        if ((this.onBoundListener == null) != (tvLiveMissionItemModel.onBoundListener == null)) return false;
        if ((this.onUnboundListener == null) != (tvLiveMissionItemModel.onUnboundListener == null)) return false;
        if ((this.onVisibilityStateChangedListener == null) != (tvLiveMissionItemModel.onVisibilityStateChangedListener == null)) return false;
        if ((this.onVisibilityChangedListener == null) != (tvLiveMissionItemModel.onVisibilityChangedListener == null)) return false;
        if (this.mission != null) {
            if (!this.mission.equals(tvLiveMissionItemModel.mission)) return false;
        } else if (tvLiveMissionItemModel.mission != null) {
            return false;
        }
        if (this.isNew != tvLiveMissionItemModel.isNew) return false;
        if (this.desc != null) {
            if (!this.desc.equals(tvLiveMissionItemModel.desc)) return false;
        } else if (tvLiveMissionItemModel.desc != null) {
            return false;
        }
        if ((this.onClick == null) != (tvLiveMissionItemModel.onClick == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: base hash 0, no listeners, mission hash 3, isNew false, desc hash 0 and an
        // onClick give ((0 + 3) * 31 + 0) * 31 = 2883, then 2883 * 31 + 1 = 89374.
        int result = ((((super.hashCode() * 31 + (this.onBoundListener != null ? 1 : 0)) * 31
                + (this.onUnboundListener != null ? 1 : 0)) * 31
                + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31
                + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31;
        int missionHash = this.mission != null ? this.mission.hashCode() : 0;
        int fieldsHash = ((result + missionHash) * 31 + (this.isNew ? 1 : 0)) * 31;
        int descHash = this.desc != null ? this.desc.hashCode() : 0;
        return (fieldsHash + descHash) * 31 + (this.onClick == null ? 0 : 1);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Prints mission, isNew and desc, then the base string; onClick is omitted.
        stringBuilder.append("TvLiveMissionItemModel_{");
        stringBuilder.append("mission_Mission=");
        stringBuilder.append((Object)this.mission);
        stringBuilder.append(", ");
        stringBuilder.append("isNew_Boolean=");
        stringBuilder.append(this.isNew);
        stringBuilder.append(", ");
        stringBuilder.append("desc_StringAttributeData=");
        stringBuilder.append((Object)this.desc);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final int a(int spanCount) {
        return spanCount;
    }

    @Override
    public final EpoxyModel a(@android.support.annotation.Nullable CharSequence charSequence) {
        super.a(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel a(@android.support.annotation.Nullable Number[] numbers) {
        return this.applyId(numbers);
    }

    @Override
    public final EpoxyModel a(long id) {
        super.a(id);
        return this;
    }

    @Override
    public final View a(ViewGroup viewGroup) {
        TvLiveMissionItem tvLiveMissionItem = new TvLiveMissionItem(viewGroup.getContext());
        // MATCH_PARENT width and WRAP_CONTENT height, written as -1 and -2.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        tvLiveMissionItem.setLayoutParams(marginLayoutParams);
        return tvLiveMissionItem;
    }

    @Override
    public final void c(int position) {
        // Calls the bound listener first, if any, then passes position to a with the text about a
        // change made during bind.
        OnModelBoundListener<TvLiveMissionItemModel, TvLiveMissionItem> onModelBoundListener = this.onBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.a(this);
        }
        this.a("The model was changed during the bind call.", position);
    }

    @Override
    public final void b(int position) {
        this.a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void a(Object object) {
        this.bindItem((TvLiveMissionItem) object);
    }

    @Override
    public final void a(float percentHeight, float percentWidth, int height, int width, Object object) {
        TvLiveMissionItem tvLiveMissionItem = (TvLiveMissionItem) object;
        OnModelVisibilityChangedListener<TvLiveMissionItemModel, TvLiveMissionItem> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        // Only the view and the height are passed to the listener.
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.a(tvLiveMissionItem, height);
        }
        super.a(percentHeight, percentWidth, height, width, tvLiveMissionItem);
    }

    @Override
    public final TvLiveMissionItemModelBuilder mission(@NotNull Mission mission) {
        // Rejects null explicitly and only then marks slot 0, so a failed call leaves the model
        // unassigned.
        if (mission == null) {
            throw new IllegalArgumentException("mission cannot be null");
        }
        this.assignedFlags.set(0);
        this.d();
        this.mission = mission;
        return this;
    }

    @Override
    public final TvLiveMissionItemModelBuilder onUnbind(OnModelUnboundListener<TvLiveMissionItemModel, TvLiveMissionItem> onModelUnboundListener) {
        this.d();
        this.onUnboundListener = onModelUnboundListener;
        return this;
    }
}
