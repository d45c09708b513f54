/*
 * Returns the name, or a fixed prefix joined to the user id when empty.
 */
package unnamed;

public final class NameHelper {
    public static String withDefaultName(String name, int userId) {
        if (StrUtils.isEmpty(name)) {
            return "学生" + String.valueOf(userId);
        }
        return name;
    }
}
