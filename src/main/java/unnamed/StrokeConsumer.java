/*
 * Takes a stroke's header, then its points in batches.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface StrokeConsumer<T>
{
    void setHeader(@NonNull StrokeHeader header);

    void addPoints(@NonNull PointSequence<T> points);
}
