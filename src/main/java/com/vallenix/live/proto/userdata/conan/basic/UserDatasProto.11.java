package com.vallenix.live.proto.userdata.conan.basic;

import com.google.protobuf.AbstractParser;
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
import java.io.ObjectStreamException;

public final class UserDatasProto {

    public interface UserDataOrBuilder extends MessageOrBuilder {}

    public interface UserDataEntryOrBuilder extends MessageOrBuilder {}

    public interface UserDataListOrBuilder extends MessageOrBuilder {}

    public interface UserDataUpdateOrBuilder extends MessageOrBuilder {}

    public interface UserDataQueryOrBuilder extends MessageOrBuilder {}

    public interface UserDataResultOrBuilder extends MessageOrBuilder {}

    public interface RoomInfoProtoOrBuilder extends MessageOrBuilder {}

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
            public final Message buildPartial() {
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

    public interface ConanSegmentOrBuilder extends MessageOrBuilder {}

    private static GeneratedMessage.FieldAccessorTable userDataFieldAccessorTable;
    private static Descriptors.Descriptor teacherEnterResultDescriptor;
    private static GeneratedMessage.FieldAccessorTable teacherEnterResultFieldAccessorTable;
    private static Descriptors.Descriptor userDataEntryDescriptor;
    private static GeneratedMessage.FieldAccessorTable userDataEntryFieldAccessorTable;
    private static Descriptors.Descriptor userDataListDescriptor;
    private static GeneratedMessage.FieldAccessorTable userDataListFieldAccessorTable;
    private static Descriptors.Descriptor userDataUpdateDescriptor;
}
