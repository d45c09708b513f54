/*
 * Holds a lesson outline as a flat list of levels, each of which lists its units and their content
 * lines.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class Outline extends BaseData {
    List<LevelInfo> levelInfos;

    public List<LevelInfo> getLevelInfos() {
        return levelInfos;
    }
}
