/*
 * Holds one ping outcome: a timeout flag, the host, and the round-trip time. validate logs the
 * host at error level under the tag "PingResultPingResult", then replaces a null host, or one
 * StrUtils.isValidHost rejects, with an empty string. It returns this same object, which
 * LiveClient.ping returns directly.
 */
package com.vallenix.tutor.live.engine.client;

import android.util.Log;

import com.vallenix.tutor.live.common.data.BaseData;

import unnamed.StrUtils;

public class PingResult extends BaseData {

    private boolean timeout;
    private String host;
    private int rtt;

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public PingResult validate(){
        Log.e("PingResultPingResult",""+host);
        // The null check must come first, so isValidHost is always given a non-null string.
        if(host == null){
            host = "";
        }
        if(!StrUtils.isValidHost(host)){
            host = "";
        }
        return this;
    }

    @Override
    public String toString() {
        return "PingResult{" +
                "timeout=" + timeout +
                ", host='" + host + '\'' +
                ", rtt=" + rtt +
                '}';
    }
}
