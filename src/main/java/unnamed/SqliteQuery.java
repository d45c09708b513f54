/*
 * Pooled holder of a SQL string and its bound arguments that records each bind by 1-based index
 * and type, then replays the binds onto another DataWriter. obtain takes a pooled instance large
 * enough for the argument count or makes one, and release returns it to a static pool keyed by
 * capacity.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SqliteQuery implements DataWriter, Describable {
    /**
     * Keyed by capacity, so it holds one instance per capacity: putting a second with the same key
     * replaces the first.
     */
    @VisibleForTesting
    static final TreeMap<Integer, SqliteQuery> POOL = new TreeMap<>();
    @VisibleForTesting
    int argCount;
    @VisibleForTesting
    final byte[][] blobs;
    @VisibleForTesting
    final int capacity;
    @VisibleForTesting
    final double[] doubles;
    /**
     * Type code per index: 1 null, 2 long, 3 double, 4 string, 5 bytes; any other code is skipped
     * on replay.
     */
    private final int[] argTypes;
    @VisibleForTesting
    final long[] longs;
    @VisibleForTesting
    final String[] strings;
    private volatile String sql;

    /**
     * Arrays have capacity+1 slots because binds use indexes 1 to capacity and slot 0 is unused.
     */
    private SqliteQuery(int capacity) {
        this.capacity = capacity;
        this.argTypes = new int[(capacity + 1)];
        this.longs = new long[(capacity + 1)];
        this.doubles = new double[(capacity + 1)];
        this.strings = new String[(capacity + 1)];
        this.blobs = new byte[(capacity + 1)][];
    }

    private void init(String query, int argCount) {
        this.sql = query;
        this.argCount = argCount;
    }

    public static SqliteQuery obtain(String query, int argCount) {
        synchronized (POOL) {
            // Takes the smallest pooled instance whose capacity is at least argCount; e.g. asking
            // for 3 with capacities 2, 4 and 8 pooled takes the 4.
            Map.Entry<Integer, SqliteQuery> entry = POOL.ceilingEntry(Integer.valueOf(argCount));
            if (entry != null) {
                POOL.remove(entry.getKey());
                SqliteQuery squery = (SqliteQuery) entry.getValue();
                squery.init(query, argCount);
                return squery;
            }
        }
        SqliteQuery sQLiteQuery = new SqliteQuery(argCount);
        sQLiteQuery.init(query, argCount);
        return sQLiteQuery;
    }

    /**
     * Once the pool passes 15 entries, the largest capacities are dropped until 10 remain; e.g. 16
     * entries lose the 6 largest.
     */
    public final void release() {
        synchronized (POOL) {
            POOL.put(Integer.valueOf(this.capacity), this);
            if (POOL.size() > 15) {
                int toRemove = POOL.size() - 10;
                Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
                while (true) {
                    int i = toRemove - 1;
                    if (toRemove > 0) {
                        iterator.next();
                        iterator.remove();
                        toRemove = i;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final String describe() {
        return this.sql;
    }

    @Override
    public final void attachCallback(DataWriter writer) {
        // Replays indexes 1 to argCount only, so extra slots of a larger reused capacity are
        // ignored.
        for (int i = 1; i <= this.argCount; i++) {
            switch (this.argTypes[i]) {
                case 1:
                    writer.writeNull(i);
                    break;
                case 2:
                    long j = this.longs[i];
                    writer.writeLong(i, j);
                    break;
                case 3:
                    double d = this.doubles[i];
                    writer.writeDouble(i, d);
                    break;
                case 4:
                    String str = this.strings[i];
                    writer.writeString(i, str);
                    break;
                case 5:
                    byte[] bArr = this.blobs[i];
                    writer.writeBytes(i, bArr);
                    break;
            }
        }
    }

    /**
     * Nothing is released here; the instance returns to the pool only via release.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void writeNull(int index) {
        // Records the null type through writeInt, which stores only the type code.
        writeInt(index);
    }

    public final void writeInt(int index) {
        this.argTypes[index] = 1;
    }

    @Override
    public final void writeLong(int index, long iVal) {
        this.argTypes[index] = 2;
        this.longs[index] = iVal;
    }

    @Override
    public final void writeDouble(int index, double dVal) {
        this.argTypes[index] = 3;
        this.doubles[index] = dVal;
    }

    @Override
    public final void writeString(int index, String sVal) {
        this.argTypes[index] = 4;
        this.strings[index] = sVal;
    }

    @Override
    public final void writeBytes(int index, byte[] bVal) {
        this.argTypes[index] = 5;
        this.blobs[index] = bVal;
    }
}
