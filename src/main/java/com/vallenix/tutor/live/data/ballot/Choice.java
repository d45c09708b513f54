package com.vallenix.tutor.live.data.ballot;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

/**
 * The options a student picks in a ballot, sent as the body of a vote.
 */
public class Choice extends BaseData {

    private final List<String> choice;

    public Choice(List<String> choice) {
        this.choice = choice;
    }
}
