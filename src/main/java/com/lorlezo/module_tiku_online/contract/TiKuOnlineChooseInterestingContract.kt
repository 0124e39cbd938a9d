/*
 * Links a group-choosing screen to its presenter. Arguments arrive via setBundle, chosen
 * TiKuOnLineGroupBean lists are saved through addMechanismQuestion, and the view shows the list, a
 * nullable save message and a title.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface TiKuOnlineChooseInterestingContract {

    interface View : IBaseView{
        fun showData(list: MutableList<TiKuOnLineGroupBean>)
        fun saveMechanismSuccess(des: String?)
        fun showTitle(fromType: String?,  num: Int)
    }

    interface Presenter : IPresenter<View>{
        fun setBundle(arguments: Bundle?)
        fun addMechanismQuestion(list: MutableList<TiKuOnLineGroupBean>)
    }
}
