/*
 * Lets a host register a named MessageHandler to receive bridge messages.
 */
package unnamed

interface WebBridge {

    fun registerHandler(name: String, handler: MessageHandler)

}
