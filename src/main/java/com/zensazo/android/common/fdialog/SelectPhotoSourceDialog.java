/*
 * Shows a full-width bottom sheet with capture, gallery and cancel buttons, reporting the choice
 * to a PhotoSourceListener. Capture first checks the camera permission. If it is missing, capture
 * requests it with request code 4, and the permission callbacks then either go on to capture or
 * show a PermissionAlertDialog. Code 4 is also the camera bit that dialog reads, so the same
 * number picks its message. Gallery calls the listener directly. Any click that reaches the
 * listener also dismisses the sheet.
 */
package com.zensazo.android.common.fdialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;

import java.util.List;

import unnamed.FDialogR;
import unnamed.PermissionChecker;
import unnamed.ScreenUtils;
import unnamed.ViewId;

public class SelectPhotoSourceDialog extends BaseDialogFragment {

    /**
     * Gets the user's choice; it is called just before the sheet dismisses.
     */
    public interface PhotoSourceListener {
        void onCapture();
        void onGallery();
    }

    @ViewId(name = "capture")
    private TextView captureButton;
    @ViewId(name = "gallery")
    private TextView galleryButton;
    @ViewId(name = "cancel")
    private TextView cancelButton;
    @ViewId(name = "divider")
    private View divider;

    private View contentView;
    /**
     * Set through setListener. While it is null, capture and gallery clicks do nothing and the
     * sheet stays open.
     */
    private PhotoSourceListener listener;

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Dialog);
        contentView = LayoutInflater.from(getActivity()).inflate(
                FDialogR.layout.ytkfdialog_select_photo_source, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);

        // The window is widened to the screen width and pinned to the bottom after the dialog
        // exists, since the attributes belong to its window.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (PermissionChecker.hasPermissions(getActivity(),
                        Manifest.permission.CAMERA)) {
                    onCaptureSelected();
                } else {
                    // Request code 4 must match the checks in onPermissionsGranted and
                    // onPermissionsDenied below.
                    PermissionChecker.requestPermissions(
                            SelectPhotoSourceDialog.this,
                            "",
                            4,
                            Manifest.permission.CAMERA);
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onGallery();
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reached both from a click and from onPermissionsGranted. It uses dismissAllowingStateLoss,
     * while the gallery and cancel paths use dismiss.
     */
    final void onCaptureSelected() {
        if (listener != null) {
            listener.onCapture();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Results for any other request code are passed to super only.
        if (requestCode == 4) {
            onCaptureSelected();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 4) {
            // The key matches the one PermissionAlertDialog reads, and code 4 sets only the camera
            // bit. So the alert ends with the photo feature, and its cancel does not call
            // onPermissionDenied.
            Bundle bundle = new Bundle();
            bundle.putInt("permission.request.code", requestCode);
            dialogHelper.showDialog(PermissionAlertDialog.class, bundle);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // contentView is assigned in createDialog, so this relies on the dialog having been
        // created first.
        getThemePlugin().setBackgroundColor(contentView,
                FDialogR.color.ytkfdialog_bg_01);
        getThemePlugin().setBackground(captureButton,
                FDialogR.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().setBackground(galleryButton,
                FDialogR.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().setBackground(cancelButton,
                FDialogR.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().setTextColor(captureButton,
                FDialogR.color.ytkfdialog_text_03);
        getThemePlugin().setTextColor(galleryButton,
                FDialogR.color.ytkfdialog_text_03);
        getThemePlugin().setTextColor(cancelButton,
                FDialogR.color.ytkfdialog_text_03);
        getThemePlugin().setBackgroundColor(divider,
                FDialogR.color.ytkfdialog_div_01);
    }

    public final void setListener(PhotoSourceListener listener) {
        this.listener = listener;
    }
}
