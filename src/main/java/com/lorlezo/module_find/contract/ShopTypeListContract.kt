/*
 * Declares the presenter/view pair for a list of ShopTypeBean items. The presenter exposes getData
 * and setAppTypes. The view receives the list through showData and is told of a finished refresh
 * through refreshSuccess.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ShopTypeBean

interface ShopTypeListContract {

    interface Presenter : IPresenter<View> {
        fun getData()
        /**
         * appTypes is nullable; what a null value means is left to the implementing presenter.
         */
        fun setAppTypes(appTypes: String?)
    }

    interface View : IBaseView{
        fun showData(mList: ArrayList<ShopTypeBean>)

        fun refreshSuccess()
    }
}
