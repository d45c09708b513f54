/*
 * Describes one full-width list row for an Epoxy controller, backed by a DiskUsageView built in
 * code and holding a usage text and a nullable click callback. The setters record state through
 * onMutation and the requiredFields bits, and addToController hands the model to the controller.
 * bind, rebind and unbind copy that state onto a reused view and clear it again. rebind compares
 * against the previous model so only changed values reach the view. equals and hashCode use the
 * same comparisons and see listeners and the callback only as present or absent.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.misc.view.DiskUsageView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class DiskUsageViewModel extends ModelBase implements DiskUsageModelBuilder, GeneratedModel<DiskUsageView> {
   /**
    * Invoked by c with this model when set; only whether it is null counts in equals and hashCode.
    */
   private OnModelBoundListener<DiskUsageViewModel, DiskUsageView> visibilityStateListener;
   /**
    * Invoked by unbind after the base unbind and before the view's click callback is set to null.
    */
   private OnModelUnboundListener<DiskUsageViewModel, DiskUsageView> unbindListener;
   /**
    * Only whether it is null takes part in equals and hashCode.
    */
   private OnModelVisibilityStateChangedListener<DiskUsageViewModel, DiskUsageView> detachListener;
   /**
    * Called from onVisibilityChanged with the view and its visible height, before the base class
    * handles the event.
    */
   private OnModelVisibilityChangedListener<DiskUsageViewModel, DiskUsageView> visibilityChangedListener;
   /**
    * Bit 0 records a setUsage call and bit 1 a setOnClick call, even when the value passed is
    * null.
    */
   private final BitSet requiredFields = new BitSet(2);
   /**
    * Holds the usage text; bind resolves it against the view's Context before handing it to the
    * view.
    */
   private StringAttributeData usage = new StringAttributeData((byte) 0);
   /**
    * May stay null; bind then passes null on to the view.
    */
   @Nullable
   private Function0<Unit> onClick = null;

   @Override
   public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
      // Every row takes the whole span count, so in a 3-span grid this returns 3 and the row fills
      // its line.
      return totalSpanCount;
   }

   @Override
   public final int getSpanIndex(int totalSpanCount) {
      return totalSpanCount;
   }

   @Override
   public final ModelBase withSequence(@android.support.annotation.Nullable CharSequence sequence) {
      // Routes through applySequence so the base sequence id is set and this model is returned for
      // chaining.
      return this.applySequence(sequence);
   }

   @Override
   public final ModelBase withId(long id) {
      super.withId(id);
      return this;
   }

   @Override
   public final View createView(ViewGroup parent) {
      // The view is created in code, which is why layoutRes throws instead of naming a layout.
      DiskUsageView diskUsageView = new DiskUsageView(parent.getContext());
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, with the height taken from
      // the view's content.
      diskUsageView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return diskUsageView;
   }

   @Override
   public final void c(int position) {
      OnModelBoundListener<DiskUsageViewModel, DiskUsageView> listener = this.visibilityStateListener;
      if (listener != null) {
         listener.a(this);
      }
      // The check comes after the listener, so it sees the model as the listener left it, and
      // reports against the given position.
      this.validateNotChanged("The model was changed during the bind call.", position);
   }

   @Override
   public final void b(int position) {
      // The same check as in c, but for the span between adding to the controller and binding; no
      // listener runs here.
      this.validateNotChanged("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
      DiskUsageView diskUsageView = (DiskUsageView) view;
      OnModelVisibilityChangedListener<DiskUsageViewModel, DiskUsageView> listener = this.visibilityChangedListener;
      if (listener != null) {
         // Only the visible height is forwarded to this listener; the percentages and width reach
         // only the base call.
         listener.a(diskUsageView, visibleHeight);
      }

      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, diskUsageView);
   }

   @Override
   public final DiskUsageModelBuilder setUsage(@android.support.annotation.Nullable CharSequence usage) {
      // onMutation comes before any field changes, and bit 0 is then set even for a null usage.
      this.onMutation();
      this.requiredFields.set(0);
      this.usage.a(usage);
      return this;
   }

   @LayoutRes
   @Override
   public final int layoutRes() {
      // Any caller asking for a layout id gets this exception; createView supplies the view
      // instead.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public final DiskUsageModelBuilder setOnClick(@Nullable Function0 onClick) {
      // A null callback is accepted and still marks bit 1.
      this.requiredFields.set(1);
      this.onMutation();
      this.onClick = onClick;
      return this;
   }

   @Override
   public final DiskUsageModelBuilder withDiskUsageId(@android.support.annotation.Nullable CharSequence id) {
      // Has the same effect as withSequence, but is typed as the builder interface for chaining.
      return this.applySequence(id);
   }

   @Override
   public final void addToController(EpoxyController controller) {
      super.addToController(controller);
      this.addWithValidation(controller);
   }

   @Override
   public final void bind(Object view) {
      this.bindDiskUsageView((DiskUsageView) view);
   }

   private void bindDiskUsageView(DiskUsageView view) {
      super.bind(view);
      // usage.a is given the view's Context and its result becomes the shown text; the callback is
      // passed even when it is null.
      view.setUsage(this.usage.a(view.getContext()));
      view.setOnClick(this.onClick);
   }

   @Override
   public final void rebind(Object view, ModelBase previousModel) {
      DiskUsageView diskUsageView = (DiskUsageView) view;
      // A previous model of another type says nothing about the view's state, so everything is
      // bound afresh.
      if (!(previousModel instanceof DiskUsageViewModel)) {
         this.bindDiskUsageView(diskUsageView);
      } else {
         DiskUsageViewModel prev = (DiskUsageViewModel) previousModel;
         super.bind(diskUsageView);
         StringAttributeData usage = this.usage;
         // Usage is compared by equals, so an equal text skips the setUsage call on the view.
         boolean sameUsage = usage != null ? usage.equals(prev.usage) : prev.usage == null;
         if (!sameUsage) {
            diskUsageView.setUsage(this.usage.a(diskUsageView.getContext()));
         }

         // The callback is compared only by null or not, as in equals: swapping one non-null
         // callback for another makes no call, while a change from null to non-null, or back,
         // does.
         if ((this.onClick == null) != (prev.onClick == null)) {
            diskUsageView.setOnClick(this.onClick);
         }
      }

   }

   @Override
   public final void unbind(Object view) {
      DiskUsageView diskUsageView = (DiskUsageView) view;
      super.unbind(diskUsageView);
      OnModelUnboundListener<DiskUsageViewModel, DiskUsageView> listener = this.unbindListener;
      if (listener != null) {
         listener.a(this);
      }

      // Runs after the listener has been called, so the view is left without this model's
      // callback.
      diskUsageView.setOnClick(null);
   }

   @Override
   public final ModelBase withNumbers(@android.support.annotation.Nullable Number[] numbers) {
      super.withNumbers(numbers);
      return this;
   }

   private DiskUsageViewModel applySequence(@android.support.annotation.Nullable CharSequence sequence) {
      super.withSequence(sequence);
      return this;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof DiskUsageViewModel)) {
         return false;
      }
      // The base fields must match first; after that, each listener counts only as present or
      // absent.
      if (!super.equals(o)) {
         return false;
      }
      DiskUsageViewModel other = (DiskUsageViewModel) o;
      if ((this.visibilityStateListener == null) != (other.visibilityStateListener == null)) {
         return false;
      }
      if ((this.unbindListener == null) != (other.unbindListener == null)) {
         return false;
      }
      if ((this.detachListener == null) != (other.detachListener == null)) {
         return false;
      }
      if ((this.visibilityChangedListener == null) != (other.visibilityChangedListener == null)) {
         return false;
      }
      StringAttributeData usage = this.usage;
      if (usage != null ? !usage.equals(other.usage) : other.usage != null) {
         return false;
      }
      // Two models with different non-null callbacks compare equal, which matches how rebind skips
      // them.
      return (this.onClick == null) == (other.onClick == null);
   }

   @Override
   public final int hashCode() {
      int result = super.hashCode();
      // Each presence flag adds 1 or 0 after the running value is multiplied by 31, matching
      // equals. With base hash 1, no listeners, usage hash 2 and a callback set, the steps give
      // 31^4 = 923521, then 28629153, then 887503744.
      result = result * 31 + (this.visibilityStateListener != null ? 1 : 0);
      result = result * 31 + (this.unbindListener != null ? 1 : 0);
      result = result * 31 + (this.detachListener != null ? 1 : 0);
      result = result * 31 + (this.visibilityChangedListener != null ? 1 : 0);
      StringAttributeData usage = this.usage;
      result = result * 31 + (usage != null ? usage.hashCode() : 0);
      result = result * 31 + (this.onClick != null ? 1 : 0);
      return result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // The usage is printed first, then the base class's own text.
      builder.append("DiskUsageViewModel_{usage_StringAttributeData=");
      builder.append(this.usage);
      builder.append("}");
      builder.append(super.toString());
      return builder.toString();
   }
}
