/*
 * Adds no members of its own; it only extends MediaController.MediaPlayerControl.
 */
package unnamed;

import android.widget.MediaController;

public interface VideoPlayerControl
    extends MediaController.MediaPlayerControl {

}
