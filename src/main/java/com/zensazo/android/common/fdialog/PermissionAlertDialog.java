/*
 * Asks the user to turn on a denied permission in the system settings. It builds the message from
 * a bit code passed in the arguments. The positive button, labelled "去设置", opens this app's
 * details page in Settings. The negative button cancels and, for phone or storage, tells the
 * configured delegate that the permission was denied.
 */
package com.zensazo.android.common.fdialog;

import android.content.Intent;
import android.net.Uri;

import unnamed.FDialogConfig;
import unnamed.FDialogR;

public class PermissionAlertDialog extends AlertDialog {

    @Override
    protected final String getDescription() {
        // The code comes from the "permission.request.code" argument and is 0 when it is absent,
        // which gives the no-known-bit path below.
        int code = getPermissionCode();
        StringBuilder sb = new StringBuilder();
        sb.append("请在“设置-应用-");
        sb.append(getAppName());
        sb.append("-权限”中开启");

        // permission bits: 4 camera, 1 phone, 8 microphone, 2 storage
        String permissionNames = null;
        if ((code & 4) > 0) {
            permissionNames = "摄像头";
        }
        if ((code & 1) > 0) {
            if (permissionNames == null) {
                permissionNames = "电话";
            } else {
                permissionNames += "和电话";
            }
        }
        if ((code & 8) > 0) {
            if (permissionNames == null) {
                permissionNames = "麦克风";
            } else {
                permissionNames += "和麦克风";
            }
        }
        if ((code & 2) > 0) {
            if (permissionNames == null) {
                permissionNames = "存储空间";
            } else {
                permissionNames += "和存储空间";
            }
        }
        // When no known bit is set, permissionNames is still null here, so "null" is appended at this point as
        // well.
        sb.append(permissionNames);
        sb.append("权限，以正常使用");
        // The ending is chosen by priority: phone or storage name the app, else camera gives the
        // photo feature, else microphone gives the recording feature. For code 5 (4|1) the names
        // read "摄像头和电话" and the sentence ends with the app name, because bit 1 wins over bit 4.
        if ((code & 1) > 0 ||
                (code & 2) > 0) {
            sb.append(getAppName());
        } else if ((code & 4) > 0) {
            sb.append("拍照功能");
        } else if ((code & 8) > 0) {
            sb.append("录音功能");
        } else {
            // no known permission bit: StringBuilder appends "null"
            sb.append((String) null);
        }
        return sb.toString();
    }

    /**
     * The app name is read from the label resource of the host application, so it needs an
     * attached activity.
     */
    private String getAppName() {
        return getString(getActivity().getApplicationInfo().labelRes);
    }

    private int getPermissionCode() {
        return getArguments().getInt("permission.request.code", 0);
    }

    @Override
    protected final String getNegativeText() {
        return getString(FDialogR.string.ytkfdialog_cancel);
    }

    /**
     * super sends the result and dismisses first; then the details-settings screen for this
     * package is started, and the "permission.setting" action is reported.
     */
    @Override
    protected void onPositiveClick() {
        super.onPositiveClick();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getContext().getPackageName());
        intent.setData(uri);
        startActivity(intent);
        dialogHelper.sendAction("permission.setting");
    }

    /**
     * Only the phone (1) or storage (2) bits reach the delegate; a code of 4 or 8 alone just
     * dismisses.
     */
    @Override
    public void onNegativeClick() {
        super.onNegativeClick();
        int code = getPermissionCode();
        if ((code & 1) > 0 ||
                (code & 2) > 0) {
            FDialogConfig.getInstance().delegate.onPermissionDenied(getActivity());
        }
    }

    @Override
    protected final String getPositiveText() {
        return "去设置";
    }
}
