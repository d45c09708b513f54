package unnamed;

/**
 * One named host of a RequestConfig. primary hosts are listed in settings; secondary ones are
 * entries counted as the app's own (HostManager collects both).
 */
public final class HostItem {
    public final String value;
    public final String host;
    public final boolean primary;
    public final boolean secondary;

    public HostItem(String value, boolean primary, boolean secondary) {
        this.value = value;
        this.host = value;
        this.primary = primary;
        this.secondary = secondary;
    }
}
