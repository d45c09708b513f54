/*
 * Callback that receives an UploadImageBean for an image upload request.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.UploadImageBean;

public interface UploadImageCallback {

    void onUploadImage(UploadImageBean uploadImageBean);

}
