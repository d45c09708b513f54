/*
 * Holds the state of one page (its page id, an optional StrokeInfo, an optional PageStateDegrade
 * and a list of widget states) and converts it to and from PageStateProto for transfer over a
 * stream. fromProto builds the optional parts only when the proto reports them present, and
 * toProto sets them only when they are non-null, so an absent part survives a round trip as null.
 * Widget states are appended in proto order and written back in list order.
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

public class PageState implements IUserData
{
    public int pageId;
    /**
     * Null means the proto had no stroke info; toProto then leaves the field unset.
     */
    public StrokeInfo strokeInfo;
    public List<WidgetState> widgetState;
    public PageStateDegrade degrade;

    public PageState(){
        widgetState = new ArrayList<WidgetState>();
    }

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.PageStateProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.PageStateProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.PageStateProto proto) {
        pageId = proto.getPageId();
        // Presence is checked with hasStrokeInfo because getStrokeInfo on an absent field returns
        // a default message, which would turn an absent part into an empty StrokeInfo.
        if (proto.hasStrokeInfo())
        {
            strokeInfo = new StrokeInfo();
            strokeInfo.fromProto(proto.getStrokeInfo());
        }
        if (proto.hasDegrade())
        {
            degrade = new PageStateDegrade();
            degrade.fromProto(proto.getDegrade());
        }
        for (com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto widget : proto.getWidgetStateList())
        {
            WidgetState state = new WidgetState();
            state.fromProto(widget);
            widgetState.add(state);
        }
        return this;
    }

    public UserDatasProto.PageStateProto toProto() {
        UserDatasProto.PageStateProto.Builder builder = UserDatasProto.PageStateProto.newBuilder();
        builder.setPageId(pageId);
        // Skipping null leaves the proto field unset, which matches the hasX checks in fromProto.
        if (strokeInfo != null)
        {
            builder.setStrokeInfo(strokeInfo.toProto());
        }
        if (degrade != null)
        {
            builder.setDegrade(degrade.toProto());
        }
        for (WidgetState w : widgetState)
        {
            // Widget states are passed as builders, which the proto builder builds into messages.
            builder.addWidgetState(w.toBuilder());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 30009;
    }

    @Override
    public String toString()
    {
        return "PageState{" +
                "pageId=" + pageId +
                ", strokeInfo=" + strokeInfo +
                ", widgetState=" + widgetState +
                ", degrade=" + degrade +
                '}';
    }

    public int getPageId()
    {
        return pageId;
    }

    public void setPageId(int pageId)
    {
        this.pageId = pageId;
    }

    public StrokeInfo getStrokeInfo()
    {
        return strokeInfo;
    }

    public void setStrokeInfo(StrokeInfo strokeInfo)
    {
        this.strokeInfo = strokeInfo;
    }

    public List<WidgetState> getWidgetState()
    {
        return widgetState;
    }

    public void setWidgetState(List<WidgetState> widgetState)
    {
        this.widgetState = widgetState;
    }

    public PageStateDegrade getDegrade() {
        return degrade;
    }

    public void setDegrade(PageStateDegrade degrade) {
        this.degrade = degrade;
    }
}
