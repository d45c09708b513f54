/*
 * Alert dialog asking the user to enable permissions in system settings, driven by a bit mask in
 * the permission.request.code argument. getDescription turns the mask into the message. The
 * positive button opens this app's details screen in Settings, and the negative button records the
 * denial through PermissionManager for phone or storage requests.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

public class PermissionDialogFragment extends AlertDialogFragment {

    @Override
    protected final String getDescription() {
        // Names are joined with 和 in the fixed order camera, phone, microphone, storage. Example:
        // 5 (4|1) gives 摄像头和电话 and, since bit 1 is set, ends with the app name; 12 (4|8) gives
        // 摄像头和麦克风 and ends with 拍照功能.
        int type = getPermissionType();
        StringBuilder builder = new StringBuilder();
        builder.append("请在“设置-应用-").append(getAppName()).append("-权限”中开启");
        String permission = null;
        // 4: camera
        if ((type & 4) > 0) {
            permission = "摄像头";
        }
        // 1: phone
        if ((type & 1) > 0) {
            if (permission == null) {
                permission = "电话";
            } else {
                permission += "和电话";
            }
        }
        // 8: microphone
        if ((type & 8) > 0) {
            if (permission == null) {
                permission = "麦克风";
            } else {
                permission += "和麦克风";
            }
        }
        // 2: storage
        if ((type & 2) > 0) {
            if (permission == null) {
                permission = "存储空间";
            } else {
                permission += "和存储空间";
            }
        }
        builder.append(permission).append("权限，以正常使用");
        String functionName = null;
        if ((type & 1) > 0
                || (type & 2) > 0) {
            functionName = getAppName();
        } else {
            if ((type & 4) > 0) {
                functionName = "拍照功能";
            } else if ((type & 8) > 0) {
                functionName = "录音功能";
            }
        }
        builder.append(functionName);
        return builder.toString();
    }

    private String getAppName() {
        ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
        return getString(applicationInfo.labelRes);
    }

    private int getPermissionType() {
        // A missing argument reads as 0.
        return getArguments().getInt("permission.request.code", 0);
    }

    @Override
    protected final String getPositiveText() {
        return "去设置";
    }

    @Override
    protected final String getNegativeText() {
        return getString(R.string.ytkfdialog_cancel);
    }

    @Override
    protected void onPositiveClick() {
        // super broadcasts the click and dismisses the dialog before Settings is opened.
        super.onPositiveClick();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivity(intent);
        delegate.sendAction("permission.setting");
    }

    @Override
    public void onNegativeClick() {
        super.onNegativeClick();
        int type = getPermissionType();
        // Only phone and storage denials are recorded; camera or microphone alone just dismisses.
        if ((type & 1) > 0
                || (type & 2) > 0) {
            PermissionManager.markDenied();
            getActivity();
        }
    }
}
