/*
 * Exposes a live session's state code, its playing type, and whether the teacher camera may be
 * played.
 */
package unnamed;

public interface LiveStateProvider
{
    int getState();

    int getPlayingType();

    boolean getAllowPlayTeacherCamera();
}
