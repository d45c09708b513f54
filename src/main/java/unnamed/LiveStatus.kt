/*
 * Counts statuses 3, 4 and 5 as closed and every other status as not closed.
 */
package unnamed

object LiveStatus {
    fun isClosedStatus(status: Int): Boolean {
        return status == 5 || status == 4 || status == 3
    }
}
