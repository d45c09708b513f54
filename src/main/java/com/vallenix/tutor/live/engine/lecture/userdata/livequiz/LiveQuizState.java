/*
 * Carries a quiz's id, answering state, availability flag and start time, mapped to and from a
 * LiveQuizStateProto. The nested State enum converts the integer wire value to a named phase and
 * back. fromProto fills only the fields present in the message. toProto leaves out id and state
 * when they hold their default values.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.livequiz;

import android.support.annotation.Nullable;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.LiveQuizStateProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LiveQuizState implements IUserData
{
	private long id; // quizId
	private State state; // 答题状态
	private boolean available;
	private long startTime; // 开始答题时间
	
	@Override
	public IUserData parse(InputStream is) throws IOException
	{
		LiveQuizStateProto proto;
		try
		{
			proto = LiveQuizStateProto.parseFrom(is);
		}
		catch (InvalidProtocolBufferException e)
		{
			return null;
		}
		return fromProto(proto);

	}

	@Override
	public int serialize(OutputStream output) throws IOException
	{
		LiveQuizStateProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public LiveQuizState fromProto(LiveQuizStateProto proto)
	{
		if (proto.hasId())
		{
			id = proto.getId();
		}
		if (proto.hasState())
		{
			// An unrecognised number does not cause a failure, because fromValue falls back to
			// INIT.
			state = State.fromValue(proto.getState());
		}
		if (proto.hasAvailable())
		{
			available = proto.getAvailable();
		}
		if (proto.hasStartTime())
		{
			startTime = proto.getStartTime();
		}

		return this;
	}

	public LiveQuizStateProto toProto()
	{
		LiveQuizStateProto.Builder builder = LiveQuizStateProto.newBuilder();

		// An id of 0 or below is omitted, so hasId() is false on the receiving side.
		if (id > 0)
		{
			builder.setId(id);
		}

		if (state != null)
		{
			builder.setState(state.getValue());
		}

		// Unlike id and state, these two fields are written even when they are false and 0.
		builder.setAvailable(available);
		builder.setStartTime(startTime);

		return builder.build();
	}
	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	/**
	 * Null until a message carrying a state has been read or setState is called.
	 */
	@Nullable
	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = state;
	}

	public boolean isAvailable()
	{
		return available;
	}

	public void setAvailable(boolean available)
	{
		this.available = available;
	}

	public long getStartTime()
	{
		return startTime;
	}

	@Override
	public String toString()
	{
		return "LiveQuizState{" + "id=" + id + ", state=" + state + ", available=" + available + ", startTime=" + startTime + '}';
	}

	@Override
	public int getType()
	{
		return 243;
	}


	public enum State
	{
		INIT(0), // 初始化
		ING(100), // 答题中
		SHOW_RANK(150),
		END(200); // 已经结束

		private int value;

		State(int value)
		{
			this.value = value;
		}

		public final int getValue()
		{
			return value;
		}

		/**
		 * Scans the four constants in order. For example, 150 gives SHOW_RANK, while 120 matches
		 * none and gives INIT.
		 */
		public static State fromValue(int value)
		{
			for (State state : values())
			{
				if (state.getValue() == value)
				{
					return state;
				}
			}
			return INIT;
		}
	}
}
