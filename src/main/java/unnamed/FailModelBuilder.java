/*
 * Builder contract for the fail-view model: it sets an optional click callback and a CharSequence
 * id, and each setter returns the builder for chaining.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface FailModelBuilder {
    FailModelBuilder onClick(@Nullable Function0<Unit> onClick);

    FailModelBuilder withId(@android.support.annotation.Nullable CharSequence id);
}
