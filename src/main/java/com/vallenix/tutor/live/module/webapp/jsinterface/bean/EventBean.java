/*
 * Carries an event between native code and the web page as a name plus untyped data. Parsers turn
 * that data into typed payloads when the name matches a known event. WebEmit lists the event names
 * and derives an emit API name from each one. The nested classes give the shapes of the log,
 * hitable-area and page-turn payloads.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.util.List;

import unnamed.JsonUtils;

public class EventBean extends LiveBaseBean {
    public static final String EVENT_TURN_PAGE = "pageTurned";

    public String eventName;
    public Object eventData;

    @Override
    public String toString() {
        return "eventName = " + eventName + "; eventData = " + eventData;
    }

    /**
     * Only for logCreated, matched ignoring case; otherwise null. Serializing eventData back to
     * JSON and parsing it again converts whatever generic structure it holds into the typed class.
     */
    public EventBean.LogEventData parseLogEventData() {
        if (WebEmit.LOG_CREATED.eventName.equalsIgnoreCase(eventName)) {
            return JsonUtils.fromJson(JsonUtils.toJson(eventData), EventBean.LogEventData.class);
        } else {
            return null;
        }
    }

    /**
     * Same JSON round trip as parseLogEventData, but keyed on hitableAreasUpdated.
     */
    public EventBean.HitableAreasUpdatedEventData parseHitableAreasUpdatedEventData() {
        if (WebEmit.HITABLE_AREAS_UPDATED.eventName.equalsIgnoreCase(eventName)) {
            return JsonUtils.fromJson(JsonUtils.toJson(eventData), EventBean.HitableAreasUpdatedEventData.class);
        } else {
            return null;
        }
    }

    public static <D> EventBean createEvent(String eventName, D eventData) {
        EventBean eventBean = new EventBean();
        eventBean.eventName = eventName;
        eventBean.eventData = eventData;
        return eventBean;
    }

    public static class LogEventData extends BaseData {
        private boolean debug;
        private String content;

        public boolean isDebug() {
            return debug;
        }

        public String getContent() {
            return content;
        }
    }

    public enum WebEmit {
        JS_READY("jsReady"),
        READY("ready"),
        CLOSE("close"),
        END("end"),
        LOG_CREATED("logCreated"),
        CLEAR_LOCAL_FILE("clearLocalWebAppFile"),
        HITABLE_AREAS_UPDATED("hitableAreasUpdated");

        public final String eventName;

        WebEmit(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Upper-cases the first letter and prefixes "emit", e.g. "logCreated" becomes
         * "emitLogCreated".
         */
        public final String getApiName() {
            return "emit" + eventName.substring(0, 1).toUpperCase() + eventName.substring(1);
        }

        /**
         * Matches exactly and case-sensitively, unlike the parse methods; an unknown name gives
         * null.
         */
        public static WebEmit eventNameOf(String eventName) {
            for (WebEmit event : WebEmit.values()) {
                if (event.eventName.equals(eventName)) {
                    return event;
                }
            }
            return null;
        }
    }

    public static class EventDataBean extends LiveBaseBean {
        byte[] data;

        public EventDataBean(byte[] data) {
            this.data = data;
        }
    }

    public static class HitableArea extends BaseData {
        public double left;
        public double top;
        public double right;
        public double bottom;

        /**
         * Edges are inclusive, and an area with left >= right or top >= bottom contains nothing.
         * Example: with 0..10 by 0..5, (10,5) is inside but (11,2) is not.
         */
        public boolean contains(final double x, final double y) {
            return (left < right && top < bottom && x >= left && x <= right && y >= top && y <= bottom);
        }
    }

    public static class HitableAreasUpdatedEventData extends BaseData {
        public int id;
        public List<HitableArea> areas;
    }

    public static class TurnPageEventData extends BaseData {
        private int pageId;
        private int pageIndexTo;

        public TurnPageEventData(final int id, final int indexTo) {
            pageId = id;
            pageIndexTo = indexTo;
        }
    }
}
