/*
 * Log record adding the lesson id as extra "LessonID" to the given page-type path.
 */
package com.vallenix.android.zebramath.lesson2.frog.data;

import com.zensazo.android.common.frog.data.FrogData;

public class LessonIdFrogData extends FrogData {
    public LessonIdFrogData(int lessonId, String... frogPageTypes) {
        super(frogPageTypes);
        this.extra("LessonID", lessonId);
    }
}
