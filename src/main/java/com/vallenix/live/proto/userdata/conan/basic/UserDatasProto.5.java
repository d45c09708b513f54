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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class UserDatasProto {
    private static GeneratedMessage.FieldAccessorTable adminEnterResultFieldAccessorTable;
    private static Descriptors.Descriptor adminEnterResultProtoDescriptor;
    private static GeneratedMessage.FieldAccessorTable adminEnterResultProtoFieldAccessorTable;
    private static Descriptors.Descriptor conanSegmentDescriptor;
    private static GeneratedMessage.FieldAccessorTable conanSegmentFieldAccessorTable;
    private static Descriptors.Descriptor roomInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable roomInfoFieldAccessorTable;
    private static Descriptors.Descriptor studentInfoDescriptor;
    private static Descriptors.Descriptor updateTeacherInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable updateTeacherInfoFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public interface UpdateTeacherInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public interface AdminEnterResultOrBuilder extends MessageOrBuilder {
    }

    public interface UpdateRoomInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public interface AdminEnterResultProtoOrBuilder extends MessageOrBuilder {
    }

    public interface UpdateStudentInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public interface ConanSegmentOrBuilder extends MessageOrBuilder {
    }

    public interface RoomInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public interface StudentInfoProtoOrBuilder extends MessageOrBuilder {
    }

    public interface TeacherInfoProtoOrBuilder extends MessageOrBuilder {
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
}
