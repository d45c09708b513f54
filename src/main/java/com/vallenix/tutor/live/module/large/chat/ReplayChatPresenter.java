/*
 * Presents the chat of a replayed class. On attach it looks for a cached chat style version for
 * the episode and requests the latest style when none is found. onUserData filters replayed events
 * before handing them to the view through the base class: chat messages are kept by team, ban and
 * unban by target user, and type 223 always.
 */
package com.vallenix.tutor.live.module.large.chat;

import android.app.LoaderManager;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.style.ChatStyle;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.Ban;
import com.vallenix.tutor.live.engine.lecture.userdata.SendMessage;
import com.vallenix.tutor.live.engine.lecture.userdata.Unban;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.ChatStyleApi;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ChatContracts.ChatView;
import unnamed.ReplayCache;
import unnamed.UserDataListenerSet.UserDataCallback;

public class ReplayChatPresenter extends BaseChatPresenter<ChatView> implements UserDataCallback {
    @Override
    public void init(@NonNull LoaderManager loaderManager) {
        super.init(loaderManager);
    }

    @Override
    public void attach(@NonNull ChatView chatView) {
        super.attach(chatView);
        fetchAndSetChatStyleVersion(chatView);
    }

    @Override
    public Class<ChatView> getViewClass() {
        return ChatView.class;
    }

    private void fetchAndSetChatStyleVersion(final ChatView chatView) {
        // With no view attached, the cache lookup is skipped and the style is always requested.
        if (getV() != null) {
            ReplayCache replayCache = ReplayCache.getDefault();

            // A cached chat style version means nothing has to be fetched
            if (ReplayCache.readFile(replayCache.getChatStyleVersionPath(getEpisodeId())) != null) {
                return;
            }
        }

        new ChatStyleApi()
                .fetchLatestStyle()
                .enqueue(new ApiCallback<ChatStyle>() {
                    @Override
                    final public void onSuccess(Call<ChatStyle> call, @NonNull ChatStyle chatStyle) {
                        if (chatView != null) {
                            chatStyle.getVersion();
                        }
                    }

                    @Override
                    final public void onError(@NonNull ApiError apiError) {
                    }
                });
    }

    @Override
    public void onUserData(IUserData userData) {
        switch (userData.getType()) {
            case 142: {
                SendMessage sendMessage = (SendMessage) userData;
                // A message passes when either side has no team (null or id 0) or the ids match;
                // for example, with team 7, messages of team 7 or 0 are kept and team 3 is
                // dropped.
                if (team == null || team.getId() == 0 || sendMessage.getTeamId() == 0 || sendMessage.getTeamId() == team.getId()) {
                    addMsgToCacheOrList(userData);
                }
                break;
            }
            case 180: {
                // This Ban type carries the target id directly; only bans of the configured
                // platform id are shown.
                if (((Ban) userData).getUserId() == getUserId()) {
                    addMsgToCacheOrList(userData);
                }
                break;
            }
            case 182: {
                if (((Unban) userData).getUserId() == getUserId()) {
                    addMsgToCacheOrList(userData);
                }
                break;
            }
            case 223: {
                addMsgToCacheOrList(userData);
                break;
            }
        }
    }

    /**
     * Forwards to the base addMsgToCache, which sends the item to the view as EVENT_ADD_ITEM.
     */
    private void addMsgToCacheOrList(IUserData iUserData) {
        addMsgToCache(iUserData);
    }

    /**
     * Uses the platform id from the config, the same value the live presenter compares against.
     */
    private int getUserId() {
        return LiveAndroid.getConfig().getPlatformId();
    }

    @Override
    public void notifyScrollEnd() {
    }
}
