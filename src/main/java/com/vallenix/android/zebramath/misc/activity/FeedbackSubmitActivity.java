/*
 * Collects feedback text plus images picked from the gallery and submits them. On submit, the
 * images are decoded one at a time, saved as JPEG files and uploaded to object storage. Each
 * upload success calls submitFeedback again until the number of uploaded URLs equals the number of
 * images; then the feedback is posted with a JSON device-info string. Two static fields are shared
 * by the activity, the upload callbacks and SubmitProgressDialog, which is shown before
 * submitFeedback starts. Cancelling the dialog resets that state, and broadcasts update the
 * dialog's progress text. A back press with unsent content asks through DiscardConfirmDialog
 * before the activity finishes.
 */
package com.vallenix.android.zebramath.misc.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.R;
import com.vallenix.android.zebramath.api.ConanApi;
import com.vallenix.android.zebramath.base.BaseActivity;
import com.vallenix.android.zebramath.data.Feedback;
import com.vallenix.android.zebramath.data.PhoneInfo;
import com.vallenix.android.zebramath.gallery.data.GalleryData;
import com.vallenix.android.zebramath.gallery.data.GalleryItem;
import com.vallenix.android.zebramath.gallery.ui.UploadImageView;
import com.vallenix.android.zebramath.oss.OSSApi;
import com.google.gson.JsonObject;
import com.zensazo.android.common.progress.ui.ProgressView;
import com.zensazo.android.common.ui.misc.TouchScrollView;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback2;
import unnamed.AppHelper;
import unnamed.BitmapUtils;
import unnamed.BroadcastRegistry;
import unnamed.CollectionUtils2;
import unnamed.ConfirmDialogFragment;
import unnamed.DeviceUtils;
import unnamed.DialogButtonClickIntent;
import unnamed.FileUtils2;
import unnamed.InjectView;
import unnamed.BroadcastIntent;
import unnamed.JsonUtils2;
import unnamed.KeyboardUtil;
import unnamed.Logger3;
import unnamed.OssUploader;
import unnamed.ProgressDialogFragment2;
import unnamed.StringUtils;
import unnamed.Toaster;
import unnamed.UploadImageGrid;
import unnamed.UploadImageListController;
import unnamed.UserSession;

// 提交反馈
public class FeedbackSubmitActivity extends BaseActivity {
    private static final String TAG = FeedbackSubmitActivity.class.getSimpleName();

    @InjectView(resName = "view_touch_scroll")
    private TouchScrollView scrollView;
    @InjectView(resName = "edit_feedback")
    EditText feedbackEdit;
    @InjectView(resName = "container_image")
    private LinearLayout imageContainer;
    @InjectView(resName = "btn_feedback")
    TextView submitButton;

    UploadImageListController imageAdapter;

    /**
     * Bundle key built from the class's simple name, e.g. FeedbackSubmitActivity.uris, that holds
     * the picked image URIs across recreation.
     */
    private static final String URIS_KEY = TAG + ".uris";

    /**
     * Remote URLs already uploaded in the current submission, in list order; its size is also the
     * index of the next image to upload. It is null until the first submitFeedback call, and
     * onCreate and dialog cancellation set it back to null.
     */
    static List<String> uploadedImageUrls;
    /**
     * Static so the dialog fragment can set it. It is checked at each step, so an upload chain
     * that is still running stops at its next callback once it is set.
     */
    static boolean submitCancelled;

    /**
     * Returns true only for touches inside the edit box's on-screen rectangle, edges included, in
     * raw screen coordinates. Example: an edit box at (40, 200) sized 600x300 accepts rawX from 40
     * to 640 and rawY from 200 to 500.
     */
    private TouchScrollView.TouchInterceptor touchListener = new TouchScrollView.TouchInterceptor() {

        @Override
        public boolean shouldIntercept(MotionEvent ev) {
            feedbackEdit.getLocationOnScreen(editLocation);
            return ev.getRawX() >= editLocation[0] && ev.getRawX() <= editLocation[0] + feedbackEdit.getWidth()
                    && ev.getRawY() >= editLocation[1] && ev.getRawY() <= editLocation[1] + feedbackEdit.getHeight();
        }
    };

    /**
     * Reused buffer that getLocationOnScreen fills with x and y on every touch check.
     */
    private int[] editLocation = new int[2];

    @Override
    public int getBackgroundResource() {
        return R.color.white;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback_submit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static fields outlive earlier instances, so each new screen starts with no uploads and
        // no cancellation.
        uploadedImageUrls = null;
        submitCancelled = false;
        TouchScrollView.setTouchInterceptor(scrollView, touchListener);
        imageAdapter = new UploadImageListController(this, imageContainer);
        // Restores the images saved by onSaveInstanceState; entries that are not Uri objects are
        // skipped.
        if (savedInstanceState != null) {
            Parcelable[] parcelables = savedInstanceState.getParcelableArray(URIS_KEY);
            if (!CollectionUtils2.isArrayEmpty(parcelables)) {
                for (Parcelable parcelable : parcelables) {
                    if (parcelable instanceof Uri) {
                        addImageView((Uri) parcelable);
                    }
                }
            }
        }

        // Request code 1 marks a gallery pick, which onActivityResult turns into one new image
        // view.
        imageAdapter.addClickListener = new UploadImageListController.AddClickListener() {

            @Override
            public void onClick() {
                Activity activity = getActivity();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                try {
                    activity.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    // no app can pick an image
                }
            }
        };

        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's look changes here; the click handler checks for blank text
                // again on its own.
                if (StringUtils.isNotBlank(feedbackEdit.getText().toString())) {
                    submitButton.setBackgroundResource(R.drawable.fb_ico_submit);
                } else {
                    submitButton.setBackgroundResource(R.drawable.fb_ico_submit_unable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getActivity(), feedbackEdit);
                if (StringUtils.isBlank(feedbackEdit.getText().toString())) {
                    Toaster.showShort("请填写意见或问题");
                    return;
                }
                // The dialog is shown before submitFeedback so that every later success, failure
                // or error path has a dialog to dismiss.
                submitCancelled = false;
                delegate.showDialog(SubmitProgressDialog.class);
                submitFeedback(FeedbackSubmitActivity.this);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // URIs are saved only when at least one image exists; otherwise the key is absent and
        // onCreate restores nothing.
        if (imageAdapter != null && imageAdapter.getImageCount() > 0) {
            Uri[] outData = new Uri[imageAdapter.getImageCount()];
            for (int i = 0; i < imageAdapter.getImageCount(); i++) {
                outData[i] = imageAdapter.getImage(i).getUri();
            }
            outState.putParcelableArray(URIS_KEY, outData);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 and returns the file. On any exception, it logs,
     * closes the stream if it was opened and returns null.
     */
    private static File saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return new File(path);
        } catch (Exception e) {
            Logger3.error(TAG, e);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Code 1 appends one picked image. Code 2
        // replaces the whole list with the items in the gallery_data JSON.
        if (resultCode == Activity.RESULT_OK) {
            // photo from gallery
            if (requestCode == 1) {
                Uri uri = data.getData();
                addImageView(uri);
            }
            // photos from imagepreview
            else if (requestCode == 2) {
                try {
                    String dataStr = data.getStringExtra("gallery_data");
                    GalleryData galleryData = JsonUtils2.fromJson(dataStr, GalleryData.class);
                    // The list is cleared before parsing the items; an exception after this point
                    // is swallowed, leaving the list empty or partly rebuilt.
                    imageAdapter.clear();
                    for (int i = 0; i < galleryData.getCount(); i++) {
                        GalleryItem item = galleryData.getItem(i);
                        // Each gallery item gets a square view as wide as one grid cell and is
                        // bound at that same size.
                        int size = UploadImageGrid.computeItemWidth();
                        UploadImageView imageView = imageAdapter.addImageView(size, size);
                        imageView.bind(item, size, size);
                    }
                } catch (Exception e) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BroadcastRegistry createRegistry() {
        // Adds a listener for dialog-button broadcasts so that onBroadcast can react to
        // DiscardConfirmDialog.
        return super.createRegistry().addListener("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            final DialogButtonClickIntent dialogButtonClickIntent = new DialogButtonClickIntent(intent);
            // Any button broadcast that matches DiscardConfirmDialog closes the screen; other
            // actions go to the base class.
            if (dialogButtonClickIntent.matches(getActivity(), DiscardConfirmDialog.class)) {
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    private UploadImageView addImageView(Uri uri) {
        int computeWidth = UploadImageGrid.computeItemWidth();
        UploadImageView imageView = imageAdapter.addImageView(computeWidth, computeWidth);
        // The URI is decoded at twice the cell width, so a 200-pixel cell is bound at 400x400.
        imageView.bindUri(uri.toString(), 2 * computeWidth, 2 * computeWidth);
        return imageView;
    }

    @Override
    public void onBackPressed() {
        // The container counts as holding images only when it has more than one child.
        final boolean hasContent = StringUtils.isNotBlank(feedbackEdit.getText().toString())
                || imageContainer.getChildCount() > 1;
        if (hasContent) {
            delegate.showDialog(DiscardConfirmDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each call either posts or uploads exactly one image. With 3 images: the first call sees 0
     * URLs, shows 1/3 and uploads image 0. Each success adds a URL and calls again: 1 gives 2/3, 2
     * gives 3/3, and 3 equals the total, so the feedback is posted. With no images, it posts on
     * the first call.
     */
    static void submitFeedback(final FeedbackSubmitActivity activity) {
        if (!submitCancelled) {
            if (uploadedImageUrls == null) {
                uploadedImageUrls = new ArrayList<String>();
            }
            final int totalImage = activity.imageAdapter.getImageCount();
            if (uploadedImageUrls.size() == totalImage) {
                final Feedback feedback = new Feedback();
                feedback.setContent(activity.feedbackEdit.getText().toString());
                feedback.setImageUrls(uploadedImageUrls);
                // Device details are built as a JSON object and sent as its string form in a
                // single field.
                final JsonObject deviceInfo = new JsonObject();
                deviceInfo.addProperty("userId", UserSession.instance.getUserId());
                deviceInfo.addProperty("userAccount", UserSession.instance.getAccount());
                deviceInfo.addProperty("phoneInfo", PhoneInfo.Companion.create().writeJson());
                deviceInfo.addProperty("sdcard", DeviceUtils.isExternalStorageMounted() ? "exists" : "none");
                deviceInfo.addProperty("availableSpace", DeviceUtils.getStoreUsableSpace());
                feedback.setDeviceInfo(deviceInfo.toString());
                ConanApi.INSTANCE.buildPostFeedbackCall(feedback).enqueue(new ApiCallback2<Feedback>() {

                    @Override
                    public void onSuccess(@Nullable Feedback result) {
                        super.onSuccess(result);
                        activity.delegate.dismissDialog(SubmitProgressDialog.class);
                        Toaster.show("问题反馈提交成功", true);
                        // The toast is shown first, and the activity finishes on the main thread
                        // 100 ms later.
                        AppHelper.postToMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        }, 100);
                    }

                    @Override
                    public void onFailure(@Nullable Throwable cause) {
                        super.onFailure(cause);
                        // This path leaves uploadedImageUrls untouched.
                        Toaster.show("提交失败", false);
                        activity.delegate.dismissDialog(SubmitProgressDialog.class);
                    }
                });
            } else {// start uploading image
                final BroadcastIntent message = new BroadcastIntent("update.dialog.message");
                Bundle args = new Bundle();
                // The counter is one-based: with 1 of 3 images uploaded, it reads 2/3.
                final String text = "正在上传图片" + (uploadedImageUrls.size() + 1) + "/" + totalImage;
                args.putString("message", text);
                message.setArgs(args);
                activity.delegate.sendBroadcast(message);
                // Cancellation is checked again because the dialog may have been cancelled since
                // the check at the top.
                if (!submitCancelled) {
                    try {
                        // The next image's index equals the number of URLs already uploaded.
                        Uri uri = activity.imageAdapter.getImage(uploadedImageUrls.size()).getUri();
                        Logger3.debug("feedback", "uploadFeedbackImage ...");
                        // The decode is capped at 2048 by 2048 before the image is re-encoded to a
                        // temporary JPEG.
                        Bitmap bitmap = BitmapUtils.decodeBitmap(uri, 2048, 2048, true);
                        // save to temp file
                        String storeDirPath = DeviceUtils.getStoreDir().getAbsolutePath();

                        String feedbackDir = storeDirPath + "/feedback";
                        FileUtils2.makeDirs(feedbackDir);
                        // Each temporary file goes in a feedback folder under the store directory
                        // and is named by the current time in milliseconds.
                        String imagePathName = feedbackDir + "/" + System.currentTimeMillis() + ".jpg";
                        File imageFile = saveBitmap(bitmap, imagePathName);

                        OssUploader ossUploader = new OssUploader();
                        // A new object name is generated for every image.
                        final String objectName = OssUploader.Companion.generateObjectName();
                        ossUploader.upload(activity.getActivity(), OSSApi.INSTANCE.getBucket(), objectName,
                                imageFile.getAbsolutePath(), new OssUploader.UploadListener() {
                                    @Override
                                    public void onSuccess(@NotNull String remoteUrlPath) {
                                        // Cancelling the dialog sets the list to null while an
                                        // upload may still be running. The null check skips the
                                        // add, and the next call returns at once because
                                        // submitCancelled is set.
                                        if (uploadedImageUrls != null) {
                                            uploadedImageUrls.add(remoteUrlPath);
                                        }
                                        submitFeedback(activity);
                                    }

                                    @Override
                                    public void onFailure(String localFilePath) {
                                        // A failed upload ends the chain here; nothing calls
                                        // submitFeedback again.
                                        Toaster.showShort("上传图片失败");
                                        activity.delegate.dismissDialog(SubmitProgressDialog.class);
                                    }
                                });
                    } catch (Throwable e) {
                        // Any error while decoding, saving or starting the upload dismisses the
                        // dialog and logs it instead of leaving the dialog open.
                        activity.delegate.dismissDialog(SubmitProgressDialog.class);
                        Logger3.error(activity.getActivity(), e);
                    }
                }
            }
        }
    }

    /**
     * Shows submission progress. Cancelling it stops the upload chain and resets the list, so the
     * next submit starts again from the first image.
     */
    public static class SubmitProgressDialog extends ProgressDialogFragment2 {
        @Override
        public void onDialogCancelled() {
            super.onDialogCancelled();
            submitCancelled = true;
            uploadedImageUrls = null;
        }

        @Override
        public String getLoadingMessage() {
            return "正在提交";
        }

        @Override
        public BroadcastRegistry createRegistry() {
            // Builds a new registry instead of extending the base one, so only the
            // progress-message action is listened for here.
            return new BroadcastRegistry().addListener("update.dialog.message", this);
        }

        @Override
        public void onBroadcast(Intent intent) {
            if (intent.getAction().equals("update.dialog.message")) {
                BroadcastIntent wrapper = new BroadcastIntent(intent);
                final String message = wrapper.getArgs().getString("message");
                // Updates the dialog's own progress view with the text broadcast by
                // submitFeedback.
                ProgressView view = getDialog().findViewById(R.id.progress_view);
                view.setMessage(message);
            } else {
                super.onBroadcast(intent);
            }
        }

    }

    /**
     * Confirms discarding unsent feedback. A button broadcast for this dialog makes the activity
     * finish.
     */
    public static class DiscardConfirmDialog extends ConfirmDialogFragment {
        @Override
        public String getTitle() {
            return "辛苦写的反馈不提交？";
        }

        @Override
        public String getPositiveText() {
            return "不提交";
        }
    }

}
