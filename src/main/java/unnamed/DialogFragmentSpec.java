package unnamed;

/** Marks dialog fragments shown through a host's showDialog; they are dismissed with a short delay. */
public interface DialogFragmentSpec {
}
