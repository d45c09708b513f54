/*
 * Carries a page-insertion message made of a current page id, a LecturePageVO and a request id,
 * converted to and from InsertPageAfterProto. There are no setters, so the fields only get values
 * through parse. serialize writes all three and returns the byte count. parse returns this
 * instance, or null without logging when the bytes are malformed.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LecturePageVO;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

/**
 * 插入页面的信息
 */

public class InsertPageAfter implements IUserData {

    private int currentPageId;
    private LecturePageVO page;
    private int requestId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.InsertPageAfterProto proto = UserDatasProto.InsertPageAfterProto.parseFrom(inputStream);
            currentPageId = proto.getCurrentPageId();
            // If the message has no page, the field keeps its previous value, which is null on a
            // new instance.
            if (proto.hasPage()) {
                page = new LecturePageVO();
                // The return value of fromProto is what gets stored, so the instance it returns
                // replaces the one just created.
                page = page.fromProto(proto.getPage());
            }
            // Read without a presence check, so an absent id arrives as the message's default
            // value.
            requestId = proto.getRequestId();
            return this;
        } catch (InvalidProtocolBufferException ex) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.InsertPageAfterProto.Builder builder = UserDatasProto.InsertPageAfterProto.newBuilder();
        builder.setCurrentPageId(currentPageId);
        // page is dereferenced without a check here, so it must be non-null before serialize.
        builder.setPage(this.page.toBuilder().build());
        builder.setRequestId(requestId);

        UserDatasProto.InsertPageAfterProto afterProto = builder.build();
        afterProto.writeTo(outputStream);
        return afterProto.getSerializedSize();
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public LecturePageVO getPage() {
        return page;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @Override
    public int getType() {
        // Fixed type code reported through IUserData for this message kind.
        return 150;
    }
}
