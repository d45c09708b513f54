/*
 * Describes one live-mission row for a parent screen as an Epoxy model around the
 * ParentLiveMissionItem view. The builder methods set mission, liveStatus, descColorRes, isNew,
 * desc, onClick and the bind and unbind listeners, and each one calls d(). Each value setter also
 * marks its slot in assignedFlags. Only mission is required, and a(EpoxyController) checks that.
 * Binding pushes liveStatus, mission, desc, isNew, onClick and descColorRes to the view, either
 * all of them or, after a previous model of the same class, only those that differ. desc is kept
 * as StringAttributeData and turned into view text through a(Context) at bind time.
 */
package unnamed;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.data.Mission;
import com.vallenix.android.zebramath.mission.view.ParentLiveMissionItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParentLiveMissionItemModel extends EpoxyModel implements ParentLiveMissionItemModelBuilder, GeneratedModel<ParentLiveMissionItem> {
    private OnModelBoundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onBoundListener;
    private OnModelUnboundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onUnboundListener;
    private OnModelVisibilityStateChangedListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onVisibilityChangedListener;
    @NotNull
    private Mission mission;
    /**
     * Slots: 0 mission, 1 liveStatus, 2 descColorRes, 3 isNew, 4 desc, 5 onClick; only slot 0 is
     * read in the shown code.
     */
    private final BitSet assignedFlags = new BitSet(6);
    private int liveStatus = 0;
    @ColorRes
    private int descColorRes = 0;
    private boolean isNew = false;
    /**
     * The text is held in this object and only turned into the view's value when bound, using the
     * view's Context.
     */
    private StringAttributeData desc = new StringAttributeData((byte) 0);
    @Nullable
    private Function0<Unit> onClick = null;

    @Override
    public final ParentLiveMissionItemModelBuilder id(@android.support.annotation.Nullable Number ... numbers) {
        return this.applyId(numbers);
    }

    @Override
    public final ParentLiveMissionItemModelBuilder onBind(OnModelBoundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onModelBoundListener) {
        this.d();
        // The listener counts in equals and hashCode only by being null or not, and c(int) calls
        // it.
        this.onBoundListener = onModelBoundListener;
        return this;
    }

    @Override
    public final ParentLiveMissionItemModelBuilder descColorRes(@ColorRes int descColorRes) {
        this.assignedFlags.set(2);
        this.d();
        this.descColorRes = descColorRes;
        return this;
    }

    @Override
    public final ParentLiveMissionItemModelBuilder desc(@android.support.annotation.Nullable CharSequence charSequence) {
        // Unlike the other setters, this one calls d() before setting its flag, then hands the
        // text to desc through a instead of replacing the field.
        this.d();
        this.assignedFlags.set(4);
        this.desc.a(charSequence);
        return this;
    }

    @Override
    public final ParentLiveMissionItemModelBuilder liveStatus(int liveStatus) {
        this.assignedFlags.set(1);
        this.d();
        this.liveStatus = liveStatus;
        return this;
    }

    @Override
    public final ParentLiveMissionItemModelBuilder isNew(boolean isNew) {
        this.assignedFlags.set(3);
        this.d();
        this.isNew = isNew;
        return this;
    }

    @Override
    public final ParentLiveMissionItemModelBuilder onClick(@Nullable Function0<Unit> onClick) {
        this.assignedFlags.set(5);
        this.d();
        this.onClick = onClick;
        return this;
    }

    @Override
    public final void a(Object object, EpoxyModel previousModel) {
        ParentLiveMissionItem parentLiveMissionItem = (ParentLiveMissionItem) object;
        // Without a previous ParentLiveMissionItemModel to diff against, every field is bound.
        if (!(previousModel instanceof ParentLiveMissionItemModel)) {
            this.bindItem(parentLiveMissionItem);
            return;
        }
        ParentLiveMissionItemModel parentLiveMissionItemModel = (ParentLiveMissionItemModel) previousModel;
        super.a((Object) parentLiveMissionItem);
        // Each field below is pushed only if it differs. Example: the previous liveStatus was 1
        // and this one is 2, with everything else equal, so only setLiveStatus(2) runs.
        if (this.liveStatus != parentLiveMissionItemModel.liveStatus) {
            parentLiveMissionItem.setLiveStatus(this.liveStatus);
        }
        if (this.mission != null) {
            if (!this.mission.equals(parentLiveMissionItemModel.mission)) {
                parentLiveMissionItem.setMission(this.mission);
            }
        } else if (parentLiveMissionItemModel.mission != null) {
            parentLiveMissionItem.setMission(this.mission);
        }
        // desc is compared as StringAttributeData, and only on a difference is it turned into text
        // with the view's Context and passed to setDesc.
        if (this.desc != null) {
            if (!this.desc.equals(parentLiveMissionItemModel.desc)) {
                parentLiveMissionItem.setDesc(this.desc.a(parentLiveMissionItem.getContext()));
            }
        } else if (parentLiveMissionItemModel.desc != null) {
            parentLiveMissionItem.setDesc(this.desc.a(parentLiveMissionItem.getContext()));
        }
        if (this.isNew != parentLiveMissionItemModel.isNew) {
            parentLiveMissionItem.setIsNew(this.isNew);
        }
        // Only the presence of a click callback is compared, not its identity
        if ((this.onClick == null) != (parentLiveMissionItemModel.onClick == null)) {
            parentLiveMissionItem.setOnClick(this.onClick);
        }
        // Compared as raw resource ids, so two ids that happen to hold the same colour still count
        // as a change.
        if (this.descColorRes != parentLiveMissionItemModel.descColorRes) {
            parentLiveMissionItem.setDescColorRes(this.descColorRes);
        }
    }

    @Override
    public final void b(Object object) {
        ParentLiveMissionItem parentLiveMissionItem = (ParentLiveMissionItem) object;
        super.b(parentLiveMissionItem);
        OnModelUnboundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onModelUnboundListener = this.onUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this);
        }
        // Drops the click callback so the recycled view keeps no callback from this model.
        parentLiveMissionItem.setOnClick(null);
    }

    @Override
    public final void a(EpoxyController epoxyController) {
        // The mission check runs after super.a and b with the controller, and throws
        // IllegalStateException when mission() was never called.
        super.a(epoxyController);
        this.b(epoxyController);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setMission");
        }
    }

    /**
     * Order of the full bind: base step, liveStatus, mission, desc text, isNew, onClick, then the
     * description colour last.
     */
    private void bindItem(ParentLiveMissionItem parentLiveMissionItem) {
        super.a((Object) parentLiveMissionItem);
        parentLiveMissionItem.setLiveStatus(this.liveStatus);
        parentLiveMissionItem.setMission(this.mission);
        parentLiveMissionItem.setDesc(this.desc.a(parentLiveMissionItem.getContext()));
        parentLiveMissionItem.setIsNew(this.isNew);
        parentLiveMissionItem.setOnClick(this.onClick);
        parentLiveMissionItem.setDescColorRes(this.descColorRes);
    }

    @NotNull
    public final Mission getMission() {
        return this.mission;
    }

    private ParentLiveMissionItemModel applyId(@android.support.annotation.Nullable Number ... numbers) {
        super.a(numbers);
        return this;
    }

    @Override
    @LayoutRes
    public final int c() {
        // Views come from a(ViewGroup) in code, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ParentLiveMissionItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        ParentLiveMissionItemModel parentLiveMissionItemModel = (ParentLiveMissionItemModel) object;
        // Listeners and onClick are compared only by presence; mission and desc are compared with
        // equals, with null handled on both sides.
        if ((this.onBoundListener == null) != (parentLiveMissionItemModel.onBoundListener == null)) return false;
        if ((this.onUnboundListener == null) != (parentLiveMissionItemModel.onUnboundListener == null)) return false;
        if ((this.onVisibilityStateChangedListener == null) != (parentLiveMissionItemModel.onVisibilityStateChangedListener == null)) return false;
        if ((this.onVisibilityChangedListener == null) != (parentLiveMissionItemModel.onVisibilityChangedListener == null)) return false;
        if (this.mission != null) {
            if (!this.mission.equals(parentLiveMissionItemModel.mission)) return false;
        } else if (parentLiveMissionItemModel.mission != null) {
            return false;
        }
        if (this.liveStatus != parentLiveMissionItemModel.liveStatus) return false;
        if (this.descColorRes != parentLiveMissionItemModel.descColorRes) return false;
        if (this.isNew != parentLiveMissionItemModel.isNew) return false;
        if (this.desc != null) {
            if (!this.desc.equals(parentLiveMissionItemModel.desc)) return false;
        } else if (parentLiveMissionItemModel.desc != null) {
            return false;
        }
        if ((this.onClick == null) != (parentLiveMissionItemModel.onClick == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Same fields as equals, each step multiplying by 31 and wrapping on overflow. Example:
        // base hash 0, no listeners, mission hash 2, liveStatus 1, descColorRes 0, isNew true,
        // desc hash 0 and no onClick give 58182784.
        int result = ((((super.hashCode() * 31 + (this.onBoundListener != null ? 1 : 0)) * 31
                + (this.onUnboundListener != null ? 1 : 0)) * 31
                + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31
                + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31;
        int missionHash = this.mission != null ? this.mission.hashCode() : 0;
        int fieldsHash = ((((result + missionHash) * 31 + this.liveStatus) * 31 + this.descColorRes) * 31
                + (this.isNew ? 1 : 0)) * 31;
        int descHash = this.desc != null ? this.desc.hashCode() : 0;
        return (fieldsHash + descHash) * 31 + (this.onClick == null ? 0 : 1);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Prints mission, liveStatus, descColorRes, isNew and desc, then the base string; onClick
        // does not appear.
        stringBuilder.append("ParentLiveMissionItemModel_{");
        stringBuilder.append("mission_Mission=");
        stringBuilder.append((Object)this.mission);
        stringBuilder.append(", ");
        stringBuilder.append("liveStatus_Int=");
        stringBuilder.append(this.liveStatus);
        stringBuilder.append(", ");
        stringBuilder.append("descColorRes_Int=");
        stringBuilder.append(this.descColorRes);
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
        // The Number[] id goes through applyId, the same path as id(Number...).
        return this.applyId(numbers);
    }

    @Override
    public final EpoxyModel a(long id) {
        super.a(id);
        return this;
    }

    @Override
    public final View a(ViewGroup viewGroup) {
        ParentLiveMissionItem parentLiveMissionItem = new ParentLiveMissionItem(viewGroup.getContext());
        // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        parentLiveMissionItem.setLayoutParams(marginLayoutParams);
        return parentLiveMissionItem;
    }

    @Override
    public final void c(int position) {
        // Calls the bound listener, if any, first, then passes position to a with the text about a
        // change made during bind.
        OnModelBoundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onModelBoundListener = this.onBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.a(this);
        }
        this.a("The model was changed during the bind call.", position);
    }

    @Override
    public final void b(int position) {
        // Passes position to a with the text about a change made between adding the model to the
        // controller and binding it.
        this.a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void a(Object object) {
        this.bindItem((ParentLiveMissionItem) object);
    }

    @Override
    public final void a(float percentHeight, float percentWidth, int height, int width, Object object) {
        ParentLiveMissionItem parentLiveMissionItem = (ParentLiveMissionItem) object;
        OnModelVisibilityChangedListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        // The listener gets only the view and the height; the base method still receives all four
        // values.
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.a(parentLiveMissionItem, height);
        }
        super.a(percentHeight, percentWidth, height, width, parentLiveMissionItem);
    }

    @Override
    public final ParentLiveMissionItemModelBuilder mission(@NotNull Mission mission) {
        // Rejects null explicitly, because the annotation does not stop a Java caller from passing
        // it.
        if (mission == null) {
            throw new IllegalArgumentException("mission cannot be null");
        }
        // Setting slot 0 is what lets a(EpoxyController) accept the model.
        this.assignedFlags.set(0);
        this.d();
        this.mission = mission;
        return this;
    }

    @Override
    public final ParentLiveMissionItemModelBuilder onUnbind(OnModelUnboundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> onModelUnboundListener) {
        this.d();
        this.onUnboundListener = onModelUnboundListener;
        return this;
    }
}
