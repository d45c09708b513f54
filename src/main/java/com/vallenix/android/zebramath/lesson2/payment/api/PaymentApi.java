/*
 * Builds ready-to-run network calls for the order and payment endpoints of one host service. A
 * static initializer creates the host set, attaches a callback that recreates the request service
 * whenever the current host changes, and hands the host set to the shared host manager. Each
 * static build method wraps one service request in an ApiCall, reading the service field at call
 * time so it uses whichever service the latest host change created.
 */
package com.vallenix.android.zebramath.lesson2.payment.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.lesson2.payment.data.Order;
import com.vallenix.android.zebramath.lesson2.payment.data.Payment;
import com.vallenix.android.zebramath.lesson2.payment.data.PrepayResponse;
import com.vallenix.android.zebramath.logistics.data.OrderInfo;
import com.vallenix.android.zebramath.logistics.data.OrderItem;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.HostManager;
import unnamed.HostSetsManager2;
import unnamed.Retrofit2;

public class PaymentApi implements BaseApi {
    /**
     * Shared by the URL helpers and the host-change callback; the current host is looked up from
     * it on each rebuild.
     */
    private static HostSets hostSets;
    /**
     * Assigned inside the host-change callback and read by every build method.
     */
    private static OrderService orderService;

    static {
        hostSets = new HostSetsManager2.Builder()
                .withConanHosts()
                .build();
        // Rebuild the service whenever the host changes so it points at the new base URL
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public final void onHostChanged(String host) {
                orderService = new Retrofit2().create(OrderService.class, getOrderPrefix());
            }
        });
        // The listener is attached first, so a host change the manager triggers after this call
        // already rebuilds the service.
        HostManager.getInstance().getListener().setHostSource(hostSets);
    }

    @NonNull
    private static String getRootUrl() {
        // Looks up the host stored under the "conan" key in the current host entry; the result has
        // no trailing slash, which getOrderPrefix adds.
        return "https://" + hostSets.getCurrentHost().findHost("conan");
    }

    @NonNull
    private static String getOrderPrefix() {
        // Ends with a slash so the relative paths in OrderService such as "orders" resolve under
        // this prefix instead of replacing its last segment.
        return getRootUrl() + "/conan-commerce-order/android/";
    }

    /**
     * Paths are relative to the order prefix; the paymentId and orderId arguments are substituted
     * into the URL.
     */
    interface OrderService {

        @POST("orders")
        Call<Order> createOrder(@Body Order order);

        @POST("payment/prepay")
        Call<PrepayResponse> prepay(@Body Payment payment);

        @GET("payment/{paymentId}/result")
        Call<Payment> getPayment(@Path("paymentId") int paymentId);

        @GET("orders/{orderId}/info")
        Call<OrderInfo> getOrderInfo(@Path("orderId") int orderId);
    }

    /**
     * Lesson purchase order: the Order constructor marks it as a lesson source, and keyfrom may be
     * null.
     */
    public static ApiCall<Order> buildCreateOrderApi(int type, int userId, int enrollmentId, int specificationId, int addressId, double price, double paidFee, double couponFee, List<Integer> couponIds, String code, String description, @Nullable String keyfrom, Map<Integer, Integer> giftPackageId2InvoiceId) {
        return new ApiCall<Order>(orderService.createOrder(new Order(type, userId, enrollmentId, specificationId, addressId, price, paidFee, couponFee, couponIds, code, description, keyfrom, giftPackageId2InvoiceId)));
    }

    /**
     * Mall order: the Order constructor stores total as the token fee and marks the source as
     * mall.
     */
    public static ApiCall<Order> buildCreateOrderApi(int userId, int addressId, int total, List<OrderItem> items) {
        return new ApiCall<Order>(orderService.createOrder(new Order(userId, addressId, total, items)));
    }

    public static ApiCall<Payment> buildGetPaymentApi(int paymentId) {
        return new ApiCall<Payment>(orderService.getPayment(paymentId));
    }

    /**
     * Starts payment for an existing order; the response carries the payment id that
     * buildGetPaymentApi later looks up.
     */
    public static ApiCall<PrepayResponse> buildPrepayApi(int orderId, int payChannel, double fee) {
        return new ApiCall<PrepayResponse>(orderService.prepay(new Payment(orderId, payChannel, fee)));
    }

    public static ApiCall<OrderInfo> buildGetOrderInfoApi(int orderId) {
        return new ApiCall<OrderInfo>(orderService.getOrderInfo(orderId));
    }
}
