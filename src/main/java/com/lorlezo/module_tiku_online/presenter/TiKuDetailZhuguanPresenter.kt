/*
 * Drives the subjective question page. refreshData writes the number, title and type name as plain
 * text, and shows or hides the title image, both explanation areas, the comment count, the options
 * and the exam tips according to the see, exam and review flags. submitAnswer reads the answer
 * from the options and marks the bean right or wrong. It then gives a cache record to the view; in
 * exam mode it calls checkNext, otherwise it stores the record and reloads.
 */
package com.lorlezo.module_tiku_online.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailZhuguanContract
import com.lorlezo.module_tiku_online.helper.DetailUtils

/**
 * 解析的主观题页面的presenter
 */
class TiKuDetailZhuguanPresenter : BasePresenter<TiKuDetailZhuguanContract.View>(), TiKuDetailZhuguanContract.Presenter {

    override fun refresh() {

    }

    /**
     * @param position
     * @param bean 当前对象
     * @param isSee 是否是查看
     */
    override fun refreshData(position: Int, bean: QuestionBean, isSee: Boolean, isExam: Boolean, isReview: Boolean) {
        // Plain concatenation with no HTML and no separator before the type name: s_num 5 and
        // title "Q" produce "5.Q" followed directly by the type name.
        mView.showContent(bean.s_num.toString() + "." + bean.title + TiKuOnLineHelper.getTypeNameByType1(bean.type))
        // The image is shown only when the checkNotEmpty extension accepts title_img; otherwise
        // the image area is hidden.
        if (bean.title_img.checkNotEmpty()) {
            mView.showTitleImage(bean.title_img)
        } else {
            mView.hideTitleImage()
        }
        // Both the top and bottom explanations follow one rule: they are hidden when nothing is
        // answered outside see and review modes, and always in exam mode.
        if ((TextUtils.isEmpty(bean.user_answer) && !isSee && !isReview) || isExam) {
            mView.hideExplain()
            mView.hideTopExplain()
        } else {
            mView.showExplain(bean)
            mView.showTopExplain(bean)
        }
        if (!isExam) {
            mView.showCommentNum(bean.comment_count ?: "")
        } else {
            mView.hideComment()
        }
        // Options are shown only when the question has an option list.
        bean.option?.let { mView.showOption(bean.user_answer, bean.answer, it) }
        // The ignore-tips layout is only shown here and never hidden, so it stays visible once
        // shown.
        if (isExam){
            mView.showIgnoreTipsLayout()
        }
    }

    override fun seeAnswer() {



    }

    /**
     * 提交该题答案
     * submitAnswer
     * isExam 是否是考试模式
     */
    override fun submitAnswer(bean: QuestionBean, isExam: Boolean, isReview: Boolean) {
        // Any exception is printed and swallowed, ending the submission silently.
        try {
            // A null or empty option list only shows the prompt toast; the bean is left unchanged.
            if (bean.option == null || bean.option!!.isEmpty()) {
                ToastUtils.showShort(StringUtils.getString(R.string.answer_submit_tip))
                return
            }
            val answer = DetailUtils.getAnswer(bean.option!!)
            if (!StringUtils.isTrimEmpty(answer)) {
                bean.user_answer = answer

                // Correctness is an exact string match between the collected answer and
                // bean.answer, stored as "1" or "0".
                bean.is_right = (if (bean.answer == answer) 1 else 0).toString()
                DetailUtils.addAnswerCountLocal(bean, bean.answer == answer)
                val cacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
                // In exam mode nothing is saved to the local database; the view records the answer
                // and moves on with checkNext.
                if (isExam) {
                    if (cacheBean != null) {
                        //模拟考试模式，不需要保存答题记录到本地缓存
                        mView.addExamAnswer(cacheBean)
                    } else {
                        return
                    }
                    mView.checkNext()
                } else {
                    if (cacheBean != null) {
                        //做题模式，保存答题记录到本地缓存
                        mView.addExamAnswer(cacheBean)
                    } else {
                        return
                    }
                    // The record is stored before reload, so the reload happens after the cache is
                    // updated; insertOrReplace overwrites an earlier row with the same key.
                    SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.insertOrReplace(cacheBean)
                    mView.reload()
                }
            } else {
                ToastUtils.showShort(StringUtils.getString(R.string.answer_submit_tip))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
