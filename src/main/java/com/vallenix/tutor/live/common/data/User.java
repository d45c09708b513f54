/*
 * Gson maps JSON keys onto the fields: "userId" fills id, "name" fills nickname, and "avatarUrl"
 * fills avatarId, with "avatarId" accepted as an alternate key.
 */
package com.vallenix.tutor.live.common.data;

import com.google.gson.annotations.SerializedName;

public class User extends BaseData {
    @SerializedName("userId")
    public int id;
    @SerializedName("name")
    public String nickname;
    @SerializedName(value = "avatarUrl", alternate = {"avatarId"})
    public String avatarId;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

}
