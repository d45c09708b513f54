package com.zensazo.android.common.imagecrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Entry of the image-crop module: picks a photo (camera or gallery, request 200), crops it in
 * {@link CropImageActivity} (request 203, error result 204, "retake" result 205) and reads the
 * results back.
 */
public final class CropImage {
    public static final int PICK_IMAGE_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ERROR_RESULT_CODE = 204;
    public static final int CROP_IMAGE_RETAKE_RESULT_CODE = 205;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public enum PickPhotoType {
        CAMERA,
        GALLERY
    }

    private CropImage() {
    }

    /** The file the camera writes its photo to. */
    static File captureFile(Context context) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "pickImageResult.jpeg");
    }

    /** Starts the camera or the gallery for a photo; the answer comes to onActivityResult with request 200. */
    public static void startPickImageActivity(Activity activity, PickPhotoType type) {
        Intent intent;
        if (type == PickPhotoType.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile(activity)));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    /** The picked photo: the gallery's uri, or the camera's output file when the answer has no data. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return Uri.fromFile(captureFile(context));
    }

    /** A crop of the given photo, to set up and start. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop screen's answer, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : (ActivityResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    /** The crop settings handed to the crop screen. */
    public static final class Options implements Serializable {
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        boolean fixAspectRatio;
        boolean ovalShape;
        int backgroundColor = Color.TRANSPARENT;
        boolean allowRetake;
        boolean allowRotation = true;
        boolean scaleToFit;
    }

    /** Sets up one crop and starts the crop screen (request 203). */
    public static final class ActivityBuilder {
        private final Uri source;
        private final Options options = new Options();

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** The guideline mode. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.guidelines = guidelines;
            return this;
        }

        /** The colour around the crop window. */
        public ActivityBuilder setBackgroundColor(int backgroundColor) {
            options.backgroundColor = backgroundColor;
            return this;
        }

        /** Whether the photo came from the camera, so the crop screen offers a retake (result 205). */
        public ActivityBuilder setAllowRetake(boolean allowRetake) {
            options.allowRetake = allowRetake;
            return this;
        }

        /** A square crop window (1:1, fixed). */
        public ActivityBuilder fixAspectRatio() {
            options.fixAspectRatio = true;
            return this;
        }

        /** An oval crop window. */
        public ActivityBuilder ovalShape() {
            options.ovalShape = true;
            return this;
        }

        /** No rotation controls. */
        public ActivityBuilder noRotation() {
            options.allowRotation = false;
            return this;
        }

        /** The crop is scaled to fit the window. */
        public ActivityBuilder scaleToFit() {
            options.scaleToFit = true;
            return this;
        }

        /** Starts the crop screen for the activity's result. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_OPTIONS, options);
            activity.startActivityForResult(intent, CROP_IMAGE_REQUEST_CODE);
        }
    }

    /** The crop screen's answer: the cropped image file, or the error. */
    public static final class ActivityResult implements Serializable {
        private final String file;
        public final String error;
        public transient Uri uri;

        ActivityResult(Uri uri, String error) {
            this.file = uri == null ? null : uri.toString();
            this.error = error;
            this.uri = uri;
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            uri = file == null ? null : Uri.parse(file);
        }
    }
}
