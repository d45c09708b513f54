/*
 * Maps one lecture page between UserDatasProto.PageProto and a plain object exposed through IPage.
 * fromProto fills the fields from a message and toBuilder writes them back. Degrade info is not
 * part of the message and is set only through its setter.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.keynote;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.PageStateDegradeInfo;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.interfaces.IPage;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * proto: PageProto
 */
public class LecturePageVO extends BaseData implements IPage {
    private int id;
    private PageType type = PageType.UNKNOWN;
    private String resourceId = "";
    private int resourceIndex;
    private List<WidgetConfig> widgetConfig = new ArrayList<>();

    private PageStateDegradeInfo degradeInfo;

    /**
     * Widget configs are appended to the current list, so this is meant for a freshly created
     * page; calling it twice keeps the earlier entries.
     */
    public LecturePageVO fromProto(UserDatasProto.PageProto proto) {
        this.id = proto.getId();
        this.type = PageType.fromInt(proto.getType());
        this.resourceId = proto.hasResourceId() ? proto.getResourceId() : "";
        if (resourceId == null) {
            resourceId = "";
        }
        // -1 marks a missing index and toBuilder skips it, so a page without resourceIndex
        // round-trips without one, while an index of 0 is still written.
        this.resourceIndex = proto.hasResourceIndex() ? proto.getResourceIndex() : -1;
        for (CommonProto.WidgetConfigProto v : proto.getWidgetConfigList()) {
            WidgetConfig config = new WidgetConfig();
            config.fromProto(v);
            this.widgetConfig.add(config);
        }
        return this;
    }

    public UserDatasProto.PageProto.Builder toBuilder() {
        UserDatasProto.PageProto.Builder proto = UserDatasProto.PageProto.newBuilder();
        proto.setId(id);
        proto.setType(type.toInt());
        // After fromProto, resourceId is never null because a missing value becomes an empty
        // string. The field is therefore written back as set, even when it was absent in the
        // source message.
        if (resourceId != null) {
            // mark resourceId as set
            proto.setResourceId(resourceId);
        }
        if (resourceIndex != -1) {
            proto.setResourceIndex(resourceIndex);
        }
        for (int i = 0; i < widgetConfig.size(); i++) {
            WidgetConfig widget = widgetConfig.get(i);
            proto.addWidgetConfig(widget.toBuilder().build());
        }
        return proto;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public PageType getPageType() {
        return type;
    }

    @Override
    public String getResourceId() {
        return resourceId;
    }

    @Override
    public int getResourceIndex() {
        return resourceIndex;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter what toBuilder writes.
     */
    public List<WidgetConfig> getWidgetConfig() {
        return widgetConfig;
    }

    public void setDegradeInfo(PageStateDegradeInfo degradeInfo) {
        this.degradeInfo = degradeInfo;
    }

    @Override
    public PageStateDegradeInfo getDegradeInfo() {
        return degradeInfo;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
