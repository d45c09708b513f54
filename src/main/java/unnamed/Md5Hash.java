/*
 * Hashes a string's UTF-8 bytes with MD5 and packs the first 8 digest bytes into a long. Each
 * thread gets its own MessageDigest through a ThreadLocal, so concurrent callers never share
 * digest state.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Md5Hash {

    private static final ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {

        @Override
        protected final MessageDigest initialValue() {
            return createDigest();
        }

        // MD5 is a standard algorithm on Java platforms; if it were missing, the failure is
        // rethrown as an unchecked exception.
        private synchronized MessageDigest createDigest() {
            try {
                return MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

    };

    public static long md5ToLong(String content) throws UnsupportedEncodingException {
        byte[] bytes = content.getBytes("UTF-8");
        int len = bytes.length;
        MessageDigest md5Digest = digestHolder.get();
        // digest() resets the digest afterward, so the per-thread instance is clean for the next
        // call.
        md5Digest.update(bytes, 0, len);
        byte[] digestBytes = md5Digest.digest();
        long result = 0;
        // first 8 digest bytes packed as a big-endian long
        for (int i = 0; i < 8; i++) {
            result |= (0xffL & (long) digestBytes[i]) << ((7 - i) * 8);
        }
        return result;
    }

}
