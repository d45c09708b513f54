/*
 * Describes one page (its id, type, group id, resource id and index, and widget configs) and
 * converts it to and from PageProto so it can be parsed from or serialized to a stream. It also
 * implements IPage, whose accessors expose these fields, with getPageType turning the stored int
 * into a PageType. fromProto appends a WidgetConfig for each proto entry to the list made in the
 * constructor, and toProto writes them back in list order. The degrade field passes through
 * neither proto method, and getDegradeInfo returns null.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.common.userdata.PageStateDegradeInfo;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.interfaces.IPage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Page implements IUserData, IPage
{
    public int id;
    public int type;
    public int groupId;
    public String resourceId;
    public int resourceIndex;
    /**
     * Set and read only through the accessors here; it is not part of the proto round trip or
     * toString.
     */
    public PageStateDegrade degrade;
    /**
     * Package-private; the widget entries use the WidgetConfigProto type from the root proto
     * package, not the conan one.
     */
    List<WidgetConfig> widgetConfig;

    public Page()
    {
        widgetConfig = new ArrayList<WidgetConfig>();
    }

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.PageProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.PageProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Widget entries are appended to the list already held, so calling this twice on one object
     * repeats them.
     */
    public IUserData fromProto(UserDatasProto.PageProto proto) {
        id = proto.getId();
        type = proto.getType();
        groupId = proto.getGroupId();
        resourceIndex = proto.getResourceIndex();
        resourceId = proto.getResourceId();
        for (com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto c : proto.getWidgetConfigList())
        {
            WidgetConfig widget = new WidgetConfig();
            widget.fromProto(c);
            widgetConfig.add(widget);
        }
        return this;
    }

    public UserDatasProto.PageProto toProto() {
        UserDatasProto.PageProto.Builder builder = UserDatasProto.PageProto.newBuilder();
        builder.setId(id);
        builder.setType(type);
        builder.setGroupId(groupId);
        builder.setResourceIndex(resourceIndex);
        // Protobuf string setters reject null, so resourceId must be set before this runs; an
        // empty string is accepted.
        builder.setResourceId(resourceId);
        for (WidgetConfig c : widgetConfig)
        {
            // Each widget is added through its builder, which addWidgetConfig builds into the
            // message.
            builder.addWidgetConfig(c.toBuilder());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String toString() {
        return "Page{id=" + id + ", type=" + type + ", groupId=" + groupId + ", resourceId='" + resourceId
                + "', resourceIndex=" + resourceIndex + ", widgetConfig=" + widgetConfig + "}";
    }

    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public PageType getPageType()
    {
        // The stored int is turned into a PageType on each call; PageType.fromInt decides how
        // unknown values map.
        return PageType.fromInt(type);
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }

    @Override
    public String getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
    }

    @Override
    public int getResourceIndex()
    {
        return resourceIndex;
    }

    public void setResourceIndex(int resourceIndex)
    {
        this.resourceIndex = resourceIndex;
    }

    public List<WidgetConfig> getWidgetConfig()
    {
        return widgetConfig;
    }

    public void setWidgetConfig(List<WidgetConfig> widgetConfig)
    {
        this.widgetConfig = widgetConfig;
    }

    public PageStateDegrade getDegrade() {
        return degrade;
    }

    public void setDegrade(PageStateDegrade degrade) {
        this.degrade = degrade;
    }

    @Override
    public PageStateDegradeInfo getDegradeInfo()
    {
        return null;
    }
}
