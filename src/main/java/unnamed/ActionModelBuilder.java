/*
 * Declares a chainable builder contract. Each with-method sets one value and returns a builder for
 * the next call. Every value is nullable except the double passed to withValue. The action is a
 * no-argument Kotlin callback returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface ActionModelBuilder {

  ActionModelBuilder withText(@Nullable String text);

  ActionModelBuilder withAction(@Nullable Function0<Unit> action);

  ActionModelBuilder withValue(double value);

  ActionModelBuilder withTitle(@Nullable CharSequence title);

  ActionModelBuilder withSubtitle(@Nullable CharSequence subtitle);

  ActionModelBuilder withHint(@Nullable CharSequence hint);

  ActionModelBuilder withDescription(@Nullable CharSequence description);

  ActionModelBuilder withLabel(@android.support.annotation.Nullable CharSequence label);
}
