/*
 * Appends the current user's id to a keyfrom string as userKeyFrom.
 */
package unnamed;

public final class KeyFromUtils {
    public static String buildUserKeyFrom(String keyfrom) {
        keyfrom = UrlParamsBuilderKt.appendParams(keyfrom, "userKeyFrom", UserSession.instance.getUserId());
        return keyfrom;
    }
}
