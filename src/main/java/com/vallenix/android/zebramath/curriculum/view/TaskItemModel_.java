package com.vallenix.android.zebramath.curriculum.view;

import android.support.annotation.IntegerRes;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.curriculum.data.Task;
import java.lang.CharSequence;
import java.lang.IllegalArgumentException;
import java.lang.IllegalStateException;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class TaskItemModel_ extends EpoxyModel<TaskItem> implements GeneratedModel<TaskItem>, TaskItemModelBuilder {
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  private OnModelBoundListener<TaskItemModel_, TaskItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<TaskItemModel_, TaskItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<TaskItemModel_, TaskItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<TaskItemModel_, TaskItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Task task_Task;

  /**
   * Bitset index: 1 */
  private boolean isLast_Boolean = false;

  /**
   * Bitset index: 2 */
  @IntegerRes
  private int bgRes_Int = 0;

  /**
   * Bitset index: 3 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setTask");
    }
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected TaskItem buildView(ViewGroup parent) {
    TaskItem v = new TaskItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TaskItem object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final TaskItem object) {
    super.bind(object);
    object.setIsLast(isLast_Boolean);
    object.setTask(task_Task);
    object.setBgRes(bgRes_Int);
    object.setOnClick(onClick_Function0);
  }

  @Override
  public void bind(final TaskItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof TaskItemModel_)) {
      bind(object);
      return;
    }
    TaskItemModel_ that = (TaskItemModel_) previousModel;
    super.bind(object);

    if ((isLast_Boolean != that.isLast_Boolean)) {
      object.setIsLast(isLast_Boolean);
    }

    if ((task_Task != null ? !task_Task.equals(that.task_Task) : that.task_Task != null)) {
      object.setTask(task_Task);
    }

    if ((bgRes_Int != that.bgRes_Int)) {
      object.setBgRes(bgRes_Int);
    }

    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }
  }

  @Override
  public void handlePostBind(final TaskItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public TaskItemModel_ onBind(OnModelBoundListener<TaskItemModel_, TaskItem> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TaskItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public TaskItemModel_ onUnbind(OnModelUnboundListener<TaskItemModel_, TaskItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final TaskItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Register a listener that will be called when this model visibility state has changed.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   */
  public TaskItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TaskItemModel_, TaskItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final TaskItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Register a listener that will be called when this model visibility has changed.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   */
  public TaskItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TaskItemModel_, TaskItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see TaskItem#setTask(Task)
   */
  public TaskItemModel_ task(@NotNull Task task) {
    if (task == null) {
      throw new IllegalArgumentException("task cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.task_Task = task;
    return this;
  }

  @NotNull
  public Task task() {
    return task_Task;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see TaskItem#setIsLast(boolean)
   */
  public TaskItemModel_ isLast(boolean isLast) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.isLast_Boolean = isLast;
    return this;
  }

  public boolean isLast() {
    return isLast_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see TaskItem#setBgRes(int)
   */
  public TaskItemModel_ bgRes(@IntegerRes int bgRes) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.bgRes_Int = bgRes;
    return this;
  }

  @IntegerRes
  public int bgRes() {
    return bgRes_Int;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see TaskItem#setOnClick(Function0<Unit>)
   */
  public TaskItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  @Override
  public TaskItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TaskItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TaskItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TaskItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TaskItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TaskItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TaskItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public TaskItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TaskItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TaskItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TaskItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public TaskItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.task_Task = null;
    this.isLast_Boolean = false;
    this.bgRes_Int = 0;
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TaskItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TaskItemModel_ that = (TaskItemModel_) o;
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((task_Task != null ? !task_Task.equals(that.task_Task) : that.task_Task != null)) {
      return false;
    }
    if ((isLast_Boolean != that.isLast_Boolean)) {
      return false;
    }
    if ((bgRes_Int != that.bgRes_Int)) {
      return false;
    }
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (task_Task != null ? task_Task.hashCode() : 0);
    result = 31 * result + (isLast_Boolean ? 1 : 0);
    result = 31 * result + bgRes_Int;
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TaskItemModel_{" +
        "task_Task=" + task_Task +
        ", isLast_Boolean=" + isLast_Boolean +
        ", bgRes_Int=" + bgRes_Int +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
