/*
 * Holds the state of a page group (id, type and a list of widget states) and converts it to and
 * from PageGroupStateProto for transfer over a stream, tagged by the code from getType. fromProto
 * copies the ints and appends a WidgetState for each proto entry, and toProto writes each state
 * back in list order through its builder.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetState;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PageGroupState implements IUserData
{
    public int id;
    public int type;
    /**
     * Public and replaceable; a null list would make toProto throw while iterating.
     */
    public List<WidgetState> widgetState;

    public PageGroupState()
    {
        widgetState = new ArrayList<WidgetState>();
    }

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.PageGroupStateProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.PageGroupStateProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Existing states are kept and the parsed ones are added after them, so reusing an object
     * accumulates entries.
     */
    public IUserData fromProto(UserDatasProto.PageGroupStateProto proto) {
        id = proto.getId();
        type = proto.getType();
        for (com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto widget : proto.getWidgetStateList())
        {
            WidgetState state = new WidgetState();
            state.fromProto(widget);
            widgetState.add(state);
        }
        return this;
    }

    public UserDatasProto.PageGroupStateProto toProto() {
        UserDatasProto.PageGroupStateProto.Builder builder = UserDatasProto.PageGroupStateProto.newBuilder();
        builder.setId(id);
        builder.setType(type);
        for (WidgetState w : widgetState)
        {
            builder.addWidgetState(w.toBuilder());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        // A constant message code, separate from the type field that the proto carries.
        return 30010;
    }

    @Override
    public String toString() {
        return "PageGroupState{id=" + id + ", type=" + type + ", widgetState=" + widgetState + "}";
    }
}
