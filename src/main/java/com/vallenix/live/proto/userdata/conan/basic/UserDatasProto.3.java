package com.vallenix.live.proto.userdata.conan.basic;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;

public final class UserDatasProto {

    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable firstFieldAccessorTable;
    private static Descriptors.Descriptor secondDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable secondFieldAccessorTable;
    private static Descriptors.Descriptor thirdDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable thirdFieldAccessorTable;
    private static Descriptors.Descriptor fourthDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable fourthFieldAccessorTable;
    private static Descriptors.Descriptor fifthDescriptor;
    private static Descriptors.Descriptor roomSnapshotDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable roomSnapshotFieldAccessorTable;

    public interface FirstProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    public interface EighthProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    public interface NinthProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    public interface FifthProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    public interface SeventhProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    public interface RoomInfoProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    public interface SixthProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }

    public interface FourthProtoOrBuilder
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
                            RoomInfoProto.Builder subBuilder = null;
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
            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> roomInfoBuilder;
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

            private SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder> getRoomInfoFieldBuilder() {
                if (roomInfoBuilder == null) {
                    roomInfoBuilder = new SingleFieldBuilder<RoomInfoProto, RoomInfoProto.Builder, RoomInfoProtoOrBuilder>(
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

    public interface RoomSnapshotProtoOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
    }
}
