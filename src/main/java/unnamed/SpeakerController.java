/*
 * Singleton that holds the current room's activity and a speaker mode, so callers can switch the
 * loudspeaker through SpeakerManager without passing the activity each time. onEnter arms it, and
 * the enable and disable methods act only while it is armed. clearSpeakerState disarms it and
 * drops the activity. The static release and restore methods forward straight to SpeakerManager.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.tutor.live.engine.SpeakerManager;

import java.lang.ref.WeakReference;

public class SpeakerController {
    private static final int MODE_NULL = -1;
    private static final int MODE_ENV = 0;
    private static final int MODE_SPEAKER = 1;

    private static final int CANCEL_FLAG_NORMAL = 0;

    public int activeFlag;
    public WeakReference<Activity> activityRef;
    public int speakerMode;

    private static volatile SpeakerController instance;

    /**
     * Double-checked locking: the volatile field lets a thread that sees a non-null instance skip
     * the lock, and the second check inside the lock stops two threads from each constructing one.
     */
    public static SpeakerController getInstance() {
        if (instance == null) {
            synchronized (SpeakerController.class) {
                if (instance == null) {
                    instance = new SpeakerController();
                }
            }
        }
        return instance;
    }

    private SpeakerController() {
    }

    /** Entering a room: remembers its activity and lets the speaker follow the room's audio again. */
    public final void onEnter(Activity activity) {
        activityRef = new WeakReference<>(activity);
        activeFlag = CANCEL_FLAG_NORMAL;
        speakerMode = MODE_SPEAKER;
    }

    public static void releaseSpeakerCall() {
        SpeakerManager.release();
    }

    public static void restoreSpeakerCall() {
        SpeakerManager.restore();
    }

    /**
     * Makes the same SpeakerManager call as releaseSpeakerCall; the call and audio variants differ
     * only in name.
     */
    public static void releaseSpeakerAudio() {
        SpeakerManager.release();
    }

    public static void restoreSpeakerAudio() {
        SpeakerManager.restore();
    }

    public final void enableSpeakerOnActivity() {
        // Acts only between onEnter and clearSpeakerState. clearSpeakerState sets activeFlag to
        // -1, so both toggles do nothing until onEnter resets it to 0. MODE_ENV and MODE_SPEAKER
        // take the same path, and MODE_NULL does nothing.
        if (activeFlag == CANCEL_FLAG_NORMAL) {
            switch (speakerMode) {
                case MODE_NULL:
                    break;
                case MODE_ENV:
                case MODE_SPEAKER:
                    SpeakerManager.setSpeakerOn(getActivity(), true);
                    break;
            }
        }
    }

    public final void disableSpeakerOnActivity() {
        if (activeFlag == CANCEL_FLAG_NORMAL) {
            switch (speakerMode) {
                case MODE_NULL:
                    break;
                case MODE_ENV:
                case MODE_SPEAKER:
                    SpeakerManager.setSpeakerOn(getActivity(), false);
                    break;
            }
        }
    }

    public final void clearSpeakerState() {
        activeFlag = -1;
        speakerMode = MODE_NULL;
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    public final Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
