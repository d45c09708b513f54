/*
 * ReplayDataTypes names ReplayDataFilter itself; no new type is made.
 */
package unnamed

typealias ReplayDataTypes = ReplayDataFilter
