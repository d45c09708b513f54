/*
 * Adapts an Android SQLiteProgram to DataWriter. Each write call binds a value to the same 1-based
 * parameter slot, mapping null, long, double, string and byte array onto the matching bind call,
 * and close closes the wrapped program.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

class SqliteProgramWrapper implements DataWriter {
    private final SQLiteProgram program;

    SqliteProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void writeNull(int index) {
        program.bindNull(index);
    }

    @Override
    public final void writeLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void writeDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public final void writeString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public final void writeBytes(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void close() {
        program.close();
    }
}
