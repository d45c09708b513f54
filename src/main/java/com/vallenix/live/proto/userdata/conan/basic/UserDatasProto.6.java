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
	// Descriptors and accessor tables of the file's messages, in the order the messages are declared
	private static GeneratedMessage.FieldAccessorTable firstMessageAccessorTable;
	private static Descriptors.Descriptor secondMessageDescriptor;
	private static GeneratedMessage.FieldAccessorTable secondMessageAccessorTable;
	private static Descriptors.Descriptor thirdMessageDescriptor;
	private static GeneratedMessage.FieldAccessorTable thirdMessageAccessorTable;
	private static Descriptors.Descriptor fourthMessageDescriptor;
	private static GeneratedMessage.FieldAccessorTable fourthMessageAccessorTable;
	private static Descriptors.Descriptor studentInfoDescriptor;
	private static GeneratedMessage.FieldAccessorTable studentInfoAccessorTable;
	private static Descriptors.FileDescriptor descriptor;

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
						com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.StreamInfoBuilder subBuilder = null;
						if (((bitField0_ & 0x00000020) == 0x00000020)) {
							subBuilder = streamInfo_.toBuilder();
						}
						streamInfo_ = input.readMessage(
								com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.PARSER,
								extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeStreamInfo(streamInfo_);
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
			private SingleFieldBuilder<
					com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.StreamInfoBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder> streamInfoBuilder_;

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
								.newBuilder(streamInfo_).mergeStreamInfo(value).buildPartial();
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

			private SingleFieldBuilder<com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.StreamInfoBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder> getStreamInfoFieldBuilder() {
				if (streamInfoBuilder_ == null) {
					streamInfoBuilder_ = new SingleFieldBuilder<
							com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProto.StreamInfoBuilder, com.vallenix.live.proto.userdata.root.UserDatasProto.StreamInfoProtoOrBuilder>(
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

	public interface StudentInfoProtoOrBuilder extends MessageOrBuilder {

	}
}
