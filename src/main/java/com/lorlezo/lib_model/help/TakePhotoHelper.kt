/*
 * Supplies a 1:1 crop configuration with 600 by 600 output and own crop enabled; the getter builds
 * a new CropOptions on every read.
 */
package com.lorlezo.lib_model.help

import org.devio.takephoto.model.CropOptions

object TakePhotoHelper {
    val cropOptions: CropOptions
        get() = CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600)
            .setWithOwnCrop(true).create()
}
