/*
 * Chaining builder contract for an outline model: each setter returns the builder;
 * OutlineItemEpoxyModel requires a non-null outline, while the click callback may be null.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson.data.Outline;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OutlineItemModelBuilder {
    OutlineItemModelBuilder id(@android.support.annotation.Nullable CharSequence id);

    OutlineItemModelBuilder setOutline(@NotNull Outline outline);
    OutlineItemModelBuilder setOnClick(@Nullable Function0<Unit> onClickListener);
}
