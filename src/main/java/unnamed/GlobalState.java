/*
 * Mutable statics, shared process-wide, for a session id and a timestamp.
 */
package unnamed;

public final class GlobalState {
    public static String sessionId = "";
    public static long timestamp;
}
