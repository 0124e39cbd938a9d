/*
 * Groups the pay-success View and Presenter interfaces inside a class. showQRCode accepts null, so
 * Views must handle missing TeacherQRCodeData.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData

class PaySuccessContract {
    interface View : IBaseView {
        fun hideQRCode()
        fun showQRCode(data: TeacherQRCodeData?)
    }

    interface Presenter : IPresenter<View> {
        fun getQrCode()
        fun getGoodsDetail()
    }
}
