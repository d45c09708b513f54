/*
 * Adds insert and update/delete execution to the DataWriter operations.
 */
package unnamed;

public interface SqlStatement extends DataWriter {
    long executeInsert();

    int executeUpdateDelete();
}
