/*
 * Describes one full-width list row built in code as a LogoutView whose only state is a nullable
 * click callback. setOnClick records the callback through onMutation and bit 0 of requiredFields,
 * and bind pushes it to the view. unbind runs the unbound listener and then clears the view's
 * callback. rebind touches the view only when a previous model of this type differs in whether a
 * callback exists, and equals and hashCode look at the same presence flags.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.misc.view.LogoutView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class LogoutViewModel extends ModelBase implements LogoutModelBuilder, GeneratedModel<LogoutView> {
   /**
    * Called by c with this model when set; in equals and hashCode it counts only by presence.
    */
   private OnModelBoundListener<LogoutViewModel, LogoutView> visibilityStateListener;
   /**
    * Runs during unbind, after the base unbind and before the callback is cleared.
    */
   private OnModelUnboundListener<LogoutViewModel, LogoutView> unbindListener;
   /**
    * Takes part only as a null or non-null flag in equals and hashCode.
    */
   private OnModelVisibilityStateChangedListener<LogoutViewModel, LogoutView> detachListener;
   /**
    * Receives the view and its visible height from onVisibilityChanged.
    */
   private OnModelVisibilityChangedListener<LogoutViewModel, LogoutView> visibilityChangedListener;
   /**
    * A single bit, set by setOnClick even when the callback is null.
    */
   private final BitSet requiredFields = new BitSet(1);
   /**
    * May stay null; bind then passes null to the view.
    */
   @Nullable
   private Function0<Unit> onClick = null;

   @Override
   public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
      // Spans every column, e.g. 4 of 4, so the row is full width.
      return totalSpanCount;
   }

   @Override
   public final int getSpanIndex(int totalSpanCount) {
      return totalSpanCount;
   }

   @Override
   public final ModelBase withSequence(@android.support.annotation.Nullable CharSequence sequence) {
      // Sets the base sequence through applySequence and returns this model.
      return this.applySequence(sequence);
   }

   @Override
   public final ModelBase withId(long id) {
      super.withId(id);
      return this;
   }

   @Override
   public final View createView(ViewGroup parent) {
      LogoutView logoutView = new LogoutView(parent.getContext());
      // MATCH_PARENT width and WRAP_CONTENT height, written as -1 and -2.
      logoutView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return logoutView;
   }

   @Override
   public final void c(int position) {
      OnModelBoundListener<LogoutViewModel, LogoutView> listener = this.visibilityStateListener;
      if (listener != null) {
         listener.a(this);
      }
      // The listener goes first and the not-changed check last, reporting against the given
      // position.
      this.validateNotChanged("The model was changed during the bind call.", position);
   }

   @Override
   public final void b(int position) {
      // Checks for changes made between adding to the controller and binding; no listener is
      // involved.
      this.validateNotChanged("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
      LogoutView logoutView = (LogoutView) view;
      OnModelVisibilityChangedListener<LogoutViewModel, LogoutView> listener = this.visibilityChangedListener;
      if (listener != null) {
         // The listener gets only the view and the visible height; all five values still go to the
         // base class.
         listener.a(logoutView, visibleHeight);
      }

      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, logoutView);
   }

   @LayoutRes
   @Override
   public final int layoutRes() {
      // There is no layout resource because createView builds the LogoutView directly.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public final LogoutModelBuilder setOnClick(@Nullable Function0 onClick) {
      // Bit 0 is set and onMutation is called before the new callback is stored.
      this.requiredFields.set(0);
      this.onMutation();
      this.onClick = onClick;
      return this;
   }

   @Override
   public final LogoutModelBuilder withLogoutId(@android.support.annotation.Nullable CharSequence id) {
      // Sets the id sequence exactly as withSequence does, but returns the builder type.
      return this.applySequence(id);
   }

   @Override
   public final void addToController(EpoxyController controller) {
      super.addToController(controller);
      this.addWithValidation(controller);
   }

   @Override
   public final void bind(Object view) {
      this.bindLogoutView((LogoutView) view);
   }

   private void bindLogoutView(LogoutView view) {
      super.bind(view);
      // The callback goes to the view as it is, null included.
      view.setOnClick(this.onClick);
   }

   @Override
   public final void rebind(Object view, ModelBase previousModel) {
      LogoutView logoutView = (LogoutView) view;
      // Any other model type gives no basis for comparison, so the full bind runs.
      if (!(previousModel instanceof LogoutViewModel)) {
         this.bindLogoutView(logoutView);
      } else {
         LogoutViewModel prev = (LogoutViewModel) previousModel;
         super.bind(logoutView);
         // Only a switch between having and not having a callback reaches the view; one non-null
         // callback replacing another is not sent again.
         if ((this.onClick == null) != (prev.onClick == null)) {
            logoutView.setOnClick(this.onClick);
         }
      }

   }

   @Override
   public final void unbind(Object view) {
      LogoutView logoutView = (LogoutView) view;
      super.unbind(logoutView);
      OnModelUnboundListener<LogoutViewModel, LogoutView> listener = this.unbindListener;
      if (listener != null) {
         listener.a(this);
      }

      // The last step of unbind: the view's callback is set to null once the listener has run.
      logoutView.setOnClick(null);
   }

   @Override
   public final ModelBase withNumbers(@android.support.annotation.Nullable Number[] numbers) {
      super.withNumbers(numbers);
      return this;
   }

   private LogoutViewModel applySequence(@android.support.annotation.Nullable CharSequence sequence) {
      super.withSequence(sequence);
      return this;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof LogoutViewModel)) {
         return false;
      }
      // The base class must agree before the listeners' presence and the callback's presence are
      // compared.
      if (!super.equals(o)) {
         return false;
      }
      LogoutViewModel other = (LogoutViewModel) o;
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
      return (this.onClick == null) == (other.onClick == null);
   }

   @Override
   public final int hashCode() {
      // Folds five 0-or-1 flags into the base hash with factor 31. With base hash 2 and only the
      // callback set, the steps are 62, 1922, 59582, 1847042 and then 57258303.
      int result = super.hashCode() * 31 + (this.visibilityStateListener != null ? 1 : 0);
      result = result * 31 + (this.unbindListener != null ? 1 : 0);
      result = result * 31 + (this.detachListener != null ? 1 : 0);
      result = result * 31 + (this.visibilityChangedListener != null ? 1 : 0);
      result = result * 31 + (this.onClick != null ? 1 : 0);
      return result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // No fields are printed, only the class label followed by the base text.
      builder.append("LogoutViewModel_{}");
      builder.append(super.toString());
      return builder.toString();
   }
}
