/*
 * Holds one lazily created, shared instance with no state or behaviour; HttpClients passes it to
 * Logger3.debug when logging request signatures.
 */
package unnamed;

public class NetworkLogger {

    private static volatile NetworkLogger instance;

    public static NetworkLogger getInstance() {
        if (instance == null) {
            synchronized (NetworkLogger.class) {
                if (instance == null) {
                    instance = new NetworkLogger();
                }
            }
        }
        return instance;
    }

    private NetworkLogger() {

    }
}
