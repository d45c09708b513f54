/*
 * Holds a current page id, a Page and an int request id, copied to and from an
 * InsertPageAfterProto. parse fills the fields from one message and returns this object, or null
 * after logging when the bytes are malformed; serialize writes the same three fields back. The
 * nested page goes through Page.fromProto and Page.toBuilder.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class InsertPageAfter implements IUserData {
    private int currentPageId;
    private Page page;
    private int requestId;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.InsertPageAfterProto pb = UserDatasProto.InsertPageAfterProto.parseFrom(input);
            currentPageId = pb.getCurrentPageId();
            // Without a page in the message the field keeps its prior value, null on a fresh
            // object, and serialize then omits it.
            if(pb.hasPage()){
                page = new Page();
                page = page.fromProto(pb.getPage());
            }
            requestId = pb.getRequestId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.InsertPageAfterProto.Builder builder = UserDatasProto.InsertPageAfterProto.newBuilder();
        builder.setCurrentPageId(currentPageId);
        if (page != null) {
            builder.setPage(page.toBuilder().build());
        }
        builder.setRequestId(requestId);
        UserDatasProto.InsertPageAfterProto pb = builder.build();
        pb.writeTo(output);
        // Byte count of the message just written.
        return pb.getSerializedSize();
    }

    public int getCurrentPageId() {
        return currentPageId;
    }
    public Page getPage() {
        return page;
    }
    public int getRequestId() {
        return requestId;
    }

    @Override
    public int getType() {
        return 1018;
    }
}
