/*
 * Declares the chained setters that UserInfoViewModel implements for points and an optional
 * Profile, with their defaults.
 */
package unnamed;

import com.vallenix.android.zebramath.user.data.Profile;

import org.jetbrains.annotations.Nullable;

public interface UserInfoViewModelBuilder {
  UserInfoViewModelBuilder stableId(@android.support.annotation.Nullable CharSequence id);

  /**
   * Default: 0.
   */
  UserInfoViewModelBuilder points(int points);

  /**
   * Default: null.
   */
  UserInfoViewModelBuilder profile(@Nullable Profile profile);
}
