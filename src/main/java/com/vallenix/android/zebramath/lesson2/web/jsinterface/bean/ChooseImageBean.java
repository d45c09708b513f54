/*
 * Payload bean exposing a read-only count and trigger string beside the inherited callback.
 */
package com.vallenix.android.zebramath.lesson2.web.jsinterface.bean;

public class ChooseImageBean extends BaseBean {

    private static final long serialVersionUID = -6204351613232459995L;

    private int count;
    private String trigger;

    public int getCount() {
        return count;
    }

    public String getTrigger() {
        return trigger;
    }
}
