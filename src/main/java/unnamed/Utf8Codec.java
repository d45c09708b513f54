/*
 * Encodes ints up to 0x1fffff as UTF-8-style sequences of 1 to 4 bytes and decodes them back from
 * a stream. writeUtf8Int picks the length from the value's size and writes a header byte plus
 * continuation bytes. readUtf8Int reads the first byte and gets the sequence length from its
 * leading one bits via sequenceLength. It then checks that available() covers the rest and passes
 * all the bytes to decodeUtf8Int.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

/**
 * <pre>
0000 0000-0000 007F | 0xxxxxxx
0000 0080-0000 07FF | 110xxxxx 10xxxxxx
0000 0800-0000 FFFF | 1110xxxx 10xxxxxx 10xxxxxx
0001 0000-001F FFFF | 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
 * </pre>
 */
public final class Utf8Codec {

    public static int readUtf8Int(InputStream src) throws IOException {
        if (src.available() <= 0) {
            throw new RuntimeException("InputStream is smaller than 1.");
        } else {
            int first = src.read();
            int seqLength = sequenceLength(first);
            if (src.available() < seqLength - 1)
                throw new RuntimeException("InputStream is smaller than needed, available=" + src.available()
                        + ", need=" + (seqLength - 1));
            int[] bytes = new int[seqLength];
            bytes[0] = first;
            for (int i = 1; i < seqLength; ++i)
                bytes[i] = src.read();
            return decodeUtf8Int(bytes);
        }
    }
    /**
     * @return the total bytes of utf8 sequences.
     */
    public static int writeUtf8Int(OutputStream out, int value) throws IOException {
        // Negative values also take this branch, and OutputStream.write keeps only their low eight
        // bits.
        if (value <= 0x7f) {
            out.write(value);
            return 1;
        }
        if (value > 0x1fffff) {
            throw new RuntimeException("Utf8 does not support number larger than 0x10ffff, type=0x"
                    + Integer.toHexString(value));
        }
        int bytes;
        if (value <= 0x7ff) {
            bytes = 2;
        } else if (value <= 0xffff) {
            bytes = 3;
        } else {
            bytes = 4;
        }

        // Builds prefix with one high bit per byte (0xC0 for 2 bytes, 0xE0 for 3, 0xF0 for 4), and
        // mask as its complement. Example 0xE9: it needs 2 bytes, the first byte is 0x1F & (0xE9
        // >> 6) | 0xC0 = 0xC3, and then 0xE9 & 0x3F | 0x80 = 0xA9.
        int prefix = 0x00, mask = 0xff;
        for (int i = 0; i < bytes; ++i) {
            int bit = 0x80 >> i;
            prefix |= bit;
            mask ^= bit;
        }
        // First byte: leading ones, one zero bit, then the highest payload bits.
        out.write((mask ^ 0x80 >> bytes) & value >> (bytes - 1) * 6 | prefix);
        for (int i = 2; i <= bytes; ++i) {
            out.write(value >> (bytes - i) * 6 & 0x3f | 0x80);
        }
        return bytes;
    }

    private static int sequenceLength(int first) {
        int count = 1;
        if (first == 0x80)
            throw new RuntimeException("It's not allowed to be 0x80 for utf8's first byte!");
        if ((first & 0x80) == 0) {
            return 1;
        }
        // Counts leading one bits: 0xC3 gives 2 and 0xE0 gives 3, while 0xFF gives 8, which
        // decodeUtf8Int then rejects as longer than 4.
        for (int bit = 0x40; (first & bit) != 0; bit >>= 1) {
            ++count;
        }
        return count;
    }

    /**
     * Decodes an int from its utf8 bytes.
     */
    private static int decodeUtf8Int(int... bytes) {
        int value = 0;
        int length = Array.getLength(bytes);
        if (length == 0) {
            return 0;
        } else if (length == 1) {
            return bytes[0] & 0x7f;
        } else if (length > 4) {
            throw new RuntimeException("Not allowed to be more than 4 bytes! length=" + length);
        } else {
            // Walks from the last byte back, and each continuation byte adds six bits at shift
            // (i-1)*6. For 0xC3 0xA9 this gives 0x29 plus (0xC3 & 0x1F) << 6, which is 0xE9.
            for (int i = 1; i <= length; ++i) {
                int b = bytes[length - i];
                int firstMask = 0x3f;
                if (i == length) {
                    // The first byte keeps only the bits after its length prefix.
                    firstMask = 0xff;
                    for (int j = 0; j <= length; ++j) {
                        firstMask ^= 0x80 >> j;
                    }
                }

                value |= (b & firstMask) << (i - 1) * 6;
            }
            return value;
        }
    }
}
