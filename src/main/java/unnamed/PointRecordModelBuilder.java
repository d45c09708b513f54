/*
 * Chainable builder contract for a point-record item: ids from a list of numbers and a required
 * non-null PointRecord.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.point.data.PointRecord;

import org.jetbrains.annotations.NotNull;

public interface PointRecordModelBuilder {

    PointRecordModelBuilder id(@Nullable Number... ids);

    PointRecordModelBuilder pointRecord(@NotNull PointRecord pointRecord);

}
