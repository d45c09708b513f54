/*
 * Lets this package use TencentLivePlayer under the name TxLivePlayer.
 */
package unnamed

typealias TxLivePlayer = TencentLivePlayer
