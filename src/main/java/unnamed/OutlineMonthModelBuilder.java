/*
 * Chainable builder that takes an id and a month detail value, the latter declared @NotNull, and
 * returns itself from both calls.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.lesson.data.OutlineMonthDetail;

import org.jetbrains.annotations.NotNull;

public interface OutlineMonthModelBuilder {
  OutlineMonthModelBuilder id(@Nullable CharSequence id);

  OutlineMonthModelBuilder setMonthDetail(@NotNull OutlineMonthDetail value);
}
