package unnamed;

/**
 * Marks the loading and progress dialogs that pages show while a request runs; the hosts dismiss
 * these after a short delay.
 */
public interface BasePage {
}
