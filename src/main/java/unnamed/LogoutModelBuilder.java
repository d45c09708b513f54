/*
 * Declares the chained setters for a logout list item's nullable click callback and its id
 * sequence.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public abstract interface LogoutModelBuilder {
   LogoutModelBuilder setOnClick(@Nullable Function0<Unit> onClick);

   LogoutModelBuilder withLogoutId(@android.support.annotation.Nullable CharSequence id);
}
