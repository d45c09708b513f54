/*
 * Adapts a server-diagnosis API response to a DomainsCallback. On success it passes on the host
 * list from the response, and any error ends in onFailure.
 */
package com.vallenix.tutor.live.helper;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.network.ApiError;

import retrofit2.Call;

import unnamed.ApiCallback;

public final class DiagnoServersCallback extends ApiCallback<LiveEngineHelper.DiagnoServers>
{
    /**
     * May be null, in which case both success and failure results are dropped.
     */
    final LiveEngineHelper.DomainsCallback callback;

    public DiagnoServersCallback(LiveEngineHelper.DomainsCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Call<LiveEngineHelper.DiagnoServers> call, @NonNull LiveEngineHelper.DiagnoServers data)
    {
        if (null != callback)
        {
            // getDomains never returns null, so the listener gets an empty list when the response
            // names no servers.
            callback.onSuccess(data.getDomains());
        }
    }

    @Override
    public void onError(@NonNull ApiError e)
    {
        if (null != callback)
        {
            if (null != e) {
                switch (e.errorType)
                {
                    case CONVERT_TYPE:
                    {
                        String.format("%s:%s", "parseResultFail", e.message);
                        break;
                    }
                    case RESPONSE_CODE:
                    {
                        String.format("%d:%s", e.responseCode, e.responseBody);
                        break;
                    }
                    case RESPONSE_FAIL:
                    {
                        String.valueOf(e.throwable);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }

            // Called for every error type, whatever the switch above matched, so the listener
            // learns only that the lookup failed.
            callback.onFailure();
        }
    }
}
