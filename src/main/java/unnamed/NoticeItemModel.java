/*
 * Describes one notice row for an Epoxy list and builds, binds and compares the NoticeItem view
 * that shows it. Callers chain notice(), marginBottom() and onClick(). Each setter records its
 * slot in assignedFlags and calls d() before it stores the value. The controller hook
 * a(EpoxyController) refuses the model if notice() was never called. Binding copies the fields
 * into the view, either all at once through bindItem or, when the previous model was also a
 * NoticeItemModel, only for the fields that differ from it. Unbinding removes the click callback
 * from the view.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.data.Notice;
import com.vallenix.android.zebramath.mission.view.NoticeItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoticeItemModel extends EpoxyModel implements NoticeModelBuilder, GeneratedModel<NoticeItem> {
    /**
     * The four listener fields are compared in equals and hashCode only by whether they are null.
     */
    private OnModelBoundListener<NoticeItemModel, NoticeItem> onBoundListener;
    private OnModelUnboundListener<NoticeItemModel, NoticeItem> onUnboundListener;
    private OnModelVisibilityStateChangedListener<NoticeItemModel, NoticeItem> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<NoticeItemModel, NoticeItem> onVisibilityChangedListener;
    @NotNull
    private Notice notice;
    /**
     * Bit 0 records notice, bit 1 marginBottom and bit 2 onClick; the shown code reads only bit 0.
     */
    private final BitSet assignedFlags = new BitSet(3);
    private int marginBottom = 0;
    @Nullable
    private Function0<Unit> onClick = null;

    @Override
    public final NoticeModelBuilder id(@android.support.annotation.Nullable CharSequence charSequence) {
        // Stores the id through applyId and returns this same model so the builder chain can go
        // on.
        return this.applyId(charSequence);
    }

    @Override
    public final NoticeModelBuilder marginBottom(int marginBottom) {
        // Set the flag and call d() before storing, the same order every setter in this class
        // uses.
        this.assignedFlags.set(1);
        this.d();
        this.marginBottom = marginBottom;
        return this;
    }

    @Override
    public final NoticeModelBuilder onClick(@Nullable Function0<Unit> onClick) {
        this.assignedFlags.set(2);
        this.d();
        this.onClick = onClick;
        return this;
    }

    @Override
    public final void a(Object object, EpoxyModel previousModel) {
        NoticeItem noticeItem = (NoticeItem) object;
        // A previous model of another type gives nothing to compare against, so every field is
        // pushed to the view.
        if (!(previousModel instanceof NoticeItemModel)) {
            this.bindItem(noticeItem);
            return;
        }
        NoticeItemModel noticeItemModel = (NoticeItemModel) previousModel;
        // Runs the base step on the view before any field setter, just as bindItem does.
        super.a((Object) noticeItem);
        // Example: the previous model had marginBottom 8 and this one has 16, so only
        // setMarginBottom(16) runs; an equal notice skips setNotice.
        if (this.marginBottom != noticeItemModel.marginBottom) {
            noticeItem.setMarginBottom(this.marginBottom);
        }
        if (this.notice != null) {
            if (!this.notice.equals(noticeItemModel.notice)) {
                noticeItem.setNotice(this.notice);
            }
        } else if (noticeItemModel.notice != null) {
            noticeItem.setNotice(this.notice);
        }
        // Only the presence of a click callback is compared, not its identity
        if ((this.onClick == null) != (noticeItemModel.onClick == null)) {
            noticeItem.setOnClick(this.onClick);
        }
    }

    @Override
    public final void b(Object object) {
        NoticeItem noticeItem = (NoticeItem) object;
        // Clearing the click callback after the base step and the unbound listener means a
        // recycled NoticeItem keeps no callback from this model.
        super.b(noticeItem);
        OnModelUnboundListener<NoticeItemModel, NoticeItem> onModelUnboundListener = this.onUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this);
        }
        noticeItem.setOnClick(null);
    }

    @Override
    public final void a(EpoxyController epoxyController) {
        // Calls super.a and b with the controller first, then fails if notice() was never called,
        // so a model with no notice is never accepted.
        super.a(epoxyController);
        this.b(epoxyController);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setNotice");
        }
    }

    /**
     * Full bind: the base step on the view, then margin, notice and click callback in that fixed
     * order.
     */
    private void bindItem(NoticeItem noticeItem) {
        super.a((Object) noticeItem);
        noticeItem.setMarginBottom(this.marginBottom);
        noticeItem.setNotice(this.notice);
        noticeItem.setOnClick(this.onClick);
    }

    private NoticeItemModel applyId(@android.support.annotation.Nullable CharSequence charSequence) {
        super.a(charSequence);
        return this;
    }

    @Override
    @LayoutRes
    public final int c() {
        // The view is always built in code by a(ViewGroup), so asking for a layout resource throws
        // instead of returning one.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof NoticeItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        NoticeItemModel noticeItemModel = (NoticeItemModel) object;
        // Listeners and onClick count only by presence: two models with different non-null click
        // callbacks still compare equal.
        if ((this.onBoundListener == null) != (noticeItemModel.onBoundListener == null)) return false;
        if ((this.onUnboundListener == null) != (noticeItemModel.onUnboundListener == null)) return false;
        if ((this.onVisibilityStateChangedListener == null) != (noticeItemModel.onVisibilityStateChangedListener == null)) return false;
        if ((this.onVisibilityChangedListener == null) != (noticeItemModel.onVisibilityChangedListener == null)) return false;
        if (this.notice != null) {
            if (!this.notice.equals(noticeItemModel.notice)) return false;
        } else if (noticeItemModel.notice != null) {
            return false;
        }
        if (this.marginBottom != noticeItemModel.marginBottom) return false;
        if ((this.onClick == null) != (noticeItemModel.onClick == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the same fields equals compares, with a multiplier of 31 and int overflow
        // wrapping. Example: base hash 0, no listeners, notice hash 5, marginBottom 8 and an
        // onClick give ((0 + 5) * 31 + 8) * 31 + 1 = 5054.
        int result = ((((super.hashCode() * 31 + (this.onBoundListener != null ? 1 : 0)) * 31
                + (this.onUnboundListener != null ? 1 : 0)) * 31
                + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31
                + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31;
        int noticeHash = this.notice != null ? this.notice.hashCode() : 0;
        return ((result + noticeHash) * 31 + this.marginBottom) * 31 + (this.onClick == null ? 0 : 1);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces text such as NoticeItemModel_{notice_Notice=..., marginBottom_Int=8} followed
        // by the base string; onClick is left out.
        stringBuilder.append("NoticeItemModel_{");
        stringBuilder.append("notice_Notice=");
        stringBuilder.append((Object)this.notice);
        stringBuilder.append(", ");
        stringBuilder.append("marginBottom_Int=");
        stringBuilder.append(this.marginBottom);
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
        // Returns the count it is given unchanged, so 3 gives 3.
        return spanCount;
    }

    @Override
    public final EpoxyModel a(@android.support.annotation.Nullable CharSequence charSequence) {
        return this.applyId(charSequence);
    }

    @Override
    public final EpoxyModel a(@android.support.annotation.Nullable Number[] numbers) {
        super.a(numbers);
        return this;
    }

    @Override
    public final EpoxyModel a(long id) {
        super.a(id);
        return this;
    }

    @Override
    public final View a(ViewGroup viewGroup) {
        NoticeItem noticeItem = new NoticeItem(viewGroup.getContext());
        // -1 and -2 are the Android constants MATCH_PARENT and WRAP_CONTENT, so the row fills the
        // parent's width and wraps its content in height.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        noticeItem.setLayoutParams(marginLayoutParams);
        return noticeItem;
    }

    @Override
    public final void c(int position) {
        // Calls the bound listener, if one is set, before passing position to a with the text
        // about a change made during the bind call.
        OnModelBoundListener<NoticeItemModel, NoticeItem> onModelBoundListener = this.onBoundListener;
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
        this.bindItem((NoticeItem) object);
    }

    @Override
    public final void a(float percentHeight, float percentWidth, int height, int width, Object object) {
        NoticeItem noticeItem = (NoticeItem) object;
        OnModelVisibilityChangedListener<NoticeItemModel, NoticeItem> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // Only the view and the height reach the listener; all four values still go on to the
            // base method afterwards.
            onModelVisibilityChangedListener.a(noticeItem, height);
        }
        super.a(percentHeight, percentWidth, height, width, noticeItem);
    }

    @Override
    public final NoticeModelBuilder notice(@NotNull Notice notice) {
        // The @NotNull annotation does not stop a Java caller, so null is rejected here before the
        // required flag is set.
        if (notice == null) {
            throw new IllegalArgumentException("notice cannot be null");
        }
        this.assignedFlags.set(0);
        this.d();
        this.notice = notice;
        return this;
    }
}
