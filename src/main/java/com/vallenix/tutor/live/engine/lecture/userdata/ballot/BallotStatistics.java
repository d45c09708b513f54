/*
 * Holds per-choice answer counts for one ballot and converts them to and from a protobuf message.
 * parse and serialize both go through fromProto and toBuilder, which map the message fields one to
 * one. userCount and startTime use -1 to mean "absent", and toBuilder writes them only when they
 * hold another value. Iteration, getChoiceStatisticsList and addChoiceStatistics all share one
 * list of ChoiceStatistics, each of which pairs a choice string with its count.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.ballot;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BallotStatistics implements IUserData, Iterable<BallotStatistics.ChoiceStatistics> {
    private long ballotId;

    private BallotType ballotType;

    private final List<ChoiceStatistics> choiceStatisticsList;

    private int userCount;

    private long startTime;

    /**
     * With this constructor ballotId is 0 and ballotType is null. fromProto or parse must fill
     * ballotType before toBuilder or serialize, because those call ballotType.toInt() with no null
     * check.
     */
    public BallotStatistics() {
        this.choiceStatisticsList = new ArrayList<ChoiceStatistics>();
        this.userCount = -1;
        this.startTime = -1;
    }
    /**
     * @param startBallot :
     *            非空的startBallot, 独有区别于 默认空的ctor
     */
    public BallotStatistics(@NonNull StartBallot startBallot) {
        // The default constructor runs first so the list exists. userCount then goes from -1 to 0,
        // so toBuilder writes a user count of 0 instead of leaving it out.
        this();
        this.ballotId = startBallot.getBallotId();
        this.ballotType = startBallot.getBallotType();
        this.startTime = startBallot.getStartTime();

        this.userCount = 0; // differentiate from empty ctor
    }

    /**
     * A malformed message yields null. Other IOExceptions from the stream propagate, as does the
     * IllegalArgumentException that BallotType.findByInt throws for an unknown type number.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.BallotStatisticsProto proto = UserDatasProto.BallotStatisticsProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Fills this object in place and returns it. The choice list is cleared and rebuilt in message
     * order. userCount and startTime change only when the message carries them, so a missing field
     * keeps its current value: -1 on a fresh default instance, or 0 on one built from a
     * StartBallot.
     */
    public BallotStatistics fromProto(UserDatasProto.BallotStatisticsProto proto) {
        ballotId = proto.getBallotId();
        ballotType = BallotType.findByInt(proto.getBallotType());
        choiceStatisticsList.clear();
        for (UserDatasProto.ChoiceStatisticProto choiceProto : proto.getChoiceStatisticList()) {
            choiceStatisticsList.add(ChoiceStatistics.fromProto(choiceProto));
        }
        if (proto.hasUserCount()) {
            userCount = proto.getUserCount();
        }
        if (proto.hasStartTime()) {
            startTime = proto.getStartTime();
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        // Returns the number of bytes written, read from the same message that was written.
        UserDatasProto.BallotStatisticsProto proto = toBuilder().build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * Returns an unbuilt builder, so callers can still change fields before building it.
     */
    public UserDatasProto.BallotStatisticsProto.Builder toBuilder() {
        UserDatasProto.BallotStatisticsProto.Builder builder = UserDatasProto.BallotStatisticsProto.newBuilder();
        builder.setBallotId(ballotId);
        builder.setBallotType(ballotType.toInt());
        for (ChoiceStatistics choiceStatistics : choiceStatisticsList) {
            UserDatasProto.ChoiceStatisticProto.Builder choiceBuilder = choiceStatistics.toBuilder();
            // append the built choice to the repeated field
            // Each choice is built on the spot, so later changes to a ChoiceStatistics do not
            // affect this builder.
            builder.addChoiceStatistic(choiceBuilder.build());
        }
        // Example: a default instance that never parsed a user count still has -1. The message
        // then has no user count field, and a reader's fromProto keeps its own value.
        if (userCount != -1) {
            builder.setUserCount(userCount);
        }
        if (startTime != -1) {
            builder.setStartTime(startTime);
        }
        return builder;
    }

    public BallotType getBallotType() {
        return ballotType;
    }

    public long getBallotId() {
        return ballotId;
    }

    /**
     * Returns the backing list itself, so changes made through it show up in iteration and in the
     * next toBuilder.
     */
    public List<ChoiceStatistics> getChoiceStatisticsList() {
        return choiceStatisticsList;
    }

    public void addChoiceStatistics(ChoiceStatistics choiceStatistics) {
        // A null argument is dropped silently, so this path never puts a null element into the
        // loop in toBuilder.
        if (choiceStatistics != null) {
            this.choiceStatisticsList.add(choiceStatistics);
        }
    }

    public int getUserCount() {
        return userCount;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getType() {
        return 214;
    }

    @Override
    public Iterator<BallotStatistics.ChoiceStatistics> iterator() {
        return choiceStatisticsList.iterator();
    }

    @Override
    public String toString() {
        return "BallotStatistics{" + "ballotId=" + ballotId + ", ballotType=" + ballotType + ", choiceStatisticsList="
                + choiceStatisticsList + ", userCount=" + userCount + ", startTime=" + startTime + "}";
    }

    /**
     * One counted answer. The no-argument constructor leaves choice null, and toBuilder rejects
     * that, so setChoice must run before building.
     */
    public static class ChoiceStatistics extends BaseData {
        private String choice;

        private int userCount;

        public ChoiceStatistics() {
        }

        /**
         * @param choice
         *            : 'A' or 'B' or 'C' or 'D' or '',其中'' 代表 未选
         * @param userCount
         *            : 选择choice的人数
         */
        public ChoiceStatistics(String choice, int userCount) {
            this.choice = choice;
            this.userCount = userCount;
        }

        public static ChoiceStatistics fromProto(UserDatasProto.ChoiceStatisticProto proto) {
            ChoiceStatistics choiceStatistics = new ChoiceStatistics();
            choiceStatistics.setChoice(proto.getChoice());
            choiceStatistics.setUserCount(proto.getUserCount());
            return choiceStatistics;
        }

        public UserDatasProto.ChoiceStatisticProto.Builder toBuilder() {
            UserDatasProto.ChoiceStatisticProto.Builder builder = UserDatasProto.ChoiceStatisticProto.newBuilder();
            // The null check comes before any field is set on the builder, so a missing choice
            // fails with NullPointerException.
            if (choice == null) {
                throw new NullPointerException();
            }
            // mark the choice field as set and store it
            builder.setChoice(choice);
            builder.setUserCount(userCount);
            return builder;
        }

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            this.choice = choice;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        @Override
        public String toString() {
            return "ChoiceStatistics{" + "choice='" + choice + '\'' + ", userCount=" + userCount + '}';
        }
    }
}
