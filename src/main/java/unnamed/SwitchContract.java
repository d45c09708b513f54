/*
 * Declares a plain switch state holding one flag, and an empty listener type.
 */
package unnamed;

public interface SwitchContract {

    final class SwitchState {
        public boolean enabled;
    }

    interface SwitchListener extends BaseView {
    }

}
