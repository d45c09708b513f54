package com.vallenix.tutor.live.common.data;

/**
 * An id with its display name, as the course data gives subjects and lessons.
 */
public class IdName extends BaseData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
