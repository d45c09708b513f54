/*
 * Carries the outcome of a page insertion as a requestId, a result code and an optional pageId,
 * converted to and from InsertPageResultProto. requestId and result are read without presence
 * checks and always written. pageId uses exactly -1 for absent in both directions, so it is only
 * sent when it holds a different value. parse returns this instance, or null without logging on
 * malformed bytes.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

/**
 * 插入页面结果
 */
public class InsertPageResult implements IUserData {

    private int requestId;

    private int result;

    /**
     * -1 means no page id. The field starts at -1, so a new instance sends no page id.
     */
    private int pageId = -1;


    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.InsertPageResultProto proto = UserDatasProto.InsertPageResultProto.parseFrom(inputStream);
            requestId = proto.getRequestId();
            result = proto.getResult();
            // An absent id becomes -1, and serialize then omits it again, so a round trip keeps it
            // absent.
            pageId = proto.hasPageId() ? proto.getPageId() : -1;
            return this;
        } catch (InvalidProtocolBufferException ex) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.InsertPageResultProto.Builder builder = UserDatasProto.InsertPageResultProto.newBuilder();
        builder.setRequestId(requestId);
        builder.setResult(result);
        // Only exactly -1 is left out, so a pageId of 0 is sent as a real value.
        if (pageId != -1) {
            builder.setPageId(pageId);
        }
        UserDatasProto.InsertPageResultProto afterProto = builder.build();
        afterProto.writeTo(outputStream);
        // The returned size equals the bytes writeTo just wrote.
        return afterProto.getSerializedSize();
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }


    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @Override
    public int getType() {
        // Fixed type code, distinct from the page-insertion request's code.
        return 152;
    }
}
