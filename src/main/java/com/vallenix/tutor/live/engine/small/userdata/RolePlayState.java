/*
 * Holds an availability flag and an ordered list of role-play items, and converts them to and from
 * a protobuf message with repeated items. parse reads the stream and passes the message to
 * fromProto, which builds one RolePlayItem per entry. serialize goes through toBuilder, which asks
 * each item for its own builder in list order. getType reports 1100.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class RolePlayState implements IUserData
{
    private boolean available;
    /**
     * Created at construction, so fromProto and toBuilder never meet a null list. getItemList
     * returns this same list, so changes made through it show up in the next serialize.
     */
    private List<RolePlayItem> itemsList = new ArrayList<RolePlayItem>();
    
    @Override
    public IUserData parse(InputStream input) throws IOException
    {
        try
        {
            UserDatasProto.RolePlayStateProto proto = UserDatasProto.RolePlayStateProto.parseFrom(input);
            return fromProto(proto);
        }
        catch (InvalidProtocolBufferException e)
        {
            Logger2.error(e.toString());
            return null;
        }
    }

    public RolePlayState fromProto(UserDatasProto.RolePlayStateProto proto)
    {
        this.available = proto.getAvailable();
        // Items are appended, not replaced, so filling one instance from two messages yields both
        // sets of items in order.
        for(UserDatasProto.RolePlayItemProto itemProto : proto.getItemsList())
        {
            RolePlayItem item = new RolePlayItem().fromProto(itemProto);
            itemsList.add(item);
        }
        return this;
    }
    
    @Override
    public int serialize(OutputStream output) throws IOException
    {
        UserDatasProto.RolePlayStateProto message = toBuilder().build();
        message.writeTo(output);
        return message.getSerializedSize();
    }

    public UserDatasProto.RolePlayStateProto.Builder toBuilder()
    {
        UserDatasProto.RolePlayStateProto.Builder builder = UserDatasProto.RolePlayStateProto.newBuilder();
        builder.setAvailable(available);
        for(RolePlayItem item : itemsList)
        {
            UserDatasProto.RolePlayItemProto.Builder itemBuilder = item.toBuilder();
            builder.addItems(itemBuilder.build());
        }
        return builder;
    }
    
    public List<RolePlayItem> getItemList()
    {
        return itemsList;
    }

    @Override
    public int getType()
    {
        return 1100;
    }

    public boolean getAvailable()
    {
        return available;
    }
}
