/*
 * Holds an app box state that is read from and written to CommonProto.AppBoxStateProto, and
 * exposes it through IUserData with a fixed type tag. parse decodes a message from a stream and
 * passes it to fromProto, which copies the fields into this instance. serialize builds the message
 * with toProto, writes it and returns its byte size. The nested Biz converts itself through its
 * own fromProto and toProto.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppBoxState implements IUserData {

    private boolean available;

    private int stateId;

    private List<Integer> pageIds = new ArrayList<>();

    private Biz biz;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.AppBoxStateProto appBoxState = CommonProto.AppBoxStateProto.parseFrom(inputStream);
            return fromProto(appBoxState);
        } catch (InvalidProtocolBufferException e) {
            // A malformed message gives null instead of an exception, while other I/O errors from
            // the stream still propagate.
            return null;
        }
    }

    public AppBoxState fromProto(CommonProto.AppBoxStateProto appBoxState) {
        if (appBoxState.hasAvailable()) {
            available = appBoxState.getAvailable();
        }
        if (appBoxState.hasStateId()) {
            stateId = appBoxState.getStateId();
        }
        // Page ids are appended, not replaced, so calling fromProto twice on one instance keeps
        // both sets: ids [1,2] followed by [3] leave the list as [1,2,3].
        pageIds.addAll(appBoxState.getPageIdList());
        if (appBoxState.hasBiz()) {
            biz = new Biz().fromProto(appBoxState.getBiz());
        }
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.AppBoxStateProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public CommonProto.AppBoxStateProto toProto() {
        CommonProto.AppBoxStateProto.Builder builder = CommonProto.AppBoxStateProto.newBuilder();
        // Scalars are always set, so false and 0 are written explicitly rather than left absent.
        builder.setAvailable(available);
        builder.setStateId(stateId);
        for (int pageId : pageIds) {
            builder.addPageId(pageId);
        }
        // Biz is optional, and when it is null the message carries no biz field.
        if (biz != null) {
            builder.setBiz(biz.toProto());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 10007;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter what toProto writes
     * later.
     */
    public List<Integer> getPageIds() {
        return pageIds;
    }

    public Biz getBiz() {
        return biz;
    }
}
