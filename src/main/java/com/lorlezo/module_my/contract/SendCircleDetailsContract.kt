/*
 * Contract for composing a circle post. The presenter takes an optional Bundle, selected TImage
 * images and text, while the View only displays a category name.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import org.devio.takephoto.model.TImage

interface SendCircleDetailsContract {

    interface View : IBaseView {
        fun showDetailCateName(name: String)
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(b: Bundle?)
        fun getDefaultCate()
        fun uploadImages(imgUrl: List<TImage>, content: String)
        /**
         * Takes image ids as one String rather than as a list.
         */
        fun addCircle(title: String, content: String, img_ids: String)
        fun getConcernCateList()
        fun goToPreview(imgUrl: List<TImage>, content: String)
    }
}
