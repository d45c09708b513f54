/*
 * Callback that receives a CaptureBean describing a requested capture.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.CaptureBean;

public interface CaptureCallback {

    void onCapture(CaptureBean captureBean);

}
