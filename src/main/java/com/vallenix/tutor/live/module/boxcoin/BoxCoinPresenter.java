/*
 * Keeps the list of unopened treasure boxes for the current episode and handles opening them.
 * Boxes come from two sources: box-keyed widget events arrive through onUserData and are appended,
 * and the server's unopened list is fetched once on attach and merged in front. Each new box shows
 * the coin-got view and schedules a switch to the unopened-box view five seconds later; opening a
 * box cancels that switch. Opening sends one request for the box with the greatest uniqueId, and a
 * successful reply removes every box held at tap time and posts their summed points as a
 * CoinAddedEvent.
 */
package com.vallenix.tutor.live.module.boxcoin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.data.coin.TreasureBox;
import com.vallenix.tutor.live.common.data.coin.TreasureBoxRequest;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.SendMessage;
import com.vallenix.tutor.live.engine.conan.widget.WidgetEvent;
import com.vallenix.tutor.live.network.api.CoinApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BoxCoinContract.BoxCoinContractPresenter;
import unnamed.BoxCoinContract.BoxCoinContractView;
import unnamed.BoxEvent;
import unnamed.CoinAddedEvent;
import unnamed.CoinEvents.CoinListener;
import unnamed.LogUtils;
import unnamed.SoundEffectPlayer;
import unnamed.WidgetKeyMatcher;

/**
 * 金宝箱presenter
 */

public class BoxCoinPresenter extends BaseP<BoxCoinContractView> implements BoxCoinContractPresenter, CoinListener {

    /**
     * Loaded in init and released in detach; openBox and onBoxCoinGot return early while it is
     * null, so before attach nothing plays and nothing opens.
     */
    private SoundEffectPlayer boxCoinPlayer;
    /**
     * The only message code handleMessage acts on; it swaps the coin-got view for the unopened-box
     * view.
     */
    private final int MSG_COUNT = 1;
    /**
     * Sound file name; init also derives the load key from it by prefixing "live_".
     */
    private final String LOCATION = "kaibaoxiang.mp3";
    private File mp3File = null;
    /**
     * 获取金币；打开宝箱 需要网络数据支持
     */
    CoinApi coinApi = new CoinApi();
    /**
     * Holds boxes from events and from the server, merged by uniqueId in initBox; getCoinNumber
     * sums it and openBox sorts and snapshots it.
     */
    private List<TreasureBox.UnopenTreasureBox> unopenList = new ArrayList<>();
    /**
     * Bound to the main looper so handleMessage can touch the view. onBoxCoinGot removes any
     * pending MSG_COUNT before sending a new one, so at most one switch is queued.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNT) {
                getV().hideCoinBox();
                getV().showUnopenedBoxes();
            }
        }
    };

    @Override
    public void attach(@NonNull BoxCoinContractView view) {
        super.attach(view);
        // EventBus rejects a subscriber that has no @Subscribe method, which is why the empty
        // onEvent below exists. init runs after super.attach so that getV() returns the view.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
        // Null when init never ran.
        if(boxCoinPlayer != null){
            boxCoinPlayer.release();
        }
    }

    @Override
    public Class<BoxCoinContractView> getViewClass() {
        return BoxCoinContractView.class;
    }

    @Override
    public void onUserData(IUserData data) {
        // Ignored once detached, since the branch below reads the view and the room data.
        if (data == null || !isAttached) {
            return;
        }

        // Type 11000 is taken to be a WidgetEvent, and the cast relies on that pairing.
        if (data.getType() == 11000) {
            WidgetEvent we =(WidgetEvent) data;
            //check if key is box
            if (WidgetKeyMatcher.isBoxKey(we.getWidgetKey())) {
                // The payload must be a JSON object with an int "point" and a string "uniqueId";
                // for example {"point":5,"uniqueId":"b7"} gives a box worth 5 with id b7.
                int point = we.getData().getAsJsonObject().get("point").getAsInt();
                String boxId = we.getData().getAsJsonObject().get("uniqueId").getAsString();

                TreasureBox.UnopenTreasureBox treasureBox = new TreasureBox.UnopenTreasureBox();
                treasureBox.uniqueId = boxId;
                treasureBox.pointNum = point;
                treasureBox.liveRoomId = getRoomInterface().getDataManager().getEpisodeId();
                onBoxCoinGot(point);
                addUnOpenCoinBox(treasureBox);
            }
        }
        else if (data.getType() == 142) {
            // locally sent messages are not turned into boxes
        }
    }

    /**
     * 用发出消息的长度构造一个测试用的宝箱
     */
    private void fakeMessageData(SendMessage sendMessage) {
            int point = sendMessage.content.length();
            TreasureBox.UnopenTreasureBox treasureBox = new TreasureBox.UnopenTreasureBox();
            treasureBox.uniqueId = String.valueOf(new Random().nextInt(1000000));
            treasureBox.pointNum = point;
            treasureBox.liveRoomId = getRoomInterface().getDataManager().getEpisodeId();
            onBoxCoinGot(point);
            addUnOpenCoinBox(treasureBox);
    }

    @Subscribe
    public void onEvent(BoxEvent event) {
    }

    private void init() {
        this.boxCoinPlayer = new SoundEffectPlayer();
        // The context comes from getV(), so this needs the view attached.
        boxCoinPlayer.load(getV().getContext(), "live_"+LOCATION, LOCATION);
        initBox();
    }

    private void initBox() {
        // Asynchronous: events may add boxes before the reply arrives, and the merge below
        // accounts for that.
        coinApi.coinService.getUnopenedTreasure(getRoomInterface().getDataManager().getEpisodeId()).enqueue(new Callback<TreasureBox>() {
            @Override
            public void onResponse(Call<TreasureBox> call, Response<TreasureBox> response) {
                TreasureBox treasureBox = response.body();
                // Only a non-empty server list is taken. Its boxes are put ahead of any boxes added
                // from widget events before this reply arrived; an event box the list also holds
                // (same uniqueId) is kept once.
                if (treasureBox != null && treasureBox.unopenedTreasureBoxes != null && treasureBox.unopenedTreasureBoxes.size() > 0) {
                    getV().showUnopenedBoxes();
                    // Example: events have added [A, B] and the server returns [A, C]. A is
                    // dropped from the held list, leaving [B], and the insert at index 0 then
                    // gives [A, C, B].
                    for (TreasureBox.UnopenTreasureBox box : treasureBox.unopenedTreasureBoxes) {
                        for (Iterator<TreasureBox.UnopenTreasureBox> it = unopenList.iterator(); it.hasNext(); ) {
                            String heldId = it.next().uniqueId;
                            if (box != null && heldId != null && heldId.equals(box.uniqueId)) {
                                it.remove();
                            }
                        }
                    }
                    unopenList.addAll(0, treasureBox.unopenedTreasureBoxes);
                }

            }

            @Override
            public void onFailure(Call<TreasureBox> call, Throwable t) {
                // After a failure only events fill the list; no retry is made.
                LogUtils.error(t.getMessage());
            }
        });
    }

    /**
     * uniqueId names the single box sent to the server, while openingList is the snapshot of boxes
     * credited on success.
     */
    private void postOpenBox(String uniqueId, final List<TreasureBox.UnopenTreasureBox> openingList) {
        coinApi.coinService.openTreasureBox(new TreasureBoxRequest(getRoomInterface().getDataManager().getEpisodeId(), uniqueId)).enqueue(new Callback<TreasureBox>() {
            @Override
            public void onResponse(Call<TreasureBox> call, Response<TreasureBox> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so only a
                // successful status credits the boxes. The body is not read here.
                if (response.isSuccessful()) {
                    onPostSuccess(openingList);
                }
            }

            @Override
            public void onFailure(Call<TreasureBox> call, Throwable t) {
                LogUtils.error(t.getMessage());
            }
        });
    }

    private void onPostSuccess(List<TreasureBox.UnopenTreasureBox> openingList) {
        // Removes only boxes in the snapshot. Boxes added by events while the request was in
        // flight remain unless they are equal to one in it.
        unopenList.removeAll(openingList);
        // Sum of pointNum over the snapshot; for example, boxes of 3 and 5 post CoinAddedEvent(8).
        int point = 0;
        for(TreasureBox.UnopenTreasureBox treasureBox : openingList){
            point += treasureBox.pointNum;
        }
        // CoinPresenter subscribes to this event and adds the total to its count.
        EventBus.getDefault().post(new CoinAddedEvent(point));
    }

    private void openBox() {
        if (boxCoinPlayer == null) {
            return;
        }

        // The opening sound plays even when there is no box to open.
        boxCoinPlayer.play();
            // 先按照唯一id排序 找到最后一个
            if (unopenList == null || unopenList.size() == 0) {
                return;
            } else {
                // Sorts ascending by uniqueId string, so the last element has the greatest id.
                // Strings compare character by character, so "9" sorts after "10". A pair with a
                // null box or a null id compares as equal, and Collections.sort is stable.
                Collections.sort(unopenList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        TreasureBox.UnopenTreasureBox b1 = (TreasureBox.UnopenTreasureBox) o1;
                        TreasureBox.UnopenTreasureBox b2 = (TreasureBox.UnopenTreasureBox) o2;
                        if (b1 == null || b2 == null) {
                            return 0;
                        }
                        if (b1.uniqueId == null || b2.uniqueId == null) {
                            return 0;
                        }
                        return b1.uniqueId.compareTo(b2.uniqueId);
                    }
                });
            }

            // The list is non-empty here, because the empty case returned above.
            TreasureBox.UnopenTreasureBox box = unopenList.get(unopenList.size()-1);
            if (box != null) {
                // A copy, so boxes added to unopenList later do not change which boxes the reply
                // credits.
                ArrayList<TreasureBox.UnopenTreasureBox> unmodifyUnOpen = new ArrayList<>(unopenList);
                postOpenBox(box.uniqueId, unmodifyUnOpen);
            }

    }


    /**
     * Runs for each new box and restarts the timer, so the coin-got view stays up for 5000 ms
     * after the latest box.
     */
    private void onBoxCoinGot(int point) {
        if (boxCoinPlayer == null) {
            return;
        }
        boxCoinPlayer.stop();
        mHandler.removeMessages(MSG_COUNT);
        getCoinNumber();

        mHandler.sendEmptyMessageDelayed(MSG_COUNT, 5000);
        getV().showCoinGot();
    }

    private void addUnOpenCoinBox(TreasureBox.UnopenTreasureBox unopenTreasureBox) {
        unopenList.add(unopenTreasureBox);
    }

    @Override
    public void openCenterBox() {
        // Cancelling the pending switch keeps the view from changing while a box is being opened.
        mHandler.removeMessages(MSG_COUNT);
        openBox();
    }

    @Override
    public void openRightBox() {
        mHandler.removeMessages(MSG_COUNT);
        openBox();
    }

    /**
     * 获取当前的coin unopen
     */
    @Override
    public int getCoinNumber() {
        // Total points over the held boxes; 0 when none are held.
        int coinToShow = 0;
        for (TreasureBox.UnopenTreasureBox treasureBox : unopenList){
            coinToShow += treasureBox.pointNum;
        }
        return coinToShow;
    }
}
