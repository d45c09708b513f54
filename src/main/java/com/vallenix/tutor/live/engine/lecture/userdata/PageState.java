/*
 * Holds everything saved for one lecture page and converts it to and from
 * UserDatasProto.PageStateProto. This covers the page id, primary and extra stroke info, quiz
 * states, app box, speaking, lasso, widget states and degrade info. parse fills this instance
 * through fromProto, and serialize writes the message built by toProto and returns its size. Each
 * optional nested state is created only when its proto field is present and written only when
 * non-null, so null stands for absent in both directions. inQuiz and its two helpers read the quiz
 * states to tell whether a quiz is running, and updateWidgetState merges an incoming widget state
 * into stored entries with the same key.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.AppBoxState;
import com.vallenix.tutor.live.engine.common.userdata.LassoState;
import com.vallenix.tutor.live.engine.common.userdata.PageStateDegradeInfo;
import com.vallenix.tutor.live.engine.common.userdata.SpeakingState;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.interfaces.ISingleQuestionQuizState;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.LiveQuizState;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.SingleQuestionQuizState;
import com.google.gson.annotations.SerializedName;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 *  每页保存的状态
 * */

public class PageState implements IUserData {
    private int pageId;
    private StrokeInfo strokeInfo;
    private LiveQuizState liveQuizState;
    private SingleQuestionQuizState singleQuestionQuizState;
    private AppBoxState appBoxState;
    /**
     * Additional stroke sets beyond strokeInfo. The list is final and fromProto fills it in place,
     * appending without clearing, so a fresh instance ends up with exactly the proto's entries.
     */
    private final List<StrokeInfo> extraStrokeInfo = new ArrayList<>();
    private SpeakingState speakingState;
    private LassoState lassoState;
    /**
     * Gson serializes this list under the name widgetState instead of the field name.
     */
    @SerializedName("widgetState")
    private final List<WidgetState> widgetStateList = new ArrayList<>();
    private PageStateDegradeInfo degradeInfo;

    public PageState() {
    }

    @Override
    public IUserData parse(InputStream data) throws IOException {
        try {
            // Returns this instance once filled, or null when the stream is not a valid
            // PageStateProto.
            return fromProto(UserDatasProto.PageStateProto.parseFrom(data));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 240;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.PageStateProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public PageState fromProto(UserDatasProto.PageStateProto proto) {
        // Fields absent from the proto leave the current values untouched rather than resetting
        // them, so a fresh instance keeps pageId 0 and nulls for any missing nested state.
        if (proto.hasPageId()) {
            this.pageId = proto.getPageId();
        }
        if (proto.hasStrokeInfo()) {
            // Each present nested state is built fresh and filled from its sub-message, replacing
            // any earlier object.
            this.strokeInfo = new StrokeInfo();
            this.strokeInfo.fromProto(proto.getStrokeInfo());
        }
        if (proto.hasLiveQuizState()) {
            this.liveQuizState = new LiveQuizState();
            this.liveQuizState.fromProto(proto.getLiveQuizState());
        }
        if (proto.hasSingleQuestionQuizState()) {
            this.singleQuestionQuizState = new SingleQuestionQuizState();
            this.singleQuestionQuizState.fromProto(proto.getSingleQuestionQuizState());
        }
        if (proto.hasAppBoxState()) {
            this.appBoxState = new AppBoxState();
            this.appBoxState.fromProto(proto.getAppBoxState());
        }
        // Repeated entries are appended in proto order to the existing list, which is not cleared
        // first.
        for (UserDatasProto.StrokeInfoProto infoProto : proto.getExtraStrokeInfoList()) {
            StrokeInfo strokeInfo = new StrokeInfo();
            strokeInfo.fromProto(infoProto);
            this.extraStrokeInfo.add(strokeInfo);
        }
        if (proto.hasSpeakingState()) {
            this.speakingState = new SpeakingState();
            this.speakingState.fromProto(proto.getSpeakingState());
        }
        if (proto.hasLassoState()) {
            this.lassoState = new LassoState();
            this.lassoState.fromProto(proto.getLassoState());
        }
        // Widget states are appended the same way as extra strokes, in message order.
        for (CommonProto.WidgetStateProto widgetStateProto : proto.getWidgetStateList()) {
            WidgetState widgetState = new WidgetState<>();
            widgetState.fromProto(widgetStateProto);
            widgetStateList.add(widgetState);
        }

        if (proto.hasDegrade()) {
            this.degradeInfo = new PageStateDegradeInfo();
            this.degradeInfo.fromProto(proto.getDegrade());
        }
        return this;
    }

    public UserDatasProto.PageStateProto toProto() {
        UserDatasProto.PageStateProto.Builder builder = UserDatasProto.PageStateProto.newBuilder();
        // Only positive page ids are written. The default 0 leaves the field unset, so parsing the
        // result keeps whatever pageId the target already has.
        if (pageId > 0) {
            builder.setPageId(pageId);
        }
        // message fields are written straight into the builder together with their presence bits
        if (strokeInfo != null) {
            builder.setStrokeInfo(strokeInfo.toBuilder().build());
        }
        if (liveQuizState != null) {
            UserDatasProto.LiveQuizStateProto liveQuizStateProto = liveQuizState.toProto();
            // A null proto from a nested state aborts serialization with NullPointerException
            // instead of leaving the field unset.
            if (liveQuizStateProto == null) {
                throw new NullPointerException();
            }
            builder.setLiveQuizState(liveQuizStateProto);
        }
        if (singleQuestionQuizState != null) {
            UserDatasProto.SingleQuestionQuizStateProto singleQuestionQuizStateProto = singleQuestionQuizState.toProto();
            if (singleQuestionQuizStateProto == null) {
                throw new NullPointerException();
            }
            builder.setSingleQuestionQuizState(singleQuestionQuizStateProto);
        }
        if (appBoxState != null) {
            CommonProto.AppBoxStateProto appBoxStateProto = appBoxState.toProto();
            if (appBoxStateProto == null) {
                throw new NullPointerException();
            }
            builder.setAppBoxState(appBoxStateProto);
        }
        if (!extraStrokeInfo.isEmpty()) {
            // Each extra stroke set is added in list order, so indices in the message match
            // indices in extraStrokeInfo.
            for (int i = 0; i < extraStrokeInfo.size(); i++) {
                UserDatasProto.StrokeInfoProto.Builder strokeInfoBuilder = extraStrokeInfo.get(i).toBuilder();
                builder.addExtraStrokeInfo(strokeInfoBuilder.build());
            }
        }
        if (speakingState != null) {
            builder.setSpeakingState(speakingState.toBuilder().build());
        }
        if (lassoState != null) {
            builder.setLassoState(lassoState.toBuilder().build());
        }
        if (!widgetStateList.isEmpty()) {
            // Widget states are written in list order, the same order fromProto restores.
            for (int i = 0; i < widgetStateList.size(); i++) {
                CommonProto.WidgetStateProto.Builder widgetStateBuilder = widgetStateList.get(i).toBuilder();
                builder.addWidgetState(widgetStateBuilder.build());
            }
        }
        if (degradeInfo != null) {
            builder.setDegrade(degradeInfo.toBuilder().build());
        }
        return builder.build();
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public StrokeInfo getStrokeInfo() {
        return strokeInfo;
    }

    public void setStrokeInfo(StrokeInfo strokeInfo) {
        this.strokeInfo = strokeInfo;
    }

    public LiveQuizState getLiveQuizState() {
        return liveQuizState;
    }

    public void setLiveQuizState(LiveQuizState liveQuizState) {
        this.liveQuizState = liveQuizState;
    }

    public SingleQuestionQuizState getSingleQuestionQuizState() {
        return singleQuestionQuizState;
    }

    public SpeakingState getSpeakingState() {
        return speakingState;
    }

    public void setSpeakingState(SpeakingState speakingState) {
        this.speakingState = speakingState;
    }

    public void setSingleQuestionQuizState(SingleQuestionQuizState singleQuestionQuizState) {
        this.singleQuestionQuizState = singleQuestionQuizState;
    }

    /**
     * True while either the multi-question quiz or the single-question quiz is in state ING; a
     * null state counts as not in a quiz.
     */
    public boolean inQuiz() {
        return inMultiQuiz() || inSingleQuiz();
    }

    public boolean inMultiQuiz() {
        return liveQuizState != null && liveQuizState.getState() == LiveQuizState.State.ING;
    }

    public boolean inSingleQuiz() {
        return singleQuestionQuizState != null && singleQuestionQuizState.getState() == ISingleQuestionQuizState.State.ING;
    }

    public AppBoxState getAppBoxState() {
        return appBoxState;
    }

    public void setAppBoxState(AppBoxState appBoxState) {
        this.appBoxState = appBoxState;
    }

    public List<StrokeInfo> getExtraStrokeInfo() {
        return extraStrokeInfo;
    }

    public LassoState getLassoState() {
        return lassoState;
    }

    public void setLassoState(LassoState lassoState) {
        this.lassoState = lassoState;
    }

    public List<WidgetState> getWidgetStateList() {
        return widgetStateList;
    }

    public PageStateDegradeInfo getDegradeInfo() {
        return degradeInfo;
    }

    /**
     * Merges the given state into every stored entry whose widget key equals its key. With no
     * match nothing is added, and if several entries share the key, all of them are updated.
     */
    public void updateWidgetState(@NotNull WidgetState widgetState) {
        for (WidgetState state : widgetStateList) {
            if (state.getWidgetKey().equals(widgetState.getWidgetKey())) {
                state.updateWidgetState(widgetState);
            }
        }
    }

    @Override
    public String toString() {
        // Only some fields appear in this text; app box, single quiz, extra strokes and widget
        // states are left out.
        final StringBuilder sb = new StringBuilder("PageState{");
        sb.append("pageId=").append(pageId);
        sb.append(", strokeInfo=").append(strokeInfo);
        sb.append(", liveQuizState=").append(liveQuizState);
        sb.append(", speakingState=").append(speakingState);
        sb.append(", lassoState=").append(lassoState);
        sb.append(", degradeInfo=").append(degradeInfo);
        sb.append('}');
        return sb.toString();
    }

}
