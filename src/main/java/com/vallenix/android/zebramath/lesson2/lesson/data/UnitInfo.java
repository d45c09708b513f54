/*
 * Names one unit of a level and lists its content lines as strings; LevelInfo holds a list of
 * these.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class UnitInfo extends BaseData {
    String name;
    List<String> content;

    public String getName() {
        return name;
    }

    public List<String> getContent() {
        return content;
    }
}
