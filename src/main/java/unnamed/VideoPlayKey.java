/*
 * Value key pairing two ints for hash maps; two keys are equal when both fields match.
 */
package unnamed;

import java.util.Arrays;

public final class VideoPlayKey {
    /**
     * Public and mutable, so it must not change while the key is stored in a map, or lookups will
     * miss it.
     */
    public int channel;
    private int track;

    private VideoPlayKey(int channel, int track) {
        this.channel = channel;
        this.track = track;
    }

    public static VideoPlayKey of(int channel, int track) {
        return new VideoPlayKey(channel, track);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoPlayKey playKey = (VideoPlayKey) o;

        return channel == playKey.channel && track == playKey.track;
    }

    @Override
    public int hashCode() {
        int[] values = new int[2];
        values[0] = channel;
        values[1] = track;
        return Arrays.hashCode(values);
    }
}
