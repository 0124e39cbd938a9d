/*
 * Declares the contract for forum search results paged as ExperienceBean lists. The presenter is
 * set up from a nullable Bundle and loads pages with getExperienceList.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean

interface ForumSearchContract {
    interface View : IBaseView {

        /**
         * Despite its name, this returns a nullable Bundle rather than an Intent.
         */
        fun getIntent():Bundle?

        fun showData(list: List<ExperienceBean>)

        /**
         * Handles a further page, and isHaveMore says whether more can still be loaded.
         */
        fun showMoreData(list: List<ExperienceBean>, isHaveMore: Boolean)
    }

    interface Presenter : IPresenter<View> {

        fun setBundle(b: Bundle?)

        fun getExperienceList(isLoadMore: Boolean)
    }
}
