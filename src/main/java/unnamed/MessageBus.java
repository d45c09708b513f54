package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.room.EnterRoomStep;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handler bound to the main looper that delivers every message it receives to each registered
 * listener. Listeners are held weakly, so registering one does not keep it alive.
 */
public final class MessageBus extends Handler {

    private static final int kMessagePage = 3;
    private static final int kMessageResume = 4;
    private static final int kMessageEnterRoom = 6;
    private static final int kMessageStop = 7;
    private static final int kMessageRelease = 8;
    private static final int kMessagePosition = 10;
    private static final int kMessageFinish = 13;
    private static final int kMessageSize = 21;
    private static final int kMessageFlag = 22;
    private static final int kMessagePause = 24;
    private static final int kMessageHide = 25;
    private static final int kMessageError = 5;

    private ArrayList<WeakReference<MessageListener>> listeners;

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    public MessageBus() {
        super(Looper.getMainLooper());
        listeners = new ArrayList<>();
    }

    // add listener with a weak reference.
    public final void addListener(MessageListener listener) {
        // This pass also drops entries whose listener has been collected. Listeners are compared
        // by identity, so adding the same one twice still delivers each message once.
        boolean shouldAdd = true;
        Iterator<WeakReference<MessageListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            MessageListener cur = iterator.next().get();
            if (cur == null) {
                iterator.remove();
            } else if (cur == listener) {
                shouldAdd = false;
            }
        }

        if (shouldAdd) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public final void removeAllListeners() {
        // A null token removes every pending message and callback of this handler, so nothing
        // already queued reaches listeners after the list is cleared.
        removeCallbacksAndMessages(null);
        listeners.clear();
    }

    @Override
    public final void handleMessage(Message msg) {
        ArrayList<WeakReference<MessageListener>> copy;

        // Dispatch walks a snapshot, so a listener may call addListener from its callback without
        // breaking the loop. A listener added mid-dispatch gets only later messages.
        copy = (ArrayList<WeakReference<MessageListener>>) listeners.clone();
        Iterator<WeakReference<MessageListener>> iterator = copy.iterator();
        while (iterator.hasNext()) {
            MessageListener listener = iterator.next().get();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            listener.handleMessage(msg);
        }
    }

    // the call back functions are executed in the main thread.

    public final void sendEnterRoom(EnterRoomStep step, boolean onlyNetwork) {
        Message msg = Message.obtain();
        msg.what = kMessageEnterRoom;
        msg.obj = step;
        // The boolean travels in arg1 as 1 or 0.
        msg.arg1 = onlyNetwork ? 1 : 0;
        sendMessage(msg);
    }

    public final void sendResume() {
        sendEmptyMessage(kMessageResume);
    }

    public final void sendStop() {
        sendEmptyMessage(kMessageStop);
    }

    public final void sendRelease() {
        sendEmptyMessage(kMessageRelease);
    }

    public final void sendPosition(int widthPos, int heightPos) {
        Message msg = Message.obtain();
        msg.what = kMessagePosition;
        // arg1 carries the width position and arg2 the height position.
        msg.arg1 = widthPos;
        msg.arg2 = heightPos;
        sendMessage(msg);
    }

    public final void sendPage(int pageId) {
        Message msg = Message.obtain();
        msg.what = kMessagePage;
        msg.arg1 = pageId;
        sendMessage(msg);
    }

    public final void sendSize(int width, int height) {
        Message msg = Message.obtain();
        msg.what = kMessageSize;
        msg.arg1 = width;
        msg.arg2 = height;
        sendMessage(msg);
    }

    public final void sendFinish() {
        sendEmptyMessage(kMessageFinish);
    }

    public final void sendFlag(boolean flag) {
        Message msg = Message.obtain();
        msg.what = kMessageFlag;
        // The flag is boxed into obj, so receivers must unbox a Boolean.
        msg.obj = flag;
        sendMessage(msg);
    }

    public final void sendPause() {
        sendEmptyMessage(kMessagePause);
    }

    public final void sendHide() {
        sendEmptyMessage(kMessageHide);
    }

    /** The replay info is stored: the replay room goes on to start its engine (11). */
    public final void onReplayInfoReady() {
        sendEmptyMessage(11);
    }

    /** The replay revision is chosen: the room loads its replay info (19; arg1 the revision used, arg2 the one fetched). */
    public final void connect(int revision, int fetchedRevision) {
        sendMessage(obtainMessage(19, revision, fetchedRevision));
    }

    /** A seek rebuilds the room from user data: room status updates stop until it ends. */
    public final void beginSimulation() {
        sendFlag(false);
    }

    /** The rebuilt room is shown: room status updates again, the web app ends its seek (25). */
    public final void endSimulation() {
        sendFlag(true);
        sendHide();
    }

    /** The room is left (0), as after back pressed while entering. */
    public final void exitRoom() {
        sendEmptyMessage(0);
    }

    /**
     * The room shows the error dialog for this error type and code (arg1, arg2).
     */
    public final void sendError(int errorType, int errorCode) {
        sendMessage(obtainMessage(kMessageError, errorType, errorCode));
    }

}
