package unnamed;

import android.util.Base64;

/**
 * Binary data kept as text (replay media info, cached engine buffers): Base64 without line breaks.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
