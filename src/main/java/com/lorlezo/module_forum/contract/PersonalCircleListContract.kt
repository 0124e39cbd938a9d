/*
 * Declares the contract for a user's circle list. The presenter pages through circles and likes
 * items, and the view supplies the app id and type and receives the list and the like state.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.PersonalCircleListBean

interface PersonalCircleListContract {
    interface View: IBaseView {
        fun showData(list: java.util.ArrayList<PersonalCircleListBean>)
        fun showDataIcon(circleId: String, type: String)
        fun getAppID():String
        fun getAppType():String
    }
    interface Presenter : IPresenter<View> {
        /**
         * The circle_id and programa_key filters are nullable, while every other paging and filter
         * value must be given.
         */
        fun personCircle(author_id:String, circle_id:String?, programa_key:String?,page:Int,pageSize:Int,lastTime:String,is_collect:String,appType:String,appID:String)
        /**
         * 点赞
         *
         * @param circleId
         */
        fun getCircleIcon(circleId: String, type: String?)
    }
}
