/*
 * Groups the unit infos of one level under a name; Outline holds a list of these levels.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class LevelInfo extends BaseData {
    String name;
    List<UnitInfo> unitInfos;

    public String getName() {
        return name;
    }

    public List<UnitInfo> getUnitInfos() {
        return unitInfos;
    }
}
