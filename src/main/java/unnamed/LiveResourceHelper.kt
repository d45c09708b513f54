/*
 * Lets this package use LiveResourceLoader under the name LiveResourceHelper.
 */
package unnamed

typealias LiveResourceHelper = LiveResourceLoader
