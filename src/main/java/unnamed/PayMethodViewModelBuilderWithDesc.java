/*
 * Builder type whose id and idSecondary setters each return the same builder, so calls chain.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface PayMethodViewModelBuilderWithDesc {
    PayMethodViewModelBuilderWithDesc id(@Nullable CharSequence id);

    PayMethodViewModelBuilderWithDesc idSecondary(@android.support.annotation.Nullable CharSequence idSecondary);
}
