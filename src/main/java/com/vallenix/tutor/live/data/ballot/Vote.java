package com.vallenix.tutor.live.data.ballot;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's vote in one ballot: the ballot and the options chosen.
 */
public class Vote extends BaseData {

    private Ballot ballot;
    private List<String> choice = new ArrayList<>();

    public Ballot getBallot() {
        return ballot;
    }

    public List<String> getChoice() {
        return choice;
    }

    public static class Ballot extends BaseData {
        private long id;

        public long getId() {
            return id;
        }
    }
}
