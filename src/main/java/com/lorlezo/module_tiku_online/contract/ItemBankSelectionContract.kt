/*
 * Selection contract for grouped items. The view shows all groups and the selected ones, while the
 * presenter changes selection using the user's list and the full list and saves tabs.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface ItemBankSelectionContract {
    interface View : IBaseView {
        fun showGroupData(list: MutableList<TiKuOnLineGroupBean>)
        fun showSelectTiKuData(list: MutableList<TiKuOnLineGroupBean>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Returns a list, whereas changeSelect returns nothing.
         */
        fun changeChildSelect(my: MutableList<TiKuOnLineGroupBean>, all: MutableList<TiKuOnLineGroupBean>): MutableList<TiKuOnLineGroupBean>
        fun changeSelect(my: MutableList<TiKuOnLineGroupBean>, all: MutableList<TiKuOnLineGroupBean>)
        fun saveTiKuTab(list: MutableList<TiKuOnLineGroupBean>)
    }
}
