/*
 * Declares Retrofit endpoints for listing, adding, updating and deleting delivery addresses, and
 * for reading and setting the default address. It also holds one service built from these
 * endpoints. The base URL getter reads the current host set on every access. Because of that, each
 * rebuild of the service targets whichever host is current at that moment.
 */
package com.vallenix.android.zebramath.logistics.api

import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager2

object AddressApi {

    interface AddressService {
        @GET("delivery-addresses")
        fun getAddresses(): ApiCall2<List<DeliveryAddress>>

        @PUT("delivery-addresses/{addressId}")
        fun updateAddress(@Body address: DeliveryAddress, @Path("addressId") addressId: Int = address.id): Call<DeliveryAddress>

        @DELETE("delivery-addresses/{addressId}")
        fun deleteAddress(@Path("addressId") addressId: Int): Call<Void>

        @POST("delivery-addresses")
        fun addAddress(@Body address: DeliveryAddress): Call<DeliveryAddress>

        @GET("default-address")
        fun getDefaultAddress(): ApiCall2<DeliveryAddress>

        @PUT("default-address")
        fun updateDefaultAddress(@Query("addressId") addressId: Int): Call<Void>
    }

    private val baseUrl: String
        get() = "https://" + HostSetsManager2.getHostSets().getCurrentHost().getHost("conan") +
                "/conan-english-profile/android/"

    /**
     * This is built once, at object initialization, against the host current then. The callback
     * below replaces the field, so a reference a caller kept earlier still points at the old base
     * URL.
     */
    var service: AddressService = ApiClient.newRetrofit(unnamed.ApiClient.getRetrofit(), baseUrl).create(AddressService::class.java)

    init {
        // Rebuild the service whenever the host set changes
        HostSetsManager2.addCallback {
            service = ApiClient.newRetrofit(unnamed.ApiClient.getRetrofit(), baseUrl).create(AddressService::class.java)
        }
    }
}
