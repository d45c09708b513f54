package com.vallenix.tutor.live.common.data.episode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The engine code alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpisodeReplayInfoTest {

    @Test
    public void aChunkPassesWhenItsMd5IsTheListedHash() {
        // one user-data chunk whose content is "hello", listed with the MD5 of those bytes
        EpisodeReplayInfo info = new Gson().fromJson("{\"CHF\":1,\"userDataChunkCount\":1,"
                + "\"userDataChunkCHV\":[\"5d41402abc4b2a76b9719d911017c592\"],\"audioRtpChunkCHV\":[],"
                + "\"audioRtcpChunkCHV\":[],\"videoRtpChunkCHV\":[],\"videoRtcpChunkCHV\":[],"
                + "\"videoSlimRtpChunkCHV\":[],\"videoSlimRtcpChunkCHV\":[]}", EpisodeReplayInfo.class);
        EpisodeReplayInfo.ChunkFetchInfo chunk = info.seekChunk(ReplayDataType.USER_DATA, 0);

        assertTrue(chunk.verifyChunk(new ByteArrayInputStream("hello".getBytes())));
        assertFalse(chunk.verifyChunk(new ByteArrayInputStream("hellO".getBytes())));
    }
}
