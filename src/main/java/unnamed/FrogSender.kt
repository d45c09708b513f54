/*
 * Single shared FrogLogger instance that adds no behaviour of its own.
 */
package unnamed

object FrogSender : FrogLogger()
