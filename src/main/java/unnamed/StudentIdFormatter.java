/*
 * Formats a student id for display as 学生 followed by at most its last four characters.
 */
package unnamed;

/**
 * 学生 id
 */

public final class StudentIdFormatter {
    /**
     * 修改 学生 id 的格式
     */
    public static String formatStudentId(int studentId) {
        String userId = String.valueOf(studentId);
        String format;
        if (userId.isEmpty()) {
            format = "";
        } else if (userId.length() <= 4) {
            format = "学生" + userId;
        } else {
            format = "学生" + userId.substring(userId.length() - 4);
        }
        return format;
    }
}
