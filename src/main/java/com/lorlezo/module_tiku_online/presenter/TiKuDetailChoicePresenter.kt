/*
 * Drives one choice-question detail page. refreshData decides from the bean and the isSee, isExam
 * and isReview flags which parts of the view are shown. submitAnswer reads the chosen options and
 * checks them. It then stores the user's answer and whether it is right, and hands a cache record
 * to the view. Outside exam mode it also writes that record to the local database and reloads the
 * view. refresh() and seeAnswer() do nothing.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailChoiceContract
import com.lorlezo.module_tiku_online.helper.DetailUtils

class TiKuDetailChoicePresenter : BasePresenter<TiKuDetailChoiceContract.View>(), TiKuDetailChoiceContract.Presenter {

    override fun refresh() {
    }

    override fun refreshData(position:Int, bean: QuestionBean, isSee: Boolean, isExam :Boolean, isReview: Boolean) {
        // With a null type the number is position + 1 (position 0 gives "1."). Otherwise s_num is
        // used, and the type name from the helper follows the title.
        if (bean.title.isNotEmpty()) {
            //题干显示
            if (bean.type == null) {
                mView.showContent((position + 1).toString() + "." + bean.title+ TiKuOnLineHelper.getTypeNameByType1(bean.type))
            } else{
                mView.showContent(bean.s_num + "." + bean.title + TiKuOnLineHelper.getTypeNameByType1(bean.type))
            }
        }

        // The title image is hidden when there is none or when the device has no network
        // connection.
        if (bean.title_img.isNullOrEmpty() || !NetworkUtils.isConnected()) {
            mView.hideTitleImage()
        } else {
            mView.showTitleImage(bean.title_img)
        }

        // The explanation shows only outside exam mode, and only when the question already has a
        // user answer or isSee or isReview is true.
        if (!((bean.user_answer.isNullOrEmpty()) && !isSee && !isReview) && !isExam) {
            mView.showExplain(bean)
        } else {
            mView.hideExplain()
        }

        if (!isExam) {
            mView.showCommentNum(bean.comment_count)
        } else {
            mView.hideComment()
        }


        if (!bean.option.isNullOrEmpty()) {
            mView.showOption(bean.user_answer, bean.answer, bean.option)
        }
        // In exam mode, types "1" and "3" hide the submit button. Other types keep it.
        if(isExam) {
            if (bean.type.equals("1") || bean.type.equals("3")) {
                mView.hideSubmitBtn()
            }

        }
    }

    override fun seeAnswer() {

    }

    override fun submitAnswer(bean: QuestionBean, isExam: Boolean, isReview: Boolean) {
        try {
            if (!bean.option.isNullOrEmpty()) {
                // A blank answer from the options shows answer_submit_tip, as does a question with
                // no options.
                val answer = DetailUtils.getAnswer(bean.option)
                if (!StringUtils.isTrimEmpty(answer)) {
                    // Type "2" needs at least two comma-separated choices. For example, "A" splits
                    // into one part and shows answer_submit_tip_2, while "A,B" goes on.
                    if (bean.type.equals("2") && answer.split(",").size <= 1) {
                        ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip_2))
                    } else {
                        bean.user_answer = answer
                        // Boolean.compareTo(false) gives 1 for true and 0 for false, so is_right
                        // becomes "1" or "0".
                        bean.is_right = (bean.answer == answer).compareTo(false).toString()
                        DetailUtils.addAnswerCountLocal(bean, bean.answer == answer)
                        val cache = TransUtils.questionBeanToOnlineCacheBean(bean)
                        // In exam mode the record only goes to the view, which then moves on with
                        // checkNext. Otherwise it is also inserted or replaced in the local table
                        // before reload.
                        if (isExam) {
                            cache?.let {
                                mView.addExamAnswer(cache)
                            }
                            mView.checkNext()
                        } else {
                            cache?.let {
                                mView.addExamAnswer(cache)
                                val tiKuOnlineDaoSession = SqLiteHelper.getTiKuOnlineDaoSession()
                                tiKuOnlineDaoSession.onlineUserAnswerCacheBeanDao.insertOrReplace(cache)
                            }
                            mView.reload()
                        }
                    }
                }else{
                    ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip))
                }
            } else {
                ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
