/*
 * Captures a rectangle of the web page as a JPEG and returns its local path to the JS caller. The
 * rectangle arrives as four fractions of the scroll range, which are scaled to pixels inside the
 * capture context. Drawing takes one of three paths: capturePicture on old system WebViews,
 * View.draw on newer ones, or snapshotWholePage when the X5 extension is present. Each path draws
 * the whole page first and crops only when the rectangle differs from it. A failure is reported
 * through react, deletes the partly written file and is logged, and the stream is closed on every
 * outcome.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.web.X5WebView
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import unnamed.DeviceUtils
import unnamed.IoUtils2
import unnamed.Logger3
import unnamed.WebViewUtils2
import unnamed.react

class CaptureAction(private val api: QuestionFragment.QuestionJsApi,
                    private val left: Double, private val top: Double,
                    private val right: Double, private val bottom: Double,
                    private val onReturn : (Any?) -> Unit) {
    suspend fun execute(scope: CoroutineScope) {
        var file: File? = null
        var output: OutputStream? = null
        try {
            // The edges are fractions of the page size
            if (listOf(left, top, right, bottom).any { it < 0 || it > 1}) throw IllegalStateException()
            val context = QuestionFragment.captureContext(api.fragment)
            val bitmap = withContext(context) {
                // With no scroll range this throws, which ends in the catch block and reports the
                // error.
                val range = WebViewUtils2.getScrollRange(api.fragment.view?.findViewById<X5WebView>(R.id.webView)) ?: throw IllegalStateException()
                val webView = api.fragment.view?.findViewById<X5WebView>(R.id.webView)
                // Example: a range of 1000x3000 with left 0.25 and top 0.5 gives x 250 and y 1500.
                val x = (range.x * left).toInt()
                val y = (range.y * top).toInt()
                val endX = (range.x * right).toInt()
                val endY = (range.y * bottom).toInt()
                var bitmap : Bitmap? = null
                if (webView != null && x >= 0 && y >= 0 && endX >= 0 && endY >= 0) {
                    if (webView.x5WebViewExtension == null) {
                        val width = endX - x
                        val height = endY - y
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (x >= 0 && y >= 0 && width >= 0 && height >= 0) {
                                val picture = webView.capturePicture()
                                if (picture.width > 0 && picture.height > 0) {
                                    bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
                                    picture.draw(Canvas(bitmap))
                                    // The crop is skipped when the rectangle already covers the
                                    // whole picture, so the full bitmap is kept.
                                    if (x != 0 || y != 0 || width != picture.width || height != picture.height) {
                                        bitmap = Bitmap.createBitmap(bitmap, x, y, width, height)
                                    }
                                }
                            }
                        } else {
                            if (x >= 0 && y >= 0 && width >= 0 && height >= 0) {
                                WebViewUtils2.getScrollRange(webView)?.let { point ->
                                    bitmap = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888)
                                    webView.draw(Canvas(bitmap))
                                    if (x != 0 || y != 0 || width != point.x || height != point.y) {
                                        bitmap = Bitmap.createBitmap(bitmap, x, y, width, height)
                                    }
                                }
                            }
                        }
                    } else {
                        WebViewUtils2.getScrollRange(webView)?.let { point ->
                            bitmap = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888)
                            Canvas(bitmap).apply {
                                // Scales the content size up to the bitmap size; for example, a
                                // range 1080 wide over content 360 wide gives a scale of 3.
                                scale((point.x / webView.contentWidth.toFloat()), point.y / webView.contentHeight.toFloat())
                                webView.x5WebViewExtension.snapshotWholePage(this, false, false)
                            }
                            // This path crops with the end coordinates directly, so the rectangle
                            // must lie inside the snapshot for createBitmap to succeed.
                            if (x != 0 || y != 0 || endX != point.x || endY != point.y) {
                                bitmap = Bitmap.createBitmap(bitmap, x, y, endX - x, endY - y)
                            }
                        }
                    }
                }
                // A null WebView or a missing scroll range leaves no bitmap, and the action then
                // fails into the catch block.
                bitmap ?: throw IllegalStateException()
            }
            output = File(DeviceUtils.getStoreDir(), "share").let { dir ->
                dir.mkdirs()
                // The timestamp keeps file names distinct, and file is set here so that the catch
                // block can delete it.
                File(dir, "SHARE_SCREEN_CAPTURE_${System.currentTimeMillis()}.jpeg").also { file = it }
            }.outputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            // Here file is non-null because it was assigned while the output stream was opened.
            onReturn(QuestionFragment.JsonHelper.toJson("localPath" to file!!.absolutePath))
        } catch (throwable: Throwable) {
            onReturn.react(throwable)
            file?.delete()
            Logger3.error(scope, throwable)
        } finally {
            // Runs after success or failure; output may still be null if the failure came before
            // the stream was opened.
            IoUtils2.closeQuietly(output)
        }
    }
}
