/*
 * Holds only a deprecated pen enum whose numbering is shifted by one against IStroke.PEN_TYPE. For
 * example, 2 is PEN_RED here but PEN_GREEN there, so an int from one enum doesn't decode to the
 * same pen with the other's fromInt.
 */
package com.vallenix.tutor.live.data.stroke;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class Stroke {

    public enum PENTYPE {
        PEN_NONE(0, Color.GREEN),
        /**
         * Color 0 is fully transparent in Android's ARGB ints.
         */
        @Deprecated
        PEN_ERASE(1, 0),
        PEN_RED(2, Color.RED),
        PEN_GREEN(3, Color.GREEN),
        PEN_BLUE(4, Color.BLUE);

        private final int value;
        private final int color;

        PENTYPE(int value, int color) {
            this.value = value;
            this.color = color;
        }

        public final int toInt() {
            return value;
        }

        public final int getColor() {
            return color;
        }

        /**
         * Unmapped numbers, such as 7, give PEN_NONE.
         */
        public static PENTYPE fromInt(int n) {
            PENTYPE pentype = INT2VALUE.get(n);
            return pentype == null ? PEN_NONE : pentype;
        }

        private static final Map<Integer, PENTYPE> INT2VALUE = new HashMap<>();

        static {
            for (PENTYPE e : values()) {
                INT2VALUE.put(e.toInt(), e);
            }
        }
    }


}
