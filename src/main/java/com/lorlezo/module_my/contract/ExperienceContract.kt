/*
 * Declares the contract for a second-level community screen. The presenter is set up from a
 * nullable Bundle, then loads the category, opens search and toggles collection. The view gets the
 * title, the default sub-category list, the full CategoryBean and the collection state, each
 * through its own callback.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean

/**
 * Description:社区二级
 */
interface ExperienceContract {
    interface View : IBaseView {
        fun showTitle(title: String)

        fun showData(list: List<CategoryBean.DefaultCateBean>)

        fun showCateData(categoryBean: CategoryBean)

        fun showCollectionState(isCollection:Boolean)
    }

    interface Presenter : IPresenter<View> {

        fun setBundle(b: Bundle?)

        fun goToForumSearch()

        fun getCategory()

        fun onCollectClick()


    }
}
