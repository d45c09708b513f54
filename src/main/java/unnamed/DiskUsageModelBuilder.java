/*
 * Declares the chained setters through which a disk usage list item gets its click callback, its
 * usage text and its id sequence.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public abstract interface DiskUsageModelBuilder {
   DiskUsageModelBuilder setOnClick(@Nullable Function0<Unit> onClick);

   DiskUsageModelBuilder setUsage(@android.support.annotation.Nullable CharSequence usage);

   DiskUsageModelBuilder withDiskUsageId(@android.support.annotation.Nullable CharSequence id);
}
