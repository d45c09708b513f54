/*
 * Represents one section of content (ids, a type, an audio id, app fields and an ordered list of
 * Page objects), exchanged as a SectionProto. fromProto copies the scalar and string fields and
 * appends one Page per nested PageProto using Page.fromProto, and toProto reverses this with
 * Page.toProto. parse and serialize wrap those for streams, and parse returns null for a malformed
 * message. The public fields and the getters and setters reach the same state, so either can
 * prepare a section before toProto.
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

public class Section implements IUserData {
    public int id;
    public int type;
    /**
     * Starts empty. fromProto appends to this list and toProto reads it, including a list supplied
     * through setPages.
     */
    public List<Page> pages = new ArrayList<>();
    public String audioId;
    public int appId;
    public int appVersion;
    public String appConfigId;
    public String appUrl;
    public String appConfigUrl;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.SectionProto proto = UserDatasProto.SectionProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
        }
        return null;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.SectionProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.SectionProto proto) {
        id = proto.getId();
        type = proto.getType();
        audioId = proto.getAudioId();
        appId = proto.getAppId();
        appVersion = proto.getAppVersion();
        appConfigId = proto.getAppConfigId();
        appUrl = proto.getAppUrl();
        appConfigUrl = proto.getAppConfigUrl();
        // New pages go after any already present, so parsing into a reused section keeps the old
        // pages in front.
        for (UserDatasProto.PageProto p : proto.getPageList()) {
            Page page = new Page();
            page.fromProto(p);
            pages.add(page);
        }
        return this;
    }

    public UserDatasProto.SectionProto toProto() {
        UserDatasProto.SectionProto.Builder builder = UserDatasProto.SectionProto.newBuilder();
        builder.setId(id);
        builder.setType(type);
        // audioId, appConfigId and appUrl must be non-null at this point, because generated
        // protobuf setters reject null. Only appConfigUrl is checked first.
        builder.setAudioId(audioId);
        builder.setAppId(appId);
        builder.setAppVersion(appVersion);
        builder.setAppConfigId(appConfigId);
        builder.setAppUrl(appUrl);
        // A null appConfigUrl is simply not set. After a round trip the proto getter returns the
        // field's default, not null.
        if (appConfigUrl != null) builder.setAppConfigUrl(appConfigUrl);
        for (Page p : pages) {
            builder.addPage(p.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "Section{" +
                "id=" + id +
                ", type=" + type +
                ", pages=" + pages +
                ", audioId='" + audioId + '\'' +
                ", appId=" + appId +
                ", appVersion=" + appVersion +
                ", appConfigId='" + appConfigId + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", appConfigUrl='" + appConfigUrl + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, so changes made through it show up in the next toProto.
     */
    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppConfigId() {
        return appConfigId;
    }

    public void setAppConfigId(String appConfigId) {
        this.appConfigId = appConfigId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppConfigUrl() {
        return appConfigUrl;
    }

    public void setAppConfigUrl(String appConfigUrl) {
        this.appConfigUrl = appConfigUrl;
    }

    /**
     * Reports 0 whatever the type field holds. Within this class that field is only set, sent and
     * printed, and no getter returns it.
     */
    @Override
    public int getType() {
        return 0;
    }
}
