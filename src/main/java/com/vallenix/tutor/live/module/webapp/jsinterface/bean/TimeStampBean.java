/*
 * Answers the web page with the current time from the live config, as a JSON object holding one
 * time field.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import unnamed.JsonUtils;

public class TimeStampBean extends LiveBaseBean {

    static class TimeStamp extends BaseData {
        private long time;

        public TimeStamp(final long time) {
            this.time = time;
        }
    }

    public String getCurrentTimeStamp() {
        TimeStamp timeStamp = new TimeStamp(LiveAndroid.getConfig().getCurrentTime());
        return JsonUtils.toJson(timeStamp);
    }
}
