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
    private static GeneratedMessage.FieldAccessorTable firstAccessorTable;
    private static Descriptors.Descriptor secondDescriptor;
    private static GeneratedMessage.FieldAccessorTable secondAccessorTable;
    private static Descriptors.Descriptor thirdDescriptor;
    private static GeneratedMessage.FieldAccessorTable thirdAccessorTable;
    private static Descriptors.Descriptor fourthDescriptor;
    private static GeneratedMessage.FieldAccessorTable fourthAccessorTable;
    private static Descriptors.Descriptor fifthDescriptor;
    private static Descriptors.Descriptor adminEnterResultDescriptor;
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

    public interface RoomInfoProtoOrBuilder extends MessageOrBuilder {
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
                        RoomInfoProto.Builder subBuilder = null;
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
            return UserDatasProto.adminEnterResultAccessorTable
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
            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> roomInfoBuilder_;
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
                return UserDatasProto.adminEnterResultAccessorTable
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
                SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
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
                SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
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
                    SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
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
                SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> fieldBuilder = roomInfoBuilder_;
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

            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> getRoomInfoFieldBuilder() {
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

    public interface AdminEnterResultProtoOrBuilder extends MessageOrBuilder {
    }
}
