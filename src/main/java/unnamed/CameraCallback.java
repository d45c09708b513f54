package unnamed;

import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.CameraBean;

/**
 * Receives the web page's camera request; the bridge keeps it beside its capture and image callbacks.
 */
public interface CameraCallback {

    void onCamera(CameraBean cameraBean);

}
