/*
 * Holds a degrade flag and a message copied from CommonProto.PageStateDegradeProto. Unlike the
 * IUserData types, it has no stream methods and offers only fromProto and toBuilder.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;

public class PageStateDegradeInfo implements UnProguard {

    private boolean degrade;
    private String message;

    public PageStateDegradeInfo fromProto(CommonProto.PageStateDegradeProto info) {
        // Both fields are read without has-checks, so absent fields take the protobuf defaults and
        // message is non-null after this call.
        this.degrade = info.getDegrade();
        this.message = info.getMessage();
        return this;
    }

    public CommonProto.PageStateDegradeProto.Builder toBuilder() {
        CommonProto.PageStateDegradeProto.Builder builder = CommonProto.PageStateDegradeProto.newBuilder();
        builder.setDegrade(degrade);
        // A null message, possible only before fromProto has run, is left unset.
        if (message != null) {
            builder.setMessage(message);
        }
        return builder;
    }

    public boolean isDegrade() {
        return degrade;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PageStateDegradeInfo{" +
                "degrade=" + degrade +
                ", message=" + message +
                '}';
    }
}
