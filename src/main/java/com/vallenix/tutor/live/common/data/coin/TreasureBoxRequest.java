/*
 * Carries the live room id and unique id that name one treasure box, both set once through the
 * constructor.
 */
package com.vallenix.tutor.live.common.data.coin;

import com.vallenix.tutor.live.common.data.BaseData;

public class TreasureBoxRequest extends BaseData
{
    public int liveRoomId;
    public String uniqueId;

    public TreasureBoxRequest(int liveRoomId, String uniqueId)
    {
        this.liveRoomId = liveRoomId;
        this.uniqueId = uniqueId;
    }
}
