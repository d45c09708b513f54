/*
 * Collects what a student receives on entering a room: room config, room info, teacher info,
 * student state, the student list, team info, user style state, a student-specific room config and
 * a server timestamp. fromProto decodes each nested message through its own class's fromProto when
 * present and sets it to null otherwise, and toProto writes back only the non-null members.
 * getRoomConfig prefers the config inside studentRoomConfig over the general roomConfig.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StudentEnterResult implements IUserData {
    private RoomConfig roomConfig;
    private RoomInfo roomInfo;
    private TeacherInfo teacherInfo;
    private StudentState studentState;
    private List<UserEntry> studentList;
    private TeamInfo teamInfo;
    private UserStyleState userStyleState;
    private StudentRoomConfig studentRoomConfig;
    private long serverTimestamp;

    /**
     * Returns this instance filled from the stream, or null when the bytes are not a valid
     * StudentEnterResultProto.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try{
            return fromProto(UserDatasProto.StudentEnterResultProto.parseFrom(in));
        }catch(InvalidProtocolBufferException e){
            return null;
        }
    }

    /**
     * Overwrites every field: a message missing from the proto becomes null instead of keeping an
     * earlier value, and a missing timestamp becomes 0.
     */
    private IUserData fromProto(final UserDatasProto.StudentEnterResultProto proto) {
        this.roomConfig = proto.hasRoomConfig() ?  new RoomConfig().fromProto(proto.getRoomConfig()) : null;
        this.roomInfo = proto.hasRoomInfo() ? new RoomInfo().fromProto(proto.getRoomInfo()) : null;
        this.teacherInfo = proto.hasTeacherInfo() ? new TeacherInfo().fromProto(proto.getTeacherInfo()) : null;
        this.studentState = proto.hasStudentState() ? new StudentState().fromProto(proto.getStudentState()) : null;
        // An anonymous ArrayList subclass fills itself from the proto in its initializer; after
        // this the list is never null, and it is empty when the proto has no students.
        this.studentList = new ArrayList<UserEntry>(){
            {
                for(UserDatasProto.UserEntryProto p: proto.getStudentList()){
                    this.add(UserEntry.fromProto(p));
                }
            }
        };
        this.teamInfo = proto.hasTeamInfo() ? new TeamInfo().fromProto(proto.getTeamInfo()) : null;
        this.userStyleState = proto.hasUserStyleState() ? new UserStyleState().fromProto(proto.getUserStyleState()) : null;
        this.studentRoomConfig = proto.hasStudentRoomConfig() ? new StudentRoomConfig().fromProto(proto.getStudentRoomConfig()) : null;
        this.serverTimestamp = proto.hasServerTimestamp() ? proto.getServerTimestamp() : 0;
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StudentEnterResultProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * A timestamp of 0 is treated as absent and not written, which matches fromProto turning a
     * missing timestamp into 0. roomInfo is converted through toBuilder().build(), while the other
     * members use toProto.
     */
    public UserDatasProto.StudentEnterResultProto toProto(){
        UserDatasProto.StudentEnterResultProto.Builder builder = UserDatasProto.StudentEnterResultProto.newBuilder();
        if(this.roomConfig != null){
            builder.setRoomConfig(this.roomConfig.toProto());
        }
        if(this.roomInfo != null){
            builder.setRoomInfo(this.roomInfo.toBuilder().build());
        }
        if(this.teacherInfo != null){
            builder.setTeacherInfo(this.teacherInfo.toProto());
        }
        if(this.studentState != null){
            builder.setStudentState(this.studentState.toProto());
        }
        // studentList is assigned only in fromProto, so this loop expects fromProto to have run
        // first.
        for(int i=0; i<studentList.size();i++){
            UserEntry ue = studentList.get(i);
            builder.addStudent(ue.toBuilder().build());
        }
        if(this.teamInfo != null){
            builder.setTeamInfo(this.teamInfo.toProto());
        }
        if(this.userStyleState != null){
            builder.setUserStyleState(this.userStyleState.toProto());
        }
        if(this.studentRoomConfig != null){
            builder.setStudentRoomConfig(this.studentRoomConfig.toProto());
        }
        if(this.serverTimestamp != 0){
            builder.setServerTimestamp(this.serverTimestamp);
        }
        return builder.build();
    }

    /**
     * When a student-specific config exists, its inner config wins even if that inner config is
     * null: for example, a studentRoomConfig without a baseConfig makes this return null even when
     * roomConfig is set.
     */
    public RoomConfig getRoomConfig() {
        if(this.studentRoomConfig != null){
            return this.studentRoomConfig.getRoomConfig();
        }else{
            return roomConfig;
        }
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public StudentState getStudentState() {
        return studentState;
    }

    public List<UserEntry> getStudentList() {
        return studentList;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public UserStyleState getUserStyleState() {
        return userStyleState;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    @Override
    public String toString() {
        // Prints the general roomConfig field, not the result of getRoomConfig, and leaves out
        // studentRoomConfig.
        return "StudentEnterResult{" +
                "roomConfig=" + roomConfig +
                ", roomInfo=" + roomInfo +
                ", teacherInfo=" + teacherInfo +
                ", studentState=" + studentState +
                ", studentList=" + studentList +
                ", teamInfo=" + teamInfo +
                ", userStyleState=" + userStyleState +
                ", serverTimestamp=" + serverTimestamp +
                '}';
    }

    /**
     * Fixed value; each class in this package returns a different one.
     */
    @Override
    public int getType() {
        return 252;
    }
}
