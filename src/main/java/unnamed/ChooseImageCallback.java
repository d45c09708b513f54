/*
 * Callback that receives a ChooseImageBean for an image-choosing request.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.ChooseImageBean;

public interface ChooseImageCallback {

    void onChooseImage(ChooseImageBean chooseImageBean);

}
