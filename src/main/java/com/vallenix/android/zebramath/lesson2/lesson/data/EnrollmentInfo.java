package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

/**
 * Short summary of an enrollment, used for the next and the user's own enrollment.
 */
public class EnrollmentInfo extends BaseData {
    private int id;
    private String shortName;
    private int number;
    private long startClassTime;
    private long endClassTime;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public int getNumber() {
        return number;
    }

    public long getStartClassTime() {
        return startClassTime;
    }

    public long getEndClassTime() {
        return endClassTime;
    }
}
