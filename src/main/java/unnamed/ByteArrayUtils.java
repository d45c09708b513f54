package unnamed;

import java.nio.charset.StandardCharsets;

/** Byte array helpers of the network layer. */
public final class ByteArrayUtils {
    private ByteArrayUtils() {
    }

    /** The bytes of a response body as the text the decoder takes. */
    public static String convert(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
