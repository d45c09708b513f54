package unnamed;

import android.graphics.Color;

public final class ColorUtil {
    // Moves the trailing alpha byte of an RRGGBBAA value to the front (AARRGGBB).
    public static int convertColor(int origin) {
        try {
            String colorString = Integer.toHexString(origin);
            while (colorString.length() < 8) {
                colorString = "0" + colorString;
            }
            return Color.parseColor("#" + colorString.substring(6) + colorString.substring(0, 6));
        } catch (Exception e) {
            // Fallback when the colour cannot be parsed.
            return Color.YELLOW;
        }
    }
}
