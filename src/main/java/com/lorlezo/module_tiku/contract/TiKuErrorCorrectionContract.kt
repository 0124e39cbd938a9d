/*
 * addErrorCorrection takes no arguments. The view supplies a title, explanation and other text
 * through String getters, and its Intent getter may return null.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuErrorCorrectionContract {
    interface View : IBaseView {
        fun getIntent(): Intent?
        fun getContentTitle(): String
        fun getContentExplain(): String
        fun getContentOther(): String
    }

    interface Presenter : IPresenter<View> {
        fun addErrorCorrection()
    }
}
