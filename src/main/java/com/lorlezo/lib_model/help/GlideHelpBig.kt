/*
 * Builds one RequestOptions on first use and returns that cached instance on later calls.
 * Target.SIZE_ORIGINAL stops Glide from downsampling to the view size, which keeps detail but
 * decodes the full bitmap. The default image serves as both the placeholder and the error picture.
 */
package com.lorlezo.lib_model.help

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lorlezo.lib_common.R

/**
 * Glide options for big pictures such as the long images of a goods detail: loaded at their
 * original size, so tall images keep their detail, and fitted into the view.
 */
object GlideHelpBig {
    private var fitCenterOptions: RequestOptions? = null

    fun fitCenterOptions(): RequestOptions {
        return fitCenterOptions ?: RequestOptions().placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img)
            .override(Target.SIZE_ORIGINAL)
            .fitCenter().also { fitCenterOptions = it }
    }
}
