/*
 * Computes a 64-bit CRC using a 256-entry lookup table built once when the class loads, so each
 * byte costs one lookup and one shift. The running value starts at 0 and is inverted before and
 * after every update. Because the inversions between consecutive bytes cancel, feeding bytes one
 * at a time through update ends at the same value as one updateBytes call over the same bytes.
 */
package unnamed;

import java.util.zip.Checksum;

public final class Crc64 implements Checksum
{
    private static final long[] table;
    static
    {
        int i;
        int k;
        table = new long[256];
        // reflected ECMA-182 polynomial
        long polynomial = 0xc96c5795d7870f42L;
        for (i = 0; i < 256; ++i)
        {
            long crc = i;
            for (k = 0; k < 8; ++k)
            {
                if ((crc & 1) == 1)
                    crc = (crc >>> 1) ^ polynomial;
                else
                    crc = (crc >>> 1);
            }
            // Entry i is the CRC of the single byte i after eight reflected shift-and-xor rounds.
            table[i] = crc;
        }
    }

    private long value;

    public Crc64()
    {
        value = 0;
    }

    @Override
    public final long getValue()
    {
        return this.value;
    }

    public final void updateBytes(byte[] bytes, int length)
    {
        // Reads length bytes starting at index 0. A length of 0 leaves the value unchanged, since
        // the two inversions cancel.
        int i = 0;
        long k = -1;
        this.value ^= k;
        while (length > 0)
        {
            this.value = table[(int) ((this.value ^ bytes[i]) & 0xff)] ^ (this.value >>> 8);
            --length;
            ++i;
        }
        this.value ^= k;
    }

    private void updateByte(byte b)
    {
        long k = 0xffffffffffffffffL;

        this.value ^= k;
        this.value = table[(int) ((this.value ^ b) & 0xff)] ^ (this.value >>> 8);
        this.value ^= k;
    }

    @Override
    public final void update(int b)
    {
        byte byt = (byte) (b & 0xff);
        updateByte(byt);
    }

    @Override
    public final void update(byte[] bytes, int offset, int length)
    {
        int i = offset;
        while (length > 0)
        {
            this.updateByte(bytes[i]);
            --length;
            ++i;
        }
    }

    @Override
    public final void reset()
    {
        this.value = 0;
    }
}
