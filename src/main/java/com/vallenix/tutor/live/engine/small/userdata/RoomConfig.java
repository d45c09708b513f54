/*
 * Groups a room's quiz config, full-attendance config and global widget configs into one protobuf
 * message. parse reads the stream and passes the message to fromProto, which builds each nested
 * object through that object's own fromProto. toProto goes the other way and adds only the nested
 * configs that are present. The getters return the same nested objects this instance holds, and
 * setQuizConfig can replace the quiz part before serialize. getType reports 1074.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.FullAttendanceConfig;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RoomConfig implements IUserData {

    private QuizConfig quizConfig;

    private FullAttendanceConfig fullAttendanceConfig;

    private List<WidgetConfig> globalWidgetConfigs = new ArrayList<WidgetConfig>();

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RoomConfigProto proto = UserDatasProto.RoomConfigProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public RoomConfig fromProto(UserDatasProto.RoomConfigProto proto) {
        // Each optional section becomes null when the message lacks it. toProto then skips null
        // sections, so an absent section stays absent on the way back.
        quizConfig = proto.hasQuizConfig() ? new QuizConfig().fromProto(proto.getQuizConfig()) : null;
        fullAttendanceConfig = proto.hasFullAttendanceConfig()
                ? new FullAttendanceConfig().fromProto(proto.getFullAttendanceConfig()) : null;
        // Widget configs are appended to the existing list, so filling one instance twice keeps
        // the first message's widgets ahead of the second's.
        for (CommonProto.WidgetConfigProto wcProto : proto.getGlobalWidgetConfigList()) {
            WidgetConfig config = new WidgetConfig();
            config.fromProto(wcProto);
            globalWidgetConfigs.add(config);
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomConfigProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public UserDatasProto.RoomConfigProto toProto() {
        UserDatasProto.RoomConfigProto.Builder builder = UserDatasProto.RoomConfigProto.newBuilder();
        if (null != quizConfig) {
            UserDatasProto.QuizConfigProto quizConfigProto = quizConfig.toProto();
            // A null result from the nested conversion is turned into a NullPointerException here
            // instead of being passed to the builder.
            if (quizConfigProto == null) {
                throw new NullPointerException();
            }
            // store the message and mark it as present
            builder.setQuizConfig(quizConfigProto);
        }
        if (null != fullAttendanceConfig) {
            CommonProto.FullAttendanceConfigProto fullAttendanceConfigProto = fullAttendanceConfig.toProto();
            if (fullAttendanceConfigProto == null) {
                throw new NullPointerException();
            }
            builder.setFullAttendanceConfig(fullAttendanceConfigProto);
        }
        // Widgets are added as builders in list order, so their order in the message matches
        // globalWidgetConfigs.
        for (WidgetConfig config : globalWidgetConfigs) {
            builder.addGlobalWidgetConfig(config.toBuilder());
        }
        return builder.build();
    }

    public QuizConfig getQuizConfig() {
        return quizConfig;
    }

    public void setQuizConfig(QuizConfig quizConfig) {
        this.quizConfig = quizConfig;
    }

    public FullAttendanceConfig getFullAttendanceConfig() {
        return fullAttendanceConfig;
    }

    public List<WidgetConfig> getGlobalWidgetConfigs(){
        return globalWidgetConfigs;
    }

    @Override
    public String toString() {
        return "RoomConfig{"
                + "quizConfig=" + quizConfig
                + ", fullAttendanceConfig=" + fullAttendanceConfig
                + ", globalWidgetConfigs=" + globalWidgetConfigs
                +'}';
    }

    @Override
    public int getType() {
        return 1074;
    }
}
