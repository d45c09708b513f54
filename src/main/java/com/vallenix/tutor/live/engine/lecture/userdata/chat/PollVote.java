/*
 * Holds a poll vote made of a team id and a list of per-choice counts, and converts it to and from
 * the protobuf messages in UserDatasProto. The outer class parses a PollVoteProto from a stream
 * and builds one PollVoteItem per nested item through parseFrom, while serialize walks the same
 * path in reverse, asking each item for its own message. Both levels report their own fixed type
 * code through getType.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.chat;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 投票实体
 */
public class PollVote implements IUserData {

    /**
     * 投票项
     */
    public static class PollVoteItem implements IUserData {

        /**
         * 选择的选项
         */
        private String choice;

        /**
         * 选择个数
         */
        private int count;

        public String getChoice() {
            return choice;
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns null when the stream holds a malformed message, while other I/O failures from
         * the stream still propagate as IOException. On success the same instance is filled in and
         * returned.
         */
        @Override
        public IUserData parse(final InputStream inputStream) throws IOException {
            try {
                parseFrom(UserDatasProto.PollVoteItemProto.parseFrom(inputStream));
            } catch (InvalidProtocolBufferException ignored) {
                return null;
            }
            return this;
        }

        public void parseFrom(final UserDatasProto.PollVoteItemProto pollVoteItemProto) {
            choice = pollVoteItemProto.getChoice();
            count = pollVoteItemProto.getCount();
        }

        @Override
        public int getType() {
            return 321;
        }

        /**
         * Returns the byte count that writeTo put on the stream, since an undelimited protobuf
         * write emits exactly getSerializedSize bytes.
         */
        @Override
        public int serialize(OutputStream stream) throws IOException {
            final UserDatasProto.PollVoteItemProto pollVoteItemProto = serialize();
            pollVoteItemProto.writeTo(stream);
            return pollVoteItemProto.getSerializedSize();
        }

        public UserDatasProto.PollVoteItemProto serialize() {
            final UserDatasProto.PollVoteItemProto.Builder pollVoteItemBuilder =
                    UserDatasProto.PollVoteItemProto.newBuilder();
            // A protobuf string getter never yields null, so choice is null only on an item that
            // was never parsed, and serializing such an item throws.
            final String choice = this.choice;
            if (choice == null) {
                throw new NullPointerException();
            }
            // mark choice as set
            pollVoteItemBuilder.setChoice(choice);
            pollVoteItemBuilder.setCount(count);
            return pollVoteItemBuilder.build();
        }
    }

    /**
     * Zero stands for no team: parse leaves it at 0 when the message has no team id, and serialize
     * then omits the field.
     */
    private int teamId = 0;

    private List<PollVoteItem> voteItems = new ArrayList<>();

    /**
     * Callers get a read-only view over the live list, so items added by a later parse still show
     * through it.
     */
    public List<PollVoteItem> getVoteItems() {
        return Collections.unmodifiableList(voteItems);
    }

    public int getTeamId() {
        return teamId;
    }

    @Override
    public int getType() {
        return 320;
    }

    @Override
    public IUserData parse(InputStream stream) throws IOException {
        final UserDatasProto.PollVoteProto pollVoteProto;
        try {
            pollVoteProto = UserDatasProto.PollVoteProto.parseFrom(stream);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        if (pollVoteProto.hasTeamId()) {
            teamId = pollVoteProto.getTeamId();
        }

        // Items are appended and the old ones are not cleared, so a second parse on the same
        // instance keeps the earlier items. Use a fresh PollVote for each message.
        for (final UserDatasProto.PollVoteItemProto pollVoteItemProto : pollVoteProto.getVoteItemList()) {
            final PollVoteItem item = new PollVoteItem();
            item.parseFrom(pollVoteItemProto);
            voteItems.add(item);
        }
        return this;
    }

    @Override
    public int serialize(OutputStream stream) throws IOException {
        final UserDatasProto.PollVoteProto.Builder pollVoteBuilder =
                UserDatasProto.PollVoteProto.newBuilder();

        // A team id of 0 is treated as unset, so it round-trips as an absent field rather than as
        // an explicit zero.
        if (teamId != 0) {
            pollVoteBuilder.setTeamId(teamId);
        }

        for (int i = 0; i < voteItems.size(); i ++) {
            final UserDatasProto.PollVoteItemProto pollVoteItemProto = voteItems.get(i).serialize();
            if (pollVoteItemProto == null) {
                throw new NullPointerException();
            }
            pollVoteBuilder.addVoteItem(pollVoteItemProto);
        }

        final UserDatasProto.PollVoteProto pollVoteProto = pollVoteBuilder.build();
        pollVoteProto.writeTo(stream);
        return pollVoteProto.getSerializedSize();
    }
}
