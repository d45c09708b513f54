/*
 * Presenter for a poll-vote view that reacts to user data and to handler messages, reaching the
 * view through getV() only after a filter passes. Data of type 320 is cast to PollVote and is
 * accepted only when its team id matches the room's current team id. Handler messages are accepted
 * only when what is 24.
 */
package com.vallenix.tutor.live.module.large.pollvote;

import android.os.Message;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.chat.PollVote;

import unnamed.ChatHeaderContract;
import unnamed.UserDataListenerSet;

public class PollVotePresenter extends BaseP<ChatHeaderContract.PollVoteView> implements UserDataListenerSet.UserDataCallback {


    @Override
    public Class<ChatHeaderContract.PollVoteView> getViewClass() {
        return ChatHeaderContract.PollVoteView.class;
    }

    @Override
    public void onUserData(IUserData data) {
        // Null data returns here, before getType() or the PollVote cast is reached.
        if (data == null) {
            return;
        }
        final int type = data.getType();
        switch (type) {
            case 320:
                // The team id is read from the data manager at each event, with no cached copy, so
                // a team change applies to the next vote.
                if (((PollVote) data).getTeamId() == getRoomInterface().getDataManager().getTeamId()) {
                    getV();
                }
                break;
            default:
                break;
        }
    }

    public void setVisible(boolean visible) {
        getV();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24:
                getV();
                break;
            default:
                break;
        }
    }

}
