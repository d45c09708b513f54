package unnamed;

/**
 * Theme ids the common base dialog names; each is the packaged resource table's id for that style.
 */
public final class ThemeConstants {
    private ThemeConstants() {}

    public static final class Theme {
        private Theme() {}

        public static final int YtkBase_Theme_Dialog = R.style.YtkBase_Theme_Dialog;
    }
}
