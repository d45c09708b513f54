/*
 * Keeps a set of Cancelable tasks guarded by this object's monitor; add and remove change the set,
 * and cancelAll cancels each task and empties it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class Navigator {
    /**
     * A HashSet, so equal tasks are held once and the order of cancellation is unspecified.
     */
    private Set<Cancelable> cancelables = new HashSet<Cancelable>();

    public synchronized final void add(Cancelable cancelable) {
        cancelables.add(cancelable);
    }

    public synchronized final void remove(Cancelable cancelable) {
        cancelables.remove(cancelable);
    }

    public final void cancelAll() {
        synchronized (this) {
            Logger3.debug(this, "cancelAll");
            try {
                Iterator iterator = Navigator.this.cancelables.iterator();
                while (iterator.hasNext()) {
                    ((Cancelable) iterator.next()).cancel();
                }
                // Reached only if every cancel returned normally; a throw stops the loop, is
                // logged, and leaves the set uncleared.
                Navigator.this.cancelables.clear();
            } catch (Throwable e) {
                Logger3.error(this, e);
            }
        }
    }
}
