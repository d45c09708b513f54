/*
 * Holds the list of lecture sections carried by an UpdateSectionProto. parse and the proto
 * constructor both go through fromProto, which converts each SectionProto with
 * LectureSectionVO.fromProto. It keeps only sections whose type is known and logs the rest.
 * serialize rebuilds the message from whatever list is held, so sections dropped on input are also
 * missing from the output.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.KeynoteSectionVOType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

/**
 * 课件信息
 */

public class UpdateSection implements IUserData {
    /**
     * getSections returns this same list object, so a caller's changes to it are what serialize
     * later writes.
     */
    private List<LectureSectionVO> sections = new ArrayList<LectureSectionVO>();

    public UpdateSection() {}

    public UpdateSection(UserDatasProto.UpdateSectionProto proto) {
        fromProto(proto);
    }

    public List<LectureSectionVO> getSections() {
        return sections;
    }

    public void setSections(List<LectureSectionVO> sections) {
        this.sections = sections;
    }

    @Override
    public String toString() {
        return "UpdateSection{" +
                "sections=" + sections +
                '}';
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            // fromProto fills this object in place, then this is returned. A malformed message is
            // logged and gives null.
            fromProto(UserDatasProto.UpdateSectionProto.parseFrom(inputStream));
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.errorWithThrowable("Error when parse UpdateSection", e);
            return null;
        }
    }

    /**
     * 从proto对象转化成vo对象
     */
    public void fromProto(UserDatasProto.UpdateSectionProto proto) {
        // Existing entries are cleared first, so a second parse replaces the sections instead of
        // adding to them. If the list came from setSections, the caller's list is emptied too.
        sections.clear();
        for (UserDatasProto.SectionProto sectionVO : proto.getSectionList()) {
            LectureSectionVO vo = LectureSectionVO.fromProto(sectionVO);
            // A section whose type maps to UNKNOWN is dropped. The log records the raw proto type.
            // For example, a message with three sections, one of unknown type, leaves two.
            if (!KeynoteSectionVOType.UNKNOWN.equals(vo.getType())) {
                sections.add(vo);
            } else {
                Logger2.error("unknown KeynoteSectionType=" + sectionVO.getType());
            }
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UpdateSectionProto.Builder builder = UserDatasProto.UpdateSectionProto.newBuilder();
        for (LectureSectionVO section : sections) {
            // Each section is added through its own toBuilder, in list order.
            builder.addSection(section.toBuilder());
        }
        UserDatasProto.UpdateSectionProto message = builder.build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    @Override
    public int getType() {
        return 202;
    }
}
