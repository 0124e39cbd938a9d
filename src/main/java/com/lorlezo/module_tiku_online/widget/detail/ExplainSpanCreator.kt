/*
 * Builds styled, clickable SpannableStringBuilders for a question's answer explanation, source and
 * two review sections, each made of a bold bracketed heading, a newline and a text field from
 * QuestionBean. Every "<img>" placeholder in that text is drawn as an icon and made tappable
 * through MSpan, which carries the question position, the image's order in the text and an image
 * type. A tap shows images already cached in questionImgBeanHashMap for that position, or fetches
 * them through AllModelSingleton on an IO thread, caches them and shows them on the main thread.
 * Each builder then passes through getFontSet, which recolours page references and bolds
 * parenthesized Latin terms.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.module_tiku_online.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.regex.Pattern

/**
 * Holds an activity so that image previews can be opened from span clicks, and keeps the
 * per-question image cache for as long as this creator lives.
 */
class ExplainSpanCreator(val context: AppCompatActivity) {

    // Loaded question images, keyed by question position
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()


    /**
     * With haveHeadText set, the heading "[答案解析]" is exactly 6 characters, "[", four CJK
     * characters and "]", which is why the bold span below ends at index 6; without it no heading
     * span is set and the text starts straight at the explanation.
     */
    fun getSpanBuilderAnswer(bean: QuestionBean,position:Int,haveHeadText:Boolean): SpannableStringBuilder {
        val content = if(haveHeadText)"[答案解析]\n"+bean.explainn else bean.explainn
        val spanBuilder = SpannableStringBuilder(content)
        // Chosen once per call from the night-mode flag, so spans built before a mode switch keep
        // their old colour until the text is rebuilt.
        val colorState = BaseApplication.instance?.application!!.resources
                ?.getColorStateList(if (NightModeUtil.isNightMode()) R.color.color_999999 else R.color.black_000000)
        if(haveHeadText){
            spanBuilder.setSpan(
                TextAppearanceSpan(null, Typeface.BOLD, 0, colorState, null),
                0,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Each "<img>" match gets two spans over the same range: an icon that takes the tag's
        // place on screen and an MSpan that handles the tap.
        val matcher2 = Pattern.compile("<img>").matcher(content)
        var index = 0
        while (matcher2.find()) {
            val start3 = matcher2.start(0)
            val end3 = matcher2.end(0)
            if (start3 >= 0 && end3 >= 0) {
                // Bounds must be set from the intrinsic size, or the image span would measure the
                // drawable as empty.
                val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                val imgSpan = CenterImageSpan(drawable!!, 1)
                spanBuilder.setSpan(
                    imgSpan,
                    start3,
                    end3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Image type 3 falls to the else branch in showImg, so taps in the answer text
                // open explain_img.
                spanBuilder.setSpan(
                    MSpan(position, index, bean.question_id, false, 3,bean),
                    start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Counts only placeholders, so the second "<img>" in the text opens the image at
                // index 1 of the loaded list.
                index++
            }
        }
        // The same content string is passed on, so match offsets in getFontSet line up with the
        // builder's characters.
        return getFontSet(content, spanBuilder)
    }

    /**
     * Does nothing when bean is null; otherwise the request runs on Schedulers.io() and its result
     * is handled on the main thread, where the view can be used.
     */
    private fun getQuestionImg(view: View, position: Int, imgPosition: Int, image_type: Int, questionId: String,bean:QuestionBean?) {
        bean?.apply {
            AllModelSingleton.iiKuLineModel
                    .getQuestionImg(app_id, questionTiType, tab_key,user_id, questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it != null) {
                            // Cached under the question position as a string, so any later tap on
                            // any image of this question, of any type, skips the network.
                            questionImgBeanHashMap["" + position] = it
                            showImg(view, position, imgPosition, image_type)
                        } else {
                            ToastUtils.showShort("连接失败，请稍后重试")
                        }
                    }, {
                        // Request errors are only logged; the user sees no message in this branch.
                        LogUtils.dTag("getQuestionImg fail ", it)
                    })
        }

    }


    /**
     * Requires that the cache already holds this position, because bean is unwrapped with !!;
     * onClick checks containsKey and getQuestionImg stores before calling, so both callers keep
     * that rule.
     */
    private fun showImg(view: View, position: Int, imgPosition: Int, image_type: Int) {
        val bean = questionImgBeanHashMap["" + position]
        // Type 1 maps to recovery_img, used by getSpanBuilderSource and getSpanBuilder9, and type
        // 2 to restore_img, used by getSpanBuilder8.
        val list: List<String>? = when (image_type) {
            1 -> bean!!.recovery_img
            2 -> bean!!.restore_img
            else -> bean!!.explain_img
        }
        list?.apply {
            // A null or empty list opens nothing, and a failure inside the preview is printed
            // rather than thrown into the click handler.
            if (list.isNotEmpty())
                try {
                    ConvertImgUtils.showPreviewImg(context, view, this, imgPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }


    // Colours page references such as "（P12）" and bolds parenthesized Latin terms
    private fun getFontSet(title: String, spanBuilder: SpannableStringBuilder): SpannableStringBuilder {
        // Matches a single page reference in full-width parentheses, for example "（P12）", spanning
        // all five characters.
        val matcher = Pattern.compile("(\\（P)(\\d+)(\\）)").matcher(title)
        while (matcher.find()) {
            val start3 = matcher.start(0)
            val end3 = matcher.end(0)
            val textColor =
                    if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#000000")
            // SPAN_EXCLUSIVE_INCLUSIVE lets the colour grow over text inserted at the end of the
            // range, though nothing here inserts text after styling.
            spanBuilder.setSpan(ForegroundColorSpan(textColor), start3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }


        val matcher4 = Pattern.compile("(\\（[u4e00-\u9fa5]+)(P)(\\d+)(\\）)").matcher(title)
        while (matcher4.find()) {
            val start3 = matcher4.start(0)
            val end3 = matcher4.end(0)
            val textColor =
                    if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#999999")
            spanBuilder.setSpan(ForegroundColorSpan(textColor), start3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // Matches a page range written with a full-width tilde, for example "（P3～5）".
        val matcher5 = Pattern.compile("(\\（P)(\\d+)(\\～)(\\d+)(\\）)").matcher(title)
        while (matcher5.find()) {
            val start3 = matcher5.start(0)
            val end3 = matcher5.end(0)
            val textColor =
                    if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#999999")
            spanBuilder.setSpan(ForegroundColorSpan(textColor), start3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }


        // Matches a page range where both ends carry P, for example "（P3-P5）".
        val matcher6 = Pattern.compile("(\\（P)(\\d+)(\\-P)(\\d+)(\\）)").matcher(title)
        while (matcher6.find()) {
            val start3 = matcher6.start(0)
            val end3 = matcher6.end(0)
            val textColor =
                    if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#000000")
            spanBuilder.setSpan(ForegroundColorSpan(textColor), start3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }


        // A text matched here may already carry a span from an earlier pattern; every span is
        // kept, so both colours are attached to the same range.
        val matcher7 = Pattern.compile("(\\（P)(\\d+)[(\\、P)(\\d+)]+(\\）)").matcher(title)
        while (matcher7.find()) {
            val start3 = matcher7.start(0)
            val end3 = matcher7.end(0)
            val textColor =
                    if (NightModeUtil.isNightMode()) Color.parseColor("#999999") else Color.parseColor("#000000")
            spanBuilder.setSpan(ForegroundColorSpan(textColor), start3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }


        // The text inside the parentheses must open with a Latin letter and then contain only
        // letters, CJK characters, spaces or the listed ASCII and full-width punctuation, for
        // example "（Ab，c）"; a match is made bold, not recoloured.
        val matcher3 = Pattern.compile("(\\（[a-zA-Z][a-zA-Z\\u4e00-\\u9fa5,.，。;；[ ]]+)(\\）)").matcher(title)
        while (matcher3.find()) {
            val start3 = matcher3.start(0)
            val end3 = matcher3.end(0)
            val typeface: Int = Typeface.BOLD
            val boldSpan = StyleSpan(typeface)
            spanBuilder.setSpan(boldSpan, start3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spanBuilder
    }

    fun getSpanBuilderSource(bean: QuestionBean,position:Int): SpannableStringBuilder {
        // When the tab or its source label is missing, the header becomes "[]" and the bold span
        // covers just those 2 characters.
        val header = "[" + (TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.source ?: "") + "]"
        val content = header + "\n" + bean.source
        val spanBuilder = SpannableStringBuilder(content)
        val colorState = BaseApplication.instance?.application!!.resources
                ?.getColorStateList(if (NightModeUtil.isNightMode()) R.color.color_999999 else R.color.black_000000)
        // The bold range covers the bracketed tab label, whatever its length, such as
        // "[考点还原]".
        spanBuilder.setSpan(
                TextAppearanceSpan(null, Typeface.BOLD, 0, colorState, null),
                0,
                header.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The tap type here is 1, the same as getSpanBuilder9, so source images open from
        // recovery_img.
        val matcher2 = Pattern.compile("<img>").matcher(content)
        var index = 0
        while (matcher2.find()) {
            val start3 = matcher2.start(0)
            val end3 = matcher2.end(0)
            if (start3 >= 0 && end3 >= 0) {
                val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                val imgSpan = CenterImageSpan(drawable!!, 1)
                spanBuilder.setSpan(
                        imgSpan,
                        start3,
                        end3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                        MSpan(position, index, bean.question_id, false,1, bean),
                        start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index++
            }
        }
        return getFontSet(content, spanBuilder)
    }

    fun getSpanBuilder9(bean: QuestionBean,position:Int): SpannableStringBuilder {
        // The heading is followed by "]\n " with a trailing space, so the recovery text starts one
        // character after the newline, unlike the answer and source builders.
        val content = "[" + TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.recovery.emptyWithDefault("考点还原") + "]\n " + bean.recovery
        val spanBuilder = SpannableStringBuilder(content)
        val colorState = BaseApplication.instance?.application!!.resources
                ?.getColorStateList(if (NightModeUtil.isNightMode()) R.color.color_999999 else R.color.black_000000)
        // indexOf("]\n") + 1 ends the bold range just after the closing bracket; with the default
        // "[考点还原]" that is 5 + 1 = 6.
        spanBuilder.setSpan(
                TextAppearanceSpan(null, Typeface.BOLD, 0, colorState, null),
                0,
                content.indexOf("]\n") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val matcher2 = Pattern.compile("<img>").matcher(content)
        var index = 0
        while (matcher2.find()) {
            val start3 = matcher2.start(0)
            val end3 = matcher2.end(0)
            if (start3 >= 0 && end3 >= 0) {
                val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                val imgSpan = CenterImageSpan(drawable!!, 1)
                spanBuilder.setSpan(
                        imgSpan,
                        start3,
                        end3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                        MSpan(position, index, bean.question_id, false,1, bean),
                        start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index++
            }
        }
        return getFontSet(content, spanBuilder)
    }

    fun getSpanBuilder8(bean: QuestionBean,position:Int): SpannableStringBuilder {
        // Built like getSpanBuilder9 with the same default heading, but from the restoren fields.
        val content = "[" + TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.restoren.emptyWithDefault("考点还原") + "]\n " + bean.restoren
        val spanBuilder = SpannableStringBuilder(content)
        val colorState = BaseApplication.instance?.application!!.resources
                ?.getColorStateList(if (NightModeUtil.isNightMode()) R.color.color_999999 else R.color.black_000000)
        spanBuilder.setSpan(
                TextAppearanceSpan(null, Typeface.BOLD, 0, colorState, null),
                0,
                content.indexOf("]\n") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val matcher2 = Pattern.compile("<img>").matcher(content)
        var index = 0
        while (matcher2.find()) {
            val start3 = matcher2.start(0)
            val end3 = matcher2.end(0)
            if (start3 >= 0 && end3 >= 0) {
                val drawable = BaseApplication.instance?.application!!.resources?.getDrawable(R.drawable.icon_daan_default)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                val imgSpan = CenterImageSpan(drawable!!, 1)
                spanBuilder.setSpan(
                        imgSpan,
                        start3,
                        end3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Type 2 routes taps to restore_img in showImg.
                spanBuilder.setSpan(
                        MSpan(position, index, bean.question_id, false,2, bean),
                        start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index++
            }
        }
        return getFontSet(content, spanBuilder)
    }


    /**
     * Inner class so that a click can reach the activity and the cache of the enclosing creator;
     * one instance is created per placeholder and the fields are fixed when the span is set.
     */
    private inner class MSpan constructor(private val position: Int, private val spanPosition: Int, private val questionId: String, private val isExpalin: Boolean, private val image_type: Int, private val bean:QuestionBean) : ClickableSpan(),
            View.OnClickListener {
        override fun onClick(widget: View) {
            // The cache is checked before the network, so the network is needed only on the first
            // tap for each question position.
            if (questionImgBeanHashMap.containsKey("" + position)) {
                showImg(widget, position, spanPosition, image_type)
            } else {
                // With no connection the user gets a toast and nothing is requested, so a later
                // tap retries from scratch.
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                } else {
                    getQuestionImg(widget, position, spanPosition, image_type, questionId,bean)
                }
            }
        }

    }

}
