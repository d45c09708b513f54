/*
 * Holds an integer result and a list of keynote sections, converted to and from a protobuf
 * UpdateSectionResultProto. When decoding, a section object is created from each entry's type and
 * then reads its own fields. When encoding, each section writes itself into a fresh SectionProto
 * builder. parse and the proto constructor go through fromProto, and serialize goes through
 * toProto. getType reports the fixed code 17.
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

public class UpdateSectionResultUserData
    implements IUserData
{
    /**
     * Copied to and from the message unchanged; this class does not interpret it.
     */
    private int result;
    private List<KeynoteSection> sections;
    
    public UpdateSectionResultUserData()
    {
        sections = new ArrayList<KeynoteSection>();
    }
    
    /**
     * The list must exist before fromProto, which clears it and adds to it.
     */
    public UpdateSectionResultUserData(UserDatasProto.UpdateSectionResultProto proto)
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
            UserDatasProto.UpdateSectionResultProto proto = UserDatasProto.UpdateSectionResultProto.parseFrom(input);
            fromProto(proto);
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            // A malformed stream gives null and leaves the earlier result and sections in place.
            return null;
        }
    }
    
    @Override
    public int serialize(OutputStream output)
        throws IOException
    {
        UserDatasProto.UpdateSectionResultProto proto = toProto();
        if (proto == null)
        {
            return 0;
        }
        proto.writeTo(output);
        return proto.getSerializedSize();
    }
    
    public void fromProto(UserDatasProto.UpdateSectionResultProto proto)
    {
        result = proto.getResult();
        // Clearing first makes a second decode replace the old sections instead of appending
        // duplicates.
        sections.clear();
        for (Iterator<UserDatasProto.SectionProto> iterator = proto.getSectionList().iterator(); iterator.hasNext();)
        {
            UserDatasProto.SectionProto section = iterator.next();
            KeynoteSection s = KeynoteSectionType.fromInt(section.getType()).newSection();
            // newSection gives null for types with no section class. Such entries are logged and
            // skipped, so three incoming sections with one unknown type leave two in the list.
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
    
    public UserDatasProto.UpdateSectionResultProto toProto()
    {
        UserDatasProto.UpdateSectionResultProto.Builder builder = UserDatasProto.UpdateSectionResultProto.newBuilder();
        builder.setResult(result);
        for (Iterator<KeynoteSection> iterator = sections.iterator(); iterator.hasNext();)
        {
            KeynoteSection section = iterator.next();
            UserDatasProto.SectionProto.Builder b = UserDatasProto.SectionProto.newBuilder();
            // Null entries are skipped, so the message holds one SectionProto per non-null section
            // and the builder made just above is discarded.
            if (section == null)
            {
                continue;
            }
            section.writeToBuilder(b);
            builder.addSection(b.build());
        }
        
        return builder.build();
    }
    
    public int getResult()
    {
        return result;
    }
    
    public void setResult(int result)
    {
        this.result = result;
    }
    
    public List<KeynoteSection> getSections()
    {
        return sections;
    }
    
    public void setSections(List<KeynoteSection> sections)
    {
        // A null argument becomes an empty list. A non-null list is kept by reference, so a later
        // fromProto clears and refills the caller's list.
        this.sections = ((List<KeynoteSection>)(sections != null ? sections : new ArrayList<KeynoteSection>()));
    }
    
    @Override
    public int getType()
    {
        return 17;
    }
    
}
