/*
 * Groups the view and presenter for binding a code. The presenter commits or loads the code and
 * fetches the service terms. It answers through the view with an unlock prompt, an unused-code
 * dialog, an edit state, the stored code or a jump to question-bank selection.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * A class rather than an interface, but it has no members of its own and only holds the two nested
 * interfaces.
 */
class MechanismCodeContract {

    interface View : IBaseView {
        /**
         * 未购买 提示去购买
         */
        fun showToUnlockState(state: Int)

        /**
         * 未填写金科码 提示返回填写
         */
        fun showUnUseDialog()

        /**
         * 设置金科绑定显示状态
         */
        fun setCodeEdit(canEdit: Boolean)

        /**
         * 去选择题库
         */
        fun goToSelectTiKu(code: String, num: String)

        /**
         * 当前存储的金科码
         */
        fun setCode(code: String)

        /**
         * 服务协议
         */
        fun showExplain(list: List<String>)
    }

    interface Presenter : IPresenter<View> {

        /**
         * 绑定金科码 1.未购买提示去购买、2.绑定失败 3.绑定成功，回到配置页
         */
        fun commitCode(code: String)


        /**
         * 获取当前绑定的金科码
         */
        fun getUserMechanismCode()


        /**
         * 获取服务协议
         */
        fun getMechanismExplain()
    }
}
