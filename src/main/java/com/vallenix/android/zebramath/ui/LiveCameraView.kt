/*
 * Shows a Camera's preview on this SurfaceView. The view registers for its own surface callbacks,
 * starts the preview once the surface exists and stops it when the surface is destroyed. setCamera
 * must run before surfaceCreated, or no preview starts.
 */
package com.vallenix.android.zebramath.ui

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView

/** The child's own camera picture in the video-call chapter: previews the camera it is given. */
class LiveCameraView(context: Context?) : SurfaceView(context), SurfaceHolder.Callback {
    private var camera: Camera? = null

    init {
        holder.addCallback(this)
    }

    fun setCamera(camera: Camera?) {
        this.camera = camera
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            // A camera that fails to attach or start is dropped, so surfaceDestroyed later skips
            // stopPreview.
            camera = null
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        try {
            camera?.stopPreview()
        } catch (e: Exception) {
        }
    }
}
