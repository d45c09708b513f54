package com.vallenix.live.proto.userdata.conan.basic;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    private static GeneratedMessage.FieldAccessorTable firstAccessorTable;
    private static Descriptors.Descriptor secondDescriptor;
    private static GeneratedMessage.FieldAccessorTable secondAccessorTable;
    private static Descriptors.Descriptor thirdDescriptor;
    private static GeneratedMessage.FieldAccessorTable thirdAccessorTable;
    private static Descriptors.Descriptor fourthDescriptor;
    private static GeneratedMessage.FieldAccessorTable fourthAccessorTable;
    private static Descriptors.Descriptor fifthDescriptor;
    private static GeneratedMessage.FieldAccessorTable adminEnterResultAccessorTable;

    public interface ThirdProtoOrBuilder extends MessageOrBuilder {
    }

    public interface EighthProtoOrBuilder extends MessageOrBuilder {
    }

    public interface NinthProtoOrBuilder extends MessageOrBuilder {
    }

    public interface FifthProtoOrBuilder extends MessageOrBuilder {
    }

    public interface SeventhProtoOrBuilder extends MessageOrBuilder {
    }

    public interface SixthProtoOrBuilder extends MessageOrBuilder {
    }

    public interface FourthProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class AdminEnterResultProto extends GeneratedMessage
            implements UserDatasProto.AdminEnterResultProtoOrBuilder {
        public static final int ROOMINFO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        /**
         * parsePartialFrom does no required-field check. The parseFrom methods built on this
         * parser reject uninitialized results.
         */
        public static Parser<AdminEnterResultProto> PARSER = new AbstractParser() {
            @Override
            public final Object parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                return new AdminEnterResultProto(stream, lite);
            }
        };
        /**
         * This is created with the no-init constructor and gets its fields in the static block
         * below. Until then roomInfo_ is null. Other code compares against this exact object by
         * identity.
         */
        private static final AdminEnterResultProto defaultInstance = new AdminEnterResultProto(true);
        /**
         * -1 means not yet computed. isInitialized then caches 0 or 1, and getSerializedSize
         * caches the byte count.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private RoomInfoProto roomInfo_;
        private int bitField0_;
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        private AdminEnterResultProto(GeneratedMessage.Builder<?> builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private AdminEnterResultProto(boolean noInit) {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static AdminEnterResultProto getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final AdminEnterResultProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private AdminEnterResultProto(CodedInputStream stream, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            // The field starts as the default instance, so getRoomInfo never returns null when
            // field 1 is absent from the input.
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int readTag = stream.readTag();
                    // A zero tag means the input has ended.
                    if (readTag != 0) {
                        // tag 10: field 1 (roomInfo), length-delimited
                        if (readTag != 10) {
                            // Unknown tags are kept and written back out by writeTo. A false
                            // return ends the loop, just as a zero tag does at the end of input.
                            if (!parseUnknownField(stream, unknownFieldsBuilder, lite, readTag)) {
                                done = true;
                            }
                            continue;
                        }
                        RoomInfoProto.RoomInfoProtoBuilder subBuilder = null;
                        // When field 1 appears more than once on the wire, the later copy is
                        // merged into the earlier one rather than replacing it, so fields set only
                        // in the first copy survive.
                        if ((bitField0_ & 1) == 1) {
                            subBuilder = roomInfo_.toBuilder();
                        }
                        roomInfo_ = stream.readMessage(RoomInfoProto.PARSER, lite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(roomInfo_);
                            roomInfo_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 1;
                        continue;
                    }
                    done = true;
                }
            } catch (InvalidProtocolBufferException e1) {
                throw e1.setUnfinishedMessage(this);
            } catch (IOException e1) {
                throw new InvalidProtocolBufferException(e1.getMessage()).setUnfinishedMessage(this);
            } finally {
                unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserDatasProto.adminEnterResultDescriptor;
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // The reflection accessors are bound on first use and reused after that.
            return UserDatasProto.adminEnterResultFieldAccessorTable
                    .ensureFieldAccessorsInitialized(AdminEnterResultProto.class, Builder.class);
        }

        @Override
        public final Parser<AdminEnterResultProto> getParserForType() {
            return PARSER;
        }

        public final boolean hasRoomInfo() {
            return (bitField0_ & 1) == 1;
        }

        public final RoomInfoProto getRoomInfo() {
            return roomInfo_;
        }

        /**
         * This returns the same immutable object as getRoomInfo.
         */
        public final RoomInfoProtoOrBuilder getRoomInfoOrBuilder() {
            return roomInfo_;
        }

        private void initFields() {
            roomInfo_ = RoomInfoProto.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized != -1) {
                return memoizedIsInitialized == 1;
            }
            // An absent optional field never makes the message uninitialized. Only a present
            // roomInfo with missing required fields does.
            if (hasRoomInfo() && !getRoomInfo().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream stream) throws IOException {
            // This computes and caches the sizes, including those of nested messages, before
            // writeMessage writes the length prefixes.
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                stream.writeMessage(1, roomInfo_);
            }
            getUnknownFields().writeTo(stream);
        }

        @Override
        public final int getSerializedSize() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            // For example, a roomInfo whose own size is 5 bytes adds 1 tag byte, 1 length byte and
            // 5 body bytes, 7 in total, plus the size of any unknown fields. An unset field adds
            // nothing.
            return this.memoizedSerializedSize = ((bitField0_ & 1) == 1
                    ? 0 + CodedOutputStream.computeMessageSize(1, roomInfo_) : 0)
                    + getUnknownFields().getSerializedSize();
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static AdminEnterResultProto parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static AdminEnterResultProto parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static AdminEnterResultProto parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static AdminEnterResultProto parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static AdminEnterResultProto parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static AdminEnterResultProto parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        /**
         * This reads a varint length prefix and then that many bytes. It returns null when the
         * stream is already at its end.
         */
        public static AdminEnterResultProto parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static AdminEnterResultProto parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static AdminEnterResultProto parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static AdminEnterResultProto parseFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(AdminEnterResultProto proto) {
            return newBuilder().mergeFrom(proto);
        }

        @Override
        public final Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent, (byte) 0);
        }

        public static final class Builder extends GeneratedMessage.Builder
                implements UserDatasProto.AdminEnterResultProtoOrBuilder {
            private int bitField0_;
            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> roomInfoBuilder_;
            private RoomInfoProto roomInfo_ = RoomInfoProto.getDefaultInstance();

            /**
             * The byte argument only tells this overload apart and is ignored.
             */
            Builder(GeneratedMessage.BuilderParent parent, byte unused) {
                this(parent);
            }

            @Override
            public final AdminEnterResultProto build() {
                return buildMessage();
            }

            @Override
            public final AdminEnterResultProto buildPartial() {
                return buildPartialMessage();
            }

            @Override
            public final Builder clear() {
                return clearFields();
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            @Override
            public final AdminEnterResultProto getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            @Override
            public final Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                return mergeStream(stream, lite);
            }

            @Override
            public final Builder mergeFrom(Message message) {
                return mergeMessage(message);
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserDatasProto.adminEnterResultFieldAccessorTable
                        .ensureFieldAccessorsInitialized(AdminEnterResultProto.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // When the library forces field builders, the nested builder is created up front
                // instead of on first use.
                if (AdminEnterResultProto.alwaysUseFieldBuilders) {
                    getRoomInfoFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            private Builder clearFields() {
                super.clear();
                SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
                if (fieldBuilder == null) {
                    roomInfo_ = RoomInfoProto.getDefaultInstance();
                } else {
                    fieldBuilder.clear();
                }
                // Clearing also drops the presence bit, so hasRoomInfo reports false afterwards.
                bitField0_ &= ~1;
                return this;
            }

            private Builder cloneBuilder() {
                return create().mergeFrom(buildPartialMessage());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return UserDatasProto.adminEnterResultDescriptor;
            }

            private static AdminEnterResultProto getDefaultMessage() {
                return AdminEnterResultProto.getDefaultInstance();
            }

            private AdminEnterResultProto buildMessage() {
                AdminEnterResultProto proto = buildPartialMessage();
                // build rejects a message whose roomInfo is present but incomplete. buildPartial
                // skips this check.
                if (!proto.isInitialized()) {
                    throw newUninitializedMessageException(proto);
                }
                return proto;
            }

            private AdminEnterResultProto buildPartialMessage() {
                AdminEnterResultProto proto = new AdminEnterResultProto(this);
                // Only bit 0 carries over. roomInfo_ is copied even when unset, and in that case
                // it holds the default instance.
                int fromBitField = bitField0_;
                int toBitField = 1;
                if ((fromBitField & 1) != 1) {
                    toBitField = 0;
                }
                SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
                if (fieldBuilder == null) {
                    proto.roomInfo_ = roomInfo_;
                } else {
                    proto.roomInfo_ = fieldBuilder.build();
                }
                proto.bitField0_ = toBitField;
                onBuilt();
                return proto;
            }

            private Builder mergeMessage(Message message) {
                if (message instanceof AdminEnterResultProto) {
                    return mergeFrom((AdminEnterResultProto) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public final Builder mergeFrom(AdminEnterResultProto proto) {
                // This is an identity check: merging the shared default instance changes nothing,
                // so it returns at once.
                if (proto == AdminEnterResultProto.getDefaultInstance()) {
                    return this;
                }
                if (proto.hasRoomInfo()) {
                    mergeRoomInfo(proto.getRoomInfo());
                }
                mergeUnknownFields(proto.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if ((bitField0_ & 1) == 1) {
                    SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
                    if (!(fieldBuilder == null ? roomInfo_ : fieldBuilder.getMessage()).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            private Builder mergeStream(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
                AdminEnterResultProto parsedMessage = null;
                try {
                    parsedMessage = AdminEnterResultProto.PARSER.parsePartialFrom(stream, lite);
                } catch (InvalidProtocolBufferException e1) {
                    // On a parse error the partial message is taken from the exception and merged
                    // in the finally block before rethrowing, so the builder keeps every field
                    // read before the failure.
                    parsedMessage = (AdminEnterResultProto) e1.getUnfinishedMessage();
                    throw e1;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private Builder mergeRoomInfo(RoomInfoProto value) {
                SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
                if (fieldBuilder == null) {
                    // Merging happens only when a non-default value is already present. Otherwise
                    // the incoming value is stored directly without building a copy.
                    if ((bitField0_ & 1) == 1 && roomInfo_ != RoomInfoProto.getDefaultInstance()) {
                        roomInfo_ = RoomInfoProto.newBuilder(roomInfo_).mergeFrom(value).buildPartial();
                    } else {
                        roomInfo_ = value;
                    }
                    onChanged();
                } else {
                    fieldBuilder.mergeFrom(value);
                }
                // Any merge marks the field present, even when the merged value is the default
                // instance.
                bitField0_ |= 1;
                return this;
            }

            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> getRoomInfoFieldBuilder() {
                if (roomInfoBuilder_ == null) {
                    // Once the field builder exists, roomInfo_ is set to null and the builder
                    // alone holds the value. Every read path checks roomInfoBuilder_ first, and
                    // new code must do the same.
                    roomInfoBuilder_ = new SingleFieldBuilder<>(roomInfo_, getParentForChildren(), isClean());
                    roomInfo_ = null;
                }
                return roomInfoBuilder_;
            }
        }
    }

    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable firstFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable secondFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable thirdFieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable fourthFieldAccessorTable;

    public interface FirstProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    /**
     * Message with two optional fields: reset (field 1, bool) and roomInfo (field 2,
     * RoomInfoProto). Presence of each is tracked in bitField0_, bit 0x1 for reset and 0x2 for
     * roomInfo.
     */
    public static final class RoomSnapshotProto extends
            com.google.protobuf.GeneratedMessage
            implements RoomSnapshotProtoOrBuilder {
        // Use RoomSnapshotProto.newBuilder() to construct.
        private RoomSnapshotProto(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            // The unknown fields collected by the builder become part of the immutable message.
            this.unknownFields = builder.getUnknownFields();
        }

        private RoomSnapshotProto(boolean noInit) {
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        public static final int RESET_FIELD_NUMBER = 1;
        public static final int ROOMINFO_FIELD_NUMBER = 2;
        private static final RoomSnapshotProto defaultInstance;
        private static final long serialVersionUID = 0L;
        public static Parser<RoomSnapshotProto> PARSER = new com.google.protobuf.AbstractParser<RoomSnapshotProto>() {
            @Override
            public RoomSnapshotProto parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return new RoomSnapshotProto(input, extensionRegistry);
            }
        };

        static {
            // Built with the no-init constructor and filled with field defaults; mergeProto
            // compares against this exact instance.
            defaultInstance = new RoomSnapshotProto(true);
            defaultInstance.initFields();
        }

        private final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0_;
        /**
         * -1 means not yet computed; after that 1 or 0 is cached, which holds because the message
         * never changes after construction.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private boolean reset_;
        private RoomInfoProto roomInfo_;

        public static RoomSnapshotProto getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final RoomSnapshotProto getDefaultInstanceForType() {
            return RoomSnapshotProto.defaultInstance;
        }

        private RoomSnapshotProto(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            this.initFields();
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet
                    .newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = 0;
                    // Each tag packs the field number and wire type as (number << 3) | type, so 8
                    // is field 1 as a varint (reset) and 18 is field 2 as a length-delimited
                    // message (roomInfo). readTag returns 0 at end of input, which ends the loop.
                    tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            // Fields this message does not know are kept in unknownFields so
                            // writeTo emits them again; a false result means an end-group tag was
                            // read, which also ends parsing.
                            if (!parseUnknownField(
                                    input,
                                    unknownFields,
                                    extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_ |= 0x00000001;
                            reset_ = input.readBool();
                            break;
                        }
                        case 18: {
                            RoomInfoProto.RoomInfoProtoBuilder subBuilder = null;
                            // If field 2 appears more than once in the stream, the new occurrence
                            // is merged into the earlier one rather than replacing it; field 1
                            // simply keeps the last value read.
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = roomInfo_.toBuilder();
                            }
                            roomInfo_ = input.readMessage(RoomInfoProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFromRoomInfo(roomInfo_);
                                roomInfo_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaching the partly built message lets callers such as mergeFromStream keep
                // whatever was parsed before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs even when parsing fails, so an unfinished message still has its unknown
                // fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return UserDatasProto.roomSnapshotDescriptor;
        }

        @Override
        public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the reflection accessors to this class and its Builder on first use.
            return UserDatasProto.roomSnapshotFieldAccessorTable.ensureFieldAccessorsInitialized(
                    RoomSnapshotProto.class, Builder.class);
        }

        @Override
        public final Parser<RoomSnapshotProto> getParserForType() {
            return RoomSnapshotProto.PARSER;
        }

        public final boolean hasReset() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns false both when reset is absent and when it was sent as false; hasReset tells
         * the two apart.
         */
        public final boolean getReset() {
            return reset_;
        }

        public final boolean hasRoomInfo() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public final RoomInfoProto getRoomInfo() {
            return roomInfo_;
        }

        public final RoomInfoProtoOrBuilder getRoomInfoOrBuilder() {
            return roomInfo_;
        }

        private void initFields() {
            reset_ = false;
            // roomInfo_ is never null: when field 2 is absent it is the RoomInfoProto default
            // instance, so use hasRoomInfo to tell absence apart from an empty value.
            roomInfo_ = RoomInfoProto.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // There are no required fields here, so the only way to be uninitialized is through
            // roomInfo when it is present.
            if (hasRoomInfo()) {
                if (!getRoomInfo().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Computes and caches the size first, so the length prefix of the nested message is
            // taken from cached sizes instead of being computed again while writing.
            getSerializedSize();
            // Fields go out in field-number order, with unknown fields last, matching what the
            // parser accepts.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBool(1, reset_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, roomInfo_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks the size as not yet computed; the cached value is reused on every later
            // call.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(1, reset_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, roomInfo_);
            }
            // Unknown fields count toward the size because writeTo writes them as well.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static RoomSnapshotProto parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RoomSnapshotProto parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RoomSnapshotProto parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RoomSnapshotProto parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RoomSnapshotProto parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static RoomSnapshotProto parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RoomSnapshotProto parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RoomSnapshotProto parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RoomSnapshotProto parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static RoomSnapshotProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                RoomSnapshotProto prototype) {
            return newBuilder().mergeProto(prototype);
        }

        @Override
        public final Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected final Builder newBuilderForType(
                com.google.protobuf.GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessage.Builder<Builder>
                implements RoomSnapshotProtoOrBuilder {

            private int bitField0;
            private boolean reset;
            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> roomInfoBuilder;
            private RoomInfoProto roomInfo = RoomInfoProto.getDefaultInstance();

            @Override
            public final RoomSnapshotProto build() {
                return buildChecked();
            }

            @Override
            public final RoomSnapshotProto buildPartial() {
                return buildImpl();
            }

            @Override
            public final Builder clear() {
                return resetBuilder();
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            @Override
            public final RoomSnapshotProto getDefaultInstanceForType() {
                return getDefaultProto();
            }

            @Override
            public final Builder mergeFrom(Message message) {
                return mergeFromMessage(message);
            }

            @Override
            public final Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserDatasProto.roomSnapshotFieldAccessorTable.ensureFieldAccessorsInitialized(
                        RoomSnapshotProto.class, Builder.class);
            }

            // Construct using UserDatasProto.RoomSnapshotProto.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // Under that flag the nested field builder is created eagerly, which moves
                // roomInfo into it at once.
                if (RoomSnapshotProto.alwaysUseFieldBuilders) {
                    getRoomInfoFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            private Builder resetBuilder() {
                super.clear();
                reset = false;
                // Clearing resets both the values and their presence bits; an existing nested
                // field builder is cleared but kept.
                bitField0 = (bitField0 & ~0x00000001);
                if (roomInfoBuilder == null) {
                    roomInfo = RoomInfoProto.getDefaultInstance();
                } else {
                    roomInfoBuilder.clear();
                }
                bitField0 = (bitField0 & ~0x00000002);
                return this;
            }

            private Builder cloneBuilder() {
                // The copy is rebuilt from a snapshot of this builder, so later changes to either
                // builder do not affect the other.
                return create().mergeProto(buildImpl());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return UserDatasProto.roomSnapshotDescriptor;
            }

            private static RoomSnapshotProto getDefaultProto() {
                return RoomSnapshotProto.getDefaultInstance();
            }

            /**
             * build rejects a result whose roomInfo is uninitialized; buildPartial returns it
             * anyway.
             */
            private RoomSnapshotProto buildChecked() {
                RoomSnapshotProto result = buildImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            private RoomSnapshotProto buildImpl() {
                RoomSnapshotProto result = new RoomSnapshotProto(this);
                // A presence bit is copied to the message only if it was set in the builder, so
                // hasReset and hasRoomInfo on the result match what was set or merged.
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.reset_ = reset;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                // The builder keeps roomInfo in exactly one place: the plain field until
                // getRoomInfoFieldBuilder is called, and the nested field builder after that.
                if (roomInfoBuilder == null) {
                    result.roomInfo_ = roomInfo;
                } else {
                    result.roomInfo_ = roomInfoBuilder.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            private Builder mergeFromMessage(Message other) {
                if (other instanceof RoomSnapshotProto) {
                    return mergeProto((RoomSnapshotProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeProto(RoomSnapshotProto other) {
                // Identity check on the shared default instance is a shortcut: merging it would
                // change nothing. A different but empty message still takes the normal path with
                // the same result.
                if (other == RoomSnapshotProto.getDefaultInstance()) {
                    return this;
                }
                // reset is a scalar, so a value present in other overwrites this one; roomInfo
                // below is merged field by field instead.
                if (other.hasReset()) {
                    setReset(other.getReset());
                }
                if (other.hasRoomInfo()) {
                    mergeRoomInfo(other.getRoomInfo());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (((bitField0 & 0x00000002) == 0x00000002)) {
                    // Same check as the message's isInitialized, read through whichever holder
                    // currently owns roomInfo.
                    if (!(roomInfoBuilder == null ? roomInfo : roomInfoBuilder.getMessage()).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            private Builder mergeFromStream(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                RoomSnapshotProto parsedMessage = null;
                try {
                    parsedMessage = RoomSnapshotProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partial message is merged in the finally block before the exception
                    // propagates, so after a parse error this builder holds every field read up to
                    // that point.
                    parsedMessage = (RoomSnapshotProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeProto(parsedMessage);
                    }
                }
                return this;
            }

            private Builder setReset(boolean value) {
                bitField0 |= 0x00000001;
                reset = value;
                onChanged();
                return this;
            }

            private Builder mergeRoomInfo(RoomInfoProto value) {
                if (roomInfoBuilder == null) {
                    // A real merge happens only when a non-default value is already present;
                    // otherwise the incoming message is adopted as is, which is fine because built
                    // messages are immutable.
                    if (((bitField0 & 0x00000002) == 0x00000002) &&
                            roomInfo != RoomInfoProto.getDefaultInstance()) {
                        roomInfo =
                                RoomInfoProto.newBuilder(roomInfo).mergeFromRoomInfo(value).buildPartial();
                    } else {
                        roomInfo = value;
                    }
                    onChanged();
                } else {
                    roomInfoBuilder.mergeFrom(value);
                }
                bitField0 |= 0x00000002;
                return this;
            }

            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> getRoomInfoFieldBuilder() {
                if (roomInfoBuilder == null) {
                    roomInfoBuilder = new SingleFieldBuilder<RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder>(
                            roomInfo,
                            getParentForChildren(),
                            isClean());
                    // From here on roomInfo is null and the value lives only in roomInfoBuilder;
                    // every reader must check roomInfoBuilder first.
                    roomInfo = null;
                }
                return roomInfoBuilder;
            }
        }
    }

    public interface ConanSegmentOrBuilder
            extends MessageOrBuilder {
    }

    public interface ChatStatusProtoOrBuilder
            extends MessageOrBuilder {
    }

    public interface AdminEnterResultOrBuilder
            extends MessageOrBuilder {
    }

    public interface UserDataProtoOrBuilder
            extends MessageOrBuilder {
    }

    /**
     * This message has three optional fields: cameraAvailabel (1, bool), videoSending (2, bool)
     * and nickname (3, string). Their presence is tracked in bitField0_ as 0x1, 0x2 and 0x4
     * respectively.
     */
    public static final class UpdateStudentInfoProto extends
            GeneratedMessage
            implements UpdateStudentInfoProtoOrBuilder {
        public static final int CAMERAAVAILABEL_FIELD_NUMBER = 1;
        public static final int NICKNAME_FIELD_NUMBER = 3;
        public static final int VIDEOSENDING_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final UpdateStudentInfoProto defaultInstance;
        public static Parser<UpdateStudentInfoProto> PARSER =
                new AbstractParser<UpdateStudentInfoProto>() {
                    @Override
                    public UpdateStudentInfoProto parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new UpdateStudentInfoProto(input, extensionRegistry);
                    }
                };

        static {
            // The no-init constructor skips builder handling, and initFields then gives the shared
            // instance its defaults.
            defaultInstance = new UpdateStudentInfoProto(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private int bitField0_;
        private boolean cameraAvailabel_;
        private boolean videoSending_;
        private Object nickname_;

        private UpdateStudentInfoProto(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private UpdateStudentInfoProto(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static UpdateStudentInfoProto getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UpdateStudentInfoProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private UpdateStudentInfoProto(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults are set first, so fields absent from the input read as false or "".
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means the input is exhausted.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Fields with unrecognised numbers are kept in unknownFields so they
                            // survive re-serialization. A false return marks an end-group tag,
                            // which ends this message.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Each tag is (field number << 3) | wire type, so 8 is field 1 and 16 is
                        // field 2, both varint booleans. Every case sets its has-bit, so an
                        // explicit false is still reported as present and written back out.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            cameraAvailabel_ = input.readBool();
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            videoSending_ = input.readBool();
                            break;
                        }
                        // Tag 26 is field 3 with wire type 2 (length-delimited): (3 << 3) | 2 =
                        // 26. The raw bytes are kept undecoded here, and getNickname converts them
                        // to a String on first use.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            nickname_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached so callers such as mergeFromStream can
                // keep the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // This runs on failure too, so the unfinished message handed out above still has a
                // built unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return UserDatasProto.updateStudentInfoDescriptor;
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UserDatasProto.updateStudentInfoFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UpdateStudentInfoProto.class, Builder.class);
        }

        @Override
        public final Parser<UpdateStudentInfoProto> getParserForType() {
            return PARSER;
        }

        public final boolean hasCameraAvailabel() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public final boolean getCameraAvailabel() {
            return cameraAvailabel_;
        }

        public final boolean hasVideoSending() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public final boolean getVideoSending() {
            return videoSending_;
        }

        public final boolean hasNickname() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * nickname_ holds either a String or a ByteString. The decoded String replaces the bytes
         * only when they are valid UTF-8. Otherwise each call decodes again, and the original
         * bytes stay intact for getNicknameBytes and serialization.
         */
        public final String getNickname() {
            Object ref = nickname_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    nickname_ = s;
                }
                return s;
            }
        }

        /**
         * This caches the encoded form in place of the String, so repeated size computation and
         * writing encode it only once.
         */
        public final ByteString
        getNicknameBytes() {
            Object ref = nickname_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                nickname_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            cameraAvailabel_ = false;
            videoSending_ = false;
            nickname_ = "";
        }

        @Override
        public final boolean isInitialized() {
            // -1 means not yet checked, 1 means true and 0 means false. This message has no
            // required fields, so the check always ends in true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // This fills the size cache before any bytes are written.
            getSerializedSize();
            // Only fields whose has-bit is set are written, so an unset field produces no bytes
            // even though its getter returns the default. Output follows field numbers 1, 2, 3,
            // not the order of the constants above.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBool(1, cameraAvailabel_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBool(2, videoSending_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getNicknameBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 means the size is not yet computed, and the first result is reused afterwards.
            // Example: cameraAvailabel set to true and nickname "ab" give 2 bytes (tag and bool)
            // plus 4 bytes (tag, length 2, two data bytes), 6 in all.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeBoolSize(1, cameraAvailabel_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeBoolSize(2, videoSending_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeBytesSize(3, getNicknameBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final Object writeReplace()
                throws ObjectStreamException {
            // Java serialization is delegated to the superclass's replacement object.
            return super.writeReplace();
        }

        public static UpdateStudentInfoProto parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UpdateStudentInfoProto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UpdateStudentInfoProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UpdateStudentInfoProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UpdateStudentInfoProto parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UpdateStudentInfoProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UpdateStudentInfoProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UpdateStudentInfoProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UpdateStudentInfoProto parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UpdateStudentInfoProto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public final Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(UpdateStudentInfoProto prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public final Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected final Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent, (byte) 0);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessage.Builder
                implements UpdateStudentInfoProtoOrBuilder {
            private int bitField0_;

            /**
             * The unused byte only gives this constructor a signature distinct from
             * Builder(BuilderParent).
             */
            Builder(GeneratedMessage.BuilderParent parent, byte unused) {
                this(parent);
            }

            @Override
            public final UpdateStudentInfoProto buildPartial() {
                return buildProto();
            }

            @Override
            public final Builder clear() {
                return resetFields();
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            @Override
            public final UpdateStudentInfoProto getDefaultInstanceForType() {
                return defaultMessage();
            }

            @Override
            public final Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Builder mergeFrom(Message other) {
                return mergeFromMessage(other);
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return UserDatasProto.updateStudentInfoFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UpdateStudentInfoProto.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private static void maybeForceBuilderInitialization() {
                if (UpdateStudentInfoProto.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() {
                return new Builder();
            }

            /**
             * This resets both the values and the has-bits. Clearing only the values would leave
             * fields reported as present with default values.
             */
            private Builder resetFields() {
                super.clear();
                cameraAvailabel_ = false;
                bitField0_ = (bitField0_ & ~0x00000001);
                videoSending_ = false;
                bitField0_ = (bitField0_ & ~0x00000002);
                nickname_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * Cloning goes through buildProto rather than build, so it never runs the
             * initialization check.
             */
            private Builder cloneBuilder() {
                return create().mergeFrom(buildProto());
            }

            @Override
            public final Descriptors.Descriptor
            getDescriptorForType() {
                return UserDatasProto.updateStudentInfoDescriptor;
            }

            private static UpdateStudentInfoProto defaultMessage() {
                return UpdateStudentInfoProto.getDefaultInstance();
            }

            @Override
            public final UpdateStudentInfoProto build() {
                // This differs from buildPartial only by the isInitialized check, which this
                // message always passes.
                UpdateStudentInfoProto result = buildProto();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Values are copied unconditionally, but only the has-bits set in the builder carry
             * over. An unset field therefore reports absent and is not serialized.
             */
            private UpdateStudentInfoProto buildProto() {
                UpdateStudentInfoProto result = new UpdateStudentInfoProto(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.cameraAvailabel_ = cameraAvailabel_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.videoSending_ = videoSending_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.nickname_ = nickname_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Messages of another type are merged through the superclass's generic
             * descriptor-based path.
             */
            private Builder mergeFromMessage(Message other) {
                if (other instanceof UpdateStudentInfoProto) {
                    return mergeFrom((UpdateStudentInfoProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(UpdateStudentInfoProto other) {
                // The shared default instance has no fields set and no unknown fields, so merging
                // it would change nothing and is skipped.
                if (other == UpdateStudentInfoProto.getDefaultInstance()) return this;
                if (other.hasCameraAvailabel()) {
                    setCameraAvailabel(other.getCameraAvailabel());
                }
                if (other.hasVideoSending()) {
                    setVideoSending(other.getVideoSending());
                }
                // The stored object is copied as is, String or ByteString, so no decode or encode
                // happens during the merge.
                if (other.hasNickname()) {
                    bitField0_ |= 0x00000004;
                    nickname_ = other.nickname_;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails partway, the fields read so far are still merged into this builder
             * in the finally block before the exception propagates.
             */
            private Builder mergeFromStream(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UpdateStudentInfoProto parsedMessage = null;
                try {
                    parsedMessage = UpdateStudentInfoProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UpdateStudentInfoProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private boolean cameraAvailabel_;

            public final Builder setCameraAvailabel(boolean value) {
                bitField0_ |= 0x00000001;
                cameraAvailabel_ = value;
                onChanged();
                return this;
            }

            private boolean videoSending_;

            public final Builder setVideoSending(boolean value) {
                bitField0_ |= 0x00000002;
                videoSending_ = value;
                onChanged();
                return this;
            }

            private Object nickname_ = "";

            public final Builder setNickname(
                    String value) {
                // Null is rejected because nickname_ must always hold a String or ByteString. The
                // getters cast it without a null check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                nickname_ = value;
                onChanged();
                return this;
            }

        }

    }

    private static GeneratedMessage.FieldAccessorTable firstMessageFieldAccessorTable;
    private static Descriptors.Descriptor secondMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable secondMessageFieldAccessorTable;
    private static Descriptors.Descriptor thirdMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable thirdMessageFieldAccessorTable;
    private static Descriptors.Descriptor fourthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable fourthMessageFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;
    private static Descriptors.Descriptor adminEnterResultProtoDescriptor;
    private static GeneratedMessage.FieldAccessorTable adminEnterResultProtoFieldAccessorTable;
    private static Descriptors.Descriptor conanSegmentDescriptor;
    private static GeneratedMessage.FieldAccessorTable conanSegmentFieldAccessorTable;

    public interface UpdateRoomInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public static final class UpdateTeacherInfoProto extends GeneratedMessage implements UpdateTeacherInfoProtoOrBuilder {
        public static Parser<UpdateTeacherInfoProto> PARSER = new AbstractParser<UpdateTeacherInfoProto>() {
            @Override
            public UpdateTeacherInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UpdateTeacherInfoProto(input, extensionRegistry);
            }
        };
        private static final UpdateTeacherInfoProto defaultInstance;
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 1 = cameraAvailabel, 2 = videoSending, 4 = nickname. They tell an unset
         * field apart from one explicitly set to false or "", and only set fields are serialized.
         */
        private int bitField0_;
        public static final int CAMERAAVAILABEL_FIELD_NUMBER = 1;
        private boolean cameraAvailabel_;
        public static final int VIDEOSENDING_FIELD_NUMBER = 2;
        private boolean videoSending_;
        public static final int NICKNAME_FIELD_NUMBER = 3;
        private Object nickname_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        private UpdateTeacherInfoProto(GeneratedMessage.Builder<?> builder) {
            super(builder);
            // -1 marks "not yet computed" for both memoized values.
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        /**
         * This is used only for the default instance. It has no builder and an empty unknown-field
         * set.
         */
        private UpdateTeacherInfoProto(boolean noInit) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static UpdateTeacherInfoProto getDefaultInstance() {
            return defaultInstance;
        }

        public UpdateTeacherInfoProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private UpdateTeacherInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        // Tag 0 is returned at end of input, so an empty stream yields a message
                        // with all fields unset.
                        case 0:
                            done = true;
                            break;
                        // Tag = field number << 3 | wire type. 8 is field 1 as a varint, 16 is
                        // field 2 as a varint, and 26 = (3 << 3) | 2 is field 3 as a
                        // length-delimited value. Changing a field number or type means changing
                        // these constants too.
                        case 8:
                            bitField0_ |= 1;
                            cameraAvailabel_ = input.readBool();
                            break;
                        case 16:
                            bitField0_ |= 2;
                            videoSending_ = input.readBool();
                            break;
                        case 26:
                            bitField0_ |= 4;
                            nickname_ = input.readBytes();
                            break;
                        default:
                            // Unrecognised tags are kept in unknownFields so they are written back
                            // on serialization. A false return ends parsing, as for an end-group
                            // tag.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message travels with the exception so Builder.mergeFrom can keep
                // the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are wrapped so callers see a single exception type that carries
                // the partial message.
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                // This runs on failure too, so a message attached to an exception still has a
                // usable unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return updateTeacherInfoDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return updateTeacherInfoFieldAccessorTable.ensureFieldAccessorsInitialized(UpdateTeacherInfoProto.class, Builder.class);
        }

        public Parser<UpdateTeacherInfoProto> getParserForType() {
            return PARSER;
        }

        public boolean hasCameraAvailabel() {
            return (bitField0_ & 1) == 1;
        }

        public boolean getCameraAvailabel() {
            return cameraAvailabel_;
        }

        public boolean hasVideoSending() {
            return (bitField0_ & 2) == 2;
        }

        public boolean getVideoSending() {
            return videoSending_;
        }

        public boolean hasNickname() {
            return (bitField0_ & 4) == 4;
        }

        /**
         * The nickname is decoded from bytes only on first read. The decoded String is cached only
         * when the bytes are valid UTF-8, so invalid input stays as raw bytes and is written back
         * unchanged instead of being replaced by the lossy decoded text.
         */
        public String getNickname() {
            Object ref = nickname_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    nickname_ = s;
                }

                return s;
            }
        }

        /**
         * This is the reverse of getNickname: a String is encoded once and the bytes are cached,
         * so later size and write calls reuse the same ByteString. nickname_ therefore holds
         * either a String or a ByteString at any time.
         */
        public ByteString getNicknameBytes() {
            Object ref = nickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                nickname_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        private void initFields() {
            cameraAvailabel_ = false;
            videoSending_ = false;
            nickname_ = "";
        }

        /**
         * This message has no required fields, so it is always initialized. The byte only caches
         * that answer.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // This computes and memoizes the size before any bytes are written. A later
            // getSerializedSize call returns the cached value.
            getSerializedSize();
            if ((bitField0_ & 1) == 1) {
                output.writeBool(1, cameraAvailabel_);
            }

            if ((bitField0_ & 2) == 2) {
                output.writeBool(2, videoSending_);
            }

            if ((bitField0_ & 4) == 4) {
                output.writeBytes(3, getNicknameBytes());
            }

            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBoolSize(1, cameraAvailabel_);
                }

                if ((bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBoolSize(2, videoSending_);
                }

                if ((bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, getNicknameBytes());
                }

                // Unknown fields preserved from parsing count toward the size, matching writeTo.
                size += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Java serialization goes through the superclass, which substitutes a serialized-form
         * object for this message.
         */
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UpdateTeacherInfoProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UpdateTeacherInfoProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UpdateTeacherInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UpdateTeacherInfoProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UpdateTeacherInfoProto parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UpdateTeacherInfoProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UpdateTeacherInfoProto parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UpdateTeacherInfoProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UpdateTeacherInfoProto parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UpdateTeacherInfoProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(UpdateTeacherInfoProto prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        static {
            // The default instance gets default values: false, false and "". It has no presence
            // bits set.
            defaultInstance = new UpdateTeacherInfoProto(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements UpdateTeacherInfoProtoOrBuilder {
            private int bitField0_;
            private boolean cameraAvailabel_;
            private boolean videoSending_;
            private Object nickname_ = "";

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return updateTeacherInfoFieldAccessorTable.ensureFieldAccessorsInitialized(UpdateTeacherInfoProto.class, Builder.class);
            }

            private Builder() {
                maybeUseFieldBuilders();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeUseFieldBuilders();
            }

            private static void maybeUseFieldBuilders() {
                if (UpdateTeacherInfoProto.alwaysUseFieldBuilders) {
                }

            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                cameraAvailabel_ = false;
                // -2 is ~1, which clears the cameraAvailabel presence bit. Likewise -3 is ~2 and
                // -5 is ~4.
                bitField0_ &= -2;
                videoSending_ = false;
                bitField0_ &= -3;
                nickname_ = "";
                bitField0_ &= -5;
                return this;
            }

            /**
             * buildPartial is used so the copy is taken without the initialization check.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return updateTeacherInfoDescriptor;
            }

            public UpdateTeacherInfoProto getDefaultInstanceForType() {
                return UpdateTeacherInfoProto.getDefaultInstance();
            }

            public UpdateTeacherInfoProto build() {
                UpdateTeacherInfoProto result = this.buildPartial();
                // isInitialized is always true here, so this branch never throws.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public UpdateTeacherInfoProto buildPartial() {
                UpdateTeacherInfoProto result = new UpdateTeacherInfoProto(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                // Values are copied unconditionally. Only the presence bits decide whether a field
                // counts as set in the result.
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.cameraAvailabel_ = cameraAvailabel_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.videoSending_ = videoSending_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.nickname_ = nickname_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof UpdateTeacherInfoProto) {
                    return this.mergeFrom((UpdateTeacherInfoProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(UpdateTeacherInfoProto other) {
                // Merging the default instance changes nothing, so it returns at once.
                if (other == UpdateTeacherInfoProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasCameraAvailabel()) {
                        this.setCameraAvailabel(other.getCameraAvailabel());
                    }

                    if (other.hasVideoSending()) {
                        this.setVideoSending(other.getVideoSending());
                    }

                    if (other.hasNickname()) {
                        bitField0_ |= 4;
                        // The raw String or ByteString is shared rather than decoded, so merging
                        // does not force UTF-8 conversion.
                        nickname_ = other.nickname_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails, the fields read so far are still merged into this builder in the
             * finally block before the exception propagates. The builder can therefore be left
             * partly filled.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UpdateTeacherInfoProto parsedMessage = null;

                try {
                    parsedMessage = UpdateTeacherInfoProto.PARSER.parsePartialFrom(input, extensionRegistry);
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UpdateTeacherInfoProto)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }
            }

            public Builder setCameraAvailabel(boolean value) {
                bitField0_ |= 1;
                cameraAvailabel_ = value;
                this.onChanged();
                return this;
            }

            public Builder setVideoSending(boolean value) {
                bitField0_ |= 2;
                videoSending_ = value;
                this.onChanged();
                return this;
            }

            /**
             * null is rejected. An empty string is allowed and marks the field as present.
             */
            public Builder setNickname(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ |= 4;
                    nickname_ = value;
                    this.onChanged();
                    return this;
                }
            }
        }
    }
	// Descriptors and accessor tables of the file's messages, in the order the messages are declared
	private static GeneratedMessage.FieldAccessorTable firstMessageAccessorTable;
	private static GeneratedMessage.FieldAccessorTable secondMessageAccessorTable;
	private static GeneratedMessage.FieldAccessorTable thirdMessageAccessorTable;
	private static GeneratedMessage.FieldAccessorTable fourthMessageAccessorTable;

	public interface FirstMessageOrBuilder extends MessageOrBuilder {
	}

	public interface ThirdMessageOrBuilder extends MessageOrBuilder {
	}

	public interface EighthMessageOrBuilder extends MessageOrBuilder {
	}

	public interface NinthMessageOrBuilder extends MessageOrBuilder {
	}

	public interface SeventhMessageOrBuilder extends MessageOrBuilder {
	}

	public interface SecondMessageOrBuilder extends MessageOrBuilder {
	}

	public interface SixthMessageOrBuilder extends MessageOrBuilder {
	}

	public interface FourthMessageOrBuilder extends MessageOrBuilder {
	}

	/**
	 * 学生消息
	 */
	public static final class StudentInfoProto extends GeneratedMessage implements StudentInfoProtoOrBuilder {
		// Use StudentInfoProto.newBuilder() to construct.
		private StudentInfoProto(GeneratedMessage.Builder<?> builder) {
			super(builder);
			// The builder's unknown fields are carried over so they survive a build and
			// reserialization.
			this.unknownFields = builder.getUnknownFields();
		}

		private StudentInfoProto(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Created without parsing; its fields are filled by initFields in the static block that
		 * follows.
		 */
		private static final StudentInfoProto defaultInstance = new StudentInfoProto(true);

		static {
			defaultInstance.initFields();
		}

		public static StudentInfoProto getDefaultInstance() {
			return defaultInstance;
		}

		public StudentInfoProto getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private StudentInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					// Each tag is field number << 3 | wire type: 1<<3|0 = 8 for studentId, 2→16,
					// 3→24, 4→32 (varints), 5<<3|2 = 42 and 6<<3|2 = 50 (length-delimited).
					switch (tag) {
					// Tag 0 means the input is exhausted.
					case 0:
						done = true;
						break;
					default: {
						// Unrecognized fields are kept for re-serialization; a false return (an
						// end-group tag) stops reading this message.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						bitField0_ |= 0x00000001;
						studentId_ = input.readInt32();
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						online_ = input.readBool();
						break;
					}
					case 24: {
						bitField0_ |= 0x00000004;
						cameraAvailabel_ = input.readBool();
						break;
					}
					case 32: {
						bitField0_ |= 0x00000008;
						videoSending_ = input.readBool();
						break;
					}
					case 42: {
						bitField0_ |= 0x00000010;
						nickname_ = input.readBytes();
						break;
					}
					case 50: {
						// A second occurrence of field 6 in the same input is merged into the
						// value already read, not substituted for it; the 0x20 bit tells whether
						// an earlier occurrence exists.
						com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder subBuilder = null;
						if (((bitField0_ & 0x00000020) == 0x00000020)) {
							subBuilder = streamInfo_.toBuilder();
						}
						streamInfo_ = input.readMessage(
								com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.PARSER,
								extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(streamInfo_);
							streamInfo_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000020;
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Other I/O failures are rethrown as a protocol error that still carries the
				// partly read message.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on failure too, so the unfinished message attached to the exception keeps
				// the unknown fields read before the error.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return UserDatasProto.studentInfoDescriptor;
		}

		public FieldAccessorTable internalGetFieldAccessorTable() {
			return UserDatasProto.studentInfoAccessorTable.ensureFieldAccessorsInitialized(
					StudentInfoProto.class, StudentInfoProto.StudentInfoProtoBuilder.class);
		}

		public static Parser<StudentInfoProto> PARSER = new AbstractParser<StudentInfoProto>() {
			public StudentInfoProto parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new StudentInfoProto(input, extensionRegistry);
			}
		};

		@Override
		public Parser<StudentInfoProto> getParserForType() {
			return PARSER;
		}

		private int bitField0_;
		// optional int32 studentId = 1;
		public static final int STUDENTID_FIELD_NUMBER = 1;
		private int studentId_;

		public boolean hasStudentId() {
			// Presence comes from the bit, not the value: a studentId explicitly set to 0 still
			// reports true and is written out.
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getStudentId() {
			return studentId_;
		}

		// optional bool online = 2;
		public static final int ONLINE_FIELD_NUMBER = 2;
		private boolean online_;

		public boolean hasOnline() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public boolean getOnline() {
			return online_;
		}

		// optional bool cameraAvailabel = 3;
		public static final int CAMERAAVAILABEL_FIELD_NUMBER = 3;
		private boolean cameraAvailabel_;

		public boolean hasCameraAvailabel() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		public boolean getCameraAvailabel() {
			return cameraAvailabel_;
		}

		// optional bool videoSending = 4;
		public static final int VIDEOSENDING_FIELD_NUMBER = 4;
		private boolean videoSending_;

		public boolean hasVideoSending() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		public boolean getVideoSending() {
			return videoSending_;
		}

		// optional string nickname = 5;
		public static final int NICKNAME_FIELD_NUMBER = 5;
		private Object nickname_;

		public boolean hasNickname() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		public String getNickname() {
			Object ref = nickname_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				// The decoded String is cached only when the bytes are valid UTF-8, so invalid
				// input keeps its original bytes and is written back unchanged.
				if (bs.isValidUtf8()) {
					nickname_ = s;
				}
				return s;
			}
		}

		public ByteString getNicknameBytes() {
			Object ref = nickname_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				// Caches the encoded bytes so repeated size computation and writing do not
				// re-encode the string.
				nickname_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional StreamInfoProto streamInfo = 6;
		public static final int STREAMINFO_FIELD_NUMBER = 6;
		private com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto streamInfo_;

		public boolean hasStreamInfo() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		public com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto getStreamInfo() {
			return streamInfo_;
		}

		public com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder getStreamInfoOrBuilder() {
			return streamInfo_;
		}

		/**
		 * Defaults used when a field is absent: 0, false, the empty string and the default
		 * StreamInfoProto.
		 */
		private void initFields() {
			studentId_ = 0;
			online_ = false;
			cameraAvailabel_ = false;
			videoSending_ = false;
			nickname_ = "";
			streamInfo_ = com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.getDefaultInstance();
		}

		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			// This message has no required fields, so the check always succeeds and build() never
			// throws for it.
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Computes and caches the sizes first; writeMessage for field 6 needs the nested
			// message's length for its prefix.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, studentId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBool(2, online_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBool(3, cameraAvailabel_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBool(4, videoSending_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getNicknameBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeMessage(6, streamInfo_);
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed; the message is immutable after construction, so the first
		 * result stays valid.
		 */
		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// A negative studentId is sign-extended to a 10-byte varint, so with its 1-byte
				// tag the field costs 11 bytes; 150 costs 3.
				size += CodedOutputStream.computeInt32Size(1, studentId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBoolSize(2, online_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBoolSize(3, cameraAvailabel_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBoolSize(4, videoSending_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeBytesSize(5, getNicknameBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeMessageSize(6, streamInfo_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		public Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static StudentInfoProto parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static StudentInfoProto parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static StudentInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static StudentInfoProto parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static StudentInfoProto parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static StudentInfoProto parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first, then exactly that many bytes as the message.
		 */
		public static StudentInfoProto parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static StudentInfoProto parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static StudentInfoProto parseFrom(CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static StudentInfoProto parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static StudentInfoProtoBuilder newBuilder() {
			return StudentInfoProtoBuilder.create();
		}

		@Override
		public StudentInfoProtoBuilder newBuilderForType() {
			return newBuilder();
		}

		public static StudentInfoProtoBuilder newBuilder(StudentInfoProto prototype) {
			return newBuilder().mergeStudentInfo(prototype);
		}

		@Override
		public StudentInfoProtoBuilder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected StudentInfoProtoBuilder newBuilderForType(BuilderParent parent) {
			StudentInfoProtoBuilder builder = new StudentInfoProtoBuilder(parent);
			return builder;
		}

		public static final class StudentInfoProtoBuilder extends GeneratedMessage.Builder<StudentInfoProtoBuilder> implements
				StudentInfoProtoOrBuilder {
			public FieldAccessorTable internalGetFieldAccessorTable() {
				return UserDatasProto.studentInfoAccessorTable.ensureFieldAccessorsInitialized(
						StudentInfoProto.class, StudentInfoProto.StudentInfoProtoBuilder.class);
			}

			// Construct using StudentInfoProto.newBuilder()
			private StudentInfoProtoBuilder() {
				maybeForceBuilderInitialization();
			}

			private StudentInfoProtoBuilder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				// Creates the sub-message field builder eagerly only when this flag is set;
				// otherwise it is made on first need.
				if (StudentInfoProto.alwaysUseFieldBuilders) {
					getStreamInfoFieldBuilder();
				}
			}

			private static StudentInfoProtoBuilder create() {
				return new StudentInfoProtoBuilder();
			}

			public StudentInfoProtoBuilder clear() {
				super.clear();
				studentId_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				online_ = false;
				bitField0_ = (bitField0_ & ~0x00000002);
				cameraAvailabel_ = false;
				bitField0_ = (bitField0_ & ~0x00000004);
				videoSending_ = false;
				bitField0_ = (bitField0_ & ~0x00000008);
				nickname_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				if (streamInfoBuilder_ == null) {
					streamInfo_ = com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.getDefaultInstance();
				} else {
					// Clears the existing field builder in place instead of dropping it, so it
					// keeps its parent link.
					streamInfoBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000020);
				return this;
			}

			public StudentInfoProtoBuilder clone() {
				// Goes through buildPartial so that an incomplete builder can be copied as well.
				return create().mergeStudentInfo(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return UserDatasProto.studentInfoDescriptor;
			}

			public StudentInfoProto getDefaultInstanceForType() {
				return StudentInfoProto.getDefaultInstance();
			}

			public StudentInfoProto build() {
				StudentInfoProto result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public StudentInfoProto buildPartial() {
				StudentInfoProto result = new StudentInfoProto(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.studentId_ = studentId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.online_ = online_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.cameraAvailabel_ = cameraAvailabel_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.videoSending_ = videoSending_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.nickname_ = nickname_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				// Once a field builder exists the value lives there; streamInfo_ is null in that
				// state.
				if (streamInfoBuilder_ == null) {
					result.streamInfo_ = streamInfo_;
				} else {
					result.streamInfo_ = streamInfoBuilder_.build();
				}
				// Values are copied unconditionally; only the bits decide which of them count as
				// set in the result.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public StudentInfoProtoBuilder mergeFrom(Message other) {
				if (other instanceof StudentInfoProto) {
					return mergeStudentInfo((StudentInfoProto) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public StudentInfoProtoBuilder mergeStudentInfo(StudentInfoProto other) {
				// Merging the default instance would change nothing, so it returns early on that
				// identity check.
				if (other == StudentInfoProto.getDefaultInstance())
					return this;
				if (other.hasStudentId()) {
					setStudentId(other.getStudentId());
				}
				if (other.hasOnline()) {
					setOnline(other.getOnline());
				}
				if (other.hasCameraAvailabel()) {
					setCameraAvailabel(other.getCameraAvailabel());
				}
				if (other.hasVideoSending()) {
					setVideoSending(other.getVideoSending());
				}
				if (other.hasNickname()) {
					bitField0_ |= 0x00000010;
					// Copies the stored object as is, String or ByteString, so no UTF-8 decoding
					// happens during the merge.
					nickname_ = other.nickname_;
					onChanged();
				}
				if (other.hasStreamInfo()) {
					// A present sub-message is merged into the current one rather than replacing
					// it.
					mergeStreamInfo(other.getStreamInfo());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public StudentInfoProtoBuilder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
				StudentInfoProto parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// On a parse error the partly read message is still merged in the finally
					// block before the exception propagates, so this builder keeps every field
					// decoded up to the failure.
					parsedMessage = (StudentInfoProto) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeStudentInfo(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			// optional int32 studentId = 1;
			private int studentId_;

			public StudentInfoProtoBuilder setStudentId(int value) {
				bitField0_ |= 0x00000001;
				studentId_ = value;
				onChanged();
				return this;
			}

			// optional bool online = 2;
			private boolean online_;

			public StudentInfoProtoBuilder setOnline(boolean value) {
				bitField0_ |= 0x00000002;
				online_ = value;
				onChanged();
				return this;
			}

			// optional bool cameraAvailabel = 3;
			private boolean cameraAvailabel_;

			public StudentInfoProtoBuilder setCameraAvailabel(boolean value) {
				bitField0_ |= 0x00000004;
				cameraAvailabel_ = value;
				onChanged();
				return this;
			}

			// optional bool videoSending = 4;
			private boolean videoSending_;

			public StudentInfoProtoBuilder setVideoSending(boolean value) {
				bitField0_ |= 0x00000008;
				videoSending_ = value;
				onChanged();
				return this;
			}

			// optional string nickname = 5;
			private Object nickname_ = "";

			public StudentInfoProtoBuilder setNickname(String value) {
				// Null is rejected here; a field can only be left unset, cleared, or given a
				// value.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				nickname_ = value;
				onChanged();
				return this;
			}

			// optional StreamInfoProto streamInfo = 6;
			private com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto streamInfo_ = com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto
					.getDefaultInstance();
			private SingleFieldBuilderV3<
					com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder> streamInfoBuilder_;

			public StudentInfoProtoBuilder setStreamInfo(
					com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto value) {
				if (streamInfoBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					streamInfo_ = value;
					onChanged();
				} else {
					streamInfoBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000020;
				return this;
			}

			private StudentInfoProtoBuilder mergeStreamInfo(
					com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto value) {
				if (streamInfoBuilder_ == null) {
					// When a non-default value is already present the two are merged field by
					// field; otherwise the incoming immutable value is kept as given.
					if (((bitField0_ & 0x00000020) == 0x00000020)
							&& streamInfo_ != com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto
									.getDefaultInstance()) {
						streamInfo_ = com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto
								.newBuilder(streamInfo_).mergeFrom(value).buildPartial();
					} else {
						streamInfo_ = value;
					}
					onChanged();
				} else {
					streamInfoBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000020;
				return this;
			}

			private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder> getStreamInfoFieldBuilder() {
				if (streamInfoBuilder_ == null) {
					streamInfoBuilder_ = new SingleFieldBuilderV3<
							com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder>(
							streamInfo_, getParentForChildren(), isClean());
					// From here on the field builder is the only owner of the value; streamInfo_
					// stays null and every read and write must go through streamInfoBuilder_.
					streamInfo_ = null;
				}
				return streamInfoBuilder_;
			}

			public final boolean isInitialized() {
				return true;
			}
		}
	}
    private static Descriptors.Descriptor teacherInfoProtoDescriptor;
    private static GeneratedMessage.FieldAccessorTable teacherInfoProtoAccessorTable;
    private static Descriptors.Descriptor fifthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable fifthMessageAccessorTable;

    public interface FifthMessageOrBuilder extends MessageOrBuilder {}

    public static final class TeacherInfoProto
            extends
            GeneratedMessage implements TeacherInfoProtoOrBuilder {
        private static final TeacherInfoProto defaultInstance;
        public static final int TEACHERID_FIELD_NUMBER = 1;
        /**
         * Presence bits: 0x01 teacherId, 0x02 online, 0x04 cameraAvailabel, 0x08 videoSending,
         * 0x10 nickname, 0x20 streamInfo. A getter returns the default value when its bit is
         * clear.
         */
        private int bitField0_;
        private int teacherId_;
        public static final int ONLINE_FIELD_NUMBER = 2;
        private boolean online_;
        public static final int CAMERAAVAILABEL_FIELD_NUMBER = 3;
        private boolean cameraAvailabel_;
        public static final int VIDEOSENDING_FIELD_NUMBER = 4;
        private boolean videoSending_;
        public static final int NICKNAME_FIELD_NUMBER = 5;
        private Object nickname_;
        public static final int STREAMINFO_FIELD_NUMBER = 6;
        private com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto streamInfo_;

        public final boolean hasVideoSending() {
            return (bitField0_ & 0x00000008) == 0x00000008;
        }

        public static TeacherInfoProto parseFrom(InputStream arg0,
                                                 ExtensionRegistryLite arg1) throws IOException {
            return PARSER.parseFrom(arg0, arg1);
        }

        public final com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto getStreamInfo() {
            return streamInfo_;
        }

        /**
         * While the message is built, the stored StreamInfoProto serves as its own read-only view.
         */
        public final com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder getStreamInfoOrBuilder() {
            return streamInfo_;
        }

        /**
         * These are the proto defaults reported for fields that are absent after parsing.
         */
        private void initFields() {
            teacherId_ = 0;
            online_ = false;
            cameraAvailabel_ = false;
            videoSending_ = false;
            nickname_ = "";
            streamInfo_ = com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.getDefaultInstance();
        }

        public final boolean getCameraAvailabel() {
            return cameraAvailabel_;
        }

        public static TeacherInfoProto parseFrom(ByteString arg0,
                                                 ExtensionRegistryLite arg1)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(arg0, arg1);
        }

        @Override
        public final Parser<TeacherInfoProto> getParserForType() {
            return PARSER;
        }

        public final boolean hasTeacherId() {
            return (bitField0_ & 0x00000001) == 0x00000001;
        }

        public final boolean hasOnline() {
            return (bitField0_ & 0x00000002) == 0x00000002;
        }

        @Override
        public final int getSerializedSize() {
            // The message is immutable once built, so the size is computed once; -1 means it has
            // not been computed yet. Every condition here must match writeTo, or the length
            // prefixes written for this message will be wrong.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt32Size(1, teacherId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBoolSize(2, online_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBoolSize(3, cameraAvailabel_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBoolSize(4, videoSending_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeBytesSize(
                        5, getNicknameBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeMessageSize(6, streamInfo_);
            }
            // Unknown fields kept from parsing count toward the size and are written after the
            // known fields.
            size += getUnknownFields()
                    .getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static TeacherInfoProto getDefaultInstance() {
            return defaultInstance;
        }

        public static TeacherInfoProto parseFrom(CodedInputStream arg0)
                throws IOException {
            return PARSER.parseFrom(arg0);
        }

        public static TeacherInfoProto parseFrom(CodedInputStream arg0,
                                                 ExtensionRegistryLite arg1) throws IOException {
            return PARSER.parseFrom(arg0, arg1);
        }

        public final String getNickname() {
            // nickname_ holds either a String or the ByteString it was parsed from. Each getter
            // swaps it to the form it returns, so later calls skip the conversion.
            Object ref = nickname_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // Cache the decoded string only when the bytes are valid UTF-8
                if (((bs).isValidUtf8())) {
                    nickname_ = s;
                }
                return s;
            }
        }

        @Override
        protected final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Computing the size first fills the memoized sizes, including those of nested
            // messages. Length-prefixed fields then read cached values while writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, teacherId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBool(2, online_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBool(3, cameraAvailabel_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBool(4, videoSending_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getNicknameBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeMessage(6, streamInfo_);
            }
            getUnknownFields().writeTo(output);
        }

        public final boolean getOnline() {
            return online_;
        }

        /**
         * With no required fields this always ends up true. The byte caches the answer, where -1
         * means not yet computed and 1 means initialized.
         */
        @Override
        public final boolean isInitialized() {
            final byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public static Builder newBuilder(TeacherInfoProto from) {
            return newBuilder().mergeTeacherInfo(from);
        }

        public static TeacherInfoProto parseDelimitedFrom(InputStream arg0,
                                                          ExtensionRegistryLite arg1) throws IOException {
            return PARSER.parseDelimitedFrom(arg0, arg1);
        }

        public final boolean hasCameraAvailabel() {
            return (bitField0_ & 0x00000004) == 0x00000004;
        }

        public static TeacherInfoProto parseFrom(InputStream arg0)
                throws IOException {
            return PARSER.parseFrom(arg0);
        }

        @Override
        public final TeacherInfoProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public final Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public final Builder toBuilder() {
            return newBuilder(this);
        }

        public final boolean hasStreamInfo() {
            return (bitField0_ & 0x00000020) == 0x00000020;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public final boolean getVideoSending() {
            return videoSending_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserDatasProto.teacherInfoDescriptor;
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static final class Builder
                extends
                GeneratedMessage.Builder
                implements
                TeacherInfoProtoOrBuilder {
            private int bitField0_;
            private int teacherId_;
            private boolean online_;
            private boolean cameraAvailabel_;
            private boolean videoSending_;
            /**
             * Only one of streamInfoBuilder and streamInfo_ holds the current value. Once the
             * field builder exists, streamInfo_ is null, so every access checks streamInfoBuilder
             * first.
             */
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder> streamInfoBuilder;
            private Object nickname_ = "";
            private com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto streamInfo_ = com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.getDefaultInstance();

            /**
             * Null is rejected because a set field must hold a value; use clear to unset a field
             * instead.
             */
            public final Builder setNickname(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                nickname_ = value;
                onChanged();
                return this;
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public final TeacherInfoProto getDefaultInstanceForType() {
                return getDefaultProto();
            }

            private static TeacherInfoProto getDefaultProto() {
                return TeacherInfoProto.getDefaultInstance();
            }

            public final Builder setVideoSending(boolean value) {
                bitField0_ |= 0x00000008;
                videoSending_ = value;
                onChanged();
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return UserDatasProto.teacherInfoDescriptor;
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When alwaysUseFieldBuilders is set, the streamInfo field builder is created eagerly
             * instead of on first use.
             */
            private void maybeForceBuilderInitialization() {
                if (TeacherInfoProto.alwaysUseFieldBuilders) {
                    getStreamInfoFieldBuilder();
                }
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserDatasProto.teacherInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
                        TeacherInfoProto.class,
                        Builder.class);
            }

            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder>
            getStreamInfoFieldBuilder() {
                if (streamInfoBuilder == null) {
                    streamInfoBuilder = new SingleFieldBuilderV3<>(streamInfo_, getParentForChildren(), isClean());
                    // Ownership of the value passes to the field builder. Clearing streamInfo_
                    // keeps the two from drifting apart.
                    streamInfo_ = null;
                }
                return streamInfoBuilder;
            }

            @Override
            public final Builder
            mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            /**
             * When parsing fails partway, the fields read so far are still merged into this
             * builder before the exception is rethrown.
             */
            private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TeacherInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage =
                            (TeacherInfoProto) e
                                    .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeTeacherInfo(parsedMessage);
                    }
                }
                return this;
            }

            public final Builder
            setTeacherId(int value) {
                bitField0_ |= 0x00000001;
                teacherId_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeFrom(Message from2) {
                return mergeFromMessage(from2);
            }

            private Builder mergeFromMessage(Message from2) {
                if (from2 instanceof TeacherInfoProto) {
                    return mergeTeacherInfo((TeacherInfoProto) from2);
                } else {
                    super.mergeFrom(from2);
                    return this;
                }
            }

            @Override
            public final Builder clear() {
                return clearFields();
            }

            /**
             * Each value is reset together with its presence bit. An existing streamInfo field
             * builder is cleared and kept rather than dropped.
             */
            private Builder clearFields() {
                super.clear();
                teacherId_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                online_ = false;
                bitField0_ = (bitField0_ & ~0x00000002);
                cameraAvailabel_ = false;
                bitField0_ = (bitField0_ & ~0x00000004);
                videoSending_ = false;
                bitField0_ = (bitField0_ & ~0x00000008);
                nickname_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                if (streamInfoBuilder == null) {
                    streamInfo_ = com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto
                            .getDefaultInstance();
                } else {
                    streamInfoBuilder.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000020);
                return this;
            }

            public final Builder mergeTeacherInfo(TeacherInfoProto other) {
                // Merging the shared default instance changes nothing, so the identity check
                // returns early.
                if (other == TeacherInfoProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasTeacherId()) {
                    setTeacherId(other
                            .getTeacherId());
                }
                if (other.hasOnline()) {
                    setOnline(other
                            .getOnline());
                }
                if (other.hasCameraAvailabel()) {
                    setCameraAvailabel(other
                            .getCameraAvailabel());
                }
                if (other.hasVideoSending()) {
                    setVideoSending(other
                            .getVideoSending());
                }
                // The raw nickname_ is copied as it is, String or ByteString, so a merge never
                // decodes or encodes UTF-8.
                if (other.hasNickname()) {
                    bitField0_ |= 0x00000010;
                    nickname_ = other.nickname_;
                    onChanged();
                }
                // Scalars and nickname above overwrite the current values, while streamInfo is
                // merged into any value already set.
                if (other.hasStreamInfo()) {
                    mergeStreamInfo(other.getStreamInfo());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final Builder setCameraAvailabel(boolean value) {
                bitField0_ |= 0x00000004;
                cameraAvailabel_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder clone() {
                return copy();
            }

            /**
             * The clone is built from a snapshot of the current state. Later changes to either
             * builder do not affect the other.
             */
            private Builder copy() {
                return create().mergeTeacherInfo(buildPartial());
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * If the field is already set to something other than the shared default instance, the
             * incoming value is merged field by field. Otherwise it simply replaces the current
             * value. The check against the default is by identity.
             */
            private Builder mergeStreamInfo(com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto value) {
                if (streamInfoBuilder == null) {
                    if (((bitField0_ & 0x00000020) == 0x00000020)
                            && streamInfo_ != com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto
                            .getDefaultInstance()) {
                        streamInfo_ =
                                com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto
                                        .newBuilder(streamInfo_).mergeFrom(value)
                                        .buildPartial();
                    } else {
                        streamInfo_ = value;
                    }
                    onChanged();
                } else {
                    streamInfoBuilder.mergeFrom(value);
                }
                bitField0_ |= 0x00000020;
                return this;
            }

            /**
             * Field values are copied whether or not they are set. Only the presence bits decide
             * what hasX reports and what gets serialized.
             */
            @Override
            public final TeacherInfoProto buildPartial() {
                TeacherInfoProto result = new TeacherInfoProto(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_       = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.teacherId_ = teacherId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.online_ = online_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.cameraAvailabel_ = cameraAvailabel_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.videoSending_ = videoSending_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.nickname_ = nickname_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                // When the field builder is in use, its build() produces the value. streamInfo_ is
                // null in that case.
                if (streamInfoBuilder == null) {
                    result.streamInfo_ = streamInfo_;
                } else {
                    result.streamInfo_ = streamInfoBuilder
                            .build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * No field is required, so isInitialized is always true and this check never throws
             * for this message.
             */
            @Override
            public final TeacherInfoProto build() {
                TeacherInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * A null value is rejected here only while no field builder exists. Otherwise the
             * value goes to the field builder as it is.
             */
            public final Builder setStreamInfo(com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto value) {
                if (streamInfoBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    streamInfo_ = value;
                    onChanged();
                } else {
                    streamInfoBuilder.setMessage(value);
                }
                bitField0_ |= 0x00000020;
                return this;
            }

            public final Builder setOnline(boolean value) {
                bitField0_ |= 0x00000002;
                online_ = value;
                onChanged();
                return this;
            }
        }

        public static TeacherInfoProto parseFrom(ByteString arg0) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(arg0);
        }

        public final int getTeacherId() {
            return teacherId_;
        }

        public static
        TeacherInfoProto parseDelimitedFrom
                (InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public final boolean hasNickname() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        private TeacherInfoProto(CodedInputStream input,
                                 ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // The tag packs the field number and wire type as (field << 3) | type. For
                    // example, 8 is field 1 as a varint, 42 is field 5 length-delimited (5 << 3 |
                    // 2), and 50 is field 6 length-delimited (6 << 3 | 2).
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input, which is the normal way this
                        // loop ends.
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tags that match no known field are kept in unknownFields, so they are
                        // written back out unchanged. parseUnknownField returns false on an
                        // end-group tag, which also ends the loop.
                        default: {
                            if (!(parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag))) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_      |= 0x00000001;
                            teacherId_       = input.readInt32();
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            online_     = input.readBool();
                            break;
                        }
                        case 24: {
                            bitField0_        |= 0x00000004;
                            cameraAvailabel_   = input.readBool();
                            break;
                        }
                        case 32: {
                            bitField0_    |= 0x00000008;
                            videoSending_  = input.readBool();
                            break;
                        }
                        case 42: {
                            bitField0_ |= 0x00000010;
                            nickname_   = input.readBytes();
                            break;
                        }
                        // If field 6 appears more than once in the input, the later occurrence is
                        // merged into the earlier one instead of replacing it. The earlier value
                        // is turned into a builder before the new bytes are read.
                        case 50: {
                            com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                                subBuilder =
                                        streamInfo_.toBuilder();
                            }
                            streamInfo_ =
                                    input.readMessage(com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.PARSER,
                                            extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder
                                        .mergeFrom(streamInfo_);
                                streamInfo_ =
                                        subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000020;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, so a caller can still
                // get at the fields read before the error.
                throw e
                        .setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Any other I/O failure is rethrown as InvalidProtocolBufferException. This lets
                // parsePartialFrom declare only that exception.
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // This runs in finally so unknownFields is set even when parsing fails. Otherwise
                // the unfinished message attached to the exception would hold a null field.
                this.unknownFields = unknownFields
                        .build();
                makeExtensionsImmutable();
            }
        }

        public final ByteString
        getNicknameBytes() {
            // The UTF-8 encoding replaces the String in nickname_. When nickname_ still holds
            // bytes from the wire, those exact bytes are returned, even if they are not valid
            // UTF-8.
            Object ref = nickname_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                nickname_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserDatasProto.teacherInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
                    TeacherInfoProto.class,
                    Builder.class);
        }

        /**
         * Only the unknown fields come from the builder here. buildPartial assigns the field
         * values and presence bits afterwards.
         */
        private TeacherInfoProto(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * This constructor skips initFields, so fields keep Java defaults, with nickname_ and
         * streamInfo_ null, until initFields runs.
         */
        private TeacherInfoProto(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static TeacherInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TeacherInfoProto parseFrom(byte[] data,
                                                 ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        static {
            // The default instance is built without parsing and then given the proto defaults.
            // getDefaultInstance and the identity checks in the merges rely on this single shared
            // object.
            defaultInstance = new TeacherInfoProto(true);
            defaultInstance.initFields();
        }

        /**
         * Both caches start at -1, which means not yet computed.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;
        /**
         * Every parseFrom and parseDelimitedFrom overload goes through this parser, which builds
         * the message with the parsing constructor.
         */
        public static Parser<TeacherInfoProto> PARSER = new AbstractParser<TeacherInfoProto>() {
            @Override
            public final TeacherInfoProto parsePartialFrom(CodedInputStream input,
                                                           ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TeacherInfoProto(input, extensionRegistry);
            }
        };
        private final UnknownFieldSet unknownFields;
    }

  /**
   * These interfaces declare no members of their own beyond MessageOrBuilder.
   */
  public interface BasicMessageOrBuilder extends MessageOrBuilder {}

  public interface BasicStateOrBuilder extends MessageOrBuilder {}

  public interface BasicDataOrBuilder extends MessageOrBuilder {}

  public static final class RoomInfoProto extends
      GeneratedMessage
      implements RoomInfoProtoOrBuilder {
    // Use RoomInfoProto.newBuilder() to construct.
    private RoomInfoProto(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // The builder's unknown fields are carried over, so tags this class does not recognise
      // survive a round trip through the builder.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * This constructor is used only to build the default instance. It skips the builder and leaves
     * the fields to the static initialiser, which calls initFields.
     */
    private RoomInfoProto(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final RoomInfoProto defaultInstance;
    public static RoomInfoProto getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public RoomInfoProto getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * This holds the tags the parser did not recognise. They are written after all known fields,
     * so re-serialising keeps them.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    // Reads tagged fields until end of input; sub-messages seen twice are merged, unknown tags are kept.
    private RoomInfoProto(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every absent field reads as its type's default instance or an empty list, never as null.
      // As a result, the getters need no null checks.
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three, ORed with the wire type. So 10 is
          // field 1 as length-delimited (1<<3|2), and 80 is field 10 as varint (10<<3|0). A tag of
          // 0 means the input has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // The default branch sits before the numbered cases, but Java matches the switch by
            // value, not by order. It stores unrecognised tags in unknownFields so they are
            // written back out later. A false return means an end-group tag, which ends this
            // message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              TeacherInfoProto.Builder subBuilder = null;
              // If the same singular sub-message appears more than once, the copies are merged
              // into the earlier one rather than replacing it. The presence bit tells whether an
              // earlier copy exists.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = teacherInfo_.toBuilder();
              }
              teacherInfo_ = input.readMessage(TeacherInfoProto.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(teacherInfo_);
                teacherInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            case 18: {
              StudentInfoProto.StudentInfoProtoBuilder subBuilder = null;
              if (((bitField0_ & 0x00000002) == 0x00000002)) {
                subBuilder = studentInfo_.toBuilder();
              }
              studentInfo_ = input.readMessage(StudentInfoProto.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeStudentInfo(studentInfo_);
                studentInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000002;
              break;
            }
            case 26: {
              com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = stageInfo_.toBuilder();
              }
              stageInfo_ = input.readMessage(com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(stageInfo_);
                stageInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            case 34: {
              com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.Builder subBuilder = null;
              if (((bitField0_ & 0x00000008) == 0x00000008)) {
                subBuilder = keynoteInfo_.toBuilder();
              }
              keynoteInfo_ = input.readMessage(com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(keynoteInfo_);
                keynoteInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000008;
              break;
            }
            case 42: {
              com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.Builder subBuilder = null;
              if (((bitField0_ & 0x00000010) == 0x00000010)) {
                subBuilder = pageState_.toBuilder();
              }
              pageState_ = input.readMessage(com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(pageState_);
                pageState_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000010;
              break;
            }
            case 50: {
              com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.Builder subBuilder = null;
              if (((bitField0_ & 0x00000020) == 0x00000020)) {
                subBuilder = pageGroupState_.toBuilder();
              }
              pageGroupState_ = input.readMessage(com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(pageGroupState_);
                pageGroupState_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000020;
              break;
            }
            case 58: {
              // mutable_bitField0_ is separate from bitField0_. Its bits only record whether this
              // parse has already replaced the shared empty list with its own ArrayList. Bit 0x40
              // here is the widget-state list, while bit 0x40 in bitField0_ is playingState.
              if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                globalWidgetState_ = new ArrayList<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto>();
                mutable_bitField0_ |= 0x00000040;
              }
              globalWidgetState_.add(input.readMessage(com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto.PARSER, extensionRegistry));
              break;
            }
            case 66: {
              if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                globalWidgetConfig_ = new ArrayList<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto>();
                mutable_bitField0_ |= 0x00000080;
              }
              globalWidgetConfig_.add(input.readMessage(com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto.PARSER, extensionRegistry));
              break;
            }
            case 74: {
              com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.Builder subBuilder = null;
              // Repeated fields have no presence bit. Because of that, playingState (field 9)
              // takes bit 0x40, and startTime and endTime take 0x80 and 0x100.
              if (((bitField0_ & 0x00000040) == 0x00000040)) {
                subBuilder = playingState_.toBuilder();
              }
              playingState_ = input.readMessage(com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(playingState_);
                playingState_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000040;
              break;
            }
            // For scalar fields, the last occurrence on the wire wins. The presence bit is set
            // even when the value read is 0.
            case 80: {
              bitField0_ |= 0x00000080;
              startTime_ = input.readInt64();
              break;
            }
            case 88: {
              bitField0_ |= 0x00000100;
              endTime_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly read message is attached to the exception, so a caller can inspect the fields
        // decoded before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other I/O failure is turned into the protobuf exception type, so parse callers only
        // have to handle one kind of error.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
          globalWidgetState_ = Collections.unmodifiableList(globalWidgetState_);
        }
        if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
          globalWidgetConfig_ = Collections.unmodifiableList(globalWidgetConfig_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.roomInfoDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table is set up lazily the first time it is used, by pairing this message
      // class with its builder class.
      return com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.roomInfoFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              RoomInfoProto.class, RoomInfoProtoBuilder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom variant goes through this parser. Parsing
     * therefore always ends in the stream constructor above.
     */
    public static Parser<RoomInfoProto> PARSER =
        new AbstractParser<RoomInfoProto>() {
      @Override
      public RoomInfoProto parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse creates a new instance. Nothing is shared between parses except default
        // instances and the empty list.
        return new RoomInfoProto(input, extensionRegistry);
      }
    };

    @Override
    public Parser<RoomInfoProto> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int TEACHERINFO_FIELD_NUMBER = 1;
    private TeacherInfoProto teacherInfo_;
    /**
     * Presence is tracked in bitField0_, not by comparing against the default. A field that was
     * explicitly sent with default contents still counts as present.
     */
    public boolean hasTeacherInfo() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public TeacherInfoProto getTeacherInfo() {
      return teacherInfo_;
    }
    public TeacherInfoProtoOrBuilder getTeacherInfoOrBuilder() {
      return teacherInfo_;
    }

    public static final int STUDENTINFO_FIELD_NUMBER = 2;
    private StudentInfoProto studentInfo_;
    public boolean hasStudentInfo() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public StudentInfoProto getStudentInfo() {
      return studentInfo_;
    }
    public StudentInfoProtoOrBuilder getStudentInfoOrBuilder() {
      return studentInfo_;
    }

    public static final int STAGEINFO_FIELD_NUMBER = 3;
    private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto stageInfo_;
    public boolean hasStageInfo() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto getStageInfo() {
      return stageInfo_;
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder getStageInfoOrBuilder() {
      return stageInfo_;
    }

    public static final int KEYNOTEINFO_FIELD_NUMBER = 4;
    private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto keynoteInfo_;
    public boolean hasKeynoteInfo() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto getKeynoteInfo() {
      return keynoteInfo_;
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProtoOrBuilder getKeynoteInfoOrBuilder() {
      return keynoteInfo_;
    }

    public static final int PAGESTATE_FIELD_NUMBER = 5;
    private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto pageState_;
    public boolean hasPageState() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto getPageState() {
      return pageState_;
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder getPageStateOrBuilder() {
      return pageState_;
    }

    public static final int PAGEGROUPSTATE_FIELD_NUMBER = 6;
    private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto pageGroupState_;
    public boolean hasPageGroupState() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto getPageGroupState() {
      return pageGroupState_;
    }
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProtoOrBuilder getPageGroupStateOrBuilder() {
      return pageGroupState_;
    }

    public static final int GLOBALWIDGETSTATE_FIELD_NUMBER = 7;
    private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto> globalWidgetState_;
    /**
     * The list returned is read-only, whether it is the shared empty list or one wrapped during
     * parsing.
     */
    public List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto> getGlobalWidgetStateList() {
      return globalWidgetState_;
    }
    public List<? extends com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProtoOrBuilder> 
        getGlobalWidgetStateOrBuilderList() {
      return globalWidgetState_;
    }
    /**
     * The count and indexed getters read the same list, so an index outside 0 to count-1 throws
     * IndexOutOfBoundsException.
     */
    public int getGlobalWidgetStateCount() {
      return globalWidgetState_.size();
    }
    public com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto getGlobalWidgetState(int index) {
      return globalWidgetState_.get(index);
    }
    public com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProtoOrBuilder getGlobalWidgetStateOrBuilder(
        int index) {
      return globalWidgetState_.get(index);
    }

    public static final int GLOBALWIDGETCONFIG_FIELD_NUMBER = 8;
    private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto> globalWidgetConfig_;
    public List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto> getGlobalWidgetConfigList() {
      return globalWidgetConfig_;
    }
    public List<? extends com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProtoOrBuilder> 
        getGlobalWidgetConfigOrBuilderList() {
      return globalWidgetConfig_;
    }
    public int getGlobalWidgetConfigCount() {
      return globalWidgetConfig_.size();
    }
    public com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto getGlobalWidgetConfig(int index) {
      return globalWidgetConfig_.get(index);
    }
    public com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProtoOrBuilder getGlobalWidgetConfigOrBuilder(
        int index) {
      return globalWidgetConfig_.get(index);
    }

    public static final int PLAYINGSTATE_FIELD_NUMBER = 9;
    private com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto playingState_;
    public boolean hasPlayingState() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto getPlayingState() {
      return playingState_;
    }
    public com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProtoOrBuilder getPlayingStateOrBuilder() {
      return playingState_;
    }

    public static final int STARTTIME_FIELD_NUMBER = 10;
    private long startTime_;
    public boolean hasStartTime() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public long getStartTime() {
      return startTime_;
    }

    public static final int ENDTIME_FIELD_NUMBER = 11;
    private long endTime_;
    public boolean hasEndTime() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public long getEndTime() {
      return endTime_;
    }

    /**
     * These fields are filled in before any parsing happens. Presence comes only from bitField0_,
     * so a has-method can return false while the getter still returns a non-null default.
     */
    private void initFields() {
      teacherInfo_ = TeacherInfoProto.getDefaultInstance();
      studentInfo_ = StudentInfoProto.getDefaultInstance();
      stageInfo_ = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.getDefaultInstance();
      keynoteInfo_ = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.getDefaultInstance();
      pageState_ = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.getDefaultInstance();
      pageGroupState_ = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.getDefaultInstance();
      // This is the shared immutable empty list. The parser swaps in its own list the first time
      // it reads an element, and never adds to this one.
      globalWidgetState_ = Collections.emptyList();
      globalWidgetConfig_ = Collections.emptyList();
      playingState_ = com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.getDefaultInstance();
      startTime_ = 0L;
      endTime_ = 0L;
    }
    /**
     * This is a three-state cache: -1 means not yet checked, 0 means false, and 1 means true. Only
     * stageInfo and pageState are checked, and only when they are present. The other sub-messages
     * are never consulted here.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (hasStageInfo()) {
        if (!getStageInfo().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasPageState()) {
        if (!getPageState().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Called first so the sizes of this message and its sub-messages are computed and cached
      // before any bytes are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, teacherInfo_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, studentInfo_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, stageInfo_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, keynoteInfo_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(5, pageState_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeMessage(6, pageGroupState_);
      }
      // Fields are written in field-number order, and unknown fields come last. Repeated entries
      // are written one tag at a time, in list order. writeTo and getSerializedSize must stay in
      // step, field for field.
      for (int i = 0; i < globalWidgetState_.size(); i++) {
        output.writeMessage(7, globalWidgetState_.get(i));
      }
      for (int i = 0; i < globalWidgetConfig_.size(); i++) {
        output.writeMessage(8, globalWidgetConfig_.get(i));
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeMessage(9, playingState_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt64(10, startTime_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt64(11, endTime_);
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means the size has not been computed yet. Caching it is only valid because the message
     * cannot change after it is built.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, teacherInfo_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, studentInfo_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, stageInfo_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, keynoteInfo_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeMessageSize(5, pageState_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeMessageSize(6, pageGroupState_);
      }
      for (int i = 0; i < globalWidgetState_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(7, globalWidgetState_.get(i));
      }
      for (int i = 0; i < globalWidgetConfig_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(8, globalWidgetConfig_.get(i));
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeMessageSize(9, playingState_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        // For example, startTime 0 costs 2 bytes: 1 for tag 80 (which is below 128) and 1 for the
        // varint 0. A negative value always takes a 10-byte varint.
        size += CodedOutputStream
          .computeInt64Size(10, startTime_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeInt64Size(11, endTime_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialisation is handed off to GeneratedMessage. serialVersionUID stays 0 because the
     * serialized form is the protobuf encoding, not these fields.
     */
    @Override
    public final Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static RoomInfoProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RoomInfoProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RoomInfoProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RoomInfoProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RoomInfoProto parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static RoomInfoProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static RoomInfoProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static RoomInfoProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static RoomInfoProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static RoomInfoProto parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static RoomInfoProtoBuilder newBuilder() { return RoomInfoProtoBuilder.create(); }
    @Override
    public RoomInfoProtoBuilder newBuilderForType() { return newBuilder(); }
    /**
     * Builds a builder that starts as a copy of the prototype, made by merging the prototype into
     * a new builder.
     */
    public static RoomInfoProtoBuilder newBuilder(RoomInfoProto prototype) {
      return newBuilder().mergeFromRoomInfo(prototype);
    }
    @Override
    public RoomInfoProtoBuilder toBuilder() { return newBuilder(this); }

    /**
     * A builder created with a parent reports its changes to that parent, which is how a nested
     * builder keeps the enclosing builder up to date.
     */
    @Override
    protected RoomInfoProtoBuilder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      RoomInfoProtoBuilder builder = new RoomInfoProtoBuilder(parent, (byte) 0);
      return builder;
    }

    static {
      // The default instance is created once, when the class loads. Its fields are set directly by
      // initFields, with no presence bits, so every has-method on it returns false.
      defaultInstance = new RoomInfoProto(true);
      defaultInstance.initFields();
    }

        public static final class RoomInfoProtoBuilder extends GeneratedMessage.Builder<RoomInfoProtoBuilder> implements RoomInfoProtoOrBuilder {
            /**
             * Builder presence bits: 1 teacherInfo, 2 studentInfo, 4 stageInfo, 8 keynoteInfo, 16
             * pageState, 32 pageGroupState, 256 playingState, 512 startTime, 1024 endTime. Bits 64
             * and 128 are not presence bits. They mark globalWidgetState_ and globalWidgetConfig_
             * as mutable lists this builder owns.
             */
            private int bitField;
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProtoOrBuilder> playingStateBuilder;
            private com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto playingState = com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.getDefaultInstance();
            private TeacherInfoProto teacherInfo = TeacherInfoProto.getDefaultInstance();
            private SingleFieldBuilder<TeacherInfoProto, TeacherInfoProto.Builder, TeacherInfoProtoOrBuilder> teacherInfoBuilder;
            private StudentInfoProto studentInfo = StudentInfoProto.getDefaultInstance();
            private SingleFieldBuilder<StudentInfoProto, StudentInfoProto.StudentInfoProtoBuilder, StudentInfoProtoOrBuilder> studentInfoBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto stageInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.getDefaultInstance();
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> stageInfoBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto keynoteInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.getDefaultInstance();
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProtoOrBuilder> keynoteInfoBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto pageState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.getDefaultInstance();
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> pageStateBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto pageGroupState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.getDefaultInstance();
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProtoOrBuilder> pageGroupStateBuilder;
            /**
             * The initial empty list is immutable. Adding to it must go through the ensure-mutable
             * path, which copies and sets bit 64.
             */
            private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto> globalWidgetState_ = Collections.emptyList();
            private com.google.protobuf.RepeatedFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProtoOrBuilder> widgetStateBuilder;
            private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto> globalWidgetConfig_ = Collections.emptyList();
            private com.google.protobuf.RepeatedFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProtoOrBuilder> widgetConfigBuilder;
            private long startTime;
            private long endTime;

            RoomInfoProtoBuilder(GeneratedMessage.BuilderParent parent, byte unused) {
                this(parent);
            }

            @Override
            public final RoomInfoProto build() {
                return buildOrThrow();
            }

            @Override
            public final RoomInfoProtoBuilder clear() {
                return clearAll();
            }

            @Override
            public final RoomInfoProtoBuilder clone() {
                return copy();
            }

            @Override
            public final RoomInfoProto getDefaultInstanceForType() {
                return defaultMessage();
            }

            @Override
            public final RoomInfoProtoBuilder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                // Stream parsing is delegated. Fields read from the stream are merged into the
                // current state rather than replacing it.
                return parseFromStream(stream, lite);
            }

            @Override
            public final RoomInfoProtoBuilder mergeFrom(Message other) {
                return mergeFromMessage(other);
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                // The accessor table is initialized lazily on first reflective access, with the
                // message and builder classes passed for that setup.
                return UserDatasProto.roomInfoFieldAccessorTable.ensureFieldAccessorsInitialized(RoomInfoProto.class, RoomInfoProtoBuilder.class);
            }

            private RoomInfoProtoBuilder() {
                maybeForceBuilderInitialization();
            }

            private RoomInfoProtoBuilder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // When alwaysUseFieldBuilders is set, every nested field builder is created up
                // front. Otherwise they are created lazily on first access, and until then plain
                // values are used.
                if (RoomInfoProto.alwaysUseFieldBuilders) {
                    getTeacherInfoFieldBuilder();
                    getStudentInfoFieldBuilder();
                    getStageInfoFieldBuilder();
                    getKeynoteInfoFieldBuilder();
                    getPageStateFieldBuilder();
                    getPageGroupStateFieldBuilder();
                    getWidgetStatesFieldBuilder();
                    getWidgetConfigsFieldBuilder();
                    getPlayingStateFieldBuilder();
                }
            }

            private static RoomInfoProtoBuilder create() {
                return new RoomInfoProtoBuilder();
            }

            /**
             * Each sub-message resets either the plain field or its field builder, whichever is
             * active. A field builder, once created, is kept and cleared rather than discarded.
             */
            private RoomInfoProtoBuilder clearAll() {
                super.clear();
                if (this.teacherInfoBuilder == null) {
                    this.teacherInfo = TeacherInfoProto.getDefaultInstance();
                } else {
                    this.teacherInfoBuilder.clear();
                }
                // Each mask clears one presence bit. For example, -2 is ~1, -3 is ~2, and -513 is
                // ~512, so the has-methods report absent after clear.
                this.bitField &= -2;
                if (this.studentInfoBuilder == null) {
                    this.studentInfo = StudentInfoProto.getDefaultInstance();
                } else {
                    this.studentInfoBuilder.clear();
                }
                this.bitField &= -3;
                if (this.stageInfoBuilder == null) {
                    this.stageInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.getDefaultInstance();
                } else {
                    this.stageInfoBuilder.clear();
                }
                this.bitField &= -5;
                if (this.keynoteInfoBuilder == null) {
                    this.keynoteInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.getDefaultInstance();
                } else {
                    this.keynoteInfoBuilder.clear();
                }
                this.bitField &= -9;
                if (this.pageStateBuilder == null) {
                    this.pageState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.getDefaultInstance();
                } else {
                    this.pageStateBuilder.clear();
                }
                this.bitField &= -17;
                if (this.pageGroupStateBuilder == null) {
                    this.pageGroupState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.getDefaultInstance();
                } else {
                    this.pageGroupStateBuilder.clear();
                }
                this.bitField &= -33;
                if (this.widgetStateBuilder == null) {
                    // The list's ownership bit is cleared only when no field builder exists. Once
                    // a field builder is present, it owns the list and clears it itself.
                    this.globalWidgetState_ = Collections.emptyList();
                    this.bitField &= -65;
                } else {
                    this.widgetStateBuilder.clear();
                }
                if (this.widgetConfigBuilder == null) {
                    this.globalWidgetConfig_ = Collections.emptyList();
                    this.bitField &= -129;
                } else {
                    this.widgetConfigBuilder.clear();
                }
                if (this.playingStateBuilder == null) {
                    this.playingState = com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.getDefaultInstance();
                } else {
                    this.playingStateBuilder.clear();
                }
                this.bitField &= -257;
                // After clear, times read as 0 with no presence bit. Callers must use the presence
                // check to tell "unset" from an explicit 0.
                this.startTime = 0L;
                this.bitField &= -513;
                this.endTime = 0L;
                this.bitField &= -1025;
                return this;
            }

            /**
             * The clone goes through buildPartial, so it also freezes this builder's lists. The
             * next edit to this builder then copies them, and the clone and this builder never
             * share a mutable list.
             */
            private RoomInfoProtoBuilder copy() {
                return create().mergeFromRoomInfo(buildPartial());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return UserDatasProto.roomInfoDescriptor;
            }

            private static RoomInfoProto defaultMessage() {
                return RoomInfoProto.getDefaultInstance();
            }

            /**
             * The result is returned only if all required fields, including those nested in
             * sub-messages, are set. Otherwise the uninitialized-message exception is thrown.
             * buildPartial skips this check.
             */
            private RoomInfoProto buildOrThrow() {
                RoomInfoProto result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public final RoomInfoProto buildPartial() {
                // The message is created before its fields are filled in. Sub-messages held in
                // field builders are built here, so each nested builder is built once per call.
                RoomInfoProto result = new RoomInfoProto(this);
                int from_bitField0_ = this.bitField;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                if (this.teacherInfoBuilder == null) {
                    result.teacherInfo_ = this.teacherInfo;
                } else {
                    result.teacherInfo_ = this.teacherInfoBuilder.build();
                }
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                if (this.studentInfoBuilder == null) {
                    result.studentInfo_ = this.studentInfo;
                } else {
                    result.studentInfo_ = this.studentInfoBuilder.build();
                }
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                if (this.stageInfoBuilder == null) {
                    result.stageInfo_ = this.stageInfo;
                } else {
                    result.stageInfo_ = this.stageInfoBuilder.build();
                }
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                if (this.keynoteInfoBuilder == null) {
                    result.keynoteInfo_ = this.keynoteInfo;
                } else {
                    result.keynoteInfo_ = this.keynoteInfoBuilder.build();
                }
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                if (this.pageStateBuilder == null) {
                    result.pageState_ = this.pageState;
                } else {
                    result.pageState_ = this.pageStateBuilder.build();
                }
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                if (this.pageGroupStateBuilder == null) {
                    result.pageGroupState_ = this.pageGroupState;
                } else {
                    result.pageGroupState_ = this.pageGroupStateBuilder.build();
                }
                if (this.widgetStateBuilder == null) {
                    // The built message shares this list. It is wrapped read-only and the
                    // ownership bit is cleared, so the next edit through the builder copies the
                    // list first instead of changing the message already returned.
                    if ((this.bitField & 64) == 64) {
                        this.globalWidgetState_ = Collections.unmodifiableList(this.globalWidgetState_);
                        this.bitField &= -65;
                    }
                    result.globalWidgetState_ = this.globalWidgetState_;
                } else {
                    result.globalWidgetState_ = this.widgetStateBuilder.build();
                }
                if (this.widgetConfigBuilder == null) {
                    if ((this.bitField & 128) == 128) {
                        this.globalWidgetConfig_ = Collections.unmodifiableList(this.globalWidgetConfig_);
                        this.bitField &= -129;
                    }
                    result.globalWidgetConfig_ = this.globalWidgetConfig_;
                } else {
                    result.globalWidgetConfig_ = this.widgetConfigBuilder.build();
                }
                // The builder and the message number their presence bits differently, because the
                // two repeated lists use builder bits 64 and 128 as "list is privately owned"
                // flags and have no presence bit in the message. Builder bits 256, 512 and 1024
                // (playingState, startTime, endTime) therefore shift down to message bits 64, 128
                // and 256. For example, builder bits 1|512 = 513 become message bits 1|128 = 129.
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 64;
                }
                if (this.playingStateBuilder == null) {
                    result.playingState_ = this.playingState;
                } else {
                    result.playingState_ = this.playingStateBuilder.build();
                }
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 128;
                }
                result.startTime_ = this.startTime;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 256;
                }
                result.endTime_ = this.endTime;
                result.bitField0_ = to_bitField0_;
                // onBuilt lets a parent builder know this nested builder's state has been handed
                // out, so later changes are reported to the parent again.
                onBuilt();
                return result;
            }

            /**
             * Only a RoomInfoProto takes the typed fast path. Any other message goes through the
             * generic descriptor-based merge in the base class.
             */
            private RoomInfoProtoBuilder mergeFromMessage(Message other) {
                if (other instanceof RoomInfoProto) {
                    return mergeFromRoomInfo((RoomInfoProto) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public final RoomInfoProtoBuilder mergeFromRoomInfo(RoomInfoProto other) {
                // This is a reference check against the shared default instance only. Any other
                // empty message still runs the full merge, with the same result.
                if (other == RoomInfoProto.getDefaultInstance()) {
                    return this;
                }
                // Singular message fields present in the other message are merged field by field
                // into the current value, not overwritten.
                if (other.hasTeacherInfo()) {
                    mergeTeacherInfo(other.getTeacherInfo());
                }
                if (other.hasStudentInfo()) {
                    mergeStudentInfo(other.getStudentInfo());
                }
                if (other.hasStageInfo()) {
                    mergeStageInfo(other.getStageInfo());
                }
                if (other.hasKeynoteInfo()) {
                    mergeKeynoteInfo(other.getKeynoteInfo());
                }
                if (other.hasPageState()) {
                    mergePageState(other.getPageState());
                }
                if (other.hasPageGroupState()) {
                    mergePageGroupState(other.getPageGroupState());
                }
                // Repeated fields are appended, never replaced, so merging the same message twice
                // duplicates its widget entries.
                if (this.widgetStateBuilder == null) {
                    if (!other.globalWidgetState_.isEmpty()) {
                        // When this builder holds nothing yet, it adopts the other message's
                        // immutable list without copying. Clearing bit 64 then forces a copy
                        // before any later add, so the other message's list is never mutated.
                        if (this.globalWidgetState_.isEmpty()) {
                            this.globalWidgetState_ = other.globalWidgetState_;
                            this.bitField &= -65;
                        } else {
                            ensureWidgetStatesMutable();
                            this.globalWidgetState_.addAll(other.globalWidgetState_);
                        }
                        onChanged();
                    }
                } else if (!other.globalWidgetState_.isEmpty()) {
                    // An empty field builder is dropped and the other message's list is taken
                    // directly, as in the list branch above. A new field builder is created only
                    // if alwaysUseFieldBuilders requires one. Otherwise the plain list stays in
                    // charge until something asks for the builder.
                    if (this.widgetStateBuilder.isEmpty()) {
                        this.widgetStateBuilder.dispose();
                        this.widgetStateBuilder = null;
                        this.globalWidgetState_ = other.globalWidgetState_;
                        this.bitField &= -65;
                        this.widgetStateBuilder = RoomInfoProto.alwaysUseFieldBuilders ? getWidgetStatesFieldBuilder() : null;
                    } else {
                        this.widgetStateBuilder.addAllMessages(other.globalWidgetState_);
                    }
                }
                if (this.widgetConfigBuilder == null) {
                    if (!other.globalWidgetConfig_.isEmpty()) {
                        // Same ownership rule as for globalWidgetState_, using builder bit 128.
                        if (this.globalWidgetConfig_.isEmpty()) {
                            this.globalWidgetConfig_ = other.globalWidgetConfig_;
                            this.bitField &= -129;
                        } else {
                            ensureWidgetConfigsMutable();
                            this.globalWidgetConfig_.addAll(other.globalWidgetConfig_);
                        }
                        onChanged();
                    }
                } else if (!other.globalWidgetConfig_.isEmpty()) {
                    // Same replacement of an empty field builder as for globalWidgetState_.
                    if (this.widgetConfigBuilder.isEmpty()) {
                        this.widgetConfigBuilder.dispose();
                        this.widgetConfigBuilder = null;
                        this.globalWidgetConfig_ = other.globalWidgetConfig_;
                        this.bitField &= -129;
                        this.widgetConfigBuilder = RoomInfoProto.alwaysUseFieldBuilders ? getWidgetConfigsFieldBuilder() : null;
                    } else {
                        this.widgetConfigBuilder.addAllMessages(other.globalWidgetConfig_);
                    }
                }
                if (other.hasPlayingState()) {
                    mergePlayingState(other.getPlayingState());
                }
                // Scalars are overwritten when present in the other message. A present value of 0
                // still replaces this builder's value and sets its presence bit.
                if (other.hasStartTime()) {
                    setStartTime(other.getStartTime());
                }
                if (other.hasEndTime()) {
                    setEndTime(other.getEndTime());
                }
                // Unknown fields from the other message are kept, so data from newer schema
                // versions survives a merge.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Only the stage info (0x4) and page state (0x10) are checked. They are checked only
             * when their presence bit is set, so an unset field never makes the builder
             * uninitialized. Each check reads from the sub-builder if one exists, because the
             * plain field is null once a sub-builder has taken over.
             */
            @Override
            public final boolean isInitialized() {
                if ((bitField & 0x4) == 0x4) {
                    SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> subBuilder = stageInfoBuilder;
                    com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto messagePayload = subBuilder == null ? stageInfo : subBuilder.getMessage();
                    if (!messagePayload.isInitialized()) {
                        return false;
                    }
                }
                if ((bitField & 0x10) == 0x10) {
                    SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> subBuilder = pageStateBuilder;
                    com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto messagePayload = subBuilder == null ? pageState : subBuilder.getMessage();
                    if (!messagePayload.isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Merges one RoomInfoProto read from the stream into this builder. If parsing fails
             * part way, the fields read so far are merged in the finally block before the
             * exception is rethrown. So the builder keeps partial data even though the caller sees
             * the failure. Any other IOException leaves messagePayload null, and nothing is
             * merged.
             */
            private RoomInfoProtoBuilder parseFromStream(CodedInputStream inputStream,
                                                         ExtensionRegistryLite extensionRegistry) throws IOException {
                RoomInfoProto messagePayload = null;
                try {
                    messagePayload = PARSER.parsePartialFrom(inputStream, extensionRegistry);
                } catch (InvalidProtocolBufferException protocolException) {
                    // getUnfinishedMessage() holds whatever was decoded before the error.
                    // Assigning it here lets the finally block merge it.
                    messagePayload = (RoomInfoProto) protocolException.getUnfinishedMessage();
                    throw protocolException;
                } finally {
                    if (messagePayload != null) {
                        mergeFromRoomInfo(messagePayload);
                    }
                }
                return this;
            }

            /**
             * Merges item into the teacher info. A field that is set and is not the shared default
             * instance is merged field by field through a fresh builder. Otherwise item replaces
             * the field outright. With a sub-builder present, the merge is delegated to it, and
             * the sub-builder reports the change itself. Bit 0x1 is set on every path.
             */
            private RoomInfoProtoBuilder mergeTeacherInfo(TeacherInfoProto item) {
                SingleFieldBuilder<TeacherInfoProto, TeacherInfoProto.Builder, TeacherInfoProtoOrBuilder> subBuilder = teacherInfoBuilder;
                if (subBuilder == null) {
                    // This is a reference comparison with the shared default instance, not an
                    // equality check. A set field that still holds the default is replaced rather
                    // than merged.
                    if ((bitField & 0x1) == 0x1 && teacherInfo !=
                            TeacherInfoProto.getDefaultInstance()) {
                        // buildPartial() skips the required-field check, so a merged value may be
                        // uninitialized. isInitialized() reports that later.
                        this.teacherInfo = TeacherInfoProto.newBuilder(this.teacherInfo).mergeFrom(item)
                                .buildPartial();
                    } else {
                        this.teacherInfo = item;
                    }
                    onChanged();
                } else subBuilder.mergeFrom(item);
                bitField |= 0x1;
                return this;
            }

            /**
             * Creates the teacher sub-builder on first use and hands it the current value. After
             * this point the sub-builder owns the value and teacherInfo stays null, so every read
             * must go through the builder.
             */
            private SingleFieldBuilder<TeacherInfoProto, TeacherInfoProto.Builder, TeacherInfoProtoOrBuilder> getTeacherInfoFieldBuilder() {
                if (teacherInfoBuilder == null) {
                    teacherInfoBuilder = new SingleFieldBuilder<>(
                            teacherInfo,
                            getParentForChildren(),
                            isClean());
                    // The plain field is cleared so that the sub-builder is the single owner. Code
                    // that reads teacherInfo directly after this point would see null.
                    teacherInfo = null;
                }
                return teacherInfoBuilder;
            }

            /**
             * Same merge rule as mergeTeacherInfo, for student info under bit 0x2.
             */
            private RoomInfoProtoBuilder mergeStudentInfo(StudentInfoProto value) {
                SingleFieldBuilder<StudentInfoProto, StudentInfoProto.StudentInfoProtoBuilder, StudentInfoProtoOrBuilder> subBuilder = studentInfoBuilder;
                if (subBuilder == null) {
                    if ((bitField & 0x2) == 0x2 && studentInfo !=
                            StudentInfoProto.getDefaultInstance()) {
                        this.studentInfo = StudentInfoProto.newBuilder(this.studentInfo).mergeFrom(value)
                                .buildPartial();
                    } else {
                        this.studentInfo = value;
                    }
                    onChanged();
                } else subBuilder.mergeFrom(value);
                bitField |= 0x2;
                return this;
            }

            /**
             * Same ownership hand-off as getTeacherInfoFieldBuilder: afterwards studentInfo is
             * null.
             */
            private SingleFieldBuilder<StudentInfoProto, StudentInfoProto.StudentInfoProtoBuilder, StudentInfoProtoOrBuilder> getStudentInfoFieldBuilder() {
                if (studentInfoBuilder == null) {
                    studentInfoBuilder = new SingleFieldBuilder<>(
                            studentInfo,
                            getParentForChildren(),
                            isClean());
                    studentInfo = null;
                }
                return studentInfoBuilder;
            }

            /**
             * Same merge rule for stage info under bit 0x4. Its initialization is checked in
             * isInitialized().
             */
            private RoomInfoProtoBuilder mergeStageInfo(com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto item) {
                SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> subBuilder = stageInfoBuilder;
                if (subBuilder == null) {
                    if ((bitField & 0x4) == 0x4 && stageInfo !=
                            com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.getDefaultInstance()) {
                        this.stageInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.newBuilder(this.stageInfo).mergeFrom(item)
                                .buildPartial();
                    } else {
                        this.stageInfo = item;
                    }
                    onChanged();
                } else subBuilder.mergeFrom(item);
                bitField |= 0x4;
                return this;
            }

            /**
             * Hands stage info to its sub-builder. After this, stageInfo is null and
             * isInitialized() reads through the builder.
             */
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> getStageInfoFieldBuilder() {
                if (stageInfoBuilder == null) {
                    stageInfoBuilder = new SingleFieldBuilderV3<>(
                            stageInfo,
                            getParentForChildren(),
                            isClean());
                    stageInfo = null;
                }
                return stageInfoBuilder;
            }

            /**
             * Same merge rule for keynote info under bit 0x8.
             */
            private RoomInfoProtoBuilder mergeKeynoteInfo(
                    com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto value) {
                SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProtoOrBuilder> subBuilder = keynoteInfoBuilder;
                if (subBuilder == null) {
                    if ((bitField & 0x8) == 0x8 && keynoteInfo !=
                            com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.getDefaultInstance()) {
                        this.keynoteInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.newBuilder(this.keynoteInfo).mergeFrom(value)
                                .buildPartial();
                    } else {
                        this.keynoteInfo = value;
                    }
                    onChanged();
                } else subBuilder.mergeFrom(value);
                bitField |= 0x8;
                return this;
            }

            /**
             * Hands keynote info to its sub-builder, leaving keynoteInfo null.
             */
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProtoOrBuilder> getKeynoteInfoFieldBuilder() {
                if (keynoteInfoBuilder == null) {
                    keynoteInfoBuilder = new SingleFieldBuilderV3<>(
                            keynoteInfo,
                            getParentForChildren(),
                            isClean());
                    keynoteInfo = null;
                }
                return keynoteInfoBuilder;
            }

            /**
             * Same merge rule for page state under bit 0x10. Its initialization is checked in
             * isInitialized().
             */
            private RoomInfoProtoBuilder mergePageState(com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto item) {
                SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> subBuilder = pageStateBuilder;
                if (subBuilder == null) {
                    if ((bitField & 0x10) == 0x10 && pageState !=
                            com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.getDefaultInstance()) {
                        this.pageState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.newBuilder(this.pageState).mergeFrom(item)
                                .buildPartial();
                    } else {
                        this.pageState = item;
                    }
                    onChanged();
                } else subBuilder.mergeFrom(item);
                bitField |= 0x10;
                return this;
            }

            /**
             * Hands page state to its sub-builder, leaving pageState null.
             */
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> getPageStateFieldBuilder() {
                if (pageStateBuilder == null) {
                    pageStateBuilder = new SingleFieldBuilderV3<>(
                            pageState,
                            getParentForChildren(),
                            isClean());
                    pageState = null;
                }
                return pageStateBuilder;
            }

            /**
             * Same merge rule for page group state under bit 0x20.
             */
            private RoomInfoProtoBuilder mergePageGroupState(
                    com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto value) {
                SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProtoOrBuilder> subBuilder = pageGroupStateBuilder;
                if (subBuilder == null) {
                    if ((bitField & 0x20) == 0x20 && pageGroupState !=
                            com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.getDefaultInstance()) {
                        this.pageGroupState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.newBuilder(this.pageGroupState).mergeFrom(value)
                                .buildPartial();
                    } else {
                        this.pageGroupState = value;
                    }
                    onChanged();
                } else subBuilder.mergeFrom(value);
                bitField |= 0x20;
                return this;
            }

            /**
             * Hands page group state to its sub-builder, leaving pageGroupState null.
             */
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.Builder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProtoOrBuilder> getPageGroupStateFieldBuilder() {
                if (pageGroupStateBuilder == null) {
                    pageGroupStateBuilder = new SingleFieldBuilderV3<>(
                            pageGroupState,
                            getParentForChildren(),
                            isClean());
                    pageGroupState = null;
                }
                return pageGroupStateBuilder;
            }

            /**
             * The list starts as the immutable Collections.emptyList(), or as a list shared with
             * another message. It is copied once before the first edit. Later calls see bit 0x40
             * and reuse the copy.
             */
            private void ensureWidgetStatesMutable() {
                if ((bitField & 0x40) != 0x40) {
                    globalWidgetState_ = new ArrayList<>(this.globalWidgetState_);
                    bitField |= 0x40;
                }
            }

            /**
             * Passes whether the list is already this builder's own copy, so the repeated builder
             * knows whether it may edit the list in place. After this call globalWidgetState_ is null
             * and the repeated builder owns the elements.
             */
            private RepeatedFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProtoOrBuilder> getWidgetStatesFieldBuilder() {
                if (widgetStateBuilder == null) {
                    widgetStateBuilder = new RepeatedFieldBuilderV3<>(
                            globalWidgetState_,
                            (bitField & 0x40) == 0x40,
                            getParentForChildren(),
                            isClean());
                    globalWidgetState_ = null;
                }
                return widgetStateBuilder;
            }

            /**
             * Copy-on-first-write for the widget config list, marked by bit 0x80. It works the
             * same way as ensureWidgetStatesMutable.
             */
            private void ensureWidgetConfigsMutable() {
                if ((bitField & 0x80) != 0x80) {
                    globalWidgetConfig_ = new ArrayList<>(this.globalWidgetConfig_);
                    bitField |= 0x80;
                }
            }

            /**
             * Hands the widget configs to a repeated builder. The flag tells it whether the list
             * is already private. globalWidgetConfig_ is null afterwards.
             */
            private RepeatedFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProtoOrBuilder> getWidgetConfigsFieldBuilder() {
                if (widgetConfigBuilder == null) {
                    widgetConfigBuilder = new RepeatedFieldBuilderV3<>(
                            globalWidgetConfig_,
                            (bitField & 0x80) == 0x80,
                            getParentForChildren(),
                            isClean());
                    globalWidgetConfig_ = null;
                }
                return widgetConfigBuilder;
            }

            /**
             * Same merge rule for playing state under bit 0x100. Here the presence bit comes after
             * the two list bits, so it is not 0x40.
             */
            private RoomInfoProtoBuilder mergePlayingState(
                    com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto value) {
                SingleFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProtoOrBuilder> subBuilder = this.playingStateBuilder;
                if (subBuilder == null) {
                    if ((bitField & 0x100) == 0x100 && playingState !=
                            com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.getDefaultInstance()) {
                        this.playingState = com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.newBuilder(this.playingState).mergeFrom(value)
                                .buildPartial();
                    } else {
                        this.playingState = value;
                    }
                    onChanged();
                } else subBuilder.mergeFrom(value);
                bitField |= 0x100;
                return this;
            }

            /**
             * Hands playing state to its sub-builder, leaving playingState null.
             */
            private SingleFieldBuilderV3<com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProtoOrBuilder> getPlayingStateFieldBuilder() {
                if (playingStateBuilder == null) {
                    playingStateBuilder = new SingleFieldBuilderV3<>(
                            playingState,
                            getParentForChildren(),
                            isClean());
                    playingState = null;
                }
                return playingStateBuilder;
            }

            /**
             * The presence bit is set even for 0, so an explicit zero start time is distinguished
             * from an unset one. For example, with teacher info merged and a start time set,
             * bitField is 0x1 | 0x200 = 0x201.
             */
            private RoomInfoProtoBuilder setStartTime(long value) {
                bitField |= 0x200;
                startTime = value;
                onChanged();
                return this;
            }

            /**
             * Bit 0x400 marks the end time as present, including an explicit 0.
             */
            private RoomInfoProtoBuilder setEndTime(long value) {
                bitField |= 0x400;
                endTime = value;
                onChanged();
                return this;
            }
        }
  }

  private static GeneratedMessage.FieldAccessorTable messageFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable dataFieldAccessorTable;
  private static Descriptors.Descriptor roomInfoDescriptor2;
  private static 
    GeneratedMessage.FieldAccessorTable roomInfoFieldAccessorTable2;
  private static Descriptors.Descriptor messageDescriptor;
  private static Descriptors.Descriptor dataDescriptor;
  private static GeneratedMessage.FieldAccessorTable stateFieldAccessorTable;
    private static GeneratedMessage.FieldAccessorTable userDatasFieldAccessorTable;
    private static Descriptors.Descriptor roomStateDescriptor;
    private static GeneratedMessage.FieldAccessorTable roomStateFieldAccessorTable;
    private static Descriptors.Descriptor liveStateDescriptor;
    private static GeneratedMessage.FieldAccessorTable liveStateFieldAccessorTable;

    public interface RoomStateProtoOrBuilder extends MessageOrBuilder {}

    public interface LiveStateProtoOrBuilder extends MessageOrBuilder {}

    public interface UserStateProtoOrBuilder extends MessageOrBuilder {}
    private static GeneratedMessage.FieldAccessorTable fifthMessageFieldAccessorTable;
    private static Descriptors.Descriptor sixthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable sixthMessageFieldAccessorTable;
    private static Descriptors.Descriptor seventhMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable seventhMessageFieldAccessorTable;
    private static Descriptors.Descriptor eighthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable eighthMessageFieldAccessorTable;
    private static Descriptors.Descriptor ninthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable ninthMessageFieldAccessorTable;

    public interface UserDataOrBuilder extends MessageOrBuilder {}

    public interface UserDataEntryOrBuilder extends MessageOrBuilder {}

    public interface UserDataListOrBuilder extends MessageOrBuilder {}

    public interface UserDataUpdateOrBuilder extends MessageOrBuilder {}

    public interface UserDataQueryOrBuilder extends MessageOrBuilder {}

    public interface UserDataResultOrBuilder extends MessageOrBuilder {}

    public interface UserDataItemOrBuilder extends MessageOrBuilder {}

    /**
     * Message with a single optional message field, roomInfo, field number 1. Bit 0x1 of
     * bitField0_ records whether it is set.
     */
    public static final class TeacherEnterResultProto extends com.google.protobuf.GeneratedMessage
            implements ConanSegmentOrBuilder {
        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the shared accessor table to the message and builder classes on first use.
            // Reflection-based access goes through it.
            return teacherEnterResultFieldAccessorTable.ensureFieldAccessorsInitialized(
                    TeacherEnterResultProto.class, Builder.class);
        }

        public static Parser<TeacherEnterResultProto> PARSER =
                new AbstractParser<TeacherEnterResultProto>() {
                    public TeacherEnterResultProto parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new TeacherEnterResultProto(input, extensionRegistry);
                    }
                };

        /**
         * The default instance is built with the no-init constructor. The static block then fills
         * its fields so roomInfo_ is never null on it.
         */
        private static final TeacherEnterResultProto defaultInstance = new TeacherEnterResultProto(true);

        static {
            defaultInstance.initFields();
        }

        private int bitField0_;
        private final UnknownFieldSet unknownFields;

        // Use TeacherEnterResultProto.newBuilder() to construct.
        private TeacherEnterResultProto(GeneratedMessage.Builder<?> builder) {
            super(builder);
            // Unknown fields collected by the builder are carried into the built message so they
            // survive a round trip.
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Only the default instance uses this constructor. It skips the builder and starts with an
         * empty unknown-field set.
         */
        private TeacherEnterResultProto(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static TeacherEnterResultProto getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public TeacherEnterResultProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private TeacherEnterResultProto(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // A tag packs the field number and wire type as (number << 3) | type. Field 1
                    // with wire type 2 (length-delimited) gives 10, and a tag of 0 means the input
                    // ended cleanly.
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        // Field 1 (roomInfo): merged into any value read before.
                        RoomInfoProto.RoomInfoProtoBuilder subBuilder = null;
                        // A message field that appears more than once on the wire is merged into
                        // the earlier value rather than replacing it, so the earlier value is kept
                        // as a builder before the new one is read.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = roomInfo_.toBuilder();
                        }
                        // readMessage reads the length prefix and then the nested message using
                        // the given extension registry.
                        roomInfo_ = input.readMessage(RoomInfoProto.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromRoomInfo(roomInfo_);
                            roomInfo_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                    } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly read message lets mergeFromStream recover what was parsed
                // before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O errors are wrapped so callers only see InvalidProtocolBufferException,
                // still with the partial message attached.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // This runs even when parsing fails, so the unfinished message attached to the
                // exception still holds the unknown fields read so far.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserDatasProto.teacherEnterResultDescriptor;
        }

        @Override
        public Parser<TeacherEnterResultProto> getParserForType() {
            return PARSER;
        }

        // The teacher's enter room info.
        public static final int ROOMINFO_FIELD_NUMBER = 1;
        private RoomInfoProto roomInfo_;

        public boolean hasRoomInfo() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public RoomInfoProto getRoomInfo() {
            return roomInfo_;
        }
        public RoomInfoProtoOrBuilder getRoomInfoOrBuilder() {
            return roomInfo_;
        }

        private void initFields() {
            roomInfo_ = RoomInfoProto.getDefaultInstance();
        }
        /**
         * The cache uses -1 for not yet computed, 0 for false and 1 for true. Caching is sound
         * because a built message never changes.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            // An absent optional field never makes the message uninitialized. Only a present
            // roomInfo is checked.
            if (hasRoomInfo()) {
                if (!getRoomInfo().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computing the size first memoizes the sizes of nested messages, which writeMessage
            // needs for their length prefixes.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, roomInfo_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed. The size is cached once because the message is immutable.
         */
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, roomInfo_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws ObjectStreamException {
            // Java serialization is routed through the library's serialized form instead of these
            // fields.
            return super.writeReplace();
        }

        public static TeacherEnterResultProto parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TeacherEnterResultProto parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TeacherEnterResultProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TeacherEnterResultProto parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TeacherEnterResultProto parseFrom(java.io.InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static TeacherEnterResultProto parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static TeacherEnterResultProto parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static TeacherEnterResultProto parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static TeacherEnterResultProto parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static TeacherEnterResultProto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(TeacherEnterResultProto prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements ConanSegmentOrBuilder {

            private int bitField0_;

            private SingleFieldBuilder<
                    RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder> roomInfoBuilder;
            private RoomInfoProto roomInfo_ = RoomInfoProto.getDefaultInstance();

            @Override
            public final Message build() {
                return buildMessage();
            }

            @Override
            public final TeacherEnterResultProto buildPartial() {
                return buildPartialMessage();
            }

            @Override
            public final Builder clear() {
                return clearFields();
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return defaultInstanceForType();
            }

            @Override
            public final Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Builder mergeFrom(Message other) {
                return mergeFromMessage(other);
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return teacherEnterResultFieldAccessorTable.ensureFieldAccessorsInitialized(
                        TeacherEnterResultProto.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                // When the library flag is set, the nested field builder is created up front
                // instead of on first use.
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getRoomInfoFieldBuilder();
                }
            }
            private static Builder create() {
                return new Builder();
            }

            private Builder clearFields() {
                super.clear();
                if (roomInfoBuilder == null) {
                    roomInfo_ = RoomInfoProto.getDefaultInstance();
                } else {
                    roomInfoBuilder.clear();
                }
                // Clearing drops the has-bit, so hasRoomInfo is false on the next build even
                // though a default value is stored.
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            private Builder cloneBuilder() {
                // Cloning goes through buildPartialMessage so a builder in an incomplete state can
                // still be copied without throwing.
                return create().mergeFrom(buildPartialMessage());
            }

            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return UserDatasProto.teacherEnterResultDescriptor;
            }

            private static TeacherEnterResultProto defaultInstanceForType() {
                return TeacherEnterResultProto.getDefaultInstance();
            }

            private TeacherEnterResultProto buildMessage() {
                TeacherEnterResultProto result = buildPartialMessage();
                // build rejects a message whose nested required fields are missing. buildPartial
                // returns it anyway.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            private TeacherEnterResultProto buildPartialMessage() {
                TeacherEnterResultProto result = new TeacherEnterResultProto(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                // Only the has-bit is carried over. The result's bits are rebuilt from zero rather
                // than copied wholesale.
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // The value is read from whichever holder currently owns it, the plain field or
                // the field builder.
                if (roomInfoBuilder == null) {
                    result.roomInfo_ = roomInfo_;
                } else {
                    result.roomInfo_ = roomInfoBuilder.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            private Builder mergeFromMessage(Message other) {
                if (other instanceof TeacherEnterResultProto) {
                    return mergeFrom((TeacherEnterResultProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(TeacherEnterResultProto other) {
                // Merging the shared default adds nothing, so the identity check returns early.
                if (other == TeacherEnterResultProto.getDefaultInstance()) return this;
                if (other.hasRoomInfo()) {
                    mergeRoomInfo(other.getRoomInfo());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    // As in buildPartialMessage, the check must use the field builder once one
                    // exists, because roomInfo_ is null then.
                    if (roomInfoBuilder == null) {
                        if (!roomInfo_.isInitialized()) {
                            return false;
                        }
                    } else {
                        if (!roomInfoBuilder.getMessage().isInitialized()) {
                            return false;
                        }
                    }
                }
                return true;
            }

            private Builder mergeFromStream(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TeacherEnterResultProto parsedMessage = null;
                try {
                    // If parsing fails, whatever was read is still merged into this builder in the
                    // finally block before the exception propagates.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TeacherEnterResultProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private Builder mergeRoomInfo(RoomInfoProto value) {
                if (roomInfoBuilder == null) {
                    // When the field is unset or still the shared default, the incoming value is
                    // taken as is. Only a real earlier value needs a field-by-field merge.
                    if (((bitField0_ & 0x00000001) == 0x00000001) &&
                            roomInfo_ != RoomInfoProto.getDefaultInstance()) {
                        roomInfo_ =
                                RoomInfoProto.newBuilder(roomInfo_).mergeFromRoomInfo(value).buildPartial();
                    } else {
                        roomInfo_ = value;
                    }
                    onChanged();
                } else {
                    // The field builder records the change itself, so onChanged is called only on
                    // the other branch.
                    roomInfoBuilder.mergeFrom(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }
            private SingleFieldBuilder<
                    RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder>
            getRoomInfoFieldBuilder() {
                if (roomInfoBuilder == null) {
                    roomInfoBuilder = new SingleFieldBuilder<
                            RoomInfoProto, RoomInfoProto.RoomInfoProtoBuilder, RoomInfoProtoOrBuilder>(
                            roomInfo_,
                            getParentForChildren(),
                            isClean());
                    // From here on the field builder owns the value and roomInfo_ stays null.
                    // Every reader checks roomInfoBuilder first and must keep doing so.
                    roomInfo_ = null;
                }
                return roomInfoBuilder;
            }
        }
    }

    private static GeneratedMessage.FieldAccessorTable userDataFieldAccessorTable;
    private static Descriptors.Descriptor userDataEntryDescriptor;
    private static GeneratedMessage.FieldAccessorTable userDataEntryFieldAccessorTable;
    private static Descriptors.Descriptor userDataListDescriptor;
    private static GeneratedMessage.FieldAccessorTable userDataListFieldAccessorTable;
    private static Descriptors.Descriptor userDataUpdateDescriptor;
}
