/*
 * Describes one full-width chapter row for an EpoxyController. The builder setters store a
 * Chapter, an optional click callback and a States value, mark each in a bit set and call
 * onMutation. addTo refuses the model until chapter and states have been set. On bind, buildView
 * creates a ChapterItem in code and the model pushes its three values into it; bindWithDiff
 * compares with the model previously bound to the same view and calls only the setters whose
 * values differ. equals and hashCode use the same comparisons: chapter and states by value,
 * listeners and the click callback only by whether they are present.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.data.Chapter;
import com.vallenix.android.zebramath.mission.view.ChapterItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChapterItemModel extends ModelBase implements ChapterItemModelBuilder, GeneratedModel<ChapterItem> {
    private OnModelBoundListener<ChapterItemModel, ChapterItem> boundListener;
    @NotNull
    private Chapter chapter;
    private OnModelUnboundListener<ChapterItemModel, ChapterItem> unboundListener;
    private OnModelVisibilityChangedListener<ChapterItemModel, ChapterItem> visibilityListener;
    private OnModelVisibilityStateChangedListener<ChapterItemModel, ChapterItem> visibilityStateListener;
    /**
     * Bit 0 records setChapter, bit 1 setStates and bit 2 setOnClick. addTo checks only bits 0 and
     * 1, so onClick may stay unset and bind then passes null.
     */
    private final BitSet assignedFlags = new BitSet(3);
    @Nullable
    private Function0<Unit> onClick = null;
    @NotNull
    private ChapterItem.States states;

    @Override
    public ModelBase setIdBase(@android.support.annotation.Nullable CharSequence id) {
        return setIdInternal(id);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        ChapterItem object = (ChapterItem) view;
        OnModelVisibilityChangedListener<ChapterItemModel, ChapterItem> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(object, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Object) object);
    }

    @Override
    public void bind(Object object) {
        bindTo((ChapterItem) object);
    }

    @Override
    public void bindWithDiff(Object view, ModelBase previousModel) {
        ChapterItem object = (ChapterItem) view;
        if (!(previousModel instanceof ChapterItemModel)) {
            bindTo(object);
            return;
        }
        ChapterItemModel that = (ChapterItemModel) previousModel;
        super.bind((Object) object);
        if (this.chapter != null ? !this.chapter.equals(that.chapter) : that.chapter != null) {
            object.setChapter(this.chapter);
        }
        // The callback is compared only by presence, as in equals: it is passed on when exactly
        // one of the two models has one. Two different non-null callbacks count as unchanged and
        // the view keeps the earlier one.
        if (((this.onClick == null) ^ (that.onClick == null))) {
            object.setOnClick(this.onClick);
        }
        if (this.states != null ? !this.states.equals(that.states) : that.states != null) {
            object.setStates(this.states);
        }
    }

    @Override
    public ChapterItemModelBuilder setId(@android.support.annotation.Nullable CharSequence charSequence) {
        return setIdInternal(charSequence);
    }

    @Override
    public void unbind(Object view) {
        ChapterItem object = (ChapterItem) view;
        super.unbind((Object) object);
        OnModelUnboundListener<ChapterItemModel, ChapterItem> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this);
        }
        object.setOnClick(null);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        validateAddState(epoxyController);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setChapter");
        } else if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setStates");
        }
    }

    /**
     * A full bind with no previous model to compare against. It sets chapter, then onClick, then
     * states, on every call.
     */
    private void bindTo(ChapterItem object) {
        super.bind((Object) object);
        object.setChapter(this.chapter);
        object.setOnClick(this.onClick);
        object.setStates(this.states);
    }

    private ChapterItemModel setIdInternal(@android.support.annotation.Nullable CharSequence id) {
        super.setIdBase(id);
        return this;
    }

    @Override
    @LayoutRes
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ChapterItemModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        ChapterItemModel that = (ChapterItemModel) other;
        if (((this.boundListener == null) ^ (that.boundListener == null))) {
            return false;
        }
        if (((this.unboundListener == null) ^ (that.unboundListener == null))) {
            return false;
        }
        if (((this.visibilityStateListener == null) ^ (that.visibilityStateListener == null))) {
            return false;
        }
        if (((this.visibilityListener == null) ^ (that.visibilityListener == null))) {
            return false;
        }
        if (this.chapter != null ? !this.chapter.equals(that.chapter) : that.chapter != null) {
            return false;
        }
        if (this.states != null ? !this.states.equals(that.states) : that.states != null) {
            return false;
        }
        if (((this.onClick == null) ^ (that.onClick == null))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        int i2;
        int result = super.hashCode();
        int result2 = ((((((((((result * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31) + (this.chapter != null ? this.chapter.hashCode() : 0)) * 31;
        ChapterItem.States states2 = this.states;
        if (states2 != null) {
            i = states2.hashCode();
        } else {
            i = 0;
        }
        int result3 = (result2 + i) * 31;
        if (this.onClick == null) {
            i2 = 0;
        } else {
            i2 = 1;
        }
        return result3 + i2;
    }

    @Override
    public String toString() {
        return "ChapterItemModel_{chapter_Chapter=" + this.chapter + ", states_States=" + this.states + "}" + super.toString();
    }

    @Override
    public ModelBase setIds(@android.support.annotation.Nullable Number[] numberArr) {
        super.setIds(numberArr);
        return this;
    }

    @Override
    public ModelBase setIdLong(long j) {
        super.setIdLong(j);
        return this;
    }

    @Override
    public View buildView(ViewGroup parent) {
        ChapterItem view = new ChapterItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public void checkBindState(int position) {
        OnModelBoundListener<ChapterItemModel, ChapterItem> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this);
        }
        validateStateChange("The model was changed during the bind call.", position);
    }

    @Override
    public void checkAddState(int position) {
        validateStateChange("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ChapterItemModelBuilder setOnClick(@Nullable Function0<Unit> onClick2) {
        this.assignedFlags.set(2);
        onMutation();
        this.onClick = onClick2;
        return this;
    }

    @Override
    public ChapterItemModelBuilder setStates(@NotNull ChapterItem.States states2) {
        this.assignedFlags.set(1);
        onMutation();
        this.states = states2;
        return this;
    }

    @Override
    public ChapterItemModelBuilder setChapter(@NotNull Chapter chapter2) {
        if (chapter2 == null) {
            throw new IllegalArgumentException("chapter cannot be null");
        }
        this.assignedFlags.set(0);
        onMutation();
        this.chapter = chapter2;
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount) {
        return totalSpanCount;
    }
}
