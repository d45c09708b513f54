/*
 * Holds integer resource ids as public static final constants, grouped in nested classes so that
 * callers reach them as ResourceIds8.Color2.name or ResourceIds8.color.name. Color2 lists
 * sixty-six ids written out as literals. color holds one id read from R.color, under the same
 * field name as Color2's first entry. No code here computes or validates the values; they are used
 * exactly as written.
 */
package unnamed;

/**
 * The outer class declares no fields or methods of its own, and every id sits in a nested class.
 */
public final class ResourceIds8 {
    /**
     * Every field is a compile-time constant, so javac copies the number into each caller. Editing
     * a value here reaches a caller only when that caller is recompiled.
     */
    public static final class Color2 {
        /**
         * Entries are in both alphabetical and ascending numeric order. The numbers skip in
         * places, so an id cannot be inferred from the id next to it.
         */
        public static final int live_support_engine_color_lasso = 2131100075;
        public static final int notification_action_color_filter = 2131100126;
        public static final int notification_icon_bg_color = 2131100127;
        public static final int notification_material_background_media_default_color = 2131100128;
        public static final int primary_text_default_material_dark = 2131100133;
        public static final int ripple_material_light = 2131100138;
        public static final int secondary_text_default_material_dark = 2131100139;
        public static final int secondary_text_default_material_light = 2131100140;
        /**
         * The tutor_color_ entries from here through tutor_color_FFC87B form one unbroken run,
         * rising by exactly one per entry.
         */
        public static final int tutor_color_101010 = 2131100276;
        public static final int tutor_color_1EFF7400 = 2131100277;
        public static final int tutor_color_33000000 = 2131100278;
        public static final int tutor_color_333333 = 2131100279;
        public static final int tutor_color_80000000 = 2131100280;
        public static final int tutor_color_805775A8 = 2131100281;
        public static final int tutor_color_80666666 = 2131100282;
        public static final int tutor_color_B3FFFFFF = 2131100283;
        public static final int tutor_color_BABABA = 2131100284;
        public static final int tutor_color_BBBBBB = 2131100285;
        public static final int tutor_color_BDBDBD = 2131100286;
        public static final int tutor_color_CC000000 = 2131100287;
        public static final int tutor_color_DCDCDC = 2131100288;
        public static final int tutor_color_DDDDDD = 2131100289;
        public static final int tutor_color_E0E0E0 = 2131100290;
        public static final int tutor_color_E7E7E7 = 2131100291;
        public static final int tutor_color_EBEBEB = 2131100292;
        public static final int tutor_color_F3F4F5 = 2131100293;
        public static final int tutor_color_F6F6F6 = 2131100294;
        public static final int tutor_color_FAFAFA = 2131100295;
        public static final int tutor_color_FDF3EC = 2131100296;
        public static final int tutor_color_FF3B30 = 2131100297;
        public static final int tutor_color_FF4900 = 2131100298;
        public static final int tutor_color_FF5B24 = 2131100299;
        public static final int tutor_color_FF6600 = 2131100300;
        public static final int tutor_color_FF9735 = 2131100301;
        public static final int tutor_color_FF9B22 = 2131100302;
        public static final int tutor_color_FFAA10 = 2131100303;
        public static final int tutor_color_FFC87B = 2131100304;
        /**
         * The std group starts a new unbroken run, and C017_45 and C018_50 take their own ids
         * directly after their base entries.
         */
        public static final int tutor_color_std_C001 = 2131100307;
        public static final int tutor_color_std_C002 = 2131100308;
        public static final int tutor_color_std_C003 = 2131100309;
        public static final int tutor_color_std_C004 = 2131100310;
        public static final int tutor_color_std_C005 = 2131100311;
        public static final int tutor_color_std_C006 = 2131100312;
        public static final int tutor_color_std_C007 = 2131100313;
        public static final int tutor_color_std_C008 = 2131100314;
        public static final int tutor_color_std_C009 = 2131100315;
        public static final int tutor_color_std_C010 = 2131100316;
        public static final int tutor_color_std_C011 = 2131100317;
        public static final int tutor_color_std_C012 = 2131100318;
        public static final int tutor_color_std_C013 = 2131100319;
        public static final int tutor_color_std_C014 = 2131100320;
        public static final int tutor_color_std_C015 = 2131100321;
        public static final int tutor_color_std_C016 = 2131100322;
        public static final int tutor_color_std_C017 = 2131100323;
        public static final int tutor_color_std_C017_45 = 2131100324;
        public static final int tutor_color_std_C018 = 2131100325;
        public static final int tutor_color_std_C018_50 = 2131100326;
        public static final int tutor_color_std_C019 = 2131100327;
        public static final int tutor_color_std_C020 = 2131100328;
        public static final int tutor_color_std_C021 = 2131100329;
        public static final int tutor_color_std_C022 = 2131100330;
        public static final int tutor_color_std_C023 = 2131100331;
        public static final int tutor_color_std_black = 2131100332;
        public static final int tutor_color_std_transparent = 2131100333;
        public static final int tutor_color_std_white = 2131100334;
        /**
         * This value does not continue the std run; it is one step beyond the next number.
         */
        public static final int tutor_white = 2131100336;
    }

    // Nested classes in the R style, for callers that name resources as in R.
    public static final class color {
        /**
         * Unlike Color2, this value is read from R.color instead of a literal, and nothing ties it
         * to Color2's literal of the same name.
         */
        public static final int live_support_engine_color_lasso = R.color.live_support_engine_color_lasso;
    }
}
