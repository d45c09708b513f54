package com.vallenix.live.proto.userdata.conan.basic;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class UserDatasProto {
    /**
     * These static descriptor and accessor-table fields serve getDescriptor and
     * internalGetFieldAccessorTable. Reflection-based access needs them assigned before it runs.
     */
    private static GeneratedMessage.FieldAccessorTable firstMessageAccessorTable;
    private static Descriptors.Descriptor secondMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable secondMessageAccessorTable;
    private static Descriptors.Descriptor thirdMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable thirdMessageAccessorTable;
    private static Descriptors.Descriptor teacherInfoProtoDescriptor;
    private static GeneratedMessage.FieldAccessorTable teacherInfoProtoAccessorTable;
    private static Descriptors.Descriptor fifthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable fifthMessageAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public interface FirstMessageOrBuilder extends MessageOrBuilder {}

    public interface ThirdMessageOrBuilder extends MessageOrBuilder {}

    public interface EighthMessageOrBuilder extends MessageOrBuilder {}

    public interface NinthMessageOrBuilder extends MessageOrBuilder {}

    public interface FifthMessageOrBuilder extends MessageOrBuilder {}

    public interface TeacherInfoProtoOrBuilder extends MessageOrBuilder {}

    public interface SecondMessageOrBuilder extends MessageOrBuilder {}

    public interface SixthMessageOrBuilder extends MessageOrBuilder {}

    public interface FourthMessageOrBuilder extends MessageOrBuilder {}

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
            return UserDatasProto.teacherInfoProtoDescriptor;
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
            private SingleFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder> streamInfoBuilder;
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
                return UserDatasProto.teacherInfoProtoDescriptor;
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
                return UserDatasProto.teacherInfoProtoAccessorTable.ensureFieldAccessorsInitialized(
                        TeacherInfoProto.class,
                        Builder.class);
            }

            private SingleFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.Builder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder>
            getStreamInfoFieldBuilder() {
                if (streamInfoBuilder == null) {
                    streamInfoBuilder = new SingleFieldBuilder<>(streamInfo_, getParentForChildren(), isClean());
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
                                        .newBuilder(streamInfo_).mergeStreamInfo(value)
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
                                        .mergeStreamInfo(streamInfo_);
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
            return UserDatasProto.teacherInfoProtoAccessorTable.ensureFieldAccessorsInitialized(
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
}
