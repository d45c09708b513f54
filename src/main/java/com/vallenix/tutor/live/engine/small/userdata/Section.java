/*
 * Models one node of a section tree, carrying its pages, nested subsections, question data,
 * role-play zones and optional web-app settings, and converts it to and from
 * UserDatasProto.SectionProto. fromProto and toBuilder both recurse through subsections, so a
 * whole tree is read or written in one call. Optional numeric fields use -1 and optional strings
 * use null to mean unset. The writer skips those values, so absence survives a round trip.
 * insertPage walks the same tree to place a new page.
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

import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.StrUtils;

public class Section implements IUserData {

    /**
     * Logs and returns null when the bytes are not a valid SectionProto; other stream errors
     * propagate.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.SectionProto proto = UserDatasProto.SectionProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            Logger.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.SectionProto build = toBuilder().build();
        build.writeTo(output);
        return build.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1023;
    }

    /**
     * Each page, subsection and role-play zone is converted by its own fromProto and appended in
     * message order; subsections recurse through this method.
     */
    public Section fromProto(final UserDatasProto.SectionProto proto) {
        id = proto.getId();
        type = proto.getType();
        if (proto.hasName()) {
            name = proto.getName();
        }
        for (UserDatasProto.PageProto pageProto : proto.getPageList()) {
            Page page = new Page().fromProto(pageProto);
            pageList.add(page);
        }
        for (UserDatasProto.SectionProto sectionProto : proto.getSubsectionList()) {
            Section section = new Section().fromProto(sectionProto);
            subsectionList.add(section);
        }
        if (proto.hasImageId()) {
            imageId = proto.getImageId();
        }
        if (proto.hasSpeakingText()) {
            speakingText = proto.getSpeakingText();
        }
        optionCount = proto.getOptionCount();
        correctOptionIndex = proto.getCorrectOptionIndex();

        // Absent numeric fields become -1 and absent strings become null, matching the sentinels
        // toBuilder checks before writing.
        questionType = proto.hasQuestionType() ? proto.getQuestionType() : -1;

        appId = proto.hasAppId() ? proto.getAppId() : -1;
        appVersion = proto.hasAppVersion() ? proto.getAppVersion() : -1;
        appConfigId = proto.hasAppConfigId() ? proto.getAppConfigId() : null;
        appUrl = proto.hasAppUrl() ? proto.getAppUrl() : null;
        appConfigUrl = proto.hasAppConfigUrl() ? proto.getAppConfigUrl() : null;

        if (!ListUtils.isEmpty(proto.getRolePlayZonesList())) {
            for (UserDatasProto.RolePlayZoneProto rPZone : proto.getRolePlayZonesList()) {
                rolePlayZoneList.add(new RolePlayZone().fromProto(rPZone));
            }
        }
        return this;
    }

    public UserDatasProto.SectionProto.Builder toBuilder() {
        UserDatasProto.SectionProto.Builder sectionBuilder = UserDatasProto.SectionProto.newBuilder();
        sectionBuilder.setId(id);
        sectionBuilder.setType(type);
        if (name != null) {
            sectionBuilder.setName(name);
        }

        for (Page page : pageList) {
            sectionBuilder.addPage(page.toBuilder());
        }

        for (Section section : subsectionList) {
            sectionBuilder.addSubsection(section.toBuilder());
        }
        if (imageId != null) {
            sectionBuilder.setImageId(imageId);
        }
        if (speakingText != null) {
            sectionBuilder.setSpeakingText(speakingText);
        }
        sectionBuilder.setOptionCount(optionCount);
        sectionBuilder.setCorrectOptionIndex(correctOptionIndex);

        // Because -1 marks unset, a value of -1 in these fields is not written and reads back as
        // absent.
        if (questionType != -1) {
            sectionBuilder.setQuestionType(questionType);
        }

        if (appId != -1) {
            sectionBuilder.setAppId(appId);
        }

        if (appVersion != -1) {
            sectionBuilder.setAppVersion(appVersion);
        }

        if (appConfigId != null) {
            sectionBuilder.setAppConfigId(appConfigId);
        }

        if (appUrl != null) {
            sectionBuilder.setAppUrl(appUrl);
        }

        if (appConfigUrl != null) {
            sectionBuilder.setAppConfigUrl(appConfigUrl);
        }

        for (RolePlayZone rPZone : rolePlayZoneList) {
            sectionBuilder.addRolePlayZones(rPZone.toBuilder());
        }
        return sectionBuilder;
    }

    public int getCorrectOptionIndex() {
        return correctOptionIndex;
    }

    public int getId() {
        return id;
    }

    public int getSectionType() {
        return type;
    }

    public String getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public List<Page> getPageList() {
        return pageList;
    }

    public String getSpeakingText() {
        return speakingText;
    }

    public List<Section> getSubsectionList() {
        return subsectionList;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setPageList(List<Page> pageList) {
        this.pageList = pageList;
    }

    public int getAppId() {
        return appId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getAppConfigId() {
        return appConfigId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppConfigUrl() {
        return appConfigUrl;
    }

    public List<RolePlayZone> getRolePlayZoneList() {
        return rolePlayZoneList;
    }

    /**
     * True only when both numbers are set and all three strings are non-empty; for example an
     * appUrl that is null or empty makes it false even with valid ids.
     */
    public boolean isWebAppAvailable() {
        return getAppId() != -1
                && getAppVersion() != -1
                && StrUtils.isNotEmpty(appConfigId)
                && StrUtils.isNotEmpty(appUrl)
                && StrUtils.isNotEmpty(appConfigUrl);
    }

    // 在id为pageId的页之后插入page，也查找子section
    // 返回true表示插入成功
    public boolean insertPage(Page page, int pageId) {
        // Searches this section's own pages first and inserts right after the first match, so
        // pages with ids 3, 5, 7 and a pageId of 5 become 3, 5, new, 7.
        for (int i = 0; i < pageList.size(); ++i) {
            if (pageList.get(i).getId() == pageId) {
                pageList.add(i + 1, page);
                return true;
            }
        }
        // Subsections are tried only when no own page matches, depth first and in order, stopping
        // at the first one that inserts. False means no page in the whole tree has that id.
        for (Section sec : this.subsectionList) {
            if (sec.insertPage(page, pageId)) {
                return true;
            }
        }
        return false;
    }

    private int id;
    private int type;
    private String name;
    /**
     * Mutable lists returned directly by getters. setPageList replaces the list outright, so
     * insertPage then edits the caller's list.
     */
    private List<Page> pageList = new ArrayList<>();
    private List<Section> subsectionList = new ArrayList<>();
    private String imageId;
    private String speakingText;
    private int optionCount;
    private int correctOptionIndex;
    /**
     * The -1 defaults mean unset before any fromProto call, just as they do after one.
     */
    private int questionType = -1;
    private int appId = -1;
    private int appVersion = -1;
    private String appConfigId = null;
    private String appUrl = null;
    private String appConfigUrl = null;
    private List<RolePlayZone> rolePlayZoneList = new ArrayList<>();
}
