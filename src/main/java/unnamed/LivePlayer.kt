/*
 * Lets this package refer to LivePlayerController by the shorter name LivePlayer.
 */
package unnamed

typealias LivePlayer = LivePlayerController
