/*
 * Shows a short toast reporting whether an image was saved to the phone album, and defines the
 * progress dialog shown while the save runs.
 */
package unnamed;

public final class SaveImageHelper {
    public static void showSaveResult(boolean success) {
        if (success) {
            Toaster.showShort("已保存到手机相册");
        } else {
            Toaster.showShort("保存失败");
        }

    }

    public static class SaveProgressDialog extends ProgressDialogFragment2 {
        @Override
        public final String getLoadingMessage() {
            return "正在保存到手机相册";
        }
    }
}
