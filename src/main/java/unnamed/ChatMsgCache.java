/*
 * Persists chat messages to SQLite and reads them back without blocking the calling thread.
 * Requests travel as Messages to dbHandler, whose CacheWorkerHandler runs on dbLooper and works
 * through the ChatMsgDao singleton: what 1 inserts a batch in one transaction, 2 runs a query and
 * 3 deletes every row. Query and clear results come back on callbackHandler wrapped in a Delivery,
 * which calls the Callback2 and then closes any Cursor. The public dbLooper, dbHandler, started
 * and pendingList fields are shared with ChatMsgCacheStopCallback, which quits the looper and
 * resets this state after a clear.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.module.large.chat.ChatMsgFilterType;

import java.util.Collection;
import java.util.List;

/**
 * 聊天信息缓存至sqlite
 */
public final class ChatMsgCache {

    // 主线程用来回调的handler
    private Handler callbackHandler = new CallbackHandler();
    // 数据库线程
    public Looper dbLooper;
    // 数据库线程用来处理的handler
    public Handler dbHandler;
    // 待处理的消息列表
    public List<ChatMsgFetcher.FetchResult<IUserData>> pendingList;
    /**
     * clear() and ChatMsgCacheStopCallback do nothing while this is false.
     */
    public boolean started = false;

    /**
     * 清除所有缓存消息
     */
    public final void clear() {
        if (!started) {
            return;
        }
        // The clear is sent with no callback, and Delivery skips a null callback. pendingList is
        // dropped right after the request is queued, before the delete actually runs.
        clearAsync(null);
        pendingList = null;
    }

    /**
     * 清除所有缓存消息
     * @param callback 清除之后的回调
     */
    public final void clearAsync(Callback2<Void> callback) {
        // This method does not check started, so dbHandler must already exist. The callback may be
        // null. If present, it is delivered on callbackHandler after the delete, whether or not
        // the delete succeeded.
        Message msg = this.dbHandler.obtainMessage();
        msg.what = 3; // clear
        msg.obj = callback;
        msg.sendToTarget();
    }

    /**
     * Runs on dbLooper and handles what codes 1 to 3, ignoring any other code. All database work
     * goes through the ChatMsgDao singleton's helper.
     */
    public final class CacheWorkerHandler extends Handler {
        public CacheWorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            ChatMsgDao dao = ChatMsgDao.InstanceHolder.instance;
            switch (msg.what) {
                case 1: { // write to table
                    // msg.obj must be a Collection of FetchResult. Writes send no callback, and a
                    // failure is only logged.
                    Collection<ChatMsgFetcher.FetchResult<IUserData>> values = (Collection)msg.obj;
                    try {
                        SQLiteDatabase database = dao.helper.getWritableDatabase();
                        // 事务
                        database.beginTransaction();
                        try {
                            for (ChatMsgFetcher.FetchResult<IUserData> value : values) {
                                ContentValues contentValues = ChatMsgDao.toContentValues(value);
                                // Items that toContentValues rejects are skipped, meaning uncached
                                // types or failed encodings. SQLiteDatabase.insert returns -1 on a
                                // row error instead of throwing, so one bad row does not roll back
                                // the batch.
                                if (contentValues != null) {
                                    database.insert(ChatMsgDao.ChatMsgDbHelper.TABLE, null, contentValues);
                                }
                            }
                            database.setTransactionSuccessful();
                        } finally {
                            // endTransaction方法会回滚未commit的事务
                            database.endTransaction();
                        }
                    } catch (Exception e) {
                        dao.logger.info("insertFail", "reason", e.toString());
                    }
                    break;
                }

                case 2: { // query from table
                    final ChatMsgCache.CacheQuery query = (ChatMsgCache.CacheQuery)msg.obj;
                    // queryMessages returns null on failure. The Cursor is opened on this thread
                    // and handed over to callbackHandler's thread, where Delivery closes it after
                    // the callback.
                    Cursor cursor = dao.queryMessages(query.limit, query.filterType);
                    Message resultMsg = callbackHandler.obtainMessage();
                    resultMsg.what = 2; // callback
                    resultMsg.obj = new Delivery<Cursor>(cursor, query.callback);
                    resultMsg.sendToTarget();
                    break;
                }

                case 3: { // clear table
                    try {
                        SQLiteDatabase database = dao.helper.getWritableDatabase();
                        // 事务
                        database.beginTransaction();
                        try {
                            database.delete(ChatMsgDao.ChatMsgDbHelper.TABLE, null, null);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } catch (Exception e) {
                        dao.logger.info("clearFail", "reason", e.toString());
                    }
                    // The callback is posted after the catch, so it runs even when the delete
                    // failed. A stop callback therefore still quits the looper in that case.
                    Message resultMsg = callbackHandler.obtainMessage();
                    resultMsg.what = 3; // callback
                    resultMsg.obj = new Delivery<Void>(null, (Callback2<Void>)msg.obj);
                    resultMsg.sendToTarget();
                    break;
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the ChatMsgCache, because the no-argument
     * Handler constructor uses the current thread's looper. Codes 2 and 3 both just invoke the
     * Delivery.
     */
    static final class CallbackHandler extends Handler {
        private CallbackHandler() {}

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ((Delivery)msg.obj).invoke();
                    break;
                case 3:
                    ((Delivery)msg.obj).invoke();
                    break;
            }
        }
    }

    /**
     * Payload for a what=2 request. limit fills the SQL LIMIT, filterType picks the query, and
     * callback receives the Cursor.
     */
    static final class CacheQuery {
        public ChatMsgFilterType filterType;
        public int limit;
        public Callback2<Cursor> callback;
    }

    /**
     * invoke() hands the value to onComplete() and then closes a delivered Cursor; a null callback
     * is skipped.
     */
    static final class Delivery<T> {
        private final T value;
        private final Callback2<T> callback;

        public Delivery(T value, Callback2<T> cb) {
            this.value = value;
            this.callback = cb;
        }

        public final void invoke() {
            if (this.callback != null) {
                this.callback.onComplete(this.value);
            }
            // The cursor is closed even when there is no callback, so an unclaimed cursor is still
            // released. A null value skips this step.
            if (this.value instanceof Cursor) {
                ((Cursor) this.value).close();
            }
        }
    }

    public interface Callback2<T> {
        /**
         * Called when a db operation finishes, with its result (the query's Cursor, null for a
         * clear). A Cursor is closed once this returns.
         */
        void onComplete(T result);
    }

}
