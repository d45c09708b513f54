/*
 * Carries one lesson entry in either of two shapes. The seven-argument constructor fills the id,
 * type, status, position, purchase flag, title and enrollment. The code/label constructor instead
 * sets fromCache, code, label and locked. finished and dismissed start false and become true only
 * through markFinished and markDismissed.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;

public final class LessonSnapshot {
    private boolean finished = false;
    public boolean dismissed = false;
    private int lessonId;
    private int type;
    private int status;
    public int position;
    private boolean purchased;
    private String title;
    private Enrollment enrollment;

    // Set by the code/label constructor
    private boolean fromCache;
    private String code;
    public String label;
    public boolean locked;

    /**
     * fromCache stays false here, and code, label and locked keep their defaults.
     */
    public LessonSnapshot(int lessonId, int type, int status,
                          int position, boolean purchased,
                          String title, Enrollment enrollment) {
        this.lessonId = lessonId;
        this.type = type;
        this.status = status;
        this.position = position;
        this.purchased = purchased;
        this.title = title;
        this.enrollment = enrollment;
    }

    /**
     * lessonId, type, status and position stay 0 and enrollment stays null, so getType and
     * getStatus return 0 for these entries.
     */
    public LessonSnapshot(String code, String label, boolean locked) {
        fromCache = true;
        this.code = code;
        this.label = label;
        this.locked = locked;
    }

    public final boolean isFromCache() {
        return fromCache;
    }

    public final String getCode() {
        return code;
    }

    public final int getType() {
        return type;
    }

    public final int getStatus() {
        return status;
    }

    public final Enrollment getEnrollment() {
        return enrollment;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void markFinished() {
        finished = true;
    }

    public final void markDismissed() {
        dismissed = true;
    }
}
