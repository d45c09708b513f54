/*
 * Identifies a widget by an organization id and a widget id, and converts to and from
 * WidgetKeyProto. Equality and hashing use both ids, so keys decoded from separate messages match
 * when their numbers match, which WidgetState relies on when deciding whether an update applies.
 */
package com.vallenix.tutor.live.engine.common.userdata.widget;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;

/**
 * Widget 的标识
 */
public class WidgetKey implements UnProguard {

    private int orgId;
    private int widgetId;

    public WidgetKey() {}

    public WidgetKey(int orgId, int widgetId) {
        this.orgId = orgId;
        this.widgetId = widgetId;
    }

    public WidgetKey fromProto(CommonProto.WidgetKeyProto proto) {
        // Both ids are read without presence checks, so a missing one becomes 0.
        this.orgId = proto.getOrgId();
        this.widgetId = proto.getWidgetId();
        return this;
    }

    public CommonProto.WidgetKeyProto.Builder toBuilder() {
        CommonProto.WidgetKeyProto.Builder builder = CommonProto.WidgetKeyProto.newBuilder();
        builder.setOrgId(orgId);
        builder.setWidgetId(widgetId);
        return builder;
    }

    /**
     * 获取组织标识
     */
    public int getOrgId() {
        return orgId;
    }

    /**
     * 获取 widget 标识
     */
    public int getWidgetId() {
        return widgetId;
    }

    @Override
    public String toString() {
        return "WidgetKey{" +
                "orgId=" + orgId +
                ", widgetId=" + widgetId +
                '}';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        WidgetKey widgetKey = (WidgetKey)other;
        return this.orgId == widgetKey.orgId && this.widgetId == widgetKey.widgetId;
    }

    @Override
    public int hashCode() {
        // Example: orgId 2 and widgetId 5 hash to 67; distinct keys can collide, such as (1, 0)
        // and (0, 31), which equals then tells apart.
        return 31 * orgId + widgetId;
    }
}
