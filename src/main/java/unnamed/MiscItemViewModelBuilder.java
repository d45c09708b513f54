/*
 * Declares the chained setters that MiscItemViewModel implements; the comments give the value used
 * when a setter is never called. Only name is marked as required, and MiscItemViewModel enforces
 * this in addTo with its bit 5 check.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface MiscItemViewModelBuilder {

  MiscItemViewModelBuilder stableId(@android.support.annotation.Nullable CharSequence id);

  /**
   * @param viewResId Default: 0.
   */
  MiscItemViewModelBuilder icon(@DrawableRes int viewResId);

  /**
   * Default: false.
   */
  MiscItemViewModelBuilder redDot(boolean redDot);

  /**
   * Default: 0.
   */
  MiscItemViewModelBuilder redNum(int redNum);

  /**
   * Default: false.
   */
  MiscItemViewModelBuilder isNew(boolean isNew);

  /**
   * Default: 0.
   */
  MiscItemViewModelBuilder marginBottom(int marginBottom);

  /**
   * Required.
   */
  MiscItemViewModelBuilder name(@NonNull CharSequence name);

  /**
   * Default: null.
   */
  MiscItemViewModelBuilder clickListener(@Nullable Function0<Unit> clickListener);
}
