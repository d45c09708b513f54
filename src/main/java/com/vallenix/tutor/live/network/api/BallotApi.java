/*
 * Wraps the ballot service of the shared Retrofit client; only fetchVoteInfo is wrapped, while
 * fetchVote and submitVote are reached through the public ballotService field.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.ballot.Choice;
import com.vallenix.tutor.live.data.ballot.Vote;
import com.vallenix.tutor.live.data.ballot.VoteInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.ApiClient2;

public final class BallotApi {

    public final BallotService ballotService;

    public BallotApi() {
        ballotService = ApiClient2.getRetrofit().create(BallotService.class);
    }

    public final Call<VoteInfo> fetchVoteInfo(int episodeId) {
        return ballotService.fetchAllVotes(episodeId);
    }

    public interface BallotService {
        /**
         * Leading slashes make these paths resolve from the host root, whatever path the shared
         * base URL carries.
         */
        @GET("/tutor-live-ballot/android/episodes/{episodeId}/all-vote")
        Call<VoteInfo> fetchAllVotes(@Path("episodeId") int episodeId);

        @GET("/tutor-live-ballot/android/episodes/{episodeId}/ballots/{ballotId}/vote")
        Call<Vote> fetchVote(@Path("episodeId") int episodeId, @Path("ballotId") long ballotId);

        /**
         * Same path as fetchVote: GET reads the vote, POST sends the Choice as the body.
         */
        @POST("/tutor-live-ballot/android/episodes/{episodeId}/ballots/{ballotId}/vote")
        Call<Vote> submitVote(@Path("episodeId") int episodeId, @Path("ballotId") long ballotId, @Body Choice choice);
    }
}
