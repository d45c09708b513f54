/*
 * ReportFragment is another name for FlowerFragment, the same class.
 */
package unnamed

typealias ReportFragment = FlowerFragment
