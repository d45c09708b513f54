/*
 * Holds a URL path and an extra parameter string decoded from CommonProto.H5DialogProto, with the
 * field copying done inside parse instead of a fromProto method. serialize rebuilds the message
 * from the fields that are non-null, writes it and returns its size.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class H5Dialog implements IUserData {
    private String urlPath;
    private String extraParams;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.H5DialogProto dialog = CommonProto.H5DialogProto.parseFrom(inputStream);
            // Fields are assigned only when present, so a reused instance keeps earlier values for
            // any field the new message omits.
            if (dialog.hasUrlPath()) {
                urlPath = dialog.getUrlPath();
            }

            if (dialog.hasExtraParams()) {
                extraParams = dialog.getExtraParams();
            }

            return this;
        } catch (InvalidProtocolBufferException e) {
        }
        // null means the message was malformed, while other IOExceptions propagate.
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.H5DialogProto.Builder builder = CommonProto.H5DialogProto.newBuilder();
        // Null fields stay unset, so a field that was missing on input is still missing on output.
        if (null != urlPath) {
            builder.setUrlPath(urlPath);
        }

        if (null != extraParams) {
            builder.setExtraParams(extraParams);
        }

        CommonProto.H5DialogProto messageLite = builder.build();
        messageLite.writeTo(outputStream);
        return messageLite.getSerializedSize();
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getExtraParams() {
        return extraParams;
    }

    @Override
    public int getType() {
        return 10001;
    }
}
