/*
 * Teacher record whose course name and course id are resolved from the attached course first, then
 * from the subject.
 */
package com.vallenix.tutor.live.common.data;

import com.vallenix.tutor.live.common.data.course.Course;

public class Teacher extends BaseData {
    public int id;
    public String name;
    public String avatarUrl;
    public String desc;
    private Course course;
    public IdName subject;

    /**
     * The course wins when both are set; with neither set the result is an empty string.
     */
    public String getCourseName() {
        if (course != null) {
            return course.getName();
        } else if (subject != null) {
            return subject.getName();
        } else {
            return "";
        }
    }

    /**
     * Mirrors getCourseName, with 0 as the final fallback.
     */
    public int getCourseId() {
        if (course != null) {
            return course.getId();
        } else if (subject != null) {
            return subject.getId();
        } else {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

}
