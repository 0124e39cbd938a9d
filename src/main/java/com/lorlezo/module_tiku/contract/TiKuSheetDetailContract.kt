/*
 * Contract for a sheet detail screen. The presenter loads chapters and question data for a sheet,
 * opens the collect, wrong, note, comment and description screens, and handles collecting,
 * clearing records and locks. The view receives header fields one at a time, such as title,
 * author, background, image, description and counts. It receives the chapter and question lists
 * together with an optional SheetInfoNewBean.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionTwoBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean

interface TiKuSheetDetailContract {
    interface Presenter : IPresenter<View> {
        fun getChapter()
        fun getData(sheet_id: String)
        fun goToAnswerCardTwo(
            title: String,
            chapter_id: String,
            questionList: List<OnlineQuestionBean>
        )

        fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String)
        fun goToCollect()
        fun getQuestionData()
        fun goToDes()
        fun goToWrong()
        fun goToNote()
        /**
         * Takes only a position and no question list, unlike the collect and wrong variants of
         * this call.
         */
        fun goToQuestionDetail(position: Int)

        fun goToComment()
        fun addCollect()

        fun goToAllComment()
        fun clearAnswerRecord()
        /**
         * Adds an isUnlock string to the three arguments used by goToAnswerCardThree.
         */
        fun checkLockType(
            title: String,
            chapter_id: String,
            chapter_parent_id: String,
            isUnlock: String
        )


        fun clearLock(type: String)

        fun setAppIdType(appId: String?, appType: String?)
    }

    interface View : IBaseView {
        fun getIntent(): Intent
        fun showCommentCount(count: String)
        fun showTitle(title: String)
        fun showAuthor(author: String)
        fun showIsColl(isColl: Boolean)
        /**
         * sheetInfo is nullable here and in showOnList, while showDes and unlockSheet require a
         * non-null SheetInfoNewBean.
         */
        fun showChapterList(list: List<SheetChapter>, sheetInfo: SheetInfoNewBean?)
        fun showTwoList(list: ArrayList<ItemSheetQuestionTwoBean>)
        fun showThreeList(list: ArrayList<MultiItemEntity>)
        fun showOnList(sheetQuestionBean: SheetQuestionBean, sheetInfo: SheetInfoNewBean?)
        fun showDes(sheetMoreBean: SheetInfoNewBean)
        fun showCacheUserNum(cacheUserNum: String)
        fun showHeaderBg(bg: String)

        fun unlockSheet(sheetInfo: SheetInfoNewBean)

        fun showHeaderImg(img: String)

        fun showDesc(desc: String)
        fun updateView()
    }
}
