/*
 * Declares the View and Presenter pair for a textbook list. The presenter takes its inputs from
 * setArguments and the view's getIntent. It answers through the view's show methods for a count,
 * the book list, the collect flag and a learning progress value. Only getCollectList returns data
 * directly. It turns a nullable MultiItemEntity list into a non-null ItemTextBooksBean list, so a
 * null input still needs a list back. toLock takes a Context and a Fragment along with the book.
 */
package com.lorlezo.module_tiku.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean

interface CustomsClearanceTextbooksContract {
    interface View : IBaseView {
        fun getIntent(): Intent
        fun initRecyclerView(isCollect: Boolean)
        fun showNum(num: String?)
        fun showTextBooksList(teatBookList: List<ItemTextBooksBean>?)
        fun showIsColl(isColl: Boolean)
        fun showLearningProgress(value: Float)
    }

    interface Presenter : IPresenter<View> {
        fun setArguments(bundle: Bundle?)
        fun addCollection()
        fun goMyCollect()
        fun goMyComment()
        fun getCollectList(itemBook: List<MultiItemEntity>?): List<ItemTextBooksBean>
        fun toLock(
            itemTextBooksBean: ItemTextBooksBean,
            mContext: Context,
            fragment: Fragment
        )

        fun getLearningProgress(totalCount: String)
    }
}
