/*
 * Groups the strokes of one page under a page id and converts the group to and from
 * UserDatasProto.StrokeInfoProto, handing each entry to Stroke.fromProto and Stroke.toBuilder. The
 * strokes list is final and is only cleared or appended to, so a list reference taken from
 * getStrokes still reflects the object after a later fromProto.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个页面上的Stroke集合, 作为用户数据.
 * StrokeInfoProto{pageId strokes[StrokeProto,...]}
 */
public class StrokeInfo implements IUserData{
    private int pageId;
    private final List<Stroke> strokes;

    public StrokeInfo(){
        strokes = new ArrayList<Stroke>();
    }

    /**
     * The page id is taken from the stroke's current page.
     */
    public StrokeInfo(@NonNull Stroke stroke){
        strokes = new ArrayList<Stroke>();
        pageId = stroke.getCurrentPageId();
        addStroke(stroke);
    }

    /**
     * The list is new, but the Stroke objects are shared with the other StrokeInfo, so changing
     * one of them shows up in both.
     */
    public StrokeInfo(@NonNull StrokeInfo other){
        strokes = new ArrayList<Stroke>();
        pageId = other.pageId;
        strokes.addAll(other.getStrokes());
    }

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try{
            return fromProto(UserDatasProto.StrokeInfoProto.parseFrom(in));
        }catch(InvalidProtocolBufferException e){
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StrokeInfoProto proto = toBuilder().build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Replaces the page id and every stroke; each proto entry becomes a fresh Stroke, so no
     * earlier Stroke object is reused.
     */
    public StrokeInfo fromProto(UserDatasProto.StrokeInfoProto proto){
        this.pageId = proto.getPageId();
        strokes.clear();
        for(UserDatasProto.StrokeProto sp: proto.getStrokeList()){
            Stroke stroke = new Stroke();
            stroke.fromProto(sp);
            strokes.add(stroke);
        }
        return this;
    }

    public UserDatasProto.StrokeInfoProto.Builder toBuilder(){
        UserDatasProto.StrokeInfoProto.Builder builder = UserDatasProto.StrokeInfoProto.newBuilder();
        builder.setPageId(this.pageId);
        for(Stroke stroke: this.strokes){
            builder.addStrokes(stroke.toBuilder().build());
        }
        return builder;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    @NonNull
    public List<Stroke> getStrokes() {
        return strokes;
    }

    public void addStroke(@NonNull Stroke stroke){
        this.strokes.add(stroke);
    }

    @Override
    public String toString() {
        // Only the page id is printed; the strokes are left out.
        return "StrokeInfo{" +
                "pageId=" + pageId +
                '}';
    }

    /**
     * Fixed value; each class in this package returns a different one.
     */
    @Override
    public int getType() {
        return 146;
    }
}
