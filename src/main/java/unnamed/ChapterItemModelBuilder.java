/*
 * Chaining setter contract for chapter row models: each call returns the builder. ChapterItemModel
 * implements it and requires setChapter and setStates before addTo.
 */
package unnamed;

import com.vallenix.android.zebramath.mission.data.Chapter;
import com.vallenix.android.zebramath.mission.view.ChapterItem;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChapterItemModelBuilder {
    ChapterItemModelBuilder setChapter(@NotNull Chapter chapter1);

    ChapterItemModelBuilder setId(@android.support.annotation.Nullable CharSequence charSequence);

    ChapterItemModelBuilder setOnClick(@Nullable Function0<Unit> function0);

    ChapterItemModelBuilder setStates(@NotNull ChapterItem.States states);
}
