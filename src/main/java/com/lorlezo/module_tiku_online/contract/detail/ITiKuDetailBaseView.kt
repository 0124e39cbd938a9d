/*
 * View contract that the detail presenter drives: it pushes question text, title image,
 * explanations, comment count, font size and options, in show/hide pairs.
 */
package com.lorlezo.module_tiku_online.contract.detail

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface ITiKuDetailBaseView : IBaseView {

    fun showContent(content:String)

    fun showTitleImage(titleImage:String?)

    fun hideTitleImage()

    //选项提交之前，解析为收起状态点击解析后显示点击处的解析内容
    fun showTopExplain(questionBean: QuestionBean)

    fun hideTopExplain()



    fun showExplain(questionBean: QuestionBean)

    fun hideExplain()

    fun showCommentNum(commentNum:String)

    fun hideComment()

    fun setFontSize(fontSize: Float)

    fun reload()

    fun checkNext()

    /**
     * Receives one answer cache entry; the presenter calls it with exam answers.
     */
    fun addExamAnswer(cache: OnlineUserAnswerCacheBean)

    /**
     * Both ids may be null, so implementations must handle an unanswered question.
     */
    fun showOption(userAnswerId: String?, answerId: String?, evaluateList: List<OptionBean>)

    fun setIsSee( see: Boolean)
}
