/*
 * Holds a ballot card id and its stage as user data of type 1066, converting between the stage
 * enum and the int stored in BallotCardStateProto. parse and serialize delegate to fromProto and
 * toBuilder. Because those two are public, other code can also convert a proto it already holds or
 * build one without a stream. A stage int with no matching constant decodes as NEW.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import android.util.SparseArray;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class BallotCardState implements IUserData {
    private long id;
    /**
     * Null until fromProto runs; toBuilder calls state.getValue(), so fromProto must run before
     * toBuilder or serialize.
     */
    private BallotCardStageType state;

    @Override
    public int getType() {
        return 1066;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return this.fromProto(UserDatasProto.BallotCardStateProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BallotCardStateProto proto = this.toBuilder().build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public BallotCardState fromProto(UserDatasProto.BallotCardStateProto proto) {
        this.id = proto.getId();
        this.state = BallotCardStageType.valueOf(proto.getState());
        return this;
    }

    public UserDatasProto.BallotCardStateProto.Builder toBuilder() {
        UserDatasProto.BallotCardStateProto.Builder builder = UserDatasProto.BallotCardStateProto.newBuilder();
        builder.setId(this.id);
        builder.setState(this.state.getValue());

        return builder;
    }

    public long getId() {
        return id;
    }

    public BallotCardStageType getState() {
        return state;
    }

    /**
     * Stage values step by 100, from NEW at 0 to ENDED at 400, and these ints are what the proto
     * carries.
     */
    public enum BallotCardStageType {
        NEW(0),
        STARTED(100),
        STOPPED(200),
        PUBLISHED(300),
        ENDED(400);

        private int value;

        BallotCardStageType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Filled once in the static block from values(), giving a reverse lookup from wire int to
         * constant.
         */
        private static final SparseArray<BallotCardStageType> VALUE2TYPE = new SparseArray<>();

        static {
            for (BallotCardStageType type : values()) {
                VALUE2TYPE.put(type.getValue(), type);
            }
        }

        /**
         * Falls back to NEW for any int without a constant; for example, 150 maps to NEW, while
         * 300 maps to PUBLISHED.
         */
        public static BallotCardStageType valueOf(int value) {
            BallotCardStageType result = VALUE2TYPE.get(value);
            return result == null ? NEW : result;
        }
    }
}
