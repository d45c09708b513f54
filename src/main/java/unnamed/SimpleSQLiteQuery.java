/*
 * Holds a SQL string and an optional array of arguments. It writes those arguments to a DataWriter
 * by position according to their runtime type, and describe returns the SQL. With no arguments,
 * attachCallback writes nothing.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class SimpleSQLiteQuery implements Describable {
	@Nullable
	private final Object[] bindArgs;
	private final String sql;

	public SimpleSQLiteQuery(String sql) {
		// Passes null arguments, so attachCallback writes nothing.
		this(sql, null);
	}

	@Override
	public final void attachCallback(DataWriter dataWriter) {
		if (bindArgs != null) {
			// Positions are 1-based, as SQLite parameters are.
			int index = 1;
			DataWriter dataWriter1;
			for (Object arg : bindArgs) {
				if (arg == null) {
					dataWriter1 = dataWriter;
					// A null argument is written with writeInt carrying only its position.
					dataWriter1.writeInt(index);
				} else {
					if (arg instanceof byte[]) {
						dataWriter.writeBytes(index, (byte[]) arg);
					} else if (arg instanceof Float) {
						// Float is widened to double, so 1.5f is written as 1.5.
						dataWriter.writeDouble(index, ((Float) arg).floatValue());
					} else if (arg instanceof Double) {
						dataWriter.writeDouble(index, ((Double) arg).doubleValue());
					} else if (arg instanceof Long) {
						dataWriter.writeLong(index, ((Long) arg).longValue());
					} else if (arg instanceof Integer) {
						// Integer, Short and Byte are all widened to long. For example, Short 7 is
						// written as 7L.
						dataWriter.writeLong(index, ((Integer) arg).intValue());
					} else if (arg instanceof Short) {
						dataWriter.writeLong(index, ((Short) arg).shortValue());
					} else if (arg instanceof Byte) {
						dataWriter.writeLong(index, ((Byte) arg).byteValue());
					} else if (arg instanceof String) {
						dataWriter.writeString(index, (String) arg);
					} else if (arg instanceof Boolean) {
						// Boolean is stored as 1 for true and 0 for false.
						dataWriter.writeLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
					} else {
						// An unsupported type throws. Arguments before it have already been
						// written.
						throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
								+ " Supported types: null, byte[], float, double, long, int, short, byte, string");
					}
				}

				// The position advances for every argument, null included, so it always matches
				// the argument's place in the array.
				index++;
			}
		}
	}

	@Override
	public final String describe() {
		return sql;
	}

	public SimpleSQLiteQuery(String sql, @Nullable Object[] bindArgs) {
		this.sql = sql;
		this.bindArgs = bindArgs;
	}
}
