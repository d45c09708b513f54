/*
 * Callback that receives a PreviewImageBean for an image preview request.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.PreviewImageBean;

public interface PreviewImageCallback {

    void onPreviewImage(PreviewImageBean previewImageBean);

}
