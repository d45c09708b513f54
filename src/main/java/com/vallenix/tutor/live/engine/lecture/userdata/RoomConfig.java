/*
 * Gathers a room's optional sub-configurations (attendance, quizzes, style, reward ranks and
 * speaking cards) plus a list of global widget settings, and converts the whole set to and from
 * one protobuf message. parse decodes the stream and hands it to fromProto, which builds each
 * nested object through that object's own fromProto. serialize writes the message that toProto
 * assembles from each nested toProto. A null nested field means that section is absent, and
 * toProto leaves it out of the message.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.FullAttendanceConfig;
import com.vallenix.tutor.live.engine.common.userdata.SpeakingCardConfig;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RoomConfig implements IUserData {
    /**
     * A null nested config means the section is absent; toProto skips it.
     */
    private FullAttendanceConfig fullAttendanceConfig;
    private QuizConfig quizConfig;
    private RewardRankConfig rewardRankConfig;
    private SpeakingCardConfig speakingCardConfig;
    private StyleConfig styleConfig;
    /**
     * Global widgets keep the order they had in the message and are written back out in that
     * order.
     */
    private List<WidgetConfig> globalWidgetConfigs = new ArrayList();

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.RoomConfigProto.parseFrom(in));
        } catch (InvalidProtocolBufferException ignore) {
            // Only malformed protobuf data gives null; other IOExceptions from the stream
            // propagate.
            return null;
        }
    }

    public RoomConfig fromProto(UserDatasProto.RoomConfigProto proto) {
        // A missing section sets its field to null, dropping any value from an earlier call. For
        // example, a message with only quizConfig leaves fullAttendanceConfig, styleConfig and
        // rewardRankConfig null.
        this.fullAttendanceConfig = proto.hasFullAttendanceConfig() ? new FullAttendanceConfig().fromProto(proto.getFullAttendanceConfig()) : null;
        this.quizConfig = proto.hasQuizConfig() ? new QuizConfig().fromProto(proto.getQuizConfig()) : null;
        this.styleConfig = proto.hasStyleConfig() ? new StyleConfig().fromProto(proto.getStyleConfig()) : null;
        this.rewardRankConfig = proto.hasRewardRankConfig() ? new RewardRankConfig().fromProto(proto.getRewardRankConfig()) : null;
        // Unlike the four fields above, speakingCardConfig is assigned only when present, so
        // without the field it keeps whatever it held before.
        if (proto.hasSpeakingCardConfig()) {
            this.speakingCardConfig = new SpeakingCardConfig().fromProto(proto.getSpeakingCardConfig());
        }
        // Widgets are appended to the existing list rather than replacing it, so on a fresh
        // instance the list holds exactly the message's entries.
        for (CommonProto.WidgetConfigProto globalWidgetConfig : proto.getGlobalWidgetConfigList()) {
            WidgetConfig newConfig = new WidgetConfig();
            newConfig.fromProto(globalWidgetConfig);
            this.globalWidgetConfigs.add(newConfig);
        }
        return this;
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int serialize(OutputStream out) throws IOException {
        // The count returned is the byte size of the written message.
        UserDatasProto.RoomConfigProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Sections are added in a fixed order, but each one is optional. With every field null and no
     * widgets, the result is an empty message.
     */
    public UserDatasProto.RoomConfigProto toProto() {
        UserDatasProto.RoomConfigProto.Builder roomConfigBuilder = UserDatasProto.RoomConfigProto.newBuilder();
        // each set field is stored on the builder and flagged in its presence bit mask
        if (this.fullAttendanceConfig != null) {
            CommonProto.FullAttendanceConfigProto fullAttendanceConfigProto = this.fullAttendanceConfig.toProto();
            // A nested config whose toProto returns null stops serialization with a
            // NullPointerException instead of setting an empty section.
            if (fullAttendanceConfigProto == null) {
                throw new NullPointerException();
            }
            roomConfigBuilder.setFullAttendanceConfig(fullAttendanceConfigProto);
        }
        if (this.quizConfig != null) {
            UserDatasProto.QuizConfigProto quizConfigProto = this.quizConfig.toProto();
            if (quizConfigProto == null) {
                throw new NullPointerException();
            }
            roomConfigBuilder.setQuizConfig(quizConfigProto);
        }
        if (this.styleConfig != null) {
            UserDatasProto.StyleConfigProto styleConfigProto = this.styleConfig.toProto();
            if (styleConfigProto == null) {
                throw new NullPointerException();
            }
            roomConfigBuilder.setStyleConfig(styleConfigProto);
        }
        if (this.rewardRankConfig != null) {
            UserDatasProto.RewardRankConfigProto rewardRankConfigProto = this.rewardRankConfig.toProto();
            if (rewardRankConfigProto == null) {
                throw new NullPointerException();
            }
            roomConfigBuilder.setRewardRankConfig(rewardRankConfigProto);
        }
        if (this.speakingCardConfig != null) {
            CommonProto.SpeakingCardConfigProto speakingCardConfigProto = this.speakingCardConfig.toProto();
            if (speakingCardConfigProto == null) {
                throw new NullPointerException();
            }
            roomConfigBuilder.setSpeakingCardConfig(speakingCardConfigProto);
        }
        for (WidgetConfig globalWidgetConfig : this.globalWidgetConfigs) {
            // The builder's list may still be a shared, unmodifiable default, so it must be made
            // mutable before each add.
            // Entries keep their list order.
            roomConfigBuilder.addGlobalWidgetConfig(globalWidgetConfig.toBuilder().build());
        }
        return roomConfigBuilder.build();
    }

    public FullAttendanceConfig getFullAttendanceConfig() {
        return this.fullAttendanceConfig;
    }

    public void setFullAttendanceConfig(FullAttendanceConfig fullAttendanceConfig) {
        this.fullAttendanceConfig = fullAttendanceConfig;
    }

    public QuizConfig getQuizConfig() {
        return this.quizConfig;
    }

    public void setQuizConfig(QuizConfig quizConfig) {
        this.quizConfig = quizConfig;
    }

    public StyleConfig getStyleConfig() {
        return this.styleConfig;
    }

    public void setStyleConfig(StyleConfig styleConfig) {
        this.styleConfig = styleConfig;
    }

    /**
     * This class has no setter for reward ranks or speaking cards; those two are filled only
     * through fromProto.
     */
    public RewardRankConfig getRewardRankConfig() {
        return this.rewardRankConfig;
    }

    public SpeakingCardConfig getSpeakingCardConfig() {
        return this.speakingCardConfig;
    }

    /**
     * Returns the live list, so entries added through it are serialized by toProto.
     */
    public List<WidgetConfig> getGlobalWidgetConfigs() {
        return this.globalWidgetConfigs;
    }

    @Override
    public String toString() {
        return "RoomConfig{, fullAttendanceConfig=" + this.fullAttendanceConfig + ", quizConfig=" + this.quizConfig + ", styleConfig=" + this.styleConfig + ", rewardRankConfig=" + this.rewardRankConfig + ", speakingCardConfig=" + this.speakingCardConfig + ", globalWidgetConfigs=" + this.globalWidgetConfigs + '}';
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int getType() {
        return 260;
    }
}
