/*
 * Payload bean exposing a read-only trigger string beside the inherited callback.
 */
package com.vallenix.android.zebramath.lesson2.web.jsinterface.bean;

public class CameraBean extends BaseBean {

    private static final long serialVersionUID = 9016790430025165571L;

    private String trigger;

    public String getTrigger() {
        return trigger;
    }
}
