/*
 * Chainable setters for PayInfoViewModel. Each returns the builder, so id, setTitle, setDesc and
 * setPrice calls chain.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface PayInfoViewModelBuilder {
    PayInfoViewModelBuilder id(@android.support.annotation.Nullable CharSequence id);

    PayInfoViewModelBuilder setTitle(@Nullable CharSequence title);

    PayInfoViewModelBuilder setDesc(@Nullable CharSequence desc);

    PayInfoViewModelBuilder setPrice(double price);
}
