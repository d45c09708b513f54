package unnamed;

/** A fragment or dialog that restyles itself while its activity is alive. */
public interface ThemeAware {
    boolean isActivityAlive();
}
