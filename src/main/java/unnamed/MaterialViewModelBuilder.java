/*
 * Chainable setters implemented by MaterialViewModel. Each returns the builder, so id, setOnClick
 * and setMaterial can be called in one expression.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson.data.Material;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MaterialViewModelBuilder {
    MaterialViewModelBuilder id(@android.support.annotation.Nullable CharSequence id);

    MaterialViewModelBuilder setOnClick(@Nullable Function0<cns> onClick);

    MaterialViewModelBuilder setMaterial(@NotNull Material material);
}
