/*
 * Converts a classroom snapshot between this object and the RoomInfoProto protobuf message. parse
 * reads one message from a stream into the fields of this same instance and returns it, so one
 * object is reused per message. serialize builds a message from the fields and writes it. Both
 * directions carry the teacher and student ids, video and camera flags, start time, exercise
 * status and an optional keynote. The keynote's section tree is sent as a flat list and rebuilt on
 * read. serialize sets every scalar field, so after a round trip all of them read as present.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.KeynoteInfo;
import unnamed.KeynoteSection;
import unnamed.KeynoteSectionContainer;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

public class RoomInfoUserData implements IUserData {
    /**
     * 老师ID
     */
    private int teacher;
    /**
     * 学生ID
     */
    private int student;
    /**
     * 学生视频是否在发送
     */
    private boolean studentVideoSending;
    /**
     * 上课时间
     */
    private long startTime;
    /**
     * 幻灯片信息
     */
    private KeynoteInfo keynoteInfo;
    /**
     * 当前习题状态
     */
    private CommonEnum.ExerciseStatus exerciseStatus = CommonEnum.ExerciseStatus.BEFORE;
    /**
     * 老师摄像头是否可用
     */
    private boolean teacherCameraAvailable;
    /**
     * 老师视频是否在发送
     */
    private boolean teacherVideoSending;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.RoomInfoProto r;
        try {
            // Reads the whole stream as one message. A malformed message makes parse return null
            // and leaves every field as it was, while other I/O errors reach the caller.
            r = UserDatasProto.RoomInfoProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        // Each optional field falls back to 0 or false when absent, so a missing teacher and a
        // teacher id of 0 end up the same.
        this.teacher = r.hasTeacher() ? r.getTeacher() : 0;
        this.student = r.hasStudent() ? r.getStudent() : 0;
        this.studentVideoSending = r.hasStudentVideoSending() ? r.getStudentVideoSending() : false;
        this.startTime = r.hasStartTime() ? r.getStartTime() : 0;
        // When the message carries no keynote, keynoteInfo is not reset and keeps whatever it held
        // before.
        if (r.hasKeynoteInfo()) {
            this.keynoteInfo = new KeynoteInfo();
            UserDatasProto.KeynoteInfoProto keynoteProto = r.getKeynoteInfo();
            this.keynoteInfo.id = keynoteProto.getId();
            this.keynoteInfo.currentPageId = keynoteProto.getCurrentPageId();
            this.keynoteInfo.sections.clear();
            // sections come as a flat list; rebuild the tree through their parent ids
            Map<Integer, KeynoteSection> sectionsById = new HashMap<>();
            // A parent must come before its children in the list, because its container is looked
            // up in sectionsById when the child is reached. For example, [id 1 parent 0, id 2
            // parent 1] puts section 1 at top level and section 2 into section 1's children.
            for (UserDatasProto.SectionProto sectionProto : keynoteProto.getSectionList()) {
                int id = sectionProto.getId();
                int parentId = sectionProto.getParentId();
                KeynoteSection section = com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType
                        .fromInt(sectionProto.getType()).newSection();
                // Sections whose type yields no section object are skipped and never registered,
                // so they also cannot act as parents.
                if (section != null) {
                    section.readFromProto(sectionProto);
                    sectionsById.put(id, section);
                    // A parent id of 0 marks a top-level section.
                    if (parentId == 0) {
                        this.keynoteInfo.sections.add(section);
                    } else {
                        ((KeynoteSectionContainer) sectionsById.get(parentId)).getChildren().add(section);
                    }
                }
            }
        }
        // An absent status is read as 0 and passed through fromInt like any other value.
        this.exerciseStatus =
                CommonEnum.ExerciseStatus.fromInt(r.hasExerciseStatus() ? r.getExerciseStatus() : 0);
        this.teacherCameraAvailable =
                r.hasTeacherCameraAvailable() ? r.getTeacherCameraAvailable() : false;
        this.teacherVideoSending =
                r.hasTeacherVideoSending() ? r.getTeacherVideoSending() : false;
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.RoomInfoProto.Builder builder = UserDatasProto.RoomInfoProto.newBuilder();
        builder.setTeacher(this.teacher);
        builder.setStudent(this.student);
        builder.setStudentVideoSending(this.studentVideoSending);
        builder.setStartTime(this.startTime);
        KeynoteInfo keynoteInfo = this.keynoteInfo;
        // A null keynote leaves the keynote field unset in the outgoing message.
        if (keynoteInfo != null) {
            UserDatasProto.KeynoteInfoProto.Builder kb = UserDatasProto.KeynoteInfoProto.newBuilder();
            kb.setId(keynoteInfo.id);
            kb.setCurrentPageId(keynoteInfo.currentPageId);
            for (KeynoteSection section : keynoteInfo.sections) {
                // Only top-level sections are handed over here, each with parent id 0, the same
                // value parse treats as top level.
                keynoteInfo.writeSection(0, section, kb);
            }
            UserDatasProto.KeynoteInfoProto keynoteProto = kb.build();
            if (keynoteProto == null) {
                throw new NullPointerException();
            }
            // store the keynote info and mark it as present
            builder.setKeynoteInfo(keynoteProto);
        }
        // toInt is called on the status, so it must be non-null when writing; it starts as BEFORE.
        builder.setExerciseStatus(this.exerciseStatus.toInt());
        builder.setTeacherCameraAvailable(this.teacherCameraAvailable);
        builder.setTeacherVideoSending(this.teacherVideoSending);
        // getSerializedSize gives the byte count that writeTo just emitted, and serialize reports
        // that count.
        UserDatasProto.RoomInfoProto r = builder.build();
        r.writeTo(out);
        return r.getSerializedSize();
    }

    @Override
    public String toString() {
        return "RoomInfoUserData{" +
                "teacher=" + teacher +
                ", student=" + student +
                ", studentVideoSending=" + studentVideoSending +
                ", startTime=" + startTime +
                ", keynoteInfo=" + keynoteInfo +
                ", exerciseStatus=" + exerciseStatus +
                ", teacherCameraAvailable=" + teacherCameraAvailable +
                ", teacherVideoSending=" + teacherVideoSending +
                '}';
    }

    @Override
    public int getType() {
        // Constant type code returned by every instance of this class.
        return 1;
    }

    public int getTeacher() {
        return teacher;
    }

    public void setTeacher(int teacher) {
        this.teacher = teacher;
    }

    public int getStudent() {
        return student;
    }

    public void setStudent(int student) {
        this.student = student;
    }

    public boolean isStudentVideoSending() {
        return studentVideoSending;
    }

    public void setStudentVideoSending(boolean studentVideoSending) {
        this.studentVideoSending = studentVideoSending;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public KeynoteInfo getKeynoteInfo() {
        return keynoteInfo;
    }

    public void setKeynoteInfo(KeynoteInfo keynoteInfo) {
        this.keynoteInfo = keynoteInfo;
    }

    public CommonEnum.ExerciseStatus getExerciseStatus() {
        return exerciseStatus;
    }

    public void setExerciseStatus(CommonEnum.ExerciseStatus exerciseStatus) {
        this.exerciseStatus = exerciseStatus;
    }

    public boolean isTeacherCameraAvailable() {
        return teacherCameraAvailable;
    }

    public void setTeacherCameraAvailable(boolean teacherCameraAvailable) {
        this.teacherCameraAvailable = teacherCameraAvailable;
    }

    public boolean isTeacherVideoSending() {
        return teacherVideoSending;
    }

    public void setTeacherVideoSending(boolean teacherVideoSending) {
        this.teacherVideoSending = teacherVideoSending;
    }
}
