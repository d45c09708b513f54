/*
 * Holds the room's microphone state: whether going on mic is allowed, who is on mic, and the mic
 * mode. It converts that state to and from UserDatasProto.RoomMicStateProto. parse feeds the
 * decoded message to fromProto, and serialize writes what toBuilder builds.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RoomMicState implements IUserData {

    public enum MicType {
        // 普通的语音开麦
        MicNormal(1),

        // 视频开麦
        MicWithVideo(2);

        private int value;

        MicType(int from) {
            value = from;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to MicNormal, so for example 3 maps to MicNormal rather than
         * failing.
         */
        public static MicType fromValue(int value) {
            for (MicType micType : values()) {
                if (value == micType.getValue()) {
                    return micType;
                }
            }
            return MicNormal;
        }

    }

    /**
     * Returns null when the bytes are not a valid RoomMicStateProto; other stream errors
     * propagate.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {

        try {
            UserDatasProto.RoomMicStateProto micStateProto = UserDatasProto.RoomMicStateProto.parseFrom(input);
            return fromProto(micStateProto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomMicStateProto micStateProto = toBuilder().build();
        micStateProto.writeTo(output);
        return micStateProto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1040;
    }

    public RoomMicState fromProto(final UserDatasProto.RoomMicStateProto proto) {
        allowOnMic = proto.getAllowOnMic();
        for (UserDatasProto.UserEntryProto entryProto : proto.getOnMicUserList()) {
            UserEntry entry = new UserEntry().fromProto(entryProto);
            onMicUserList.add(entry);
        }

        // A message without a mic type leaves micType null rather than defaulting to MicNormal.
        // toBuilder then omits it, so the field stays absent on a round trip.
        micType = proto.hasMicType() ? MicType.fromValue(proto.getMicType()) : null;

        return this;
    }

    public UserDatasProto.RoomMicStateProto.Builder toBuilder() {
        UserDatasProto.RoomMicStateProto.Builder builder = UserDatasProto.RoomMicStateProto.newBuilder();
        builder.setAllowOnMic(allowOnMic);
        // Users are written in list order, keeping the on-mic order seen by readers.
        for (UserEntry entry : onMicUserList) {
            builder.addOnMicUser(entry.toBuilder().build());
        }

        if (micType != null) {
            builder.setMicType(micType.getValue());
        }

        return builder;
    }

    public boolean isAllowOnMic() {
        return allowOnMic;
    }

    public List<UserEntry> getOnMicUserList() {
        return onMicUserList;
    }

    /**
     * Builds a fixed sample with three on-mic entries, the first and third sharing id 100, with
     * allowOnMic false and no mic type.
     */
    public static RoomMicState getTestRoomMicState() {
        RoomMicState testState = new RoomMicState();
        testState.onMicUserList = new ArrayList<>();
        testState.onMicUserList.add(UserEntry.getTestUserEntry(100, "哈哈"));
        testState.onMicUserList.add(UserEntry.getTestUserEntry(200, "\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8"));
        testState.onMicUserList.add(UserEntry.getTestUserEntry(100, "\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8"));
        return testState;
    }

    public MicType getMicType() {
        return micType;
    }

    private boolean allowOnMic;
    /**
     * Mutable and returned directly by getOnMicUserList, so edits made through the getter are
     * serialized.
     */
    private List<UserEntry> onMicUserList = new ArrayList<>();
    private MicType micType;
}
