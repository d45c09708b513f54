/*
 * Converts a section-insertion message between InsertSectionProto and this object, holding a
 * parent id, a previous sibling id and a LectureSectionVO. fromProto and toProto hold the only
 * field mapping. The proto constructor, parse and serialize all go through them, so any change to
 * the mapping belongs in those two methods. parse returns this instance, or logs through Logger2
 * and returns null when the bytes are malformed.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

/**
 * 插入新章节请求
 */
public class InsertSection implements IUserData {
    /**
     * Both ids start at -1, and toProto writes them unconditionally, so an instance that is never
     * given ids sends -1 for each.
     */
    private int parentId = -1;
    private int previousSiblingId = -1;
    /**
     * Stays null until it is set or parsed, and toProto dereferences it, so serialize needs a
     * section.
     */
    private LectureSectionVO section = null;

    public InsertSection() {
    }

    /**
     * Fills the fields straight from a message that is already parsed, skipping the stream step.
     */
    public InsertSection(UserDatasProto.InsertSectionProto proto) {
        fromProto(proto);
    }

    @Override
    public String toString() {
        return "InsertSection{" +
                "parentId=" + parentId +
                ", previousSiblingId=" + previousSiblingId +
                ", section=" + section +
                '}';
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPreviousSiblingId() {
        return previousSiblingId;
    }

    public void setPreviousSiblingId(int previousSiblingId) {
        this.previousSiblingId = previousSiblingId;
    }

    public LectureSectionVO getSection() {
        return section;
    }

    public void setSection(LectureSectionVO section) {
        this.section = section;
    }

    @Override
    public IUserData parse(final InputStream inputStream) throws IOException {
        try {
            final UserDatasProto.InsertSectionProto proto = UserDatasProto.InsertSectionProto.parseFrom(inputStream);
            fromProto(proto);
            return this;
        } catch (InvalidProtocolBufferException e) {
            // This logs the error, then falls through to return null. Other IOExceptions propagate
            // to the caller.
            Logger2.errorWithThrowable("Error when parse InsertSection", e);
        }
        return null;
    }

    public void fromProto(final UserDatasProto.InsertSectionProto proto) {
        // All three fields are read without presence checks, so absent values come back as the
        // message's defaults rather than the -1 used at construction.
        this.section = LectureSectionVO.fromProto(proto.getSection());
        this.parentId = proto.getParentId();
        this.previousSiblingId = proto.getPreviousSiblingId();
    }

    public UserDatasProto.InsertSectionProto toProto() {
        UserDatasProto.InsertSectionProto.Builder builder = UserDatasProto.InsertSectionProto.newBuilder();
        builder.setParentId(parentId);
        builder.setPreviousSiblingId(previousSiblingId);
        // section must be non-null here because it is dereferenced without a check.
        builder.setSection(this.section.toBuilder().build());
        return builder.build();
    }

    @Override
    public int serialize(final OutputStream outputStream) throws IOException {
        final UserDatasProto.InsertSectionProto proto = toProto();
        proto.writeTo(outputStream);
        // The returned size equals the number of bytes emitted by writeTo.
        return proto.getSerializedSize();
    }

    @Override
    public int getType() {
        // Fixed type code for this message kind, different from every other class shown here.
        return 204;
    }
}
