/*
 * Bottom-anchored dialog offering camera, gallery or cancel, reporting the choice through a
 * Callback2 set with setCallback. The camera choice needs the CAMERA permission. If it is missing,
 * it is requested with code 4; a grant comes back through onPermissionsGranted to the same
 * onCameraChosen path, and a denial shows PermissionDialogFragment with that code, whose bit 4
 * produces the camera message. Without a callback, camera and gallery taps do nothing and the
 * dialog stays open.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

public class PhotoSourceDialogFragment extends BaseDialogFragment {

    /**
     * Kept so applyTheme can set the background of the whole inflated layout.
     */
    private View rootView;
    @BindView("capture")
    private TextView captureView;
    @BindView("gallery")
    private TextView galleryView;
    @BindView("cancel")
    private TextView cancelView;
    @BindView("divider")
    private View dividerView;

    private Callback2 callback;

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Dialog);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.ytkfdialog_select_photo_source, null);
        dialog.setContentView(rootView);
        // Back presses and outside touches close the dialog without calling the callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDialogCreated(final Dialog dialog) {
        super.onDialogCreated(dialog);
        // set position
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        window.width = SpacingConstants.dialogWidth;
        window.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(window);

        captureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    onCameraChosen();
                } else {
                    // 4: camera request code
                    PermissionUtils.requestPermission(PhotoSourceDialogFragment.this, "", 4, Manifest.permission.CAMERA);
                }
            }
        });

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onGallerySelected();
                    // The callback runs before the dismiss.
                    dismiss();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses dismissAllowingStateLoss, which does not throw when the fragment state is already
     * saved, because this also runs from the permission-granted callback.
     */
    final void onCameraChosen() {
        if (callback != null) {
            callback.onCameraSelected();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 4) {
            onCameraChosen();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The request code itself is passed as the permission mask, so the settings dialog names
        // the camera and 拍照功能.
        if (requestCode == 4) {
            Bundle args = new Bundle();
            args.putInt("permission.request.code", requestCode);
            delegate.showFragment(PermissionDialogFragment.class, args);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackground(rootView, R.color.ytkfdialog_bg_01);

        // The (View) casts choose the drawable overload for the row backgrounds; the uncast calls
        // below set the text colours.
        getThemePlugin().applyStyle((View) captureView, R.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().applyStyle((View) galleryView, R.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().applyStyle((View) cancelView, R.drawable.ytkui_selector_bg_section_item);

        getThemePlugin().applyStyle(captureView, R.color.ytkfdialog_text_03);
        getThemePlugin().applyStyle(galleryView, R.color.ytkfdialog_text_03);
        getThemePlugin().applyStyle(cancelView, R.color.ytkfdialog_text_03);

        getThemePlugin().applyBackground(dividerView, R.color.ytkfdialog_div_01);
    }

    public interface Callback2 {
        void onGallerySelected();
        void onCameraSelected();
    }

    /**
     * Stored without a check; a null callback leaves the camera and gallery rows inert.
     */
    public final void setCallback(Callback2 callback) {
        this.callback = callback;
    }

}
