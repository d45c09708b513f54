package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.SendMessage;
import com.vallenix.tutor.live.module.large.chat.BaseChatPresenter;
import com.vallenix.tutor.live.module.large.chat.ChatMsgFilterType;

import java.util.Collections;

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
        BaseChatPresenter<ChatView> presenter = new BaseChatPresenter<ChatView>() {
            @Override
            protected Class<ChatView> getViewClass() {
                return ChatView.class;
            }

            @Override
            public void notifyScrollEnd() {
            }
        };
        presenter.attach(DelegateFactory.create(ChatView.class));
        FetchResult<IUserData> result = new FetchResult<>();
        result.value = new SendMessage();
        result.timestamp = 1000L;

        presenter.loadChatMsg(-1, 20, ChatMsgFilterType.DEFAULT, Collections.singletonList(result));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }

        SQLiteDatabase db = ChatMsgDao.InstanceHolder.instance.helper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT _npt, msg_type FROM chat_msg", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1000L, cursor.getLong(0));
            assertEquals(1, cursor.getInt(1));
        }
    }
}
