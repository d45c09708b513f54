/*
 * Builds Retrofit service proxies for four backend areas: lessons, groups, purchase success info
 * and unread pops. Every base URL is built from the host that hostSets currently resolves for the
 * "conan" key. Each build method wraps a service call in an ApiCall, except the pop call, which is
 * returned raw. The four service fields are assigned only inside the host-change listener, and the
 * build methods dereference them, so a host change must have been reported before any build method
 * is used.
 */
package com.vallenix.android.zebramath.lesson2.lesson.api;

import com.vallenix.android.zebramath.lesson2.lesson.data.Group;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.Pop;
import com.vallenix.android.zebramath.lesson2.lesson.data.PurchaseSuccessInfo;
import com.vallenix.android.zebramath.lesson2.lesson.data.Section;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiServiceFactory;
import unnamed.HostManager;
import unnamed.HostSetsManager2;

public class LessonApi implements BaseApi {
    /**
     * A single host set shared by all four services; the prefixes read its current host only when
     * the services are rebuilt, so each service keeps the base URL it was created with until the
     * next host change.
     */
    private static HostSets hostSets = new HostSetsManager2.Builder().withConanHosts().build();

    static {
        // Rebuild all services whenever the host changes
        hostSets.setListener(new HostSets.HostChangeListener() {
            @Override
            public final void onHostChanged(String newHost) {
                // The newHost argument is not used directly: each prefix method re-reads hostSets,
                // and all four services are recreated together so they point at the same host.
                lessonService = new ApiServiceFactory().create(LessonService.class, getPrefix());
                grouponService = new ApiServiceFactory().create(GrouponService.class, getGrouponPrefix());
                userPeriodService = new ApiServiceFactory().create(UserPeriodService.class, getUserPeriodPrefix());
                popService = new ApiServiceFactory().create(PopService.class, getPopPrefix());
            }
        });

        // The listener is attached before the host set is handed to HostManager, so a host change
        // reported from then on already has a listener to rebuild the services.
        HostManager.getInstance().getListener().setHostSource(hostSets);
    }

    private static String getRootUrl() {
        return "https://" + hostSets.getCurrentHost().findHost("conan");
    }

    interface LessonService {
        /**
         * lessonId fills the path segment and discountType is sent as a query parameter;
         * getLesson(12, 2) requests lessons/12?discountType=2 under the lesson prefix.
         */
        @GET("lessons/{lessonId}")
        Call<Lesson> getLesson(@Path("lessonId") int lessonId, // 课程ID
                               @Query("discountType") int discountType);

        @GET("sections")
        Call<List<Section>> listSection(@Query("discountType") int discountType);
    }

    private static LessonService lessonService;

    private static String getPrefix() {
        // The trailing slash lets relative endpoint paths such as lessons/{lessonId} append
        // beneath this segment instead of replacing it.
        return getRootUrl() + "/conan-commerce-lesson/android/";
    }

    /**
     * The discount type is fixed at 2, so callers cannot request a lesson with any other discount
     * type.
     */
    public static ApiCall<Lesson> buildGetLessonCall(int lessonId) {
        return new ApiCall<>(lessonService.getLesson(lessonId, 2));
    }

    /**
     * Uses the same fixed discount type 2 as the lesson call.
     */
    public static ApiCall<List<Section>> buildListSectionCall() {
        return new ApiCall<>(lessonService.listSection(2));
    }

    interface GrouponService {
        @GET("groups/{groupId}")
        Call<Group> getGroup(@Path("groupId") int groupId);

        @GET("groups/semesters/{semesterId}/latest")
        Call<Group> getGroupBySemesterId(@Path("semesterId") int semesterId); // 班期ID
    }

    private static GrouponService grouponService;

    private static String getGrouponPrefix() {
        return getRootUrl() + "/conan-commerce-groupon/android/";
    }

    public static ApiCall<Group> buildGetGroupCall(int groupId) {
        return new ApiCall<>(grouponService.getGroup(groupId));
    }

    /**
     * The argument is a semester ID, not a group ID; it fills the path of the latest-group
     * endpoint.
     */
    public static ApiCall<Group> buildGetGroupBySemesterIdCall(int id) {
        return new ApiCall<>(grouponService.getGroupBySemesterId(id));
    }

    interface UserPeriodService {
        @GET("success-info")
        Call<PurchaseSuccessInfo> getSuccessInfo(@Query("lessonId") int lessonId);
    }

    private static UserPeriodService userPeriodService;

    private static String getUserPeriodPrefix() {
        return getRootUrl() + "/conan-dean-user-period/android/";
    }

    /**
     * The lessonId is sent as a query parameter to the success-info endpoint under the user-period
     * prefix.
     */
    public static ApiCall<PurchaseSuccessInfo> buildGetSuccessInfoCall(int lessonId) {
        return new ApiCall<>(userPeriodService.getSuccessInfo(lessonId));
    }

    interface PopService {
        @GET("unread-pops")
        Call<List<Pop>> getUnreadPops();
    }

    private static PopService popService;

    private static String getPopPrefix() {
        return getRootUrl() + "/conan-growth-pop/android/";
    }

    /**
     * Unlike the other builders, this returns the raw Retrofit Call without an ApiCall wrapper, so
     * the caller must handle execution and the response itself.
     */
    public static Call<List<Pop>> buildGetUnreadPopsCall() {
        return popService.getUnreadPops();
    }
}
