/*
 * Declares only stableId, the single chained setter that UserLoginViewModel offers.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface UserLoginViewModelBuilder {
  UserLoginViewModelBuilder stableId(@Nullable CharSequence id);
}
