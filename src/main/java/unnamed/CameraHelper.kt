/*
 * Releases any previous camera, then opens the first front-facing camera and sets its display
 * orientation. It returns null when there is no front camera or when any step throws.
 */
package unnamed

import android.hardware.Camera

object CameraHelper {
    fun openFrontCamera(camOrientation: Int, previousCamera: Camera?): Camera? {
        var camera: Camera
        val cameraCount = Camera.getNumberOfCameras()
        val cameraInfo = Camera.CameraInfo()
        try {
            // The old camera is released before the search so that a front camera it held can be
            // opened again.
            previousCamera?.stopPreview()
            previousCamera?.release()
            var i = 0
            while (i < cameraCount) {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i)
                    camera.setDisplayOrientation(camOrientation)
                    return camera
                }
                i++
            }
        } catch (error: Throwable) {
            return null
        }
        return null
    }
}
