package com.vallenix.live.proto.userdata.conan.basic;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDatasProto {

  /**
   * These interfaces declare no members of their own beyond MessageOrBuilder.
   */
  public interface BasicMessageOrBuilder extends MessageOrBuilder {}

  public interface StudentInfoProtoOrBuilder extends MessageOrBuilder {}

  public interface RoomInfoProtoOrBuilder extends MessageOrBuilder {}

  public interface BasicStateOrBuilder extends MessageOrBuilder {}

  public interface BasicDataOrBuilder extends MessageOrBuilder {}

  public interface TeacherInfoProtoOrBuilder extends MessageOrBuilder {}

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
              TeacherInfoProto.TeacherInfoProtoBuilder subBuilder = null;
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
                subBuilder.mergePageState(pageState_);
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
      return com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.roomInfoDescriptor2;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table is set up lazily the first time it is used, by pairing this message
      // class with its builder class.
      return com.vallenix.live.proto.userdata.conan.basic.UserDatasProto.roomInfoFieldAccessorTable2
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
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.LiveStateOrBuilder getStageInfoOrBuilder() {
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
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.WidgetStateProtoOrBuilder getKeynoteInfoOrBuilder() {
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
    public com.vallenix.live.proto.userdata.conan.common.UserDatasProto.ActiveStageFieldAccessorTable getPageGroupStateOrBuilder() {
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
  }

  private static GeneratedMessage.FieldAccessorTable messageFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable dataFieldAccessorTable;
  private static Descriptors.Descriptor roomInfoDescriptor2;
  private static 
    GeneratedMessage.FieldAccessorTable roomInfoFieldAccessorTable2;
  private static Descriptors.Descriptor messageDescriptor;
  private static Descriptors.Descriptor dataDescriptor;
  private static GeneratedMessage.FieldAccessorTable stateFieldAccessorTable;

}
