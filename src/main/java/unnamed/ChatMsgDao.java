/*
 * Turns chat items into rows of one SQLite table and reads the newest rows back. toContentValues
 * decides which message types are cached, stamping each row with its timestamp, a type code and a
 * for-me flag, and stores the item itself as ProtoWriter bytes. queryMessages returns up to a
 * limit of the latest rows, oldest first, either for all messages or only for those marked for the
 * current user. A single instance in InstanceHolder owns the helper and logger that ChatMsgCache's
 * worker thread uses.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.Ban;
import com.vallenix.tutor.live.engine.lecture.userdata.Unban;
import com.vallenix.tutor.live.module.large.chat.ChatMsgFilterType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 聊天消息缓存的dao层处理类
 */
public final class ChatMsgDao {
    private ChatMsgDao() {}

    /**
     * 获得消息列表
     * 遍历结果后请关闭cursor
     * @return 返回一个有序的Cursor, 游标指向第一个位置; 失败时返回null
     */
    public final Cursor queryMessages(int limit, @NonNull ChatMsgFilterType filterType) {
        String sql = null;
        // A null filterType throws here, outside the try.
        switch (filterType) {
            case DEFAULT: // 所有消息
                // The inner query keeps the newest limit rows by npt, with _id breaking ties, and
                // the outer query flips them to oldest first. With npt 1 to 10 and limit 3, the
                // inner query gives 10, 9, 8 and the result is 8, 9, 10.
                sql = "SELECT * FROM ("
                        + "SELECT * FROM " + ChatMsgDbHelper.TABLE + " ORDER BY " + ChatMsgDbHelper.COL_NPT + " DESC, " + ChatMsgDbHelper.COL_ID + " DESC LIMIT ?"
                        + ") ORDER BY " + ChatMsgDbHelper.COL_NPT + " ASC, " + ChatMsgDbHelper.COL_ID + " ASC";
                break;
            case FOR_ME: // 针对我的消息
                // Only rows whose filter_for_me is 1 qualify. Type 142 rows never set that column,
                // so they hold NULL and never appear here.
                sql = "SELECT * FROM ("
                        + "SELECT * FROM " + ChatMsgDbHelper.TABLE + " WHERE " + ChatMsgDbHelper.COL_FILTER_FOR_ME + "=1 ORDER BY " + ChatMsgDbHelper.COL_NPT + " DESC, " + ChatMsgDbHelper.COL_ID + " DESC LIMIT ?"
                        + ") ORDER BY " + ChatMsgDbHelper.COL_NPT + " ASC, " + ChatMsgDbHelper.COL_ID + " ASC";
                break;
        }
        if (sql == null) {
            return null; // 不应该到这
        }
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            // The limit is bound as a string. SQLite treats a negative LIMIT as no limit at all.
            Cursor cursor = database.rawQuery(sql, new String[] {String.valueOf(limit)});
            // 游标指向第一个位置
            cursor.moveToFirst();
            // On an empty result moveToFirst returns false, and the cursor is still returned with
            // no current row.
            return cursor;
        } catch (Exception e) {
            logger.info("queryFail", "reason", e.toString());
            return null;
        }
    }

    /**
     * 这里处理需要添加进数据库的消息类型
     * @return 不需要缓存或序列化失败时返回null
     */
    static ContentValues toContentValues(ChatMsgFetcher.FetchResult<IUserData> item) {
        // 这里处理需要添加进数据库的消息类型
        ContentValues values = null;
        long npt = item.timestamp;
        IUserData userData = item.value;
        // Each cached type gets npt and a type code, and types 142 and 10000 share code 1. Any
        // other type leaves values null and is not cached.
        switch (userData.getType()) {
            case 142:
                values = new ContentValues();
                values.put(ChatMsgDbHelper.COL_NPT, npt);
                values.put(ChatMsgDbHelper.COL_TYPE, 1);
                break;
            case 180:
                values = new ContentValues();
                values.put(ChatMsgDbHelper.COL_NPT, npt);
                values.put(ChatMsgDbHelper.COL_TYPE, 2);
                // Stored as 1 or 0, depending on whether the banned user is the current user.
                values.put(ChatMsgDbHelper.COL_FILTER_FOR_ME, ChatMsgFilterType.isMyself(((Ban)userData).getUserId()));
                break;
            case 223:
                values = new ContentValues();
                values.put(ChatMsgDbHelper.COL_NPT, npt);
                values.put(ChatMsgDbHelper.COL_TYPE, 4);
                // Rows of this type always count as for the current user.
                values.put(ChatMsgDbHelper.COL_FILTER_FOR_ME, true);
                break;
            case 182:
                values = new ContentValues();
                values.put(ChatMsgDbHelper.COL_NPT, npt);
                values.put(ChatMsgDbHelper.COL_TYPE, 3);
                values.put(ChatMsgDbHelper.COL_FILTER_FOR_ME, ChatMsgFilterType.isMyself(((Unban)userData).getUserId()));
                break;
            case 10000:
                values = new ContentValues();
                values.put(ChatMsgDbHelper.COL_NPT, npt);
                values.put(ChatMsgDbHelper.COL_TYPE, 1);
                values.put(ChatMsgDbHelper.COL_FILTER_FOR_ME, true);
                break;
        }
        // The whole item is encoded with ProtoWriter into the blob column. An IOException drops
        // the row rather than storing it without its object.
        if (values != null) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ProtoWriter.write(stream, userData);
                values.put(ChatMsgDbHelper.COL_OBJ, stream.toByteArray());
            } catch (IOException e) {
                values = null;
            }
        }
        return values;
    }

    static final class ChatMsgDbHelper extends SQLiteOpenHelper {
        private static final String DB = "chat_msg_cache.db";
        /**
         * Changing this value drops every cached row, because both onUpgrade and onDowngrade
         * recreate the table.
         */
        private static final int VERSION = 2;
        static final String TABLE = "chat_msg";
        private static final String COL_ID = "_id";
        private static final String COL_NPT = "_npt";
        private static final String COL_TYPE = "msg_type";
        private static final String COL_OBJ = "object";
        private static final String COL_FILTER_FOR_ME = "filter_for_me"; // 是否针对我的消息

        public ChatMsgDbHelper(Context context) {
            super(context, DB, null, VERSION);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // _id AUTOINCREMENT gives the tie-break order that the queries sort by.
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_NPT + " INTEGER, " + COL_TYPE + " INTEGER, " + COL_FILTER_FOR_ME + " INTEGER, " + COL_OBJ + " BLOB" + ")";
            db.execSQL(sql);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            this.destroyTables(db);
            this.onCreate(db);
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            this.onUpgrade(db, oldVersion, newVersion);
        }

        private void destroyTables(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        }
    }

    final EventLogger logger = EventLoggerFactory.create("chatMsgDbCache");
    /**
     * Built together with the singleton. SQLiteOpenHelper opens no database until
     * getReadableDatabase or getWritableDatabase is called.
     */
    final ChatMsgDbHelper helper = new ChatMsgDbHelper(LiveAndroid.getApplication());

    static final class InstanceHolder {
        /**
         * Java creates this lazily and once, on first use of InstanceHolder.
         */
        public static ChatMsgDao instance = new ChatMsgDao();
    }

}
