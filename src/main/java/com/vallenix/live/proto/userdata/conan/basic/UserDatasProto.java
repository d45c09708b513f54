package com.vallenix.live.proto.userdata.conan.basic;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageOrBuilder;

public final class UserDatasProto {
  public interface StudentEnterResultProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface RoomInfoProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface RoomSnapshotProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface AdminEnterResultProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface StudentInfoProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface UpdateStudentInfoProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface TeacherEnterResultProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface UpdateTeacherInfoProtoOrBuilder
      extends MessageOrBuilder {
  }
  public interface TeacherInfoProtoOrBuilder
      extends MessageOrBuilder {
  }
  private static Descriptors.Descriptor studentEnterResultDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      studentEnterResultFieldAccessorTable;
  private static Descriptors.Descriptor teacherEnterResultDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      teacherEnterResultFieldAccessorTable;
  private static Descriptors.Descriptor roomInfoDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      roomInfoFieldAccessorTable;
  private static Descriptors.Descriptor teacherInfoDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      teacherInfoFieldAccessorTable;
  private static Descriptors.Descriptor studentInfoDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      studentInfoAccessorTable;
  private static Descriptors.Descriptor updateTeacherInfoDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      updateTeacherInfoFieldAccessorTable;
  private static Descriptors.Descriptor updateStudentInfoDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      updateStudentInfoFieldAccessorTable;
  private static Descriptors.Descriptor roomSnapshotDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      roomSnapshotFieldAccessorTable;
  private static Descriptors.Descriptor adminEnterResultDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
      adminEnterResultFieldAccessorTable;
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    // Serialized descriptor of conan_basic_userdatas.proto
    String[] descriptorData = {
      "\n\u001bconan_basic_userdatas.proto\u0012)com.fenbi.live.proto.userdata.conan.basic\u001a\u001cconan_common_userdatas.proto\"e\n\u0017StudentEnterResultProto\u0012J\n\broomInfo\u0018\u0001 \u0001(\u000b28.com.fenbi.live.proto.userdata.conan.basic.RoomInfoProto\"e\n\u0017TeacherEnterResultProto\u0012J\n\broomInfo\u0018\u0001 \u0001(\u000b28.com.fenbi.live.proto.userdata.conan.basic.RoomInfoProto\"\u0092\u0006\n\rRoomInfoProto\u0012P\n\u000bteacherInfo\u0018\u0001 \u0001(\u000b2;.com.fenbi.live.proto.userdata.conan.basic.TeacherI",
      "nfoProto\u0012P\n\u000bstudentInfo\u0018\u0002 \u0001(\u000b2;.com.fenbi.live.proto.userdata.conan.basic.StudentInfoProto\u0012M\n\tstageInfo\u0018\u0003 \u0001(\u000b2:.com.fenbi.live.proto.userdata.conan.common.StageInfoProto\u0012Q\n\u000bkeynoteInfo\u0018\u0004 \u0001(\u000b2<.com.fenbi.live.proto.userdata.conan.common.KeynoteInfoProto\u0012M\n\tpageState\u0018\u0005 \u0001(\u000b2:.com.fenbi.live.proto.userdata.conan.common.PageStateProto\u0012W\n\u000epageGroupState\u0018\u0006 \u0001(\u000b2?.com.fenbi.live.proto.userdata.conan.common",
      ".PageGroupStateProto\u0012O\n\u0011globalWidgetState\u0018\u0007 \u0003(\u000b24.com.fenbi.live.proto.userdata.root.WidgetStateProto\u0012Q\n\u0012globalWidgetConfig\u0018\b \u0003(\u000b25.com.fenbi.live.proto.userdata.root.WidgetConfigProto\u0012K\n\fplayingState\u0018\t \u0001(\u000b25.com.fenbi.live.proto.userdata.root.PlayingStateProto\u0012\u0011\n\tstartTime\u0018\n \u0001(\u0003\u0012\u000f\n\u0007endTime\u0018\u000b \u0001(\u0003\"\u00bf\u0001\n\u0010TeacherInfoProto\u0012\u0011\n\tteacherId\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006online\u0018\u0002 \u0001(\b\u0012\u0017\n\u000fcameraAvailabel\u0018\u0003 \u0001(\b\u0012\u0014\n\fvideoSending\u0018\u0004 \u0001(\b",
      "\u0012\u0010\n\bnickname\u0018\u0005 \u0001(\t\u0012G\n\nstreamInfo\u0018\u0006 \u0001(\u000b23.com.fenbi.live.proto.userdata.root.StreamInfoProto\"\u00bf\u0001\n\u0010StudentInfoProto\u0012\u0011\n\tstudentId\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006online\u0018\u0002 \u0001(\b\u0012\u0017\n\u000fcameraAvailabel\u0018\u0003 \u0001(\b\u0012\u0014\n\fvideoSending\u0018\u0004 \u0001(\b\u0012\u0010\n\bnickname\u0018\u0005 \u0001(\t\u0012G\n\nstreamInfo\u0018\u0006 \u0001(\u000b23.com.fenbi.live.proto.userdata.root.StreamInfoProto\"Y\n\u0016UpdateTeacherInfoProto\u0012\u0017\n\u000fcameraAvailabel\u0018\u0001 \u0001(\b\u0012\u0014\n\fvideoSending\u0018\u0002 \u0001(\b\u0012\u0010\n\bnickname\u0018\u0003 \u0001(\t\"Y\n\u0016UpdateStudentInfoPro",
      "to\u0012\u0017\n\u000fcameraAvailabel\u0018\u0001 \u0001(\b\u0012\u0014\n\fvideoSending\u0018\u0002 \u0001(\b\u0012\u0010\n\bnickname\u0018\u0003 \u0001(\t\"n\n\u0011RoomSnapshotProto\u0012\r\n\u0005reset\u0018\u0001 \u0001(\b\u0012J\n\broomInfo\u0018\u0002 \u0001(\u000b28.com.fenbi.live.proto.userdata.conan.basic.RoomInfoProto\"c\n\u0015AdminEnterResultProto\u0012J\n\broomInfo\u0018\u0001 \u0001(\u000b28.com.fenbi.live.proto.userdata.conan.basic.RoomInfoProtoB=\n)com.fenbi.live.proto.userdata.conan.basicB\u000eUserDatasProtoH\u0001P\0"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            studentEnterResultDescriptor =
              getDescriptor().getMessageTypes().get(0);
            studentEnterResultFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                studentEnterResultDescriptor,
                new String[] { "RoomInfo", });
            teacherEnterResultDescriptor =
              getDescriptor().getMessageTypes().get(1);
            teacherEnterResultFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                teacherEnterResultDescriptor,
                new String[] { "RoomInfo", });
            roomInfoDescriptor =
              getDescriptor().getMessageTypes().get(2);
            roomInfoFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                roomInfoDescriptor,
                new String[] { "TeacherInfo", "StudentInfo", "StageInfo", "KeynoteInfo", "PageState", "PageGroupState", "GlobalWidgetState", "GlobalWidgetConfig", "PlayingState", "StartTime", "EndTime", });
            teacherInfoDescriptor =
              getDescriptor().getMessageTypes().get(3);
            teacherInfoFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                teacherInfoDescriptor,
                new String[] { "TeacherId", "Online", "CameraAvailabel", "VideoSending", "Nickname", "StreamInfo", });
            studentInfoDescriptor =
              getDescriptor().getMessageTypes().get(4);
            studentInfoAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                studentInfoDescriptor,
                new String[] { "StudentId", "Online", "CameraAvailabel", "VideoSending", "Nickname", "StreamInfo", });
            updateTeacherInfoDescriptor =
              getDescriptor().getMessageTypes().get(5);
            updateTeacherInfoFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                updateTeacherInfoDescriptor,
                new String[] { "CameraAvailabel", "VideoSending", "Nickname", });
            updateStudentInfoDescriptor =
              getDescriptor().getMessageTypes().get(6);
            updateStudentInfoFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                updateStudentInfoDescriptor,
                new String[] { "CameraAvailabel", "VideoSending", "Nickname", });
            roomSnapshotDescriptor =
              getDescriptor().getMessageTypes().get(7);
            roomSnapshotFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                roomSnapshotDescriptor,
                new String[] { "Reset", "RoomInfo", });
            adminEnterResultDescriptor =
              getDescriptor().getMessageTypes().get(8);
            adminEnterResultFieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                adminEnterResultDescriptor,
                new String[] { "RoomInfo", });
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          com.vallenix.live.proto.userdata.conan.common.UserDatasProto.getDescriptor(),
        }, assigner);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
}
