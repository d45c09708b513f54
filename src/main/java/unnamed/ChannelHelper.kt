/*
 * Returns the app's distribution channel, falling back to "acme" when none can be read.
 */
package unnamed

object ChannelHelper {

    fun getChannel(): String {
        return ChannelReader.readChannel(YtkRuntime.getAppContext()) ?: "acme"
    }

}
