package unnamed;

/** A fragment or dialog that restyles itself while its activity has theming enabled. */
public interface ThemeAware {
    boolean isThemeEnabled();
}
