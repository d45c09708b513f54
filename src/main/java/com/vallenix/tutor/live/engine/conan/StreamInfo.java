/*
 * Describes a stream by an optional StreamKey and three long values, ssrc, fecSsrc and nackSsrc,
 * and maps them to and from the root StreamInfoProto. parse and serialize wrap fromProto and
 * toProto. The nested key converts through StreamKey's own fromProto and toProto.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamInfo implements IUserData {
    /**
     * Stays null when the proto has no key; toProto then leaves the key unset, so a missing key is
     * still missing after a round trip.
     */
    public StreamKey streamKey;
    public long ssrc;
    public long fecSsrc;
    public long nackSsrc;

    /**
     * Malformed input returns null instead of throwing InvalidProtocolBufferException; other read
     * errors still propagate as IOException.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.StreamInfoProto proto;
        try {
            proto = UserDatasProto.StreamInfoProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            proto = null;
        }
        if (null != proto) {
            return fromProto(proto);
        } else {
            return null;
        }
    }

    /**
     * The returned size equals the number of bytes just written.
     */
    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StreamInfoProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(final UserDatasProto.StreamInfoProto proto) {
        if (proto.hasStreamKey()) {
            streamKey = new StreamKey();
            streamKey.fromProto(proto.getStreamKey());
        }
        ssrc = proto.getSsrc();
        fecSsrc = proto.getFecSsrc();
        nackSsrc = proto.getNackSsrc();
        return this;
    }

    public UserDatasProto.StreamInfoProto toProto() {
        UserDatasProto.StreamInfoProto.Builder builder =
                UserDatasProto.StreamInfoProto.newBuilder();
        builder.setSsrc(ssrc);
        builder.setFecSsrc(fecSsrc);
        builder.setNackSsrc(nackSsrc);
        if (streamKey != null) {
            builder.setStreamKey(streamKey.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "StreamInfo{" +
                "streamKey=" + streamKey +
                ", ssrc=" + ssrc +
                ", fecSsrc=" + fecSsrc +
                ", nackSsrc=" + nackSsrc +
                '}';
    }

    /**
     * 20000 marks this record type; StreamKey, which it embeds, reports 0.
     */
    @Override
    public int getType() {
        return 20000;
    }
}
