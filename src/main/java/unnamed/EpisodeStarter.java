/*
 * Opens the screen that a deep-link URI names, started from an activity or a fragment. A
 * UriMatcher built once in the static block maps the URI's authority and path to a case. Capture
 * and network-test URIs start their own activities at once. Every other URI, matched or not, loads
 * the episode by id over the network behind a cancelable loading dialog and then goes through
 * startLiveActivity. That method adjusts the episode's team and starts the large live activity
 * with the episode as an extra.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.conan.large.ConanLargeLiveActivity;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.BackdoorApi;
import com.vallenix.tutor.live.network.api.EpisodesApi;

import retrofit2.Call;

public final class EpisodeStarter {
    private static final int EPISODE_BY_ID = 0x1;
    private static final int EPISODE_REPLAY_BY_ID = 0x2;
    private static final int EPISODE_SAMPLE_BY_ID = 0x3;
    private static final int CAPTURE_BY_ID = 0x4;
    private static final int SOLUTION_BY_ID = 0x5;
    private static final int NETWORK_TEST = 0x6;

    private static UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("live", "episode/#", EPISODE_BY_ID);
        uriMatcher.addURI("replay", "episode/#", EPISODE_REPLAY_BY_ID);
        uriMatcher.addURI("sample", "episode/#", EPISODE_SAMPLE_BY_ID);
        uriMatcher.addURI("capture", "episode/#", CAPTURE_BY_ID);
        uriMatcher.addURI("solution", "episode/#", SOLUTION_BY_ID);
        uriMatcher.addURI("networktest", null, NETWORK_TEST);
    }

    /**
     * starter must be a Fragment or an Activity; for a fragment its host activity is used, and
     * results go back to the fragment.
     */
    public static void startEpisodeFromUri(Object starter, Uri uri) {
        Activity activity;
        Fragment fragment = null;
        if (starter instanceof Fragment) {
            fragment = (Fragment) starter;
            activity = fragment.getActivity();
        } else if (starter instanceof Activity) {
            activity = (Activity) starter;
        } else {
            throw new IllegalArgumentException("starter should be fragment or activity");
        }

        int episodeId = (int) ContentUris.parseId(uri);

        // decide which activity to start
        Intent intent = null;
        // Only capture and network test get an intent here; live, replay, sample and unmatched
        // URIs end with a null intent and take the loading path below.
        switch (uriMatcher.match(uri)) {
            case CAPTURE_BY_ID:
                Bundle bundle = new Bundle();
                bundle.putInt("episodeId", episodeId);
                intent = IntentBuilder.from(activity)
                        .setActivityClass(CaptureActivity.class)
                        .build();
                // The capture screen receives the id as the int extra episodeId.
                intent.putExtras(bundle);
                break;

            case NETWORK_TEST:
                intent = IntentBuilder.from(activity)
                        .setActivityClass(NetworkTestActivity.class)
                        .build();
                break;
            default:
                intent = null;
                break;
        }

        if (intent != null) {
            if (fragment != null) {
                // Both branches use request code 0 and return, so no episode request is made.
                fragment.startActivityForResult(intent, 0);
            } else {
                activity.startActivityForResult(intent, 0);
            }
            return;
        }

        // otherwise load the episode and start the live activity
        final Activity finalActivity = activity;
        // The anonymous callbacks below can only capture final locals.
        final Fragment finalFragment = fragment;

        final Dialog dialog = DialogUtils.showLoadingDialog(activity);

        EpisodesApi episodesApi = new EpisodesApi();
        final Call<Episode> call;
        // When loggable, the episode comes from the backdoor service instead of the episodes
        // service; both give a Call<Episode>.
        if (LiveAndroid.loggable) {
            call = new BackdoorApi().service.getEpisode(episodeId);
        } else {
            call = episodesApi.episodesService.getEpisode(episodeId);
        }
        // Cancelling the loading dialog cancels the request, so the live screen is not opened.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                call.cancel();
            }
        });

        // enqueue runs the request asynchronously, and each callback dismisses the loading dialog
        // before anything else.
        call.enqueue(new ApiCallback<Episode>() {
            @Override
            public void onSuccess(Call call, @NonNull Episode episode) {
                // Navigation is skipped when the activity is gone or finishing; the dialog is
                // dismissed first.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (finalActivity == null || finalActivity.isFinishing()) {
                    return;
                }
                startLiveActivity(episode, finalFragment, finalActivity, null, 0);
            }

            @Override
            public void onError(@NonNull ApiError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A request the user cancelled is no failure to report.
                if (call.isCanceled()) {
                    return;
                }
                Logger2.error("getEpisodeFail");
                // Shows a toast saying that fetching the course info failed.
                ToastHelper.showLegacy("获取课程信息失败");
            }
        });
    }

    /**
     * A null activity returns at once; requestcode is passed on to startActivityForResult.
     */
    public static void startLiveActivity(Episode episode, Fragment fragment, Activity activity, Bundle initBundle, int requestcode) {
        if (activity == null) return;

        GlobalState.timestamp = episode.getId();

         EpisodeCategory episodeCategory = episode.getEpisodeCategory();
         episode.getLiveCategory();
        boolean useSmallLive = false;

        Intent intent = new Intent();
        if (initBundle != null) {
            // A missing key or -1 means no fake team; e.g. 5 replaces episode.team with a team
            // built from 5, and the key is removed so it is not copied into the extras.
            int tmpTeamId = initBundle.getInt("fakeTeamId", -1);
            if (tmpTeamId >= 0) {
                episode.team = Team.BuildFakeTeam(tmpTeamId);
                initBundle.remove("fakeTeamId");
            }

            intent.putExtras(initBundle);
        }

        // Small-category episodes lose their team before being passed on; the target activity is
        // the large live one either way.
        if (episodeCategory != null && episodeCategory == EpisodeCategory.small) {
            useSmallLive = true;
        }
        if (useSmallLive) {
            episode.team = null;
        }
        // The episode goes in as the extra liveEpisode, after the team changes above.
        intent.putExtra("liveEpisode", episode);
        intent.setClass(activity, ConanLargeLiveActivity.class);
        if (activity == null && fragment != null) {
            if (fragment.getActivity() != null) {
                fragment.startActivityForResult(intent, requestcode);
            }
        } else {
            activity.startActivityForResult(intent, requestcode);
        }

    }
}
