/*
 * Groups the strokes of one page into a StrokeInfoProto and back, handing each stroke's conversion
 * to Stroke.fromProto and Stroke.toBuilder. parse and serialize wrap fromProto and toBuilder for
 * the IUserData stream contract, and malformed input is logged and returns null.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class StrokeInfo implements IUserData {
    private final List<Stroke> strokeList = new ArrayList();
    private int pageId;

    public StrokeInfo() {
    }

    /**
     * The page id comes from the given stroke; strokes added later through addStroke are not
     * checked against it.
     */
    public StrokeInfo(@NonNull Stroke stroke) {
        this.pageId = stroke.getCurrentPageId();
        addStroke(stroke);
    }

    /**
     * Appends to strokeList rather than replacing it, so a reused instance gathers the strokes
     * from each call.
     */
    public StrokeInfo fromProto(UserDatasProto.StrokeInfoProto proto) {
        this.pageId = proto.getPageId();
        for (UserDatasProto.StrokeProto strokeProto : proto.getStrokeList()) {
            this.strokeList.add(new Stroke().fromProto(strokeProto));
        }
        return this;
    }

    public UserDatasProto.StrokeInfoProto.Builder toBuilder() {
        UserDatasProto.StrokeInfoProto.Builder builder = UserDatasProto.StrokeInfoProto.newBuilder();
        builder.setPageId(this.pageId);
        for (Stroke stroke : this.strokeList) {
            UserDatasProto.StrokeProto.Builder strokeBuilder = stroke.toBuilder();
            builder.addStrokes(strokeBuilder.build());
        }
        return builder;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return fromProto(UserDatasProto.StrokeInfoProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StrokeInfoProto proto = toBuilder().build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1022;
    }

    public int getPageId() {
        return this.pageId;
    }

    /**
     * Returns the internal list itself, so changes a caller makes alter what toBuilder writes.
     */
    public List<Stroke> getStrokeList() {
        return this.strokeList;
    }

    public void addStroke(@NonNull Stroke key) {
        this.strokeList.add(key);
    }

    @Override
    public String toString() {
        return "StrokeInfo{pageId=" + this.pageId + "}";
    }
}
