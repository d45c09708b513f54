/*
 * Drives team sign-in for a course episode. Room config user data sets the sign-in and interaction
 * settings, and room info and widget state user data supply the sign-in state. Each state leads to
 * one of three outcomes: checking the user's sign-in status with the server, fetching the team
 * sign-in rank, or hiding the countdown. Status and rank come from enqueued network calls whose
 * callbacks feed back into the same state checks. Each change of the local signed-in flag is sent
 * to the room engine as a message with what 28. init must run before any request so that the
 * episode and team ids are loaded.
 */
package com.vallenix.tutor.live.module.signin;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.TeamSignInUpdated;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.common.widget.config.GlobalWidgetConfig;
import com.vallenix.tutor.live.engine.common.widget.config.SignInConfigWidgetData;
import com.vallenix.tutor.live.engine.common.widget.state.SignInStateWidgetData;
import com.vallenix.tutor.live.engine.small.userdata.RoomConfig;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;
import com.vallenix.tutor.live.helper.RewardWebAppDownloadHelper;
import com.vallenix.tutor.live.module.large.stimulation.SelfRewardPresenter;
import com.vallenix.tutor.live.module.liverank.LiveRank;
import com.vallenix.tutor.live.module.liverank.LiveRankApi;
import com.vallenix.tutor.live.module.liverank.LiveRankEnum;
import com.vallenix.tutor.live.module.liverank.LiveRankItem;
import com.vallenix.tutor.live.module.signin.api.SignInApi;
import com.vallenix.tutor.live.module.signin.data.SignInRank;
import com.vallenix.tutor.live.module.signin.data.SignInRankItem;
import com.vallenix.tutor.live.module.signin.data.UserSignInInfo;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.ui.TipRetryView;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.CollectionUtils;
import unnamed.FeatureContract.ExtraListener;
import unnamed.Logger2;
import unnamed.R;
import unnamed.StringResources;
import unnamed.TypeSingle;
import unnamed.TypeTriple;
import unnamed.UserDataListenerSet.UserDataCallback;

public class SignInPresenter extends BaseP<ExtraListener> implements UserDataCallback {
    private static final String WEB_APP_ACTION = "toast/sign-in";
    /**
     * The rank filter searches SIGN_IN_RANK_COUNT + 1 entries, that is the first 11, for the item
     * fetched for teamId.
     */
    private static final int SIGN_IN_RANK_COUNT = 10;

    private SignInApi signInApi = new SignInApi();
    private LiveRankApi rankApi = new LiveRankApi();

    /**
     * Zero until init copies them from the data manager; requests made before init send these
     * defaults.
     */
    private int episodeId;
    private int teamId;
    private String episodeTitle;
    private String teacherName;
    private long startTime;

    /**
     * 是否在请求签到数据
     */
    private boolean signInRequesting;

    /**
     * Set only by room config user data (types 260 and 1074). Room info is ignored until it is set
     * with sign-in enabled, and the rank checks read getTeamRankEnabled from it directly, so they
     * rely on a config having arrived.
     */
    private SignInConfigWidgetData signInConfig;
    /**
     * Latest sign-in state from room info or widget state; while it is null, team sign-in updates
     * are ignored.
     */
    private SignInStateWidgetData signInState;
    /**
     * Null means no sign-in status has been seen yet; hasSignedIn() treats it as not signed in,
     * and updateSignIn treats any first value as a change.
     */
    private Boolean hasSignedIn;

    /**
     * 签到结束后是否允许互动
     */
    private boolean isInteractiveAfterSign = false;
    /**
     * 忽略TeamSignInUpdated消息
     */
    private boolean ignoreUpdate;

    /**
     * 当前排行榜版本号
     */
    private int rankVersion = 0;

    @Nullable
    private RewardWebAppDownloadHelper rewardWebAppDownloadHelper;

    /**
     * Must run before signIn or any fetch, since those send episodeId and teamId.
     */
    public void init() {
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
        teamId = getRoomInterface().getDataManager().getTeamId();
        episodeTitle = getRoomInterface().getDataManager().getLiveEpisode().getName();
        teacherName = getRoomInterface().getDataManager().getTeacherName();
        startTime = getRoomInterface().getDataManager().getLiveEpisode().getStartTime();
    }

    public void setRewardWebAppDownloadHelper(@Nullable RewardWebAppDownloadHelper rewardWebAppDownloadHelper) {
        this.rewardWebAppDownloadHelper = rewardWebAppDownloadHelper;
    }

    private boolean hasSignedIn() {
        return hasSignedIn != null && hasSignedIn;
    }

    @Override
    public Class<ExtraListener> getViewClass() {
        return ExtraListener.class;
    }

    /**
     * 点击直接签到
     */
    public void signIn() {
        // Only one sign-in request runs at a time; both callbacks clear the flag, so a repeat tap
        // while one is pending does nothing.
        if (this.signInRequesting) {
            return;
        }
        getV();
        this.signInRequesting = true;
        this.signInApi.signInService.signIn(episodeId, teamId).enqueue(new Callback<UserSignInInfo>() {
            @Override
            public void onResponse(Call<UserSignInInfo> call, Response<UserSignInInfo> response) {
                getV();
                signInRequesting = false;
                if (response.isSuccessful() && response.body() != null) {
                    updateSignIn(response.body().isSignIn());
                    // After a confirmed sign-in, later team sign-in updates are ignored for the
                    // rest of this presenter's life, since nothing here clears ignoreUpdate.
                    if (hasSignedIn()) {
                        ignoreUpdate = true;
                        postRewardEvent();
                    }
                    return;
                }
                // 409 is treated as already signed in and 412 only shows the rank; other failing
                // codes just clear the request flag.
                if (response.code() == 409) {
                    updateSignIn(true);
                    showRankIfStillActive();
                    return;
                } else if (response.code() == 412) {
                    showRankIfStillActive();
                    return;
                }
            }

            @Override
            public void onFailure(Call<UserSignInInfo> call, Throwable t) {
                getV();
                signInRequesting = false;
            }

            private void showRankIfStillActive() {
                if (isSignInStillActive() && signInConfig.getTeamRankEnabled()) {
                    showSignInRank(false);
                }
            }
        });
    }

    /**
     * Builds a retry tip whose retry refetches the rank with autoShow false.
     */
    public TipRetryView.TipRetryBundle getRankTipRetryBundle() {
        return TipRetryView.TipRetryBundle.create()
                .setType(TipRetryView.TipRetryBundle.TYPE_RETRY)
                .setTip(StringResources.getString(R.string.live_rank_retry_tip))
                .setRetryListener(new TipRetryView.RetryListener() {
                    @Override
                    public void onRetry() {
                        showSignInRank(false);
                    }
                });
    }

    @Override
    public void onUserData(IUserData userdata) {
        // Dispatches by type without a null check. 128 and 1002 are room info, and 260 and 1074
        // are room config, for the two room kinds. 11001 is widget state, 271 is a team sign-in
        // update, and 1061 posts a self-reward trigger.
        switch (userdata.getType()) {
            case 128:
                onRoomInfo((com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo) userdata);
                break;
            case 1002:
                onRoomInfo((RoomInfo) userdata);
                break;
            case 260:
                com.vallenix.tutor.live.engine.lecture.userdata.RoomConfig lectureRoomConfig =
                        (com.vallenix.tutor.live.engine.lecture.userdata.RoomConfig) userdata;
                // Config must come before room info, because onRoomInfo drops everything while
                // signInConfig is null.
                signInConfig = SignInConfigWidgetData.getSignInWidgetConfig(lectureRoomConfig);
                onGlobalWidgetConfig(GlobalWidgetConfig.getGlobalWidgetConfig(lectureRoomConfig));
                break;
            case 1074:
                RoomConfig smallRoomConfig = (RoomConfig) userdata;
                signInConfig = SignInConfigWidgetData.getSignInWidgetConfig(smallRoomConfig);
                onGlobalWidgetConfig(GlobalWidgetConfig.getGlobalWidgetConfig(smallRoomConfig));
                break;
            case 11001:
                onWidgetState((WidgetState) userdata);
                break;
            case 271:
                onTeamSignInUpdated((TeamSignInUpdated) userdata);
                break;
            case 1061:
                SelfRewardPresenter.postTriggerEvent();
                break;
            default:
                break;
        }
    }

    /**
     * 来自RoomInfo的签到状态数据
     */
    private void onRoomInfo(IUserData roomInfo) {
        if (!(roomInfo instanceof com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo)
                && !(roomInfo instanceof RoomInfo)) {
            return;
        }
        if (signInConfig == null || !signInConfig.getSignInEnabled()) {
            return;
        }

        SignInStateWidgetData signInState = roomInfo instanceof com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo
                ? SignInStateWidgetData.getSignInStateWidgetData((com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo) roomInfo)
                : SignInStateWidgetData.getSignInStateWidgetData((RoomInfo) roomInfo);
        // false marks the state as not coming from widget state, so a SHOW_RANK here fetches the
        // rank with autoShow false.
        onSignInState(signInState, false);
    }

    private void onGlobalWidgetConfig(@Nullable GlobalWidgetConfig config) {
        // A missing global config means no interaction after sign-in.
        isInteractiveAfterSign = config != null && config.getInteractiveAfterSignIn();
    }

    /**
     * 来自widget_state的签到状态数据
     */
    private void onWidgetState(WidgetState<?> widgetState) {
        if (widgetState.getWidgetData() instanceof SignInStateWidgetData) {
            onSignInState((SignInStateWidgetData) widgetState.getWidgetData(), true);
        }
    }

    private void onSignInState(SignInStateWidgetData signInState, boolean fromWidgetState) {
        if (signInState == null) {
            return;
        }
        this.signInState = signInState;
        // Every new state updates rankVersion, which invalidates any rank request still in flight
        // with an older version.
        rankVersion = signInState.getTeamRankVersion();
        // NO_RANK and OPEN check the sign-in status and SHOW_RANK fetches the rank, both keeping
        // the countdown; CLOSED hides it.
        switch (signInState.state()) {
            case NO_RANK:
            case OPEN:
                checkSignInState();
                showHideCountDown(true);
                break;
            case SHOW_RANK:
                showSignInRank(fromWidgetState);
                showHideCountDown(true);
                break;
            case CLOSED:
                getV();
                // 签到已关闭, 不显示倒计时
                showHideCountDown(false);
                break;
        }
    }

    private void showHideCountDown(boolean show) {
        if (show) {
            getV();
        } else {
            getV();
        }
    }

    /**
     * 来自team_sign_in_updated的签到状态数据
     */
    private void onTeamSignInUpdated(TeamSignInUpdated teamSignInUpdated) {
        // Dropped before any state exists, or after this client's own sign-in succeeded.
        if (teamSignInUpdated == null || ignoreUpdate || signInState == null) {
            return;
        }
        if (hasSignedIn() && signInConfig.getTeamRankEnabled()) {
            showSignInRank(false);
        } else {
            checkSignInState();
        }
    }

    private boolean isSignInStillActive() {
        // A null state counts as inactive, and so do NO_RANK and CLOSED.
        return signInState != null && (signInState.state() == SignInStateWidgetData.State.OPEN
                || signInState.state() == SignInStateWidgetData.State.SHOW_RANK);
    }

    /**
     * 检查是否已对组队所课程签到，并处理后续指令
     */
    private void checkSignInState() {
        // There are three outcomes. Signed in with team ranks shows the rank. Signed in or
        // NO_RANK, with interaction after sign-in allowed, stops at the view. Anything else asks
        // the server; for example, not signed in with state OPEN and interaction allowed falls
        // through to fetchSignInState.
        if (hasSignedIn() && signInConfig.getTeamRankEnabled()) {
            showSignInRank(false);
        } else if ((hasSignedIn() || signInState.state() == SignInStateWidgetData.State.NO_RANK) && isInteractiveAfterSign) {
            getV();
        } else {
            fetchSignInState();
        }
    }

    /**
     * 拉取组队课签到状态
     */
    private void fetchSignInState() {
        getV();
        // Uses a retry limit of 3; success re-decides from the fresh status, and an error redraws
        // the sign-in page from the last state.
        signInApi.signInService.getSignIn(episodeId, teamId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Call call, @NonNull Object entity) {
                UserSignInInfo userSignInInfo = (UserSignInInfo) entity;
                getV();
                onUserSignInInfoReady(userSignInInfo);
            }

            @Override
            public void onError(@NonNull ApiError error) {
                Logger2.error("fetch signIn state api error: " + error.getResponseCode());
                getV();
                updateSignInPage();
            }
        }.setRetryLimit(3));
    }

    private void onUserSignInInfoReady(UserSignInInfo userSignInInfo) {
        // The status is recorded before the CLOSED check, so the engine still hears about a change
        // even when sign-in has closed.
        updateSignIn(userSignInInfo.isSignIn());
        if (signInState != null && signInState.state() == SignInStateWidgetData.State.CLOSED) {
            // 签到已关闭, 不显示倒计时
            getV();
            return;
        }
        // The view-only branch needs interaction after sign-in plus either a sign-in or a NO_RANK
        // state. Otherwise the rank is shown when sign-in is still active, the user is signed in
        // and team ranks are enabled, and the page is redrawn in all other cases. Example: signed
        // in, state OPEN, interaction not allowed and team ranks on, so the rank is fetched.
        if ((!hasSignedIn() && (signInState == null || signInState.state() != SignInStateWidgetData.State.NO_RANK)) || !isInteractiveAfterSign) {
            if (isSignInStillActive() && hasSignedIn() && signInConfig.getTeamRankEnabled()) {
                showSignInRank(false);
            } else {
                updateSignInPage();
            }
        } else {
            getV();
        }
    }

    private void updateSignInPage() {
        if (signInState != null) {
            getV();
            new TypeTriple<Integer, Integer, Boolean>() {
            };
            signInState.state();
            SignInStateWidgetData.State noRankState = SignInStateWidgetData.State.NO_RANK;
        }
    }

    private void showSignInRank(boolean fromWidgetState) {
        fetchSignInRank(fromWidgetState);
    }

    private void fetchSignInRank(final boolean autoShow) {
        getV();
        // The version at request time is captured so that a response arriving after a newer state
        // changed rankVersion is dropped, as is any result that is not a SignInRank. Example: a
        // request made at version 3 is not shown if a state with version 4 arrives first.
        final int version = rankVersion;
        rankApi.getService().getRank(getRankKey(episodeId), version).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Call call, @NonNull Object entity) {
                LiveRank rank = (LiveRank) entity;
                if (version == rankVersion && rank instanceof SignInRank) {
                    fetchMySignInRank((SignInRank) rank, autoShow);
                    return;
                }
                getV();
            }

            @Override
            public void onError(@NonNull ApiError error) {
                Logger2.error("fetch signIn rank api error: " + error.getResponseCode());
                getV();
                updateSignInRankPage(null, autoShow);
            }
        }.setRetryLimit(3));
    }

    private void fetchMySignInRank(final SignInRank signInRank, final boolean autoShow) {
        rankApi.getService().getRankMember(getRankKey(episodeId), teamId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Call call, @NonNull Object entity) {
                LiveRankItem liveRankItem = (LiveRankItem) entity;
                getV();
                SignInRankItem signInRankItem = new SignInRankItem(liveRankItem);
                // The team's own item is merged into the board before it is shown.
                updateSignInRankPage(filterRank(signInRank, signInRankItem), autoShow);
            }

            @Override
            public void onError(@NonNull ApiError error) {
                Logger2.error("fetch my signIn rank api error: " + error.getResponseCode());
                getV();
                // A 404 for the team's own entry still shows the board unfiltered; any other error
                // passes null.
                if (error.getResponseCode() == 404) {
                    updateSignInRankPage(signInRank, autoShow);
                } else {
                    updateSignInRankPage(null, autoShow);
                }
            }
        });
    }

    private void updateSignInRankPage(SignInRank signInRank, boolean autoShow) {
        getV();
        new TypeSingle<SignInRank>() {
        };
        isRankScoreSettled();
    }

    private static String getRankKey(int episodeId) {
        // The rank key is the SIGN_IN format filled with the episode id, using the US locale.
        return String.format(Locale.US, LiveRankEnum.SIGN_IN.getFormat(), episodeId);
    }

    private boolean isRankScoreSettled() {
        return signInState != null && signInState.getTeamRankScoreSettled();
    }

    private SignInRank filterRank(SignInRank signInRank, SignInRankItem signInRankItem) {
        List<SignInRankItem> signInRankItemList = signInRank.getRanks();
        if (CollectionUtils.isEmpty(signInRankItemList)
                || signInRankItem == null || signInRankItem.getMember() == null) {
            return signInRank;
        }
        // Only the first 11 entries are searched. Example: with 5 entries min(11, 5) is 5, so all
        // are searched; with 20 entries only indices 0 to 10 are.
        int maxRankCount = Math.min(SIGN_IN_RANK_COUNT + 1, signInRankItemList.size());
        // subList is a view, so the add below inserts into the list from getRanks at index
        // maxRankCount. With 20 entries the own item lands at index 11, just after the searched
        // part; with 5 entries it is appended at the end.
        List<SignInRankItem> signInRankItemsNew = signInRankItemList.subList(0, maxRankCount);
        // Members are matched ignoring case.
        for (SignInRankItem signInRankItemNew : signInRankItemsNew) {
            // 若在排行榜出现过当前用户的排行，则不把当前用户的排行设置成最后一个
            if (signInRankItem.getMember().equalsIgnoreCase(signInRankItemNew.getMember())) {
                return signInRank;
            }
        }
        // 把当前用户的排行设置成最后一个
        signInRankItemsNew.add(signInRankItem);
        // The same object is returned in every case; only its list may have changed.
        return signInRank;
    }

    private void updateSignIn(boolean hasSignedIn) {
        // Sends message 28 to the engine only on the first value or a change, with arg1 1 for
        // signed in. Example: null then true sends once, and a second true sends nothing.
        if (this.hasSignedIn == null || this.hasSignedIn != hasSignedIn) {
            Message message = Message.obtain();
            message.what = 28;
            message.arg1 = hasSignedIn ? 1 : 0;
            getRoomInterface().getEngine().sendMessage(message);
        }
        this.hasSignedIn = hasSignedIn;
    }

    private void postRewardEvent() {
    }
}
