/*
 * Describes one page: an id, a type number that getPageType maps through PageType, a resource id
 * and index, and widget configurations, converted to and from PageProto by fromProto and
 * toBuilder, which parse and serialize wrap. Each WidgetConfig converts itself. parentSectionId
 * and degradeInfo are only set through setters and are neither read from nor written to the proto,
 * so they are lost across serialize and parse.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.PageStateDegradeInfo;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.interfaces.IPage;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class Page implements IUserData,IPage {
    private int id;
    /**
     * {@link com.vallenix.tutor.live.data.PageType}
     */
    private int type;
    /**
     * Only this initializer and fromProto assign it, and both keep it non-null, so getResourceId
     * never returns null.
     */
    private String resourceId = "";
    private int resourceIndex;
    /**
     * getWidgetConfig returns this list itself, so changes made through it appear in the next
     * serialize.
     */
    private List<WidgetConfig> widgetConfig = new ArrayList<>();
    private int parentSectionId;
    private PageStateDegradeInfo degradeInfo;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.PageProto pb = UserDatasProto.PageProto.parseFrom(input);
            return fromProto(pb);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.PageProto pb = toBuilder().build();
        pb.writeTo(output);
        return pb.getSerializedSize();
    }

    /**
     * Widget configs are added to any already held, so filling one object twice keeps both sets.
     */
    public Page fromProto(UserDatasProto.PageProto pb) {
        id = pb.getId();
        type = pb.getType();
        // An absent resource id becomes an empty string, so after parsing a page without one looks
        // like a page whose resource id is empty.
        resourceId = pb.hasResourceId()? pb.getResourceId() : "";
        if (resourceId == null) {
            resourceId = "";
        }
        resourceIndex = pb.getResourceIndex();
        for (CommonProto.WidgetConfigProto widgetConfigProto : pb.getWidgetConfigList()) {
            WidgetConfig widgetConfig = new WidgetConfig();
            widgetConfig.fromProto(widgetConfigProto);
            this.widgetConfig.add(widgetConfig);
        }
        return this;
    }

    public UserDatasProto.PageProto.Builder toBuilder() {
        UserDatasProto.PageProto.Builder builder = UserDatasProto.PageProto.newBuilder();
        builder.setId(id);
        builder.setType(type);
        // With resourceId kept non-null, an empty string is still written as the field's value.
        if(resourceId!=null){
            builder.setResourceId(resourceId);
        }
        builder.setResourceIndex(resourceIndex);
        for (WidgetConfig widgetConfig : widgetConfig) {
            CommonProto.WidgetConfigProto.Builder widgetConfigBuilder = widgetConfig.toBuilder();
            builder.addWidgetConfig(widgetConfigBuilder.build());
        }
        return builder;
    }

    @Override
    public PageType getPageType() {
        // Mapped from the stored int on each call; how an unknown number maps is up to
        // PageType.fromInt.
        return PageType.fromInt(type);
    }
    @Override
    public int getId() {
        return id;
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
     * Not part of the proto; stays 0 until setParentSectionId is called.
     */
    public int getParentSectionId() {
        return parentSectionId;
    }

    public void setParentSectionId(int parentSectionId) {
        this.parentSectionId = parentSectionId;
    }
    public List<WidgetConfig> getWidgetConfig() {
        return widgetConfig;
    }

    @Override
    public PageStateDegradeInfo getDegradeInfo() {
        return degradeInfo;
    }

    public void setDegradeInfo(PageStateDegradeInfo degradeInfo) {
        this.degradeInfo = degradeInfo;
    }

    /**
     * Leaves out widget configs and degrade info.
     */
    @Override
    public String toString() {
        return "Page{" +
                "id=" + id +
                ", type=" + type +
                ", resourceId='" + resourceId + '\'' +
                ", resourceIndex=" + resourceIndex +
                ", parentSectionId=" + parentSectionId +
                '}';
    }

    @Override
    public int getType() {
        return 1017;
    }

}
