/*
 * Carries a single current point count as a BaseData payload.
 */
package com.vallenix.tutor.live.common.data.coin;

import com.vallenix.tutor.live.common.data.BaseData;

public class Coin extends BaseData
{
    public int currentPointNum;
}
