/*
 * These tests check the chat message cache in two ways. The first goes through the presenter's
 * loadChatMsg, which writes fetched messages to the chat_msg table on a background looper. The
 * second drives the cache's worker handler directly: a message with what 1 writes a list, and a
 * message with what 2 runs a query whose callback receives a cursor. Each test idles the loopers
 * itself, so the queued database work has run before it asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.SendMessage;
import com.vallenix.tutor.live.module.large.chat.BaseChatPresenter;
import com.vallenix.tutor.live.module.large.chat.ChatMsgFilterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ChatContracts.ChatView;
import unnamed.ChatMsgFetcher.FetchResult;

// The app's own start (LiveAndroid) gives the chat cache its application. The table is read through the cache's own
// database helper, which keeps the application of the first test that used it.
@RunWith(RobolectricTestRunner.class)
public class BaseChatPresenterTest {

    /** A fetch of a single chat message is written to the chat cache's table. */
    @Test
    public void aFetchOfFewMessagesIsWrittenToTheChatCache() {
        // The anonymous subclass supplies only the view class and an empty scroll hook, which is
        // all the presenter needs in order to be built here.
        BaseChatPresenter<ChatView> presenter = new BaseChatPresenter<ChatView>() {
            @Override
            protected Class<ChatView> getViewClass() {
                return ChatView.class;
            }

            @Override
            public void notifyScrollEnd() {
            }
        };
        // Per the second test's note, attach is what starts the chat cache; the attached view is a
        // delegate made from the ChatView interface.
        presenter.attach(DelegateFactory.create(ChatView.class));
        FetchResult<IUserData> result = new FetchResult<>();
        result.value = new SendMessage();
        result.timestamp = 1000L;

        // The single result's timestamp of 1000 is what later appears as the row's _npt column.
        presenter.loadChatMsg(-1, 20, ChatMsgFilterType.DEFAULT, Collections.singletonList(result));
        // Every looper except the main one is idled, so the cache's worker thread has written the
        // row before the table is read below.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }

        // The read uses the cache's own singleton helper, so it opens the same database the worker
        // wrote to.
        SQLiteDatabase db = ChatMsgDao.InstanceHolder.instance.helper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT _npt, msg_type FROM chat_msg", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1000L, cursor.getLong(0));
            assertEquals(1, cursor.getInt(1));
        }
    }

    /** A query of the chat cache hands the cached messages to its callback. */
    @Test
    public void aQueryHandsTheCachedMessagesToItsCallback() {
        // started as BaseChatPresenter.attach starts it, with an empty table
        ChatMsgCache cache = new ChatMsgCache();
        // The fields are set in the order attach needs: the started flag, then the thread's
        // looper, then a worker handler built on that looper. clear and the messages below rely on
        // dbHandler being set.
        cache.started = true;
        HandlerThread thread = new HandlerThread("Chat_msg_dispatcher_thread");
        thread.start();
        cache.dbLooper = thread.getLooper();
        cache.dbHandler = cache.new CacheWorkerHandler(cache.dbLooper);
        cache.clear();
        FetchResult<IUserData> result = new FetchResult<>();
        result.value = new SendMessage();
        result.timestamp = 2000L;
        // The write and the query go to the same handler thread, so the write is queued ahead of
        // the query and is handled first.
        Message write = cache.dbHandler.obtainMessage(1, Collections.singletonList(result));
        write.sendToTarget();

        final List<Long> npts = new ArrayList<>();
        ChatMsgCache.CacheQuery query = new ChatMsgCache.CacheQuery();
        query.limit = 20;
        query.filterType = ChatMsgFilterType.DEFAULT;
        query.callback = new ChatMsgCache.Callback2<Cursor>() {
            @Override
            public void onComplete(Cursor cursor) {
                // An empty cursor adds nothing; otherwise each row's _npt value is collected until
                // moveToNext reports the end.
                for (boolean more = cursor.getCount() > 0; more; more = cursor.moveToNext()) {
                    npts.add(cursor.getLong(cursor.getColumnIndex("_npt")));
                }
            }
        };
        cache.dbHandler.obtainMessage(2, query).sendToTarget();
        // Idling the worker looper runs both the write and the query. The main looper is idled
        // afterwards, so anything the worker posted there is delivered before the assert.
        shadowOf(cache.dbLooper).idle();
        shadowOf(Looper.getMainLooper()).idle();

        // A lone 2000 shows that the table held only the row written here after the clear.
        assertEquals(Collections.singletonList(2000L), npts);
    }
}
