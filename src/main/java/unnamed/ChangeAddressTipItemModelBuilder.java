package unnamed;

import android.support.annotation.Nullable;

/**
 * A builder interface to generate {@link ChangeAddressTipItemModel ChangeAddressTipItemModel}.
 */
public interface ChangeAddressTipItemModelBuilder {

    /**
     * Chainable; the id may be null.
     */
    ChangeAddressTipItemModelBuilder setId(@Nullable CharSequence id);
}
