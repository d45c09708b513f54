package unnamed;

public interface DialogHost {
    void registerDialog(Class<? extends ManagedDialog> clazz);
    void unregisterDialog(Class<? extends ManagedDialog> clazz);

    boolean isAlive();

    /**
     * Pending work of this host; cancelAll cancels and then clears it.
     */
    Navigator getCancelables();
}
