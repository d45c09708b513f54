/*
 * Identifies a widget by orgId and widgetId and converts that pair to and from WidgetKeyProto. It
 * also defines value equality, so keys can be compared and used in hashed collections.
 */
package com.vallenix.tutor.live.engine.conan.widget;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.common.interfaces.UnProguard;

public class WidgetKey implements UnProguard {
    private int orgId;
    private int widgetId;

    public WidgetKey() {
    }

    public WidgetKey(int orgId, int widgetId) {
        this.orgId = orgId;
        this.widgetId = widgetId;
    }

    public WidgetKey fromProto(UserDatasProto.WidgetKeyProto proto) {
        // Both ids are read without presence checks, so a missing one becomes 0.
        orgId = proto.getOrgId();
        widgetId = proto.getWidgetId();
        return this;
    }

    public UserDatasProto.WidgetKeyProto.Builder toBuilder() {
        UserDatasProto.WidgetKeyProto.Builder builder = UserDatasProto.WidgetKeyProto.newBuilder();
        builder.setOrgId(orgId);
        builder.setWidgetId(widgetId);
        return builder;
    }

    public int getOrgId() {
        return orgId;
    }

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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WidgetKey widgetKey = (WidgetKey) o;

        // Both ids must match, and hashCode uses the same two fields, so equal keys always hash
        // alike.
        return orgId == widgetKey.orgId && widgetId == widgetKey.widgetId;

    }

    @Override
    public int hashCode() {
        // Combines the ids as 31 * orgId + widgetId, so orgId 2 and widgetId 5 give 67. Different
        // keys can collide: (1, 0) and (0, 31) both give 31.
        return 31 * orgId + widgetId;
    }
}
