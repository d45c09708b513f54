/*
 * Contract for anything that can be told to refresh through one call.
 */
package unnamed

interface Refreshable {

    fun refresh()

}
