package com.vallenix.live.proto.userdata.conan.basic;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Outer holder for the message types and their static descriptors and accessor tables.
 */
public final class UserDatasProto {

    public interface RoomInfoProtoOrBuilder
            extends MessageOrBuilder {
    }

    public interface ConanSegmentOrBuilder
            extends MessageOrBuilder {
    }

    public interface StudentInfoProtoOrBuilder
            extends MessageOrBuilder {
    }

    public interface TeacherInfoProtoOrBuilder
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
        @Override
        public final MessageLite getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }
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
                this.unknownFields = unknownFields.build_2();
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
            public final MessageLite build_2() {
                return build();
            }

            @Override
            public final Message buildPartial() {
                return buildProto();
            }

            @Override
            public final MessageLite buildPartial_2() {
                return buildProto();
            }

            @Override
            public final AbstractMessage.Builder clear_4() {
                return resetFields();
            }

            @Override
            public final GeneratedMessage.Builder clear_2() {
                return resetFields();
            }

            @Override
            public final Message.Builder clear() {
                return resetFields();
            }

            @Override
            public final MessageLite.Builder clear_3() {
                return resetFields();
            }

            @Override
            public final AbstractMessage.Builder clone_6() {
                return cloneBuilder();
            }

            @Override
            public final AbstractMessageLite.Builder clone_3() {
                return cloneBuilder();
            }

            @Override
            public final GeneratedMessage.Builder clone_4() {
                return cloneBuilder();
            }

            @Override
            public final Message.Builder clone_2() {
                return cloneBuilder();
            }

            @Override
            public final MessageLite.Builder clone_5() {
                return cloneBuilder();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return cloneBuilder();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return defaultMessage();
            }

            @Override
            public final MessageLite getDefaultInstanceForType_2() {
                return defaultMessage();
            }

            @Override
            public final AbstractMessage.Builder mergeFrom_5(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final AbstractMessage.Builder mergeFrom_2(Message other) {
                return mergeFromMessage(other);
            }

            @Override
            public final AbstractMessageLite.Builder mergeFrom_3(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Message.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Message.Builder mergeFrom(Message other) {
                return mergeFromMessage(other);
            }

            @Override
            public final MessageLite.Builder mergeFrom_4(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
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
                super.clear_2();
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
                    super.mergeFrom_2(other);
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

    public interface UpdateStudentInfoProtoOrBuilder
            extends MessageOrBuilder {
    }

    private static GeneratedMessage.FieldAccessorTable firstMessageFieldAccessorTable;
    private static Descriptors.Descriptor secondMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable secondMessageFieldAccessorTable;
    private static Descriptors.Descriptor thirdMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable thirdMessageFieldAccessorTable;
    private static Descriptors.Descriptor fourthMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable fourthMessageFieldAccessorTable;
    private static Descriptors.Descriptor
            updateStudentInfoDescriptor;
    private static
    GeneratedMessage.FieldAccessorTable updateStudentInfoFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;
}
