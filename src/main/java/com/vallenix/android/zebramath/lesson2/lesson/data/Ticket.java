/*
 * Represents a ticket for one enrollment. The constructor fills only the enrollment id and
 * keyfrom; the other fields keep their defaults until they are filled elsewhere.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import unnamed.ServerTime;

public class Ticket extends BaseData {
    private int id;
    private int userId;
    private int enrollmentId;
    private String keyfrom;
    private String code;
    private boolean used;
    private long expiredTime;
    private long createdTime;

    public Ticket(int enrollmentId, String keyfrom) {
        this.enrollmentId = enrollmentId;
        this.keyfrom = keyfrom;
    }

    public String getCode() {
        return code;
    }

    /**
     * Valid only when the ticket is unused, already created by server time, and either has no
     * expiry (expiredTime 0) or has not yet expired. For example, created 100 and expiring 200 is
     * valid at now 150 but not at now 200.
     */
    @Override
    public boolean isValid() {
        long now = ServerTime.getInstance().getServerTime();
        return !used && createdTime <= now && (expiredTime == 0 || expiredTime > now);
    }
}
