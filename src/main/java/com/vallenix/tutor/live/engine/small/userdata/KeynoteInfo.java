/*
 * Holds a keynote as an int id and an ordered list of Sections, converted to and from
 * KeynoteInfoProto through fromProto and toBuilder, which parse and serialize wrap. insertPage
 * offers a Page to each section in list order until one accepts it. currentPage is only set
 * through its setter and takes no part in the proto conversion.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class KeynoteInfo implements IUserData {
    private int id;
    private final List<Section> sectionList = new ArrayList<>();
    private Page currentPage;

    public void setCurrentPage(Page currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.KeynoteInfoProto pb = UserDatasProto.KeynoteInfoProto.parseFrom(input);
            return fromProto(pb);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.KeynoteInfoProto pb = toBuilder().build();
        pb.writeTo(output);
        return pb.getSerializedSize();
    }

    /**
     * Sections are appended, so calling this on an object that already holds sections keeps the
     * old ones ahead of the new.
     */
    public KeynoteInfo fromProto(UserDatasProto.KeynoteInfoProto pb){
        this.id = pb.getId();
        for(UserDatasProto.SectionProto sectionProto:pb.getSectionList()){
            Section section= new Section().fromProto(sectionProto);
            sectionList.add(section);
        }
        return this;
    }

    public UserDatasProto.KeynoteInfoProto.Builder toBuilder() {
        UserDatasProto.KeynoteInfoProto.Builder builder = UserDatasProto.KeynoteInfoProto.newBuilder();
        builder.setId(id);
        // Sections are written in list order, so parsing the output into a fresh object keeps them
        // in the same order.
        for(Section section:sectionList){
            UserDatasProto.SectionProto.Builder sectionBuilder = section.toBuilder();
            builder.addSections(sectionBuilder.build());
        }
        return builder;
    }

    public int getId() {
        return id;
    }
    public List<Section> getSectionList() {
        return sectionList;
    }

    /**
     * Stops at the first section whose insertPage returns true; false means none took the page, as
     * with an empty list.
     */
    public boolean insertPage(Page page, int afterId) {
        for (Section section : getSectionList()) {
            if(section.insertPage(page, afterId)){
                return true;
            }
        }
        return false;
    }
    @Override
    public int getType() {
        return 1026;
    }
}
