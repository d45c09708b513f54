/*
 * Groups the strokes of one page under its pageId and maps them to and from StrokeInfoProto. Each
 * entry is handed to Stroke.fromProto on the way in and to Stroke.toBuilder on the way out. parse
 * and serialize wrap these two methods.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StrokeInfo implements IUserData {
    public int pageId;
    public List<Stroke> strokes = new ArrayList<Stroke>();

    /**
     * Malformed input returns null without logging, unlike Stroke.parse.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.StrokeInfoProto proto;
        try {
            proto = UserDatasProto.StrokeInfoProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        return fromProto(proto);
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StrokeInfoProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * Appends one new Stroke per proto entry, in proto order, to the existing list, so it expects
     * a new instance; pageId is overwritten.
     */
    public IUserData fromProto(final UserDatasProto.StrokeInfoProto proto) {
        pageId = proto.getPageId();
        for (UserDatasProto.StrokeProto p : proto.getStrokeList()) {
            Stroke s = new Stroke();
            s.fromProto(p);
            strokes.add(s);
        }
        return this;
    }

    public UserDatasProto.StrokeInfoProto toProto() {
        UserDatasProto.StrokeInfoProto.Builder builder =
                UserDatasProto.StrokeInfoProto.newBuilder();
        builder.setPageId(pageId);
        for (Stroke i : strokes) {
            // addStroke takes the builder from toBuilder, so each stroke is built into the message
            // here.
            builder.addStroke(i.toBuilder());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "StrokeInfo{" +
                "pageId=" + pageId +
                ", strokes=" + strokes +
                '}';
    }

    /**
     * 30015 marks the per-page stroke group, distinct from the 30016 used by single strokes.
     */
    @Override
    public int getType() {
        return 30015;
    }
}
