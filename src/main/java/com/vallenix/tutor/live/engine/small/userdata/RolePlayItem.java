/*
 * Pairs an index with an optional user entry and converts both to and from their protobuf message.
 * It does no stream I/O of its own; RolePlayState creates and writes it.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

public class RolePlayItem implements UnProguard
{
    private int index;
    private UserEntry user;
    
    public RolePlayItem fromProto(UserDatasProto.RolePlayItemProto proto)
    {
        this.index = proto.getIndex();
        // user stays null when the message lacks one, and toBuilder then leaves it unset, so an
        // absent user stays absent across a round trip.
        if(proto.hasUser())
        {
            user = new UserEntry();
            user = user.fromProto(proto.getUser());
        }
        return this;
    }
    
    public UserDatasProto.RolePlayItemProto.Builder toBuilder()
    {
        UserDatasProto.RolePlayItemProto.Builder builder = UserDatasProto.RolePlayItemProto.newBuilder();
        builder.setIndex(index);
        if(user != null)
        {
            // store the user message and mark it as present
            builder.setUser(user.toBuilder().build());
        }
        return builder;
    }

    public UserEntry getUser()
    {
        return user;
    }

    public int getIndex()
    {
        return index;
    }
}
