/*
 * Declares the contract for a paged list of ExperienceBean entries, with the presenter set up from
 * a nullable Bundle.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean

/**
 * Description:具体条目
 */
interface ExperienceItemContract {
    interface View : IBaseView {
        fun showData(list: List<ExperienceBean>)
        /**
         * This is kept apart from showData so that a further page can be handled on its own;
         * isHaveMore tells the view whether more pages remain.
         */
        fun showMoreData(list: List<ExperienceBean>, isHaveMore: Boolean)

    }

    interface Presenter : IPresenter<View> {
        fun setBundle(b: Bundle?)
        /**
         * The isLoadMore flag picks between a fresh load and the next page.
         */
        fun getExperienceList(isLoadMore: Boolean)
    }
}
