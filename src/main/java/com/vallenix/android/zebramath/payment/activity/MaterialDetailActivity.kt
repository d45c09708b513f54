/*
 * Shows one remote image whose URL comes from the intent extras as MaterialArgs; onCreate wires a
 * retry tap on failView and a load callback, then starts the first load, so the progress view
 * shows while loading and failView only after a failure.
 */
package com.vallenix.android.zebramath.payment.activity

import android.os.Bundle
import android.view.View
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.zensazo.android.common.asyncimage.AsyncImageView
import kotlinx.android.synthetic.main.activity_material_detail.*

class MaterialDetailActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_material_detail

    // The cast throws if the extra is missing or of another type; it runs on the first loadImage
    // call.
    private val args: MaterialArgs
            by lazy { intent?.extras?.get("mvrx:arg") as MaterialArgs }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        failView.setOnClick {
            loadImage()
        }
        imageView.setImageLoadedCallback(object : AsyncImageView.ImageLoadedCallback {
            override fun onLoadResult(success: Boolean) {
                progressView.visibility = View.GONE
                failView.visibility = if (!success) View.VISIBLE else View.GONE
            }
        })

        loadImage()
    }

    private fun loadImage() {
        args.imageUrl?.let {
            progressView.visibility = View.VISIBLE

            imageView.loadRemoteImage(it)
        }
    }
}
