/*
 * Sends in-class exercise answers and solution images for an episode. Both calls go through a
 * proxy created from the shared Retrofit instance and return the raw ResponseBody, so the caller
 * parses the reply and must close the body.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.tutorial.AnswerManager;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import unnamed.ApiClient2;
import unnamed.BaseApi;

/**
 * 测试卷相关接口
 */
public final class TutorialExerciseApi extends BaseApi {
    public ExerciseService exerciseService;

    public interface ExerciseService {
        /**
         * The exercise object is serialized into the JSON body by the converter registered on the
         * Retrofit instance.
         */
        @POST("tutor-episode-keynote/android/episodes/{id}/inclass-exercise-sections")
        Call<ResponseBody> submitQuestions(@Path("id") int eid, @Body AnswerManager.InClassExercise exercise);

        @Multipart
        @POST("tutor-episode-keynote/android/episodes/{id}/solution/user-images")
        Call<ResponseBody> uploadImage(@Path("id") int eid, @Part MultipartBody.Part file);
    }

    public TutorialExerciseApi() {
        exerciseService = ApiClient2.getRetrofit().create(ExerciseService.class);
    }

}
