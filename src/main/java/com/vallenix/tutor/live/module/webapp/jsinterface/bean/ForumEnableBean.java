/*
 * Holds whether the forum is to be enabled and a reason, and toString prints both.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

public class ForumEnableBean extends LiveBaseBean {

    public boolean enable;

    public String reason;

    @Override
    public String toString() {
        return "enable = " + enable + ", reason = " + reason;
    }
}
