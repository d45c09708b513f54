package com.vallenix.live.proto.userdata.conan.basic;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

// Generated protocol buffer messages for the basic user data of a room.
public final class UserDatasProto {
    private static GeneratedMessage.FieldAccessorTable userDatasFieldAccessorTable;
    private static Descriptors.Descriptor roomStateDescriptor;
    private static GeneratedMessage.FieldAccessorTable roomStateFieldAccessorTable;
    private static Descriptors.Descriptor roomInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable roomInfoFieldAccessorTable;
    private static Descriptors.Descriptor teacherInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable teacherInfoFieldAccessorTable;
    private static Descriptors.Descriptor studentInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable studentInfoAccessorTable;
    private static Descriptors.Descriptor updateTeacherInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable updateTeacherInfoFieldAccessorTable;
    private static Descriptors.Descriptor updateStudentInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable updateStudentInfoFieldAccessorTable;
    private static Descriptors.Descriptor roomSnapshotDescriptor;
    private static GeneratedMessage.FieldAccessorTable roomSnapshotFieldAccessorTable;
    private static Descriptors.Descriptor liveStateDescriptor;
    private static GeneratedMessage.FieldAccessorTable liveStateFieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public interface AdminEnterResultProtoOrBuilder extends MessageOrBuilder {}

    public interface RoomStateProtoOrBuilder extends MessageOrBuilder {}

    public interface LiveStateProtoOrBuilder extends MessageOrBuilder {}

    public interface UserStateProtoOrBuilder extends MessageOrBuilder {}

    public interface StudentInfoProtoOrBuilder extends MessageOrBuilder {}

    public interface TeacherInfoProtoOrBuilder extends MessageOrBuilder {}

    public interface RoomInfoProtoOrBuilder extends MessageOrBuilder {}

    public interface ConanSegmentOrBuilder extends MessageOrBuilder {}

    public interface AdminEnterResultOrBuilder extends MessageOrBuilder {}

    public static final class RoomInfoProto extends GeneratedMessage implements RoomInfoProtoOrBuilder {
        /**
         * Message presence bits: 1 teacherInfo, 2 studentInfo, 4 stageInfo, 8 keynoteInfo, 16
         * pageState, 32 pageGroupState, 64 playingState, 128 startTime, 256 endTime. The repeated
         * lists carry no bit here.
         */
        private int bitField0_;
        private long endTime_;
        private long startTime_;
        private com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto playingState_;
        private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto> globalWidgetConfig_;
        private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto> globalWidgetState_;
        private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto pageGroupState_;
        private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto pageState_;
        private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto keynoteInfo_;
        private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto stageInfo_;
        private StudentInfoProto studentInfo_;
        private TeacherInfoProto teacherInfo_;

        public static final class RoomInfoProtoBuilder extends GeneratedMessage.Builder<RoomInfoProtoBuilder> implements RoomInfoProtoOrBuilder {
            /**
             * Builder presence bits: 1 teacherInfo, 2 studentInfo, 4 stageInfo, 8 keynoteInfo, 16
             * pageState, 32 pageGroupState, 256 playingState, 512 startTime, 1024 endTime. Bits 64
             * and 128 are not presence bits. They mark globalWidgetState_ and globalWidgetConfig_
             * as mutable lists this builder owns.
             */
            private int bitField;
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProtoOrBuilder> playingStateBuilder;
            private com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto playingState = com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.getDefaultInstance();
            private TeacherInfoProto teacherInfo = TeacherInfoProto.getDefaultInstance();
            private SingleFieldBuilder<TeacherInfoProto, TeacherInfoProto.TeacherInfoProtoBuilder, TeacherInfoProtoOrBuilder> teacherInfoBuilder;
            private StudentInfoProto studentInfo = StudentInfoProto.getDefaultInstance();
            private SingleFieldBuilder<StudentInfoProto, StudentInfoProto.StudentInfoProtoBuilder, StudentInfoProtoOrBuilder> studentInfoBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto stageInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.getDefaultInstance();
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.StageInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.LiveStateOrBuilder> stageInfoBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto keynoteInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.getDefaultInstance();
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.KeynoteInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.WidgetStateProtoOrBuilder> keynoteInfoBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto pageState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.getDefaultInstance();
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.PageStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> pageStateBuilder;
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto pageGroupState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.getDefaultInstance();
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.PageGroupStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.ActiveStageFieldAccessorTable> pageGroupStateBuilder;
            /**
             * The initial empty list is immutable. Adding to it must go through the ensure-mutable
             * path, which copies and sets bit 64.
             */
            private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto> globalWidgetState_ = Collections.emptyList();
            private com.google.protobuf.RepeatedFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto.WidgetStateBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProtoOrBuilder> widgetStateBuilder;
            private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto> globalWidgetConfig_ = Collections.emptyList();
            private com.google.protobuf.RepeatedFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto.WidgetConfigProtoBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProtoOrBuilder> widgetConfigBuilder;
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
        }
    }
}
