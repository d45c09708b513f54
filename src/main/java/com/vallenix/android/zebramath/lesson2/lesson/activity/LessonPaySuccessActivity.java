/*
 * Shows the page after a lesson purchase in a web view, and guides the user to add the teacher.
 * With a "url" extra the page comes from the intent. Without one it fetches purchase success info
 * for the lesson and loads its purchased URL, showing a retry tip on failure. The detail view
 * either shows AddTeacherGuideDialog or runs the Callbacks create action. handleTrigger arms a
 * flag that onResume turns into a one-time AddTeacherFailDialog.
 */
package com.vallenix.android.zebramath.lesson2.lesson.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.lesson.api.LessonApi;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.PurchaseSuccessInfo;
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView;
import com.vallenix.android.zebramath.lesson2.web.GeneralShareWebAppActivity;
import com.zensazo.android.common.frog.data.FrogData;

import unnamed.Callbacks;
import unnamed.DataKeys;
import unnamed.DimenUtil;
import unnamed.InjectView;
import unnamed.LessonFrogLogger;
import unnamed.BasePage;
import unnamed.ProgressDialogFragment2;
import unnamed.BaseDataCallback;
import unnamed.ToastUtils2;
import unnamed.StringUtils;
import unnamed.ResourceIds3;
import unnamed.BaseDialogFragment;
import unnamed.SectionCache;

public class LessonPaySuccessActivity extends GeneralShareWebAppActivity {
    @InjectView(
            resName = "lesson_detail"
    )
    private TextView lessonDetailView;
    @InjectView(
            resName = "failed_tip"
    )
    FailedTipView failedTipView;
    /**
     * Looked up from SectionCache by the intent's lesson id; its id is used for the success-info
     * request and click logging.
     */
    Lesson lesson;
    /**
     * Stays null until the success-info request returns data; getPageUrl and the detail click both
     * check for null.
     */
    PurchaseSuccessInfo purchaseSuccessInfo;
    int enrollmentId;
    /**
     * True when the intent has no "url", meaning the page content must come from the success-info
     * request.
     */
    boolean usePurchaseUrl;
    /**
     * Once set by handleTrigger, the detail click skips the guide dialog and runs the create
     * action directly.
     */
    boolean teacherAddTriggered;
    /**
     * Set in handleTrigger and cleared in onResume, so the fail dialog shows once per trigger.
     */
    private boolean pendingAddTeacherPopup;

    public LessonPaySuccessActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getIntExtra yields -1 when the extra is absent, and that id is passed to SectionCache as
        // is.
        int lessonId = this.getIntent().getIntExtra(DataKeys.KEY_LESSON_ID, -1);
        this.enrollmentId = this.getIntent().getIntExtra(DataKeys.KEY_ENROLLMENT_ID, -1);
        this.lesson = SectionCache.getInstance().getLessonById(lessonId);
        this.usePurchaseUrl = !this.getIntent().hasExtra("url");
        super.onCreate(savedInstanceState);
        // An explicit "title" extra overrides whatever title super.onCreate set.
        if (this.getIntent().hasExtra("title")) {
            this.titleBar.setTitle(this.getIntent().getStringExtra("title"));
        }

        // INVISIBLE, so the back button keeps its space but cannot be tapped, matching the empty
        // onBackPressed.
        this.titleBar.getLeftView().setVisibility(View.INVISIBLE);
        this.failedTipView.setTip(this.getString(ResourceIds3.string.reload_tip));
        this.failedTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A retry hides the tip and repeats the success-info request; the request's
                // failure callback shows it again if needed.
                LessonPaySuccessActivity.this.failedTipView.setVisibility(View.INVISIBLE);
                LessonPaySuccessActivity.this.getFrogLogger();
            }
        });
        // GONE, so the view starts out taking no space.
        this.lessonDetailView.setVisibility(View.GONE);
        this.lessonDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The page types are this page's short name "PaySuccessApp" and "toCourse", plus
                // lesson, enrollment and page URL extras.
                FrogData frogData = new FrogData("/click", new String[]{LessonPaySuccessActivity.this.getSimpleClassName(), "toCourse"});
                frogData.extra("lessonId", LessonPaySuccessActivity.this.lesson.getId()).extra("enrollmentId", LessonPaySuccessActivity.this.enrollmentId).extra("url", LessonPaySuccessActivity.this.getPageUrl());
                LessonFrogLogger.getInstance();
                LessonFrogLogger.log(frogData);
                // The guide shows only if no trigger has happened and either the page came from an
                // explicit URL or success info asks for a popup. For example, with no "url" extra
                // and a failed fetch, purchaseSuccessInfo is null, so the create action runs
                // directly.
                if (!LessonPaySuccessActivity.this.teacherAddTriggered && (!LessonPaySuccessActivity.this.usePurchaseUrl || LessonPaySuccessActivity.this.purchaseSuccessInfo != null && LessonPaySuccessActivity.this.purchaseSuccessInfo.isPopupNeeded())) {
                    delegate.showDialog(AddTeacherGuideDialog.class);
                } else {
                    Callbacks callbacks = Callbacks.instance;
                    Callbacks.getOnCreateAction().invoke(LessonPaySuccessActivity.this.getActivity());
                }

            }
        });
        // Only the fetched-URL mode needs a request; with an explicit URL nothing is loaded here.
        if (this.usePurchaseUrl) {
            this.getFrogLogger();
        }

    }

    // Back navigation is disabled on this page
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after showing, so later resumes without a new trigger show nothing.
        if (this.pendingAddTeacherPopup) {
            this.delegate.showDialog(AddTeacherFailDialog.class);
            this.pendingAddTeacherPopup = false;
        }

    }

    public static class AddTeacherGuideDialog extends BaseDialogFragment {
        public AddTeacherGuideDialog() {
        }

        @Override
        public final String getTitle() {
            // The guide's texts are fixed strings; its button runs the same Callbacks action as
            // the detail click.
            return "别忘记添加老师微信哦";
        }

        @Override
        public final String getDesc() {
            return "全程学习辅导，同步课程进度";
        }

        @Override
        public final String getPositiveText() {
            return "继续添加";
        }

        @Override
        public final String getNegativeText() {
            return "我知道了";
        }

        @Override
        public final void onButtonClick() {
            super.onButtonClick();
            Callbacks callbacks = Callbacks.instance;
            Callbacks.getOnCreateAction().invoke(this.getActivity());
        }
    }

    public static class AddTeacherFailDialog extends BaseDialogFragment {
        public AddTeacherFailDialog() {
        }

        @Override
        public final String getTitle() {
            // The title holds an embedded line break, so it is shown as two lines.
            return "微信号已复制到剪贴板\n打开微信->右上角添加朋友";
        }

        @Override
        public final String getPositiveText() {
            return "添加成功";
        }

        @Override
        public final String getNegativeText() {
            return "添加失败，反馈";
        }

        @Override
        public final void onDialogCreated(Dialog dialog) {
            super.onDialogCreated(dialog);
            View dialogParent = dialog.findViewById(ResourceIds3.id.ytkfdialog_container);
            // 320dp wide, wrapping its content, centred in the parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(320.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            dialogParent.setLayoutParams(layoutParams);
        }

        @Override
        public final void onButtonClick() {
            super.onButtonClick();
            LessonFrogLogger.getInstance();
            // The event is logged before the toast so each button press is recorded even if the
            // toast is not seen.
            LessonFrogLogger.logEvent("TeacherInfo", "addTeacherFail");
            ToastUtils2.showShort("反馈已提交，我们会尽快处理");
        }
    }

    final void getFrogLogger() {
        // Requests success info for the current lesson, showing ProgressDialogFragment2 as the
        // loading dialog while it runs.
        LessonApi.buildGetSuccessInfoCall(this.lesson.getId()).call(this.getActivity(), new BaseDataCallback<PurchaseSuccessInfo>() {
            @Override
            public final void onSuccess(@Nullable PurchaseSuccessInfo purchaseSuccessInfo) {
                super.onSuccess(purchaseSuccessInfo);
                // The web view is made visible on any success, even when the body is null and no
                // URL gets loaded.
                LessonPaySuccessActivity.this.webView.setVisibility(View.VISIBLE);
                if (purchaseSuccessInfo != null) {
                    // Kept for the detail click and getPageUrl.
                    LessonPaySuccessActivity.this.purchaseSuccessInfo = purchaseSuccessInfo;
                    LessonPaySuccessActivity.this.webView.loadUrl(purchaseSuccessInfo.getPurchasedUrl());
                }
            }

            @Override
            @Nullable
            public final Class<? extends BasePage> getLoadingDialogClass() {
                return ProgressDialogFragment2.class;
            }

            @Override
            public final void onFailure(@Nullable Throwable e) {
                super.onFailure(e);
                // Only the retry tip is shown on failure; the web view is left as it was.
                LessonPaySuccessActivity.this.failedTipView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final void handleTrigger(Message msg) {
        super.handleTrigger(msg);
        // An empty "trigger" string in the message data is what arms the pending fail dialog and
        // suppresses the guide.
        if (StringUtils.isEmpty(msg.getData().getString("trigger"))) {
            this.pendingAddTeacherPopup = true;
            this.teacherAddTriggered = true;
        }

    }

    @Override
    public final String getPageUrl() {
        if (!this.usePurchaseUrl) {
            // In explicit-URL mode the page URL is the intent's "url" extra.
            return this.getIntent().getStringExtra("url");
        } else {
            // In fetched mode this is "" until a successful request has stored
            // purchaseSuccessInfo.
            return this.purchaseSuccessInfo != null ? this.purchaseSuccessInfo.getPurchasedUrl() : "";
        }
    }

    @Override
    public final int getLayoutResId() {
        return ResourceIds3.layout.lesson_activity_pay_success;
    }

    @Override
    public final String getSimpleClassName() {
        // Fixed name used as the first page type when logging the detail click.
        return "PaySuccessApp";
    }
}
