package unnamed

object ChannelHelper {

    fun getChannel(): String {
        // Falls back to "acme" when no channel can be read.
        val channel = ChannelReader.readChannel(YtkRuntime.getAppContext()) ?: "acme"
        return channel
    }

}
