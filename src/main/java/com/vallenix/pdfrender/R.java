package com.vallenix.pdfrender;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int live_busy = 2131231297;

        private drawable() {
        }
    }

    public static final class color {
        public static final int live_busy_indicator = 2131100012;

        private color() {
        }
    }

    public static final class string {

        public static final int live_app_name = 2131755091;
        public static final int live_cancel = 2131755096;
        public static final int live_not_supported = 2131755123;

        private string() {
        }
    }
}
