/*
 * Holds a keynote id with its sections and page groups, converting them to and from
 * KeynoteInfoProto so they can be read from or written to a stream. fromProto builds a Section or
 * PageGroup for each repeated proto entry and appends it to the lists made in the constructor, and
 * toProto rebuilds each entry in list order. currentPage is kept only in memory: the proto methods
 * neither read nor write it, and toString does not show it.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class KeynoteInfo implements IUserData
{
    public int id;
    public List<Section> sections;
    public List<PageGroup> pageGroups;
    private Page currentPage;

    public KeynoteInfo()
    {
        sections = new ArrayList<Section>();
        pageGroups = new ArrayList<PageGroup>();
    }

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.KeynoteInfoProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.KeynoteInfoProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Entries are appended to whatever the lists already hold, so calling this on an object that
     * was filled before adds to its contents rather than replacing them.
     */
    public IUserData fromProto(UserDatasProto.KeynoteInfoProto proto){
        this.id = proto.getId();
        for (UserDatasProto.PageGroupProto pageGroup : proto.getPageGroupList())
        {
            PageGroup p = new PageGroup();
            p.fromProto(pageGroup);
            pageGroups.add(p);
        }
        for (UserDatasProto.SectionProto section : proto.getSectionList())
        {
            Section s = new Section();
            s.fromProto(section);
            sections.add(s);
        }

        return this;
    }

    public UserDatasProto.KeynoteInfoProto toProto(){
        // Sections and page groups are separate repeated fields, so writing sections first and
        // reading page groups first changes neither list's order.
        UserDatasProto.KeynoteInfoProto.Builder builder = UserDatasProto.KeynoteInfoProto.newBuilder();
        builder.setId(id);
        for (Section s : sections)
        {
            builder.addSection(s.toProto());
        }
        for (PageGroup p : pageGroups)
        {
            builder.addPageGroup(p.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "KeynoteInfo{" +
                "id=" + id +
                ", sections=" + sections +
                ", pageGroups=" + pageGroups +
                '}';
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public List<Section> getSections()
    {
        return sections;
    }

    /**
     * Replaces the list reference; a null here would make toProto and fromProto throw when they
     * iterate.
     */
    public void setSections(List<Section> sections)
    {
        this.sections = sections;
    }

    public List<PageGroup> getPageGroups()
    {
        return pageGroups;
    }

    public void setPageGroups(List<PageGroup> pageGroups)
    {
        this.pageGroups = pageGroups;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Page currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getType()
    {
        return 30008;
    }
}
