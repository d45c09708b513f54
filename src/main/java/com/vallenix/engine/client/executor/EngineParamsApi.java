/*
 * Creates a Retrofit service that fetches engine parameters as a JSON object. The constructor
 * decides the endpoint. The constructor that takes episodeId uses the room-specific config path
 * and sends that id as roomId. The constructor without it uses the user-config path. Exactly one
 * of the two service fields is non-null, and getEngineParams dispatches on that to return an
 * unexecuted Call.
 */
package com.vallenix.engine.client.executor;

import com.vallenix.engine.common.live.network.NetworkRequestGenerator;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class EngineParamsApi {
    /**
     * Retrofit maps each argument to a query parameter of the GET. An episode id passed to the
     * two-argument constructor arrives here as roomId.
     */
    interface EngineServiceWithRoomID {
        @GET("/tutor-live-traffic-scheduler/android/engine-params/config")
        Call<JsonObject> getEngineParams(@Query("roomId") int roomId,
                                         @Query("enginePlatform") String enginePlatform,
                                         @Query("engineModel") String engineModel,
                                         @Query("engineVersion") String engineVersion,
                                         @Query("engineUserType") String engineUserType);
    }

    interface EngineServiceWithoutRoomID {
        @GET("/tutor-live-traffic-scheduler/android/engine-params/user-config")
        Call<JsonObject> getEngineParams(@Query("enginePlatform") String enginePlatform,
                                         @Query("engineModel") String engineModel,
                                         @Query("engineVersion") String engineVersion,
                                         @Query("engineUserType") String engineUserType);
    }

    private final EngineServiceWithRoomID serviceWithRoomID;
    private final EngineServiceWithoutRoomID serviceWithoutRoomID;
    /**
     * episodeId is set only by the two-argument constructor. It stays 0 and unused with the
     * user-level service.
     */
    private int episodeId;

    public EngineParamsApi(NetworkRequestGenerator loader) {
        serviceWithoutRoomID = loader.generalRetrofit().create(EngineServiceWithoutRoomID.class);
        serviceWithRoomID = null;
    }

    public EngineParamsApi(NetworkRequestGenerator loader, int episodeId) {
        serviceWithRoomID = loader.generalRetrofit().create(EngineServiceWithRoomID.class);
        serviceWithoutRoomID = null;
        this.episodeId = episodeId;
    }

    public Call<JsonObject> getEngineParams(String enginePlatform,
                                             String engineModel,
                                             String engineVersion,
                                             String engineUserType) {
        // For example, new EngineParamsApi(loader, 42) produces a request to the config path with
        // roomId=42 plus the four engine parameters.
        if (serviceWithRoomID != null)
            return serviceWithRoomID.getEngineParams(episodeId, enginePlatform, engineModel, engineVersion, engineUserType);
        else
            return serviceWithoutRoomID.getEngineParams(enginePlatform, engineModel, engineVersion, engineUserType);
    }
}
