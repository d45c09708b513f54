/*
 * Reads a named header from an OkHttp response and turns its date text into epoch milliseconds by
 * trying a fixed list of patterns in order. The patterns are compiled once into shared
 * SimpleDateFormat instances in the static block. parseDate is synchronized because those shared
 * formatters are not thread safe. A blank or missing header, or text that no pattern accepts,
 * yields 0.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

/**
 * Parse date from HTTP response header.
 */
public class HttpDateParser {

    private static final String[] FORMATS = {
            // HTTP formats required by RFC2616.
            "EEE, dd MMM yyyy HH:mm:ss zzz",                                       // RFC 822, updated by RFC 1123
            "EEE, dd-MMM-yy HH:mm:ss zzz",                                         // RFC 850, obsoleted by RFC 1036
            "EEE MMM d HH:mm:ss yyyy",                                             // ANSI C's asctime() format

            // Alternative formats.
            "EEE, dd-MMM-yyyy HH:mm:ss z",
            "EEE, dd-MMM-yyyy HH-mm-ss z",
            "EEE, dd-MM-yyyy HH:mm:ss z",
            "EEE, dd MMM yy HH:mm:ss z",
            "EEE dd-MMM-yyyy HH:mm:ss z",
            "EEE dd MMM yyyy HH:mm:ss z",
            "EEE dd-MMM-yyyy HH-mm-ss z",
            "EEE dd-MMM-yy HH:mm:ss z",
            "EEE dd MMM yy HH:mm:ss z",

            "EEE,dd-MMM-yy HH:mm:ss z",
            "EEE,dd-MMM-yyyy HH:mm:ss z",
    };

    /**
     * The list keeps the same order as FORMATS, so the earliest pattern that accepts the text
     * wins.
     */
    private static final List<SimpleDateFormat> PARSERS = new ArrayList<SimpleDateFormat>(FORMATS.length);

    static {
        for (String format : FORMATS) {
            // Locale.ENGLISH keeps English day and month names such as Mon and Jan parseable on
            // devices whose default locale differs.
            PARSERS.add(new SimpleDateFormat(format, Locale.ENGLISH));
        }
    }

    public static long parseHeaderDate(Response response, String name) {
        String value = response.header(name);
        return StringUtils.isNotBlank(value) ? parseDate(value) : 0;
    }

    private static synchronized long parseDate(String text) {
        long date = 0;
        SimpleDateFormat parser;
        // The loop stops at the first successful parse. Each pattern that fails before it logs one
        // error, so text matched only by a late pattern logs several errors.
        for (SimpleDateFormat aPARSER : PARSERS) {
            parser = aPARSER;
            try {
                // For example, "Sun, 06 Nov 1994 08:49:37 GMT" is accepted by the first pattern.
                date = parser.parse(text).getTime();
                break;
            } catch (Exception e) {
                Logger3.error(HttpDateParser.class, e);
            }
        }
        return date;
    }
}
