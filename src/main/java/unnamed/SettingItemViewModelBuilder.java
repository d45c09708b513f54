/*
 * Declares the chained setters that SettingItemViewModel implements, along with their defaults.
 * name has no default note and takes a nullable value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface SettingItemViewModelBuilder {
  SettingItemViewModelBuilder stableId(@android.support.annotation.Nullable CharSequence id);

  /**
   * Default: false.
   */
  SettingItemViewModelBuilder redDot(boolean redDot);

  /**
   * Default: false.
   */
  SettingItemViewModelBuilder isLast(boolean isLast);

  SettingItemViewModelBuilder name(@android.support.annotation.Nullable CharSequence name);

  /**
   * Default: null.
   */
  SettingItemViewModelBuilder clickListener(@Nullable Function0<Unit> clickListener);
}
