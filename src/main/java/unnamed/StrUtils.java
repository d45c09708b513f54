package unnamed;

import java.util.regex.Pattern;

/**
 * The engine's StringUtils under the name the live module uses, with hasText and a host check.
 */
public class StrUtils extends com.vallenix.engine.common.util.StringUtils {

    private static final Pattern HOST = Pattern.compile(
            "^[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

    /** True when the text holds a non-whitespace character. */
    public static boolean hasText(final String str) {
        return isNotBlank(str);
    }

    /** A host name or dotted IPv4 address, without scheme, port or path. */
    public static boolean isValidHost(final String host) {
        return isNotBlank(host) && host.length() <= 253 && HOST.matcher(host).matches();
    }
}
