package unnamed;

/**
 * The role this app's user has in a live room: always a student (LiveEventReporter reports the same),
 * never an admin.
 */
public final class UserRole {
    private static final String STUDENT = "student";

    private UserRole() {
    }

    public static String roleName() {
        return STUDENT;
    }

    public static String getRoleName() {
        return roleName();
    }

    public static boolean isAdmin() {
        return false;
    }
}
