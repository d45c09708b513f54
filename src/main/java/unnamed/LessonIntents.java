/*
 * Static helpers that build explicit intents for the lesson intro, payment, payment-success and
 * group-buy screens, then start them at once from the given context. Lesson, enrollment and
 * specification ids travel under DataKeys constants, and the entry source travels under the
 * literal key "keyfrom". The intro intent is built in layers: buildLessonIntroIntent sets the
 * lesson id, buildLessonIntent adds the enrollment id, and startLessonIntro adds keyfrom before
 * starting the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.zebramath.lesson2.lesson.activity.GroupBuyDetailActivity;
import com.vallenix.android.zebramath.lesson2.lesson.activity.GroupBuyFailedActivity;
import com.vallenix.android.zebramath.lesson2.lesson.activity.LessonIntroActivity;
import com.vallenix.android.zebramath.lesson2.lesson.activity.LessonPaySuccessActivity;
import com.vallenix.android.zebramath.lesson2.payment.activity.LessonPayActivity;

/**
 * 课程相关页面的跳转辅助类。
 */
public final class LessonIntents extends BaseIntentHelper {

    public static void startLessonIntro(Context context, int lessonId, int enrollmentId,
                                        String keyfrom) {
        Intent intent = buildLessonIntent(context, lessonId, enrollmentId);
        // Stored even when null, so the extra is present with a null value, unlike on the payment
        // path.
        intent.putExtra("keyfrom", keyfrom);
        context.startActivity(intent);
    }

    /**
     * Shared step between the plain intro builder and startLessonIntro. It adds the enrollment id
     * on top of the lesson id.
     */
    private static Intent buildLessonIntent(Context context, int lessonId, int enrollmentId) {
        Intent intent = buildLessonIntroIntent(context, lessonId);
        intent.putExtra(DataKeys.KEY_ENROLLMENT_ID, enrollmentId);
        return intent;
    }

    private static Intent buildLessonIntroIntent(Context context, int lessonId) {
        Intent intent = new Intent(context, LessonIntroActivity.class);
        intent.putExtra(
                DataKeys.KEY_LESSON_ID, lessonId
        );
        return intent;
    }

    public static void startLessonPay(Context context, boolean isGroupon, boolean isRenewal,
                                      int lessonId, int enrollmentId, int specificationId,
                                      String keyfrom) {
        // The payment builder adds keyfrom only when it is non-null, so a null source leaves that
        // extra out. The groupon and renewal flags use keys defined on LessonPayActivity.
        Intent intent = buildLessonPayIntent(context, lessonId, keyfrom);
        intent.putExtra(LessonPayActivity.grouponKey, isGroupon);
        intent.putExtra(LessonPayActivity.renewalKey, isRenewal);
        intent.putExtra(DataKeys.KEY_ENROLLMENT_ID, enrollmentId);
        intent.putExtra(DataKeys.KEY_SPECIFICATION_ID, specificationId);
        context.startActivity(intent);
    }

    private static Intent buildLessonPayIntent(Context context, int lessonId, String keyfrom) {
        Intent intent = new Intent(context, LessonPayActivity.class);
        intent.putExtra(DataKeys.KEY_LESSON_ID, lessonId);
        if (keyfrom != null) {
            intent.putExtra("keyfrom", keyfrom);
        }
        return intent;
    }

    public static void startLessonPaySuccess(Context context, int lessonId, int enrollmentId,
                                             String url, String lessonTitle, boolean purchased,
                                             final String keyfrom) {
        // The purchased flag uses the same DataKeys.KEY_PURCHASED key as the group-buy detail
        // screen.
        Intent intent = new Intent(context, LessonPaySuccessActivity.class);
        intent.putExtra(DataKeys.KEY_LESSON_ID, lessonId);
        intent.putExtra(DataKeys.KEY_ENROLLMENT_ID, enrollmentId);
        // A null url is left out of the extras, while title and keyfrom are stored whatever their
        // value.
        if (url != null) {
            intent.putExtra("url", url);
        }
        intent.putExtra("title", lessonTitle);
        intent.putExtra(DataKeys.KEY_PURCHASED, purchased);
        intent.putExtra("keyfrom", keyfrom);
        context.startActivity(intent);
    }

    public static void startGroupBuyDetail(Context context,
                                           int lessonId,
                                           int semesterId,
                                           int specificationId,
                                           String keyfrom,
                                           boolean purchased) {
        // Carries the semester id under DataKeys.KEY_SEMESTER_ID, next to the lesson and
        // specification ids and the purchased flag.
        Intent intent = new Intent(context, GroupBuyDetailActivity.class);
        intent.putExtra(DataKeys.KEY_LESSON_ID, lessonId);
        intent.putExtra(DataKeys.KEY_SEMESTER_ID, semesterId);
        intent.putExtra(DataKeys.KEY_SPECIFICATION_ID, specificationId);
        intent.putExtra("keyfrom", keyfrom);
        intent.putExtra(DataKeys.KEY_PURCHASED, purchased);
        context.startActivity(intent);
    }

    public static void startGroupBuyFailed(Context context, int lessonId, int semesterId, int specificationId, String keyfrom) {
        Intent intent = new Intent(context, GroupBuyFailedActivity.class);
        intent.putExtra(DataKeys.KEY_LESSON_ID, lessonId);
        intent.putExtra(DataKeys.KEY_ENROLLMENT_ID, semesterId);
        intent.putExtra(DataKeys.KEY_SPECIFICATION_ID, specificationId);
        intent.putExtra("keyfrom", keyfrom);
        context.startActivity(intent);
    }

}
