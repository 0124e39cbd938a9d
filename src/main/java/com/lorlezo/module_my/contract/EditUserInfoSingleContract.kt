/*
 * Declared as a class, not an interface, this holds the nested view and presenter for editing a
 * single profile item. The view supplies the typed nickname and receives the nick, icon URL, tips
 * and success.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

/**
 * Description:编辑单个信息页
 */
class EditUserInfoSingleContract {
    interface View : IView {

        fun getUserNickName(): String

        fun showTips(tips: String)

        fun setNick(userName: String)

        fun setIcon(url: String)

        fun modifySuccess()
    }

    interface Presenter : IPresenter<View> {

        fun getUserInfo()

        fun modifyUserNickAndIcon()

        fun modifyUserIcon(imgPath: String)

        fun commitUserInfo()
    }
}
