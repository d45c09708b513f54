/*
 * Maps the cursor's current row to a value; DatabaseHelper logs a thrown exception and returns
 * null.
 */
package unnamed;

import android.database.Cursor;

public abstract interface RowMapper<T>
{
  public abstract T mapRow(Cursor paramCursor)
    throws Exception;
}
