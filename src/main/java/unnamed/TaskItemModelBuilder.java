/*
 * Chainable setters for a TaskItemModel, each returning the builder so calls can follow one
 * another. setTask must be called before the model is added to a controller, because
 * TaskItemModel.addTo checks for it.
 */
package unnamed;

import android.support.annotation.IntegerRes;

import com.vallenix.android.zebramath.curriculum.data.Task;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A builder interface to set attributes on a {@link TaskItemModel}.
 */
public interface TaskItemModelBuilder {

  TaskItemModelBuilder setTask(@NotNull Task task);
  TaskItemModelBuilder setOnClick(@Nullable Function0<CallbackResult> onClick);

  TaskItemModelBuilder setIsLast(boolean isLast);

  TaskItemModelBuilder setSpanOverride(@android.support.annotation.Nullable Number... spanSizeOverride);
  TaskItemModelBuilder setBgRes(@IntegerRes int bgRes);
}
