/*
 * Builder contract with one chainable setter for an optional name.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface NamedModelBuilder {

    NamedModelBuilder name(@Nullable CharSequence name);

}
