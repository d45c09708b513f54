/*
 * Groups lessons into a named section with a description and an opened flag, as returned by the
 * sections list endpoint; its values are read through getters.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class Section extends BaseData {
    private int id;
    private String name;
    private String desc;
    private boolean opened;
    private List<Lesson> lessons;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isOpened() {
        return opened;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }
}
