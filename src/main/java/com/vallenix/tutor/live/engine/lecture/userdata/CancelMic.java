/*
 * Converts a single mic cancellation between CancelMicProto and this object, holding an acting
 * userEntry, a targetUserEntry and a CancelMicReason. The two directions treat the fields
 * differently. userEntry and the reason are optional when read, and userEntry is optional when
 * written, while targetUserEntry is always read and always written. That means targetUserEntry
 * must be non-null before serialize. parse returns this instance, or null after printing the stack
 * trace when the bytes are malformed.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CancelMic implements IUserData {
    private UserEntry userEntry;
    private UserEntry targetUserEntry;
    /**
     * The UNKNOWN default means a new instance, or one parsed from a message without a reason,
     * never holds null here.
     */
    private CancelMicReason cancelMicReason = CancelMicReason.UNKNOWN;

    public CancelMicReason getCancelMicReason() {
        return cancelMicReason;
    }

    public void setCancelMicReason(CancelMicReason cancelMicReason) {
        this.cancelMicReason = cancelMicReason;
    }

    @Override
    public String toString() {
        return "RemoveMic{" +
                "userEntry=" + userEntry +
                ", targetUserEntry=" + targetUserEntry +
                ", cancelMicReason=" + cancelMicReason +
                '}';
    }

    public UserEntry getTargetUserEntry() {
        return targetUserEntry;
    }

    public void setTargetUserEntry(UserEntry targetUserEntry) {
        this.targetUserEntry = targetUserEntry;
    }

    public UserEntry getUserEntry() {
        return userEntry;
    }

    public void setUserEntry(UserEntry userEntry) {
        this.userEntry = userEntry;
    }

    @Override
    public IUserData parse(final InputStream inputStream) throws IOException {
        try {
            UserDatasProto.CancelMicProto proto = UserDatasProto.CancelMicProto.parseFrom(inputStream);
            // If the message has no userEntry, the field keeps its previous value, which is null
            // on a fresh instance, and serialize then leaves it out as well.
            if (proto.hasUserEntry()) {
                userEntry = UserEntry.fromProto(proto.getUserEntry());
            }

            if (proto.hasReason()) {
                // fromInt maps any number it does not know to UNKNOWN, so a reason of 9 becomes
                // UNKNOWN rather than failing the parse.
                cancelMicReason = CancelMicReason.fromInt(proto.getReason());
            }
            // Unlike the two fields above, this one is read without a presence check.
            targetUserEntry = UserEntry.fromProto(proto.getTargetUserEntry());
            return this;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public int serialize(final OutputStream outputStream) throws IOException {
        UserDatasProto.CancelMicProto.Builder builder = UserDatasProto.CancelMicProto.newBuilder();
        // This mirrors parse: a null userEntry is simply omitted from the message.
        if (userEntry != null) {
            builder.setUserEntry(userEntry.toBuilder().build());
        }
        builder.setTargetUserEntry(targetUserEntry.toBuilder().build());
        // Bit 2 marks targetUserEntry present, and unlike userEntry it is set every time.
        // UNKNOWN goes out as 0, so the message always carries a reason.
        builder.setReason(cancelMicReason.toInt());
        UserDatasProto.CancelMicProto removeMicProto = builder.build();
        removeMicProto.writeTo(outputStream);
        return removeMicProto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 188;
    }
}
