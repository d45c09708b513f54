/*
 * Reports membership changes, which are lists of user ids that entered and that quitted, plus the
 * app types of entered users. These are converted to and from MembershipProto. parse copies the
 * repeated fields into new ArrayLists, so the lists stay changeable afterwards. App types travel
 * as ints and are mapped through CommonEnum.AppType toInt and fromInt in list order. getType gives
 * code 2.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

public class MembershipUserData implements IUserData
{
    /**
     * All three lists start empty, so add methods and serialize work on a new instance. The
     * setters below replace a null argument with an empty list.
     */
    private List<Integer> enteredUsers = new ArrayList<Integer>();
    private List<Integer> quittedUsers = new ArrayList<Integer>();
    private List<CommonEnum.AppType> enteredApps = new ArrayList<>();

    @Override
    public IUserData parse(InputStream in) throws IOException
    {
        try
        {
            UserDatasProto.MembershipProto proto = UserDatasProto.MembershipProto.parseFrom(in);
            // Wrapping in a new ArrayList lets addEnteredUser and addQuittedUser work after parse;
            // the proto's own lists cannot be changed.
            this.enteredUsers = new ArrayList<Integer>(proto.getEnteredUserList());
            this.quittedUsers = new ArrayList<Integer>(proto.getQuittedUserList());
            List<Integer> enteredAppTypes = proto.getEnteredAppList();
            // Entered apps are only replaced when the message lists some. An empty list leaves the
            // current enteredApps value as it was.
            if (enteredAppTypes != null && enteredAppTypes.size() != 0)
            {
                this.enteredApps = integerToAppType(enteredAppTypes);
            }
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException
    {
        UserDatasProto.MembershipProto.Builder builder = UserDatasProto.MembershipProto.newBuilder();
        builder.addAllEnteredUser(this.enteredUsers);
        builder.addAllQuittedUser(this.quittedUsers);
        // The repeated app field is left out when there are no apps, and a null list is skipped
        // the same way.
        if (enteredApps != null && enteredApps.size() != 0)
        {
            builder.addAllEnteredApp(appTypeToInteger(enteredApps));
        }
        UserDatasProto.MembershipProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    @Override
    public String toString()
    {
        // The text shows only the two user lists, not enteredApps.
        return "MembershipUserData{" + "enteredUsers=" + enteredUsers + ", quittedUsers=" + quittedUsers + "}";
    }

    /**
     * Throws IndexOutOfBoundsException when index falls outside the list.
     */
    public Integer getEnteredUser(int index)
    {
        return this.enteredUsers.get(index);
    }

    public List<Integer> getAllEnteredUser()
    {
        // Returns the live list, so changes the caller makes to it change what serialize writes.
        return this.enteredUsers;
    }

    public void addEnteredUser(Integer id)
    {
        this.enteredUsers.add(id);
    }

    public void addAllEnteredUser(List<Integer> enteredUsers)
    {
        // Replaces the whole list instead of appending, and keeps the caller's list object itself.
        // A null argument gives an empty list.
        this.enteredUsers = enteredUsers == null ? new ArrayList<Integer>() : enteredUsers;
    }

    public Integer getQuittedUser(int index)
    {
        // Same index rules as getEnteredUser, applied to the quitted list.
        return this.quittedUsers.get(index);
    }

    public List<Integer> getAllQuittedUser()
    {
        return this.quittedUsers;
    }

    public void addQuittedUser(Integer id)
    {
        this.quittedUsers.add(id);
    }

    public void addAllQuittedUser(List<Integer> quittedUsers)
    {
        // Replaces rather than appends, and holds the caller's list by reference; a null argument
        // gives an empty list.
        this.quittedUsers = quittedUsers == null ? new ArrayList<Integer>() : quittedUsers;
    }

    public List<CommonEnum.AppType> getEnteredApps()
    {
        return enteredApps;
    }

    public void setEnteredApps(List<CommonEnum.AppType> enteredApps)
    {
        // A null argument becomes an empty list, which serialize then leaves out of the message.
        this.enteredApps = null == enteredApps ? new ArrayList<CommonEnum.AppType>() : enteredApps;
    }

    @Override
    public int getType()
    {
        return 2;
    }

    private List<Integer> appTypeToInteger(List<CommonEnum.AppType> appTypes)
    {
        List<Integer> retList = new ArrayList<>();
        // One int per app type, kept in the same order, so position i of the output matches
        // position i of the input.
        for (CommonEnum.AppType type : appTypes)
        {
            retList.add(type.toInt());
        }
        return retList;
    }

    private List<CommonEnum.AppType> integerToAppType(List<Integer> integerList)
    {
        List<CommonEnum.AppType> list = new ArrayList<>();
        // The reverse of appTypeToInteger. Each int goes through AppType.fromInt one by one, in
        // order.
        for (Integer i : integerList)
        {
            list.add(CommonEnum.AppType.fromInt(i));
        }
        return list;
    }
}
