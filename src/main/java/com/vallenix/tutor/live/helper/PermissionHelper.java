/*
 * Checks and requests runtime permissions, mainly audio recording, and shows the dialogs that
 * follow a denial. When the device and target SDK use runtime permissions, requests go through the
 * Android permission APIs and the result returns to the activity or fragment. Otherwise record
 * access is probed with an AudioRecordDetector, and a guide dialog appears if recording fails.
 * Three static fields hold UI state shared across calls, and the guide dialog reports the user's
 * choice on the default EventBus.
 */
package com.vallenix.tutor.live.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.vallenix.tutor.live.LiveAndroid;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.voiceengine.AudioRecordDetector;

import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.ListUtils;
import unnamed.ResourceIds;
import unnamed.SharedBooleanHolder;
import unnamed.StringResources;
import kotlin.Unit;

public final class PermissionHelper {
    /**
     * Set while the record guide dialog is up and cleared by either of its buttons, so repeated
     * calls show at most one guide.
     */
    private static boolean rationaleShowing = false;
    /**
     * Weak handle to the last denied-permission dialog, so the next call can dismiss it while this
     * static field keeps neither the dialog nor its activity reachable.
     */
    static WeakReference<Dialog> dialogRef;
    /**
     * True from the start of a recorder probe until its onDetect callback runs; while set, further
     * record checks skip probing.
     */
    static boolean detecting = false;
    public static boolean isDetecting() {
        return detecting;
    }

    /**
     * False for a null context or a list ListUtils reports empty; otherwise true only if every
     * entry is granted, so RECORD_AUDIO granted with CAMERA denied gives false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null || ListUtils.isEmpty(permissions)) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty array counts as not granted; otherwise one non-granted entry, as in
     * {GRANTED, DENIED}, gives false.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults != null && grantResults.length != 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runtime checks apply only when the device runs API 23 or later, the app targets API 23 or
     * later, and the device brand is outside the listed set; otherwise callers take the
     * non-runtime path, such as the recorder probe in checkRecordPermission.
     */
    public static boolean needsRuntimePermission() {
        int targetSdkVersion = LiveAndroid.getApplication().getApplicationInfo().targetSdkVersion;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                targetSdkVersion >= Build.VERSION_CODES.M &&
                !DeviceUtils.isBrandIn("meizu", "smartisan","vivo");
    }

    /**
     * When a request is sent the listener is not called here, and the outcome arrives in the
     * activity's onRequestPermissionsResult under requestCode; otherwise a non-null listener is
     * told at once that access is granted.
     */
    public static void requestPermissions(Activity activity, String[] permissions, final PermissionResultListener listener, final int requestCode) {
        if (needsRuntimePermission() && !hasPermissions(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else if (listener != null) {
            listener.onGranted();
        }
    }

    /**
     * Does nothing for a detached fragment. Requests use the fixed code 102, which the fragment's
     * result handler must match; on the already-granted path the listener is called without a null
     * check, so it must be non-null.
     */
    public static void requestPermissionsFromFragment(Fragment fragment, String[] permissions, final PermissionResultListener listener) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (needsRuntimePermission() && !hasPermissions(fragment.getActivity(), permissions)) {
            fragment.requestPermissions(permissions, 102);
        } else {
            listener.onGranted();
        }
    }

    public interface DialogCallback {
    }

    public interface PermissionCallback {
        void onGranted();
    }

    public static abstract class PermissionResultListener {
        public abstract void onGranted();
    }

    /**
     * Posted on the default EventBus by the record guide dialog: faq from its positive button,
     * cancel from its negative one.
     */
    public enum RecordEvent {
        error,
        faq,
        cancel
    }

    /**
     * dialogTitle and the resource message are used only by the guide shown after a failed probe;
     * on the runtime path this just requests RECORD_AUDIO through requestPermissions.
     */
    public static void checkRecordPermission(final Activity activity, final PermissionResultListener listener, final String dialogTitle, final int requestCode) {
        final String dialogMsg = StringResources.getString(ResourceIds.string.live_record_permission_hint);
        if (needsRuntimePermission()) {
            requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, listener, requestCode);
        } else {
            final PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (listener != null) {
                        listener.onGranted();
                    }
                }
            };
            // without runtime permissions, probe the recorder to learn whether recording works
            if (!detecting && !(SharedBooleanHolder.shared != null && SharedBooleanHolder.shared.value)) {
                detecting = true;
                final AudioRecordDetector detector = AudioRecordDetector.createAudioRecordDetector(activity);
                detector.detect(new AudioRecordDetector.IAudioRecordDetectorCallback() {
                    @Override
                    public void onDetect(boolean available) {
                        if (available) {
                            if (callback != null) {
                                callback.onGranted();
                            }
                        } else {
                            showRecordPermissionGuide(activity, dialogTitle, dialogMsg);
                        }
                        detecting = false;
                    }
                });
                if (DeviceUtils.isAudioRecordListenerNeeded()) {
                    detector.setAudioRecordListener(new AudioRecordListener());
                }
            } else {
                callback.onGranted();
            }
        }
    }

    /**
     * An earlier dialog that is still showing is dismissed first, so denied dialogs never stack; a
     * null or finishing activity shows nothing.
     */
    public static void showPermissionDeniedDialog(final Activity activity, String error) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialogRef != null) {
            Dialog oldDialog = dialogRef.get();
            if (oldDialog != null && oldDialog.isShowing()) {
                DialogUtils.dismissSafely(oldDialog);
            }
        }

        final Dialog dialog = DialogUtils.newAlertBuilder(activity)
                .setTitle((CharSequence) null).setMessage(error)
                .setPositiveButton(new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialog) {
                        dialog.dismiss();
                        dialogRef = null;
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        return Unit.INSTANCE;
                    }
                }, "去设置", true)
                .setNegativeButton(new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialog) {
                        dialog.dismiss();
                        dialogRef = null;
                        return Unit.INSTANCE;
                    }
                }).create();
        dialogRef = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * activity must be non-null. The guard is set before the dialog is built, so a second call
     * arriving while the guide is showing returns at once.
     */
    public static void showRecordPermissionGuide(Activity activity, String title, String message) {
        if (rationaleShowing || activity.isFinishing()) {
            return;
        } else {
            rationaleShowing = true;
        }
        DialogUtils.newAlertBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(new Function1<DialogInterface, Unit>() {
                        @Override
                        public Unit invoke(DialogInterface dialog) {
                            dialog.dismiss();
                            rationaleShowing = false;
                            LiveAndroid.getConfig();
                            // Whichever button is pressed, the guard is reset, so the guide can
                            // appear again on a later failed probe.
                            EventBus.getDefault().post(RecordEvent.faq);
                            return Unit.INSTANCE;
                        }
                    }, StringResources.getString(ResourceIds.string.live_how_grant_record_permission), true)
                .setNegativeButton(new Function1<DialogInterface, Unit>() {
                        @Override
                        public Unit invoke(DialogInterface dialog) {
                            dialog.dismiss();
                            EventBus.getDefault().post(RecordEvent.cancel);
                            rationaleShowing = false;
                            return Unit.INSTANCE;
                        }
                    })
                .show();
    }

    /**
     * On API 21 and later the file is exposed as a content URI through the app's FileProvider, and
     * below that as a file URI; the read and write grant flags let the camera app write the photo
     * into cameraFile.
     */
    @NonNull
    public static Intent createImageCaptureIntent(@NonNull Context context, @NonNull File cameraFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? FileProvider.getUriForFile(context, "com.zensazo.tutor.fileprovider", cameraFile)
                : Uri.fromFile(cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

}
