/*
 * Holds two quiz flags and converts them to and from a protobuf message. parse hands the decoded
 * message to fromProto, and serialize writes what toProto builds, so RoomConfig can reuse the same
 * two conversions for its nested quiz section. getType reports 1075.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuizConfig implements IUserData {

    private boolean smallRoomUnified;

    private boolean englishQuiz;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.QuizConfigProto proto = UserDatasProto.QuizConfigProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Overwrites both flags in place and returns this for chaining. A flag the message does not
     * carry reads as false, so an empty message clears both flags.
     */
    public QuizConfig fromProto(UserDatasProto.QuizConfigProto proto) {
        smallRoomUnified = proto.hasSmallRoomUnified() && proto.getSmallRoomUnified();
        englishQuiz = proto.hasEnglishQuiz() && proto.getEnglishQuiz();
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.QuizConfigProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * Both fields are always set, so the built message reports both as present even when they are
     * false.
     */
    public UserDatasProto.QuizConfigProto toProto() {
        UserDatasProto.QuizConfigProto.Builder builder = UserDatasProto.QuizConfigProto.newBuilder();
        builder.setSmallRoomUnified(smallRoomUnified);
        builder.setEnglishQuiz(englishQuiz);
        return builder.build();
    }

    public boolean isSmallRoomUnified() {
        return smallRoomUnified;
    }

    public boolean isEnglishQuiz() {
        return englishQuiz;
    }

    @Override
    public String toString() {
        return "QuizConfig{"
                + "smallRoomUnified=" + smallRoomUnified
                + ", englishQuiz=" + englishQuiz
                +'}';
    }

    @Override
    public int getType() {
        return 1075;
    }
}
