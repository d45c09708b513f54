/*
 * These tests cover how room-socket frames are decoded. frame() writes an IUserData with
 * ProtoWriter. CommandClientCallback.onUserData decodes those bytes and sends each message to the
 * given handler, whose what 4000 branch passes it to the listener that fills received. A frame is
 * a 4-byte type code followed by the message's own serialized bytes. An unknown code or an empty
 * frame yields nothing. Idling the main looper runs the posted messages before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.SendMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The engine's user-data path alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandClientCallbackTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<IUserData> received = new ArrayList<>();

    /** The room side: the handler hands each 4000 message to a user-data listener. */
    private final UserDataListenerSet.UserDataCallback listener = received::add;

    /**
     * The handler is bound to the main looper, so posted messages only arrive when a test idles
     * that looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4000) {
                listener.onUserData((IUserData) msg.obj);
            }
        }
    };

    /**
     * This produces the same bytes the room socket would deliver for one message.
     */
    private static byte[] frame(IUserData userData) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtoWriter.write(out, userData);
        return out.toByteArray();
    }

    @Test
    public void aChatMessageFromTheRoomSocketIsDecodedAndReachesTheListener() throws Exception {
        SendMessage sent = new SendMessage();
        sent.content = "hello class";
        sent.userId = 42;
        sent.nickname = "Teacher Li";

        new CommandClientCallback(handler, null).onUserData(frame(sent));
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertTrue(received.get(0) instanceof SendMessage);
        SendMessage got = (SendMessage) received.get(0);
        // 142 is the type code a SendMessage carries; the third test finds the same number at the
        // head of the frame.
        assertEquals(142, got.getType());
        assertEquals("hello class", got.getContent());
        assertEquals(42, got.getUserId());
        assertEquals("Teacher Li", got.getNickname());
    }

    @Test
    public void anUnknownTypeCodeOrAnEmptyFrameReachesNoListener() throws Exception {
        ByteArrayOutputStream unknown = new ByteArrayOutputStream();
        // DataOutputStream writes 99999 as a 4-byte big-endian int, which gives a type code with
        // no message after it.
        new java.io.DataOutputStream(unknown).writeInt(99999);

        CommandClientCallback callback = new CommandClientCallback(handler, null);
        callback.onUserData(unknown.toByteArray());
        callback.onUserData(new byte[0]);
        ShadowLooper.idleMainLooper();

        assertTrue(received.isEmpty());
        // Parsing an empty stream returns null, which is how an empty frame ends up delivering
        // nothing.
        assertNull(ProtoWriter.parse(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void theFrameCarriesTheTypeCodeAheadOfTheMessage() throws Exception {
        SendMessage sent = new SendMessage();
        sent.content = "hi";
        sent.nickname = "Student Wang";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        sent.serialize(body);

        java.io.DataInputStream in = new java.io.DataInputStream(new ByteArrayInputStream(frame(sent)));
        // The first four bytes read back as 142. The rest must match what sent.serialize produced,
        // so the frame is exactly code plus body.
        assertEquals(142, in.readInt());
        byte[] rest = new byte[in.available()];
        in.readFully(rest);
        assertEquals(java.util.Arrays.toString(body.toByteArray()), java.util.Arrays.toString(rest));
    }
}
