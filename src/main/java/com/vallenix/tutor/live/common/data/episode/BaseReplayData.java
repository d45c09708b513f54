package com.vallenix.tutor.live.common.data.episode;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * What every replay description carries: the replay's id, the version of its data (a new version
 * makes cached chunks stale) and whether a slim video version exists.
 */
public class BaseReplayData extends BaseData {
    private int id;
    private int dataVersion;
    private boolean withSlimVersion;

    public int getId() {
        return id;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public boolean isWithSlimVersion() {
        return withSlimVersion;
    }
}
