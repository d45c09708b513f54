package unnamed;

/**
 * 涉及到的组件
 * 1. ThemeUtils
 * 2. ThemePlugin
 */
public interface Themeable {

    boolean isThemeEnabled();

    void applyTheme();
}
