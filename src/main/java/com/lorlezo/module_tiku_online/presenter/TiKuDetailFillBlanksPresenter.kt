/*
 * Drives the fill-in-the-blank question page. refreshData shows or hides the comment count, the
 * fill-in layout, the explanation, the options and the exam tips, depending on the see, exam and
 * review flags. showAnswerTitle turns the question title into a full HTML page: it splits the
 * title at each "%s" and puts a styled span holding the matching part of blanks_answer into every
 * gap. submitAnswer reads the chosen answer from the options and writes user_answer and is_right
 * back onto the bean. It then hands a cache record to the view, and outside exam mode also stores
 * that record and reloads.
 */
package com.lorlezo.module_tiku_online.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailFillBlanksContract
import com.lorlezo.module_tiku_online.helper.DetailUtils

class TiKuDetailFillBlanksPresenter : BasePresenter<TiKuDetailFillBlanksContract.View>(), TiKuDetailFillBlanksContract.Presenter {

    override fun refresh() {

    }

    override fun refreshData(position: Int, bean: QuestionBean, isSee: Boolean, isExam: Boolean, isReview: Boolean) {
        //隐藏和显示评论数
        if (!isExam) {
            // A null comment_count is passed as an empty string rather than being skipped.
            mView.showCommentNum(bean.comment_count ?: "")
        } else {
            mView.hideComment()
        }
        // The explanation stays hidden while nothing is answered and neither see nor review mode
        // is on, and always in exam mode. For example, an empty user_answer with isSee false hides
        // it; the same bean with isSee true shows it unless isExam is set.
        if ((TextUtils.isEmpty(bean.user_answer) && !isSee && !isReview) || isExam) {
            mView.hideFillInTypeLayout()
            mView.hideExplain()
        } else {
            mView.showFillInTypeLayout()
            mView.showExplain(bean)
        }
        if (bean.option != null) {
            // The option list is only pushed to the view when it exists; a null list leaves the
            // option area untouched.
            mView.showOption(bean.user_answer, bean.answer, bean.option!!)
        }
        if (isExam){
            mView.showIgnoreTipsLayout()
        }
    }

    override fun showAnswerTitle(bean: QuestionBean, isShow: Boolean, isSee: Boolean) {
        // Newlines become <br/> before splitting, so line breaks in the title still render as
        // HTML.
        val title = bean.title.replace("\n", "<br/>")
        // n placeholders give n+1 pieces, and Kotlin keeps trailing empty pieces. For example,
        // "A%sB%s" gives ["A","B",""], which is two gaps.
        val ss = title.split("%s".toRegex()).toTypedArray()
        val sb = StringBuffer()
        // In night mode the header sets a dark body background and grey text; in day mode the body
        // has no style.
        if (NightModeUtil.isNightMode()){
            sb.append(" <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                    "            <head>\n" +
                    "                <meta charset=\"utf-8\" />\n" +
                    "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                    "                <meta name=\"description\" content=\"\" />\n" +
                    "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                    "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "            </head>\n" +
                    "            <body style=\"background:#1A1A1A;color:#999999;\">\n" +
                    "                <div id=\"info\" style=\" line-height:2;\">");
        }else{
            sb.append(" <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                    "            <head>\n" +
                    "                <meta charset=\"utf-8\" />\n" +
                    "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                    "                <meta name=\"description\" content=\"\" />\n" +
                    "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                    "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "            </head>\n" +
                    "            <body>\n" +
                    "                <div id=\"info\" style=\" line-height:2;\">");
        }
        val blanks_answer = bean.blanks_answer ?: ""
        // Gap texts are separated by "||". A missing or empty blanks_answer gives no entries, so
        // every gap is written with empty text.
        val kuohaos = if (blanks_answer.isEmpty()) emptyArray() else blanks_answer.split("\\|\\|".toRegex()).toTypedArray()
        // Each piece is followed by a span. The last piece also opens a span, but it gets no text
        // and no closing tag.
        for (i in ss.indices) {
            val stringBuffer = StringBuffer()

            // When neither isShow nor isSee is set, the span colour depends on blanks_answer and
            // on whether answer is "1" or "2". If blanks_answer is null or answer is neither
            // value, the gap text uses #1A1A1A at night and #fff by day; the dashed underline
            // still marks the gap.
            if(!isShow&& !isSee){
                if (bean.blanks_answer==null||(bean.answer != "1"&&bean.answer != "2")){
                    if (NightModeUtil.isNightMode()){
                        stringBuffer.append("<span style=\"font-weight:bold;color: #1A1A1A;margin:5px;border-bottom: 1px dashed #999999;\">")
                    }else {
                        stringBuffer.append("<span style=\"font-weight:bold;color:#fff;margin:5px;border-bottom: 1px dashed #000;\">")
                    }

                    // Only gaps between pieces get text. A short kuohaos list fills the rest with
                    // empty text: with 3 pieces and kuohaos ["x"], gap 0 shows "x" and gap 1 shows
                    // nothing.
                    if (i < ss.size - 1) {
                        stringBuffer.append(if (kuohaos.size > i) kuohaos[i] else "")
                        stringBuffer.append("</span>")
                    }
                }else{
                    // In this branch the gap text uses the readable colours: grey at night, black
                    // by day.
                    if (NightModeUtil.isNightMode()){
                        stringBuffer.append("<span style=\"font-weight:bold;color: #999999;margin:5px;border-bottom: 1px dashed #999999;\">")
                    }else {
                        stringBuffer.append("<span style=\"font-weight:bold;color:#000;margin:5px;border-bottom: 1px dashed #000;\">")
                    }
                    if (i < ss.size - 1) {
                        stringBuffer.append(if (kuohaos.size > i) kuohaos[i] else "")
                        stringBuffer.append("</span>")
                    }
                }
            }else{
                // When isShow or isSee is set, the gap text is always drawn in the readable
                // colours, whatever blanks_answer holds.
                if (NightModeUtil.isNightMode()){
                    stringBuffer.append("<span style=\"font-weight:bold;color: #999999;margin:5px;border-bottom: 1px dashed #999999;\">")
                }else {
                    stringBuffer.append("<span style=\"font-weight:bold;color:#000;margin:5px;border-bottom: 1px dashed #000;\">")
                }
                if (i < ss.size - 1) {
                    stringBuffer.append(if (kuohaos.size > i) kuohaos[i] else "")
                    stringBuffer.append("</span>")
                }
            }
            // The question number goes before the first piece only; for example, s_num 3 produces
            // "3." followed by the title.
            if (i == 0) {
                sb.append(bean.s_num).append(".")
            }
            sb.append(ss[i])
            sb.append(stringBuffer.toString())
        }
        // The leading "</span>" closes the span opened by the last loop pass. For type "20" no
        // type name is added, and that span stays open.
        if (bean.type != "20"){
            sb.append("</span><span style=\"color: #333333;margin:5px; \">").append(TiKuOnLineHelper.getTypeNameByType1(bean.type) + "</span>")
        }
        sb.append("</div>\n")
        // The title image is shown by the view outside the HTML content.
        if (!TextUtils.isEmpty(bean.title_img)) {
            mView.showTitleImage(bean.title_img)
        } else {
            mView.hideTitleImage()
        }
        sb.append("</body></html>")
        // The whole generated page is logged under the tag "devtag" before it is handed to the
        // view.
        LogUtils.d("devtag",sb.toString())
        mView.showContent(sb.toString())
    }

    override fun seeAnswer() {

    }

    /**
     * 提交该题答案
     * submitAnswer
     * isExam 是否是考试模式
     */
    override fun submitAnswer(bean: QuestionBean, isExam: Boolean, isReview: Boolean) {
        // Any exception is printed and swallowed, so the view gets no further calls for this
        // submission.
        try {
            // A null or empty option list shows the prompt toast and returns before the bean is
            // changed.
            if (bean.option == null || bean.option!!.isEmpty()) {
                ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip))
                return
            }
            val answer = DetailUtils.getAnswer(bean.option!!)
            // A blank or whitespace-only answer counts as unanswered and only shows the toast.
            if (!StringUtils.isTrimEmpty(answer)) {
                bean.user_answer = answer

                // is_right is stored as the string "1" or "0", based on exact string equality with
                // bean.answer.
                bean.is_right = (if (bean.answer == answer) 1 else 0).toString()
                // The local answer count is updated before conversion, so it changes even when the
                // cache bean turns out null.
                DetailUtils.addAnswerCountLocal(bean, bean.answer == answer)
                val cacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
                // In exam mode the record only goes to the view and checkNext runs; nothing is
                // written to the database. A null cacheBean returns after the bean has already
                // been changed.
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
                    // insertOrReplace overwrites any existing row with the same key, so submitting
                    // again replaces the earlier record.
                    SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.insertOrReplace(cacheBean)
                    // The view is told to reload only after the record has been stored.
                    mView.reload()
                }
            } else {
                ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
