/*
 * Holds a list of keynote sections, converted to and from a protobuf UpdateSectionProto. When
 * decoding, a section object is created from each entry's type and then reads itself. When
 * encoding, each section writes itself into its own SectionProto builder. parse and the proto
 * constructor go through fromProto, and serialize goes through toProto. Unlike the result variant,
 * a null section stops encoding entirely. getType reports code 16.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Logger2;
import unnamed.KeynoteSection;

public class UpdateSectionUserData
    implements IUserData
{
    
    private List<KeynoteSection> sections;
    
    public UpdateSectionUserData()
    {
        sections = new ArrayList<KeynoteSection>();
    }
    
    /**
     * The list must exist first, because fromProto clears it and adds to it.
     */
    public UpdateSectionUserData(UserDatasProto.UpdateSectionProto proto)
    {
        sections = new ArrayList<KeynoteSection>();
        fromProto(proto);
    }
    
    @Override
    public IUserData parse(InputStream input)
        throws IOException
    {
        try
        {
            UserDatasProto.UpdateSectionProto proto = UserDatasProto.UpdateSectionProto.parseFrom(input);
            fromProto(proto);
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            // A malformed stream gives null, and the current sections stay as they were.
            return null;
        }
    }
    
    @Override
    public int serialize(OutputStream output)
        throws IOException
    {
        UserDatasProto.UpdateSectionProto proto = toProto();
        if (proto == null)
        {
            return 0;
        }
        proto.writeTo(output);
        return proto.getSerializedSize();
    }
    
    public void fromProto(UserDatasProto.UpdateSectionProto proto)
    {
        // Clearing first means decoding replaces the list rather than extending it.
        sections.clear();
        for (Iterator<UserDatasProto.SectionProto> iterator = proto.getSectionList().iterator(); iterator.hasNext();)
        {
            UserDatasProto.SectionProto section = iterator.next();
            KeynoteSection s = KeynoteSectionType.fromInt(section.getType()).newSection();
            // Types with no section class make newSection return null. Those entries are logged
            // and left out of the list.
            if (s != null)
            {
                s.readFromProto(section);
                sections.add(s);
            }
            else
            {
                Logger2.error((new StringBuilder("unknown KeynoteSectionType=")).append(section.getType()).toString());
            }
        }
        
    }
    
    public UserDatasProto.UpdateSectionProto toProto()
    {
        UserDatasProto.UpdateSectionProto.Builder builder = UserDatasProto.UpdateSectionProto.newBuilder();
        for (Iterator<KeynoteSection> iterator = sections.iterator(); iterator.hasNext();)
        {
            KeynoteSection section = iterator.next();
            UserDatasProto.SectionProto.Builder b = UserDatasProto.SectionProto.newBuilder();
            // A single null entry makes toProto return null, even if other sections were already
            // added. serialize then writes nothing and returns 0.
            if (section == null)
            {
                return null;
            }
            section.writeToBuilder(b);
            builder.addSection(b.build());
        }
        
        return builder.build();
    }
    
    public List<KeynoteSection> getSections()
    {
        return sections;
    }
    
    public void setSections(List<KeynoteSection> sections)
    {
        // A null argument becomes an empty list. A non-null list is kept by reference and gets
        // cleared by a later fromProto.
        this.sections = ((List<KeynoteSection>)(sections != null ? sections : new ArrayList<KeynoteSection>()));
    }
    
    @Override
    public int getType()
    {
        // Fixed payload code for section updates.
        return 16;
    }
}
