/*
 * Holds a page group's id, type and widget configs and converts them to and from PageGroupProto so
 * the group can be read from or written to a stream. fromProto copies the two ints and appends one
 * WidgetConfig for each proto entry, and toProto writes them back in list order, so a round trip
 * keeps the order.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetConfig;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PageGroup implements IUserData
{
    public int id;
    public int type;
    /**
     * Package-private and non-null after construction; its entries use the root package's
     * WidgetConfigProto.
     */
    List<WidgetConfig> widgetConfig;

    public PageGroup()
    {
        widgetConfig = new ArrayList<WidgetConfig>();
    }

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.PageGroupProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.PageGroupProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Appends to the existing widget list without clearing it first.
     */
    public IUserData fromProto(UserDatasProto.PageGroupProto proto) {
        id = proto.getId();
        type = proto.getType();
        for (com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto w : proto.getWidgetConfigList())
        {
            WidgetConfig config = new WidgetConfig();
            config.fromProto(w);
            widgetConfig.add(config);
        }
        return this;
    }

    public UserDatasProto.PageGroupProto toProto() {
        UserDatasProto.PageGroupProto.Builder builder = UserDatasProto.PageGroupProto.newBuilder();
        builder.setId(id);
        builder.setType(type);
        for (WidgetConfig w : widgetConfig)
        {
            builder.addWidgetConfig(w.toBuilder());
        }
        return builder.build();
    }

    /**
     * Returns 0, not the group's own type field; that field goes into the proto through toProto.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String toString() {
        return "PageGroup{id=" + id + ", type=" + type + ", widgetConfig=" + widgetConfig + "}";
    }
}
