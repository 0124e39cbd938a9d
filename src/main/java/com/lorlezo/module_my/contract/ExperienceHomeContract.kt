/*
 * Pairs the presenter request getExperienceClassify with the view callback showExperienceClassify.
 * The callback takes a non-null list of ExperienceClassifySection for the top-level community
 * screen.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifySection

/**
 * Description:社区一级
 */
interface ExperienceHomeContract {
    interface View : IBaseView {
        fun showExperienceClassify(list: List<ExperienceClassifySection>)
    }

    interface Presenter : IPresenter<View> {
        fun getExperienceClassify()

    }
}
