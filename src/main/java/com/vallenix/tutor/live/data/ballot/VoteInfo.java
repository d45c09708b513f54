package com.vallenix.tutor.live.data.ballot;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All votes a student cast in one episode.
 */
public class VoteInfo extends BaseData implements Iterable<Vote> {

    private int episodeId;
    private int userId;
    private List<Vote> votes = new ArrayList<>();

    /** No votes yet for this episode and user. */
    public static VoteInfo emptyVoteInfo(int episodeId, int userId) {
        VoteInfo info = new VoteInfo();
        info.episodeId = episodeId;
        info.userId = userId;
        return info;
    }

    @Override
    public Iterator<Vote> iterator() {
        return (votes != null ? votes : new ArrayList<Vote>()).iterator();
    }
}
