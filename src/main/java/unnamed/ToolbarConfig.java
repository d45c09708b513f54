package unnamed;

/**
 * The title bar an activity shows: its title and whether it has a back button.
 */
public class ToolbarConfig {
    public String title;
    public boolean showBack = true;
}
