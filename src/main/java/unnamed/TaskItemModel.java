/*
 * Holds the attributes for one TaskItem row in an Epoxy list and applies them to the view when the
 * row is bound. Each setter marks its attribute in assignedFlags and calls onMutation before
 * storing the value. addTo rejects the model unless setTask was called. Binding against a previous
 * model re-applies only the attributes that differ. equals and hashCode compare the listeners and
 * onClick only by whether they are set.
 */
package unnamed;

import android.support.annotation.IntegerRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.curriculum.data.Task;
import com.vallenix.android.zebramath.curriculum.view.TaskItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model for {@link TaskItem}.
 */
public final class TaskItemModel
    extends EpoxyModel
    implements GeneratedModel<TaskItem>, TaskItemModelBuilder {
  /**
   * One bit per attribute, indexed by the hashCodeField constants below: 0 is task, 1 isLast, 2
   * bgRes and 3 onClick. Only bit 0 is read, in addTo.
   */
  private final BitSet assignedFlags = new BitSet(4);
  private OnModelBoundListener<TaskItemModel, TaskItem> onBindListener;
  private OnModelUnboundListener<TaskItemModel, TaskItem> onUnbindListener;
  private OnModelVisibilityStateChangedListener<TaskItemModel, TaskItem> onVisibilityStateListener;
  private OnModelVisibilityChangedListener<TaskItemModel, TaskItem> onVisibilityChangedListener;
  /**
   * Required: setTask rejects null, but this field stays null until that setter runs.
   */
  @NotNull
  private Task task;
  private boolean isLast = false;
  @IntegerRes
  private int bgRes = 0;
  @Nullable
  private Function0<CallbackResult> onClick = null;

  // Bit indices in assignedFlags for each attribute
  private static final int hashCodeField1 = 0;
  private static final int hashCodeField2 = 1;
  private static final int hashCodeField3 = 2;
  private static final int hashCodeField4 = 3;

  /**
   * Passes only the total visible height on to the listener, then lets the base class handle the
   * event.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewVisibleHeight,
                 int totalViewVisibleWidth, Object object) {
    TaskItem view = (TaskItem) object;
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onModelVisibilityChanged(view, totalViewVisibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewVisibleHeight, totalViewVisibleWidth, view);
  }

  @Override
  public void bind(Object object) {
    bindTo((TaskItem) object);
  }

  /**
   * When the previous model is not a TaskItemModel, every attribute is applied. Otherwise task,
   * isLast and bgRes are set only when their values differ, and onClick only when one model has it
   * and the other does not.
   */
  @Override
  public void bind(Object object, EpoxyModel otherModel) {
    TaskItem view = (TaskItem) object;
    if (!(otherModel instanceof TaskItemModel)) {
      bindTo(view);
      return;
    }
    TaskItemModel that = (TaskItemModel) otherModel;
    super.bind(view);
    if ((this.onClick == null) != (that.onClick == null)) {
      view.setOnItemClickListener(onClick);
    }
    if (this.isLast != that.isLast) {
      view.setIsLast(isLast);
    }
    if (this.task != null ? !this.task.equals(that.task) : that.task != null) {
      view.setTask(task);
    }
    if (this.bgRes != that.bgRes) {
      view.setBgRes(bgRes);
    }
  }

  /**
   * After the unbind listener runs, the click callback is cleared so a recycled view keeps no
   * reference to this model's lambda.
   */
  @Override
  public void unbind(Object object) {
    TaskItem view = (TaskItem) object;
    super.unbind(view);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this);
    }
    view.setOnItemClickListener(null);
  }

  /**
   * The check for a task runs after the model has been added and validated, so a missing task
   * throws while the controller is building its models.
   */
  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(hashCodeField1)) {
      throw new IllegalStateException("A value is required for setTask");
    }
  }

  /**
   * Full bind for a fresh view: all four attributes are applied whether or not they were set, so
   * unset ones go out as their defaults of null, false and 0.
   */
  private void bindTo(TaskItem object) {
    super.bind(object);
    object.setOnItemClickListener(onClick);
    object.setIsLast(isLast);
    object.setTask(task);
    object.setBgRes(bgRes);
  }

  /**
   * Both this id overload and setSpanOverride pass the numbers to the base id, so the span sizes
   * become part of the model's id.
   */
  @Override
  public EpoxyModel id(@android.support.annotation.Nullable Number[] spanSizes) {
    return applySpanOverride(spanSizes);
  }

  @Override
  public TaskItemModelBuilder setSpanOverride(@android.support.annotation.Nullable Number[] spanSizes) {
    return applySpanOverride(spanSizes);
  }

  private TaskItemModel applySpanOverride(@android.support.annotation.Nullable Number... spanSizes) {
    super.id(spanSizes);
    return this;
  }

  /**
   * Views come from buildView instead of a layout resource, so asking for a layout throws.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel id(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public View buildView(ViewGroup parent) {
    TaskItem view = new TaskItem(parent.getContext());
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return view;
  }

  /**
   * The bound listener runs before the check, so a listener that changes the model makes the check
   * fail.
   */
  @Override
  public void handlePostBind(int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int index) {
    return index;
  }

  /**
   * Null is rejected before the flag is set or onMutation is called, so a failed call leaves the
   * model unchanged.
   */
  @Override
  public TaskItemModelBuilder setTask(@NotNull Task task) {
    if (task == null) {
      throw new IllegalArgumentException("task cannot be null");
    }
    assignedFlags.set(hashCodeField1);
    onMutation();
    this.task = task;
    return this;
  }

  @Override
  public TaskItemModelBuilder setOnClick(@Nullable Function0 onClick) {
    assignedFlags.set(hashCodeField4);
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Override
  public TaskItemModelBuilder setIsLast(boolean isLast) {
    assignedFlags.set(hashCodeField2);
    onMutation();
    this.isLast = isLast;
    return this;
  }

  @Override
  public TaskItemModelBuilder setBgRes(@IntegerRes int bgRes) {
    assignedFlags.set(hashCodeField3);
    onMutation();
    this.bgRes = bgRes;
    return this;
  }

  /**
   * Beyond the base fields, task, isLast and bgRes are compared by value. The four listeners and
   * onClick are compared only by presence, so two models with different non-null click lambdas are
   * equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TaskItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TaskItemModel that = (TaskItemModel) o;
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if ((onVisibilityStateListener == null) != (that.onVisibilityStateListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if (this.task != null ? !this.task.equals(that.task) : that.task != null) {
      return false;
    }
    if (this.isLast != that.isLast) {
      return false;
    }
    if (this.bgRes != that.bgRes) {
      return false;
    }
    if ((this.onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  /**
   * Matches equals: each listener and onClick adds 1 when set and 0 otherwise, and every term is
   * folded in with the usual multiply-by-31 step.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (task != null ? task.hashCode() : 0);
    result = 31 * result + (isLast ? 1 : 0);
    result = 31 * result + bgRes;
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TaskItemModel_{"
        + "task_Task=" + task
        + ", isLast_Boolean=" + isLast
        + ", bgRes_Int=" + bgRes
        + "}"
        + super.toString();
  }
}
