/*
 * Holds the whole state of one page keyed by pageId: a main StrokeInfo, extra strokes, speaking,
 * ballot card, single-question quiz, app box, lasso and role-play states, widget states and
 * degrade info, converted to and from PageStateProto. parse delegates to fromProto and serialize
 * to toBuilder, and every nested part converts through its own class. Single parts are null when
 * absent and written only when non-null, while the two lists are appended to on parse and written
 * in order. updateWidgetState merges a new widget state into held entries with the same key.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.AppBoxState;
import com.vallenix.tutor.live.engine.common.userdata.LassoState;
import com.vallenix.tutor.live.engine.common.userdata.PageStateDegradeInfo;
import com.vallenix.tutor.live.engine.common.userdata.SpeakingState;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.SingleQuestionQuizState;
import com.google.gson.annotations.SerializedName;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PageState implements IUserData {
    private int pageId;
    /**
     * Has no setter, so it stays null until fromProto finds stroke info in a message.
     */
    private StrokeInfo strokeInfo;
    private SpeakingState speakingState;
    private BallotCardState ballotCardState;
    private SingleQuestionQuizState singleQuestionQuizState;
    private AppBoxState appBoxState;
    private List<StrokeInfo> extraStrokeInfo = new ArrayList<>();
    private LassoState lassoState;
    private RolePlayState rolePlayState;
    /**
     * Gson names this list widgetState in JSON rather than widgetStateList.
     */
    @SerializedName("widgetState")
    private final List<WidgetState> widgetStateList = new ArrayList<WidgetState>();
    private PageStateDegradeInfo degradeInfo;

    /**
     * Malformed input gives null without logging; other IOExceptions from the stream propagate.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.PageStateProto pb = UserDatasProto.PageStateProto.parseFrom(input);
            return fromProto(pb);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.PageStateProto pb = toBuilder().build();
        pb.writeTo(output);
        return pb.getSerializedSize();
    }

    public PageState fromProto(UserDatasProto.PageStateProto pb) {
        pageId = pb.getPageId();
        // Each single part is built only when the message has it, so absent parts stay null on a
        // fresh object and keep their earlier value on a reused one.
        if (pb.hasStrokeInfo()) {
            strokeInfo = new StrokeInfo();
            // The field takes whatever fromProto returns, not necessarily the object created on
            // the line above.
            strokeInfo = strokeInfo.fromProto(pb.getStrokeInfo());
        }
        if (pb.hasSpeakingState()) {
            speakingState = new SpeakingState();
            speakingState = speakingState.fromProto(pb.getSpeakingState());
        }
        if (pb.hasBallotCardState()) {
            ballotCardState = new BallotCardState();
            ballotCardState = ballotCardState.fromProto(pb.getBallotCardState());
        }
        if (pb.hasSingleQuestionQuizState()) {
            singleQuestionQuizState = new SingleQuestionQuizState();
            singleQuestionQuizState = singleQuestionQuizState.fromProto(pb.getSingleQuestionQuizState());
        }
        if(pb.hasAppBoxState()) {
            appBoxState = new AppBoxState();
            appBoxState = appBoxState.fromProto(pb.getAppBoxState());
        }
        // Extra strokes are appended in message order after any already held, so parsing into a
        // reused object keeps the old ones too.
        for(UserDatasProto.StrokeInfoProto strokeInfoProto: pb.getExtraStrokeInfoList()) {
            StrokeInfo strokeInfo = new StrokeInfo();
            strokeInfo.fromProto(strokeInfoProto);
            this.extraStrokeInfo.add(strokeInfo);
        }
        // For lasso, role-play and degrade info the new object is kept and fromProto's return
        // value is ignored.
        if(pb.hasLassoState()){
            lassoState = new LassoState();
            lassoState.fromProto(pb.getLassoState());
        }
        if(pb.hasRolePlayState()){
            rolePlayState = new RolePlayState();
            rolePlayState.fromProto(pb.getRolePlayState());
        }
        // Widget states are appended in message order like the extra strokes.
        for(CommonProto.WidgetStateProto widgetState: pb.getWidgetStateList()) {
            WidgetState w = new WidgetState();
            w.fromProto(widgetState);
            widgetStateList.add(w);
        }
        if(pb.hasDegrade()){
            degradeInfo = new PageStateDegradeInfo();
            degradeInfo.fromProto(pb.getDegrade());
        }
        return this;
    }

    public UserDatasProto.PageStateProto.Builder toBuilder() {
        UserDatasProto.PageStateProto.Builder builder = UserDatasProto.PageStateProto.newBuilder();
        // The single parts are written only when non-null, mirroring the has-checks in fromProto,
        // so a null part is absent from the message rather than sent empty.
        builder.setPageId(pageId);
        if (strokeInfo != null) {
            builder.setStrokeInfo(strokeInfo.toBuilder().build());
        }
        if (speakingState != null) {
            builder.setSpeakingState(speakingState.toBuilder().build());
        }
        if (ballotCardState != null) {
            builder.setBallotCardState(ballotCardState.toBuilder().build());
        }
        if (singleQuestionQuizState != null) {
            // The quiz state converts through toProto instead of a builder; a null result stops
            // serialization with NullPointerException rather than leaving the field unset.
            UserDatasProto.SingleQuestionQuizStateProto proto = singleQuestionQuizState.toProto();
            if (proto == null) {
                throw new NullPointerException();
            }
            builder.setSingleQuestionQuizState(proto);
        }
        if (appBoxState != null) {
            // Same rule as the quiz state: a null app box proto throws instead of being skipped.
            CommonProto.AppBoxStateProto proto = appBoxState.toProto();
            if (proto == null) {
                throw new NullPointerException();
            }
            builder.setAppBoxState(proto);
        }
        // Lists are written in their current order, so a fresh object parsed from the output holds
        // them in the same order.
        for(StrokeInfo strokeInfo: extraStrokeInfo) {
            builder.addExtraStrokeInfo(strokeInfo.toBuilder().build());
        }
        if (lassoState != null) {
            builder.setLassoState(lassoState.toBuilder().build());
        }
        if(rolePlayState!=null) {
            builder.setRolePlayState(rolePlayState.toBuilder().build());
        }
        for(WidgetState widgetState: widgetStateList) {
            builder.addWidgetState(widgetState.toBuilder().build());
        }
        if(degradeInfo!=null){
            builder.setDegrade(degradeInfo.toBuilder().build());
        }
        return builder;
    }

    public BallotCardState getBallotCardState() {
        return ballotCardState;
    }

    public void setBallotCardState(BallotCardState ballotCardState) {
        this.ballotCardState = ballotCardState;
    }

    public int getPageId() {
        return pageId;
    }

    public SpeakingState getSpeakingState() {
        return speakingState;
    }

    public void setSpeakingState(SpeakingState speakingState) {
        this.speakingState = speakingState;
    }

    public StrokeInfo getStrokeInfo() {
        return strokeInfo;
    }

    public SingleQuestionQuizState getSingleQuestionQuizState() {
        return singleQuestionQuizState;
    }

    public AppBoxState getAppBoxState() {
        return appBoxState;
    }
    public void setAppBoxState(AppBoxState appBoxState) {
        this.appBoxState = appBoxState;
    }
    /**
     * Returns the live list, so entries a caller adds are written by the next serialize.
     */
    public List<StrokeInfo> getExtraStrokeInfo() {
        return extraStrokeInfo;
    }

    public LassoState getLassoState() {
        return lassoState;
    }

    public void setLassoState(LassoState lassoState) {
        this.lassoState = lassoState;
    }

    public RolePlayState getRolePlayState() {
        return rolePlayState;
    }
    public void setRolePlayState(RolePlayState rolePlayState) {
        this.rolePlayState = rolePlayState;
    }

    /**
     * Also the live list; updateWidgetState changes entries in it in place.
     */
    public List<WidgetState> getWidgetStateList() {
        return widgetStateList;
    }

    public PageStateDegradeInfo getDegradeInfo() {
        return degradeInfo;
    }

    public void setSingleQuestionQuizState(SingleQuestionQuizState singleQuestionQuizState) {
        this.singleQuestionQuizState = singleQuestionQuizState;
    }

    /**
     * Calls WidgetState.updateWidgetState on every held entry whose widget key equals the new
     * state's key; a state that matches none is dropped rather than added, so the list length
     * never changes here.
     */
    public void updateWidgetState(WidgetState state) {
        for (WidgetState oldState : widgetStateList) {
            if (oldState.getWidgetKey().equals(state.getWidgetKey())) {
                oldState.updateWidgetState(state);
            }
        }
    }

    @Override
    public String toString() {
        // Leaves out the extra strokes and widget states.
        return "PageState{" +
                "pageId=" + pageId +
                ", strokeInfo=" + strokeInfo +
                ", speakingState=" + speakingState +
                ", ballotCardState=" + ballotCardState +
                ", singleQuestionQuizState=" + singleQuestionQuizState +
                ", appBoxState=" + appBoxState +
                ", lassoState=" + lassoState +
                ", rolePlayState=" + rolePlayState +
                ", degradeInfo=" + degradeInfo +
                '}';
    }

    @Override
    public int getType() {
        return 1003;
    }
}
