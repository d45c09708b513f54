package unnamed;

import android.graphics.Color;

public final class ColorUtil {
    // Moves the trailing alpha byte of an RRGGBBAA value to the front (AARRGGBB).
    public static int convertColor(int origin) {
        try {
            String colorString = Integer.toHexString(origin);
            if (colorString.length() == 6) {
                colorString = "00" + colorString;
            }
            return Color.parseColor("#" + colorString.substring(6) + colorString.substring(0, 6));
        } catch (Exception e) {
            // Also reached when the hex form is neither 6 nor 8 digits. -256 is 0xFFFFFF00.
            return -256;
        }
    }
}
