/*
 * Lazily creates one shared holder for a salt source; a caller must set saltSource, which the
 * signing interceptor in HttpClients reads on every request.
 */
package unnamed;

public class SignSaltHolder {

    private static volatile SignSaltHolder instance;

    public SaltSource saltSource;

    private SignSaltHolder() {

    }

    public static SignSaltHolder getInstance() {
        if (instance == null) {
            synchronized (SignSaltHolder.class) {
                if (instance == null) {
                    instance = new SignSaltHolder();
                }
            }
        }
        return instance;
    }

    public interface SaltSource {
        String getSalt();
    }
}
