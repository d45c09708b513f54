package com.vallenix.live.proto.userdata.conan.basic;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the descriptor and field-accessor-table slots for the messages in this file, along with
 * the message and builder types.
 */
public final class UserDatasProto {
    private static GeneratedMessage.FieldAccessorTable firstMessageFieldAccessorTable;
    private static Descriptors.Descriptor secondMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable secondMessageFieldAccessorTable;
    private static Descriptors.Descriptor thirdMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable thirdMessageFieldAccessorTable;
    private static Descriptors.Descriptor fourthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable fourthMessageFieldAccessorTable;
    private static Descriptors.Descriptor fifthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable fifthMessageFieldAccessorTable;
    private static Descriptors.Descriptor sixthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable sixthMessageFieldAccessorTable;
    private static Descriptors.Descriptor seventhMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable seventhMessageFieldAccessorTable;
    private static Descriptors.Descriptor eighthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable eighthMessageFieldAccessorTable;
    private static Descriptors.Descriptor ninthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable ninthMessageFieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public interface FirstProtoOrBuilder extends MessageOrBuilder {
    }

    public interface ThirdProtoOrBuilder extends MessageOrBuilder {
    }

    public interface EighthProtoOrBuilder extends MessageOrBuilder {
    }

    public interface NinthProtoOrBuilder extends MessageOrBuilder {
    }

    public interface StudentInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public interface TeacherInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public interface SixthProtoOrBuilder extends MessageOrBuilder {
    }

    public interface FourthProtoOrBuilder extends MessageOrBuilder {
    }

    /**
     * Message grouping teacher, student, stage, keynote, page, widget and playing state with start
     * and end times.
     */
    public static final class RoomInfoProto extends GeneratedMessage implements RoomInfoProtoOrBuilder {
        /**
         * Decodes through the message's stream constructor. parsePartialFrom does not check
         * required fields, so callers that need a complete message must check isInitialized()
         * themselves.
         */
        public static Parser<RoomInfoProto> PARSER = new AbstractParser() {
            @Override
            public final Object parsePartialFrom(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RoomInfoProto(inputStream, extensionRegistry);
            }
        };

        /**
         * Mutable builder for RoomInfoProto. Each singular message field is held either as a plain
         * value or, once its field builder is requested, by a sub-builder. It is never held both
         * ways at once.
         */
        public static final class RoomInfoProtoBuilder extends GeneratedMessage.Builder implements RoomInfoProtoOrBuilder {
            // Bits mark which fields are set; 0x40 and 0x80 also mark the widget lists as mutable copies.
            private int bitField;
            private SingleFieldBuilder<TeacherInfoProto, TeacherInfoProto.TeacherInfoProtoBuilder, TeacherInfoProtoOrBuilder> teacherInfoBuilder;
            private SingleFieldBuilder<StudentInfoProto, StudentInfoProto.StudentInfoProtoBuilder, StudentInfoProtoOrBuilder> studentInfoBuilder;
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.StageInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> stageInfoBuilder;
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.KeynoteInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProtoOrBuilder> keynoteInfoBuilder;
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.PageStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> pageStateBuilder;
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.PageGroupStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProtoOrBuilder> pageGroupStateBuilder;
            private RepeatedFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto.WidgetStateBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProtoOrBuilder> widgetStateBuilder;
            private long startTime;
            private long endTime;
            /**
             * The default instance stands in for "not set". The presence bit, not this value,
             * records whether the field was given.
             */
            private TeacherInfoProto teacherInfo = TeacherInfoProto.getDefaultInstance();
            private StudentInfoProto studentInfo = StudentInfoProto.getDefaultInstance();
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto stageInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.getDefaultInstance();
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto keynoteInfo = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.getDefaultInstance();
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto pageState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.getDefaultInstance();
            private com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto pageGroupState = com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.getDefaultInstance();
            /**
             * Starts as the shared immutable empty list. It must go through
             * ensureWidgetStatesMutable() before any add or remove.
             */
            private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto> widgetStates = Collections.emptyList();
            /**
             * Also starts immutable. Use ensureWidgetConfigsMutable() before editing.
             */
            private List<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto> widgetConfigs = Collections.emptyList();
            private com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto playingState = com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.getDefaultInstance();

            /**
             * Only the stage info (0x4) and page state (0x10) are checked. They are checked only
             * when their presence bit is set, so an unset field never makes the builder
             * uninitialized. Each check reads from the sub-builder if one exists, because the
             * plain field is null once a sub-builder has taken over.
             */
            @Override
            public final boolean isInitialized() {
                if ((bitField & 0x4) == 0x4) {
                    SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.StageInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> subBuilder = stageInfoBuilder;
                    com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto messagePayload = subBuilder == null ? stageInfo : subBuilder.getMessage();
                    if (!messagePayload.isInitialized()) {
                        return false;
                    }
                }
                if ((bitField & 0x10) == 0x10) {
                    SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.PageStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> subBuilder = pageStateBuilder;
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
                SingleFieldBuilder<TeacherInfoProto, TeacherInfoProto.TeacherInfoProtoBuilder, TeacherInfoProtoOrBuilder> subBuilder = teacherInfoBuilder;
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
            private SingleFieldBuilder<TeacherInfoProto, TeacherInfoProto.TeacherInfoProtoBuilder, TeacherInfoProtoOrBuilder> getTeacherInfoFieldBuilder() {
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
                SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.StageInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> subBuilder = stageInfoBuilder;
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
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProto.StageInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.StageInfoProtoOrBuilder> getStageInfoFieldBuilder() {
                if (stageInfoBuilder == null) {
                    stageInfoBuilder = new SingleFieldBuilder<>(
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
                SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.KeynoteInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProtoOrBuilder> subBuilder = keynoteInfoBuilder;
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
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProto.KeynoteInfoProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.KeynoteInfoProtoOrBuilder> getKeynoteInfoFieldBuilder() {
                if (keynoteInfoBuilder == null) {
                    keynoteInfoBuilder = new SingleFieldBuilder<>(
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
                SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.PageStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> subBuilder = pageStateBuilder;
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
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProto.PageStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageStateProtoOrBuilder> getPageStateFieldBuilder() {
                if (pageStateBuilder == null) {
                    pageStateBuilder = new SingleFieldBuilder<>(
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
                SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.PageGroupStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProtoOrBuilder> subBuilder = pageGroupStateBuilder;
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
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProto.PageGroupStateProtoBuilder, com.vallenix.live.proto.userdata.conan.common.UserDatasProto.PageGroupStateProtoOrBuilder> getPageGroupStateFieldBuilder() {
                if (pageGroupStateBuilder == null) {
                    pageGroupStateBuilder = new SingleFieldBuilder<>(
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
                    widgetStates = new ArrayList<>(this.widgetStates);
                    bitField |= 0x40;
                }
            }

            /**
             * Passes whether the list is already this builder's own copy, so the repeated builder
             * knows whether it may edit the list in place. After this call widgetStates is null
             * and the repeated builder owns the elements.
             */
            private RepeatedFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto.WidgetStateBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProtoOrBuilder> getWidgetStatesFieldBuilder() {
                if (widgetStateBuilder == null) {
                    widgetStateBuilder = new RepeatedFieldBuilder<>(
                            widgetStates,
                            (bitField & 0x40) == 0x40,
                            getParentForChildren(),
                            isClean());
                    widgetStates = null;
                }
                return widgetStateBuilder;
            }

            /**
             * Copy-on-first-write for the widget config list, marked by bit 0x80. It works the
             * same way as ensureWidgetStatesMutable.
             */
            private void ensureWidgetConfigsMutable() {
                if ((bitField & 0x80) != 0x80) {
                    widgetConfigs = new ArrayList<>(this.widgetConfigs);
                    bitField |= 0x80;
                }
            }

            /**
             * Hands the widget configs to a repeated builder. The flag tells it whether the list
             * is already private. widgetConfigs is null afterwards.
             */
            private RepeatedFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto.WidgetConfigProtoBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProtoOrBuilder> getWidgetConfigsFieldBuilder() {
                if (widgetConfigBuilder == null) {
                    widgetConfigBuilder = new RepeatedFieldBuilder<>(
                            widgetConfigs,
                            (bitField & 0x80) == 0x80,
                            getParentForChildren(),
                            isClean());
                    widgetConfigs = null;
                }
                return widgetConfigBuilder;
            }

            /**
             * Same merge rule for playing state under bit 0x100. Here the presence bit comes after
             * the two list bits, so it is not 0x40.
             */
            private RoomInfoProtoBuilder mergePlayingState(
                    com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto value) {
                SingleFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProtoOrBuilder> subBuilder = this.playingStateBuilder;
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
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.PlayingStateProtoOrBuilder> getPlayingStateFieldBuilder() {
                if (playingStateBuilder == null) {
                    playingStateBuilder = new SingleFieldBuilder<>(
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

    public interface RoomInfoProtoOrBuilder extends MessageOrBuilder {
    }
}
