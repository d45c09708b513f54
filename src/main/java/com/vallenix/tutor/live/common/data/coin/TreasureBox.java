/*
 * Describes the point state as the current point count plus a list of unopened boxes. Each box
 * holds a live room id, its point value and a unique id. Both toString methods print every field,
 * and uniqueId is printed in quotes.
 */
package com.vallenix.tutor.live.common.data.coin;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

public class TreasureBox extends BaseData
{
    public int currentPointNum;
    public List<UnopenTreasureBox> unopenedTreasureBoxes;

    @Override
    public String toString()
    {
        return "TreasureBox{" +
                "currentPointNum=" + currentPointNum +
                ", unopenedTreasureBoxes=" + unopenedTreasureBoxes +
                '}';
    }

    /**
     * Identifies one unopened box by liveRoomId and uniqueId, the same two fields that
     * TreasureBoxRequest carries.
     */
    public static class UnopenTreasureBox extends BaseData
    {
        public int liveRoomId;
        public int pointNum;
        public String uniqueId;


        @Override
        public String toString()
        {
            return "UnopenTreasureBox{" +
                    "liveRoomId=" + liveRoomId +
                    ", pointNum=" + pointNum +
                    ", uniqueId='" + uniqueId + '\'' +
                    '}';
        }
    }
}
