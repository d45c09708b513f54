/*
 * Keeps a running coin total for the episode and shows it in the view. The total starts at 0 and
 * is raised in three ways: by the server's current count, fetched on attach; by the point of each
 * coin-keyed widget event, which also plays a sound; and by each CoinAddedEvent posted after boxes
 * open, which is shown with an animation. All three add to the same field, so the order in which
 * they arrive does not change the sum.
 */
package com.vallenix.tutor.live.module.coin;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.data.coin.Coin;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetEvent;
import com.vallenix.tutor.live.network.api.CoinApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CoinAddedEvent;
import unnamed.CoinContract.CoinContractView;
import unnamed.CoinEvents.CoinListener;
import unnamed.SoundEffectPlayer;
import unnamed.WidgetKeyMatcher;

/**
 * coin presenter
 */

abstract public class CoinPresenter extends BaseP<CoinContractView> implements CoinListener {

    private SoundEffectPlayer mBoxCoinPlayer;
    private final String LOCATION = "banmabi1.mp3";
    private int coinNumber=0;

    @Override
    public void attach(@NonNull CoinContractView view) {
        super.attach(view);
        // Needs the @Subscribe onEvent method below, or EventBus rejects the registration.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
        if(mBoxCoinPlayer != null){
            mBoxCoinPlayer.release();
        }
    }

    @Override
    public Class<CoinContractView> getViewClass() {
        return CoinContractView.class;
    }

    private void init() {
        this.mBoxCoinPlayer = new SoundEffectPlayer();
        // The view's context is used here, so init has to run after super.attach.
        mBoxCoinPlayer.load(getV().getContext(), "live_banmabi.mp3", LOCATION);
        initCoin();
    }

    @Override
    public void onUserData(IUserData data) {
        if (data == null || !isAttached) {
            return;
        }

        if (data.getType() == 11000) {
            WidgetEvent we =(WidgetEvent) data;
            //check if key is coin
            if (WidgetKeyMatcher.isCoinKey(we.getWidgetKey())) {
                // Any failure while reading the payload, such as a missing "point", drops the
                // event and leaves the total unchanged.
                try{
                    int point = we.getData().getAsJsonObject().get("point").getAsInt();
                    addCoin(point);
                }catch (Exception e){
                   return;
                }

            }
        }
    }

    private void addCoin(int point) {
        if (mBoxCoinPlayer == null) {
            return;
        }
        mBoxCoinPlayer.stop();
        // Adds to the running total; a total of 10 and a coin worth 2 shows 12.
        coinNumber += point;
        getV().updateCoin(coinNumber);
        mBoxCoinPlayer.play();
    }


    private void initCoin() {
        CoinApi coinApi = new CoinApi();
        coinApi.coinService.getCoinPointNumber(getRoomInterface().getDataManager().getEpisodeId()).enqueue(new Callback<Coin>() {
            @Override
            public void onResponse(Call<Coin> call, Response<Coin> response) {
                try{
                    // A null body throws here and is caught, which leaves the total unchanged.
                    int pointNum = response.body().currentPointNum;//从后台得到pointNumber
                    // The server value is added rather than assigned, so coins counted from events
                    // before this reply are kept: 3 from events plus 20 from the server gives 23.
                    coinNumber += pointNum;
                    getV().setCoinNumber(coinNumber);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Coin> call, Throwable t) {
                // After a failure the total holds only what events have added.
                return;
            }
        });
    }


    /**
     * Receives the totals that BoxCoinPresenter posts after boxes are opened.
     */
    @Subscribe
    public void onEvent(CoinAddedEvent event) {
        // open box and count up
        addCoinWithAnimation(event.point);
    }

    private void addCoinWithAnimation(int point) {
       // The same running total that addCoin updates, but it is shown with animateCoin and plays
       // no sound.
       coinNumber += point;
       getV().animateCoin(coinNumber);
    }
}
