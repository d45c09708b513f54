/*
 * Carries two flags, open and rankSupported, and converts them to and from
 * CommonProto.FullAttendanceConfigProto for the IUserData stream interface. parse decodes a
 * message and hands it to fromProto. serialize builds a message with toProto, writes it and
 * returns its encoded length. The setters let callers change the flags before serializing.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FullAttendanceConfig implements IUserData {

    private boolean open;
    private boolean rankSupported;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.FullAttendanceConfigProto resultMsg = CommonProto.FullAttendanceConfigProto
                    .parseFrom(inputStream);
            return fromProto(resultMsg);
        } catch (InvalidProtocolBufferException e) {
        }
        // Reached only when the bytes are not a valid message, and the parse exception is dropped
        // without logging.
        return null;
    }

    public FullAttendanceConfig fromProto(CommonProto.FullAttendanceConfigProto resultMsg) {
        // A missing flag resets to false, so fromProto overwrites any earlier value instead of
        // keeping it.
        this.open = resultMsg.hasOpen() ? resultMsg.getOpen() : false;
        this.rankSupported = resultMsg.hasRankSupported() ? resultMsg.getRankSupported() : false;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.FullAttendanceConfigProto msg = toProto();
        msg.writeTo(outputStream);
        return msg.getSerializedSize();
    }

    public CommonProto.FullAttendanceConfigProto toProto() {
        CommonProto.FullAttendanceConfigProto.Builder builder =
                CommonProto.FullAttendanceConfigProto.newBuilder();
        // Both flags are always set, so false values also appear in the encoded message.
        builder.setOpen(this.open);
        builder.setRankSupported(this.rankSupported);
        return builder.build();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isRankSupported() {
        return rankSupported;
    }

    public void setRankSupported(boolean rankSupported) {
        this.rankSupported = rankSupported;
    }

    @Override
    public String toString() {
        return "FullAttendanceConfig{" +
                "open=" + open +
                ", rankSupported=" + rankSupported +
                '}';
    }

    @Override
    public int getType() {
        return 262;
    }

}
