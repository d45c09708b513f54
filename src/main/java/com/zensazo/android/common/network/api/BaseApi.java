package com.zensazo.android.common.network.api;

/**
 * Marker for the app's API holders (each builds its Retrofit services from its host set).
 */
public interface BaseApi {
}
