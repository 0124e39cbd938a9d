/*
 * Declares the contract for a paged free-trial or boutique course list. Presenter fetches pages by
 * user id, category id, page and page size, all passed as strings. View shows each result with a
 * haveMore flag, ends the load-more state and refreshes the list.
 */
package com.lorlezo.module_course.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse

interface CourseFreeOrBoutiqueContract {
    interface View : IBaseView {
        /**
         * 关闭加载更多的刷新
         */
        fun finishLoadMore()


        /**
         * 展示免费试学和课程的数据
         */
        fun showFreeOrBoutique(list: List<ItemFreeOrBoutiqueCourse>, haveMore:Boolean)

        fun refreshList()

        val fArguments: Bundle?

    }

    interface Presenter : IPresenter<View> {


        /**
         * 免费试学和课程模块列表数据
         */
        fun getFreeOrBoutiqueList(
            big_user_id: String,
            big_cate_id: String,
            page: String,
            pageSize: String
        )


        /**
         * resetPage chooses between starting the paging over and continuing it.
         */
        fun getData(bean: CourseHomeTabBean, resetPage: Boolean)

        /**
         * Accepts a nullable item, so the implementation must handle null.
         */
        fun toLive(item: ItemFreeOrBoutiqueCourse?)

        /**
         * 点赞分享
         */
        fun addPraiseShare(item: ItemFreeOrBoutiqueCourse)
    }
}
