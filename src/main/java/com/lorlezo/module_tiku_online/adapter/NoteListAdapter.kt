/*
 * Binds a list of notes to rows. Each row has the note text in an EditText that only becomes
 * editable when clicked, the UserUtils icon and name, an optional comment image with its comment
 * text, and a question preview that can be expanded. convert fills a row. setLookQuestionBtn sets
 * the toggle label, the arrow rotation and the visibility of the question layout from the note's
 * showQuestionInfo flag. showQuestionInfo then renders the cached questionInfo, or asks the
 * QuestionDetailListener to fetch it. Clicking the note text copies that note's ids, content and
 * position into adapter-wide fields, which the getters return trimmed.
 */
package com.lorlezo.module_tiku_online.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.ExpandableTextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

import java.util.concurrent.TimeUnit

/**
 * When showLookQuestionBtn is true, look_question_layout is hidden only for notes without a
 * question_id. When it is false, every row passes false to setVisible for that layout.
 */
class NoteListAdapter(var showLookQuestionBtn: Boolean) :
    BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_note_list) {

    /**
     * This stays null until setQuestionDetailListener is called. Every call site checks it, so
     * without a listener, clicks do nothing and missing question info is never requested.
     */
    private var mListener: QuestionDetailListener? = null
    private var TAG = "NoteListAdapter"
    /**
     * The current* fields and noteType hold a snapshot of the note most recently clicked into
     * editing. They are shared by all rows, so the snapshot covers one note at a time, and a click
     * on another note overwrites it.
     */
    private var currentContent: String? = ""
    private var currentCommentID: String? = ""
    var currentPosition = 0
        private set
    private var currentQuestionID: String? = ""

    private var noteType: String? = ""
    private var currentAppId: String? = ""
    /**
     * This is the fallback whenever a note's tab_key is null. The value "course" switches the
     * toggle from an inline question preview to a detail request.
     */
    private var tabKey = ""
    private var tabType = ""
    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType

    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, noteBean: NoteListBean) {
        // The previous note's watcher, kept in the view tag, is removed before setText. Otherwise
        // setText would fire it and overwrite currentContent with this row's text.
        val noteEdit = helper.getView<EditText>(R.id.tv_note_content)
        (noteEdit.getTag(R.id.tv_note_content) as? TextWatcher)?.let { noteEdit.removeTextChangedListener(it) }
        helper.setText(R.id.tv_note_content, noteBean.content)
        helper.setText(R.id.tv_note_time, noteBean.cdate)
        Glide.with(context).load(UserUtils.getUserIcon())
            .apply(GlideHelp.defaultOptions())
            .into(helper.getView<View>(R.id.iv_head) as ImageView)
        helper.setText(R.id.tv_name, UserUtils.getUserName())
        // comment_img wins over comment_img_url, and the photo is hidden only when both are empty.
        // For example, if comment_img is empty and the url is set, the url is loaded.
        if(noteBean.comment_img.isNullOrEmpty() && noteBean.comment_img_url.isNullOrEmpty()){
            helper.setGone(R.id.iv_comment_photo, true)
        }else{
            helper.setVisible(R.id.iv_comment_photo, true)
            if(noteBean.comment_img.isNullOrEmpty())
                Glide.with(context).load(noteBean.comment_img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView<View>(R.id.iv_comment_photo) as ImageView)
            else{
                Glide.with(context).load(noteBean.comment_img)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView<View>(R.id.iv_comment_photo) as ImageView)
            }
        }
        helper.getView<ExpandableTextView>(R.id.tv_comment_content).text = noteBean.comment_content
        // This resets a recycled row to read-only on every bind. Focus is granted again only by
        // the click handler in addListener.
        helper.getView<EditText>(R.id.tv_note_content).isFocusable = false

        if(showLookQuestionBtn) {
            helper.setGone(
                R.id.look_question_layout,
                noteBean.question_id.isNullOrEmpty()
            )
        }else{
            helper.setVisible(
                R.id.look_question_layout, showLookQuestionBtn
            )
        }
        setLookQuestionBtn(
            noteBean,
            helper.getView<TextView>(R.id.tv_find_question)!!,
            helper.getView<ImageView>(R.id.iv_arrow)!!,
            helper
        )
        showQuestionInfo(helper, noteBean)
        addListener(helper, noteBean)
    }

    private fun setLookQuestionBtn(
        noteBean: NoteListBean,
        lookTv: TextView,
        lookIv: ImageView,
        helper: BaseViewHolder
    ) {
        // With tabKey "course", the arrow is hidden and the label becomes "查看视频 >". Otherwise the
        // arrow shows and the collapsed label is "查看原题".
        val tip: String = if (tabKey == "course") {
            lookIv.visibility = View.GONE
            "查看视频 >"
        } else {
            lookIv.visibility = View.VISIBLE
            "查看原题"
        }
        // In the expanded state, the arrow rotates from 0 to 180 degrees about its centre over 50
        // ms. fillAfter keeps it turned, and the label becomes "收起".
        if (noteBean.showQuestionInfo) {
            val animation = RotateAnimation(
                0f, 180f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 50
            animation.setFillAfter(true)
            lookIv.startAnimation(animation)
            lookTv.text = "收起"
            when (noteBean.questionInfo?.type) {
                "20" ->
                    setVisibleQuestionLayout(helper, true, true)
                else ->
                    setVisibleQuestionLayout(helper, true, false)
            }

        } else {
            // In the collapsed state, the arrow rotates from 180 back to 0. Because this runs on
            // every bind, collapsed rows also replay the short animation when they are bound.
            val animation = RotateAnimation(
                180f, 0f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 50
            animation.setFillAfter(true)
            lookIv.startAnimation(animation)
            lookTv.text = tip
            when (noteBean.questionInfo?.type) {
                "20" -> setVisibleQuestionLayout(helper, false, true)
                else -> setVisibleQuestionLayout(helper, false, false)
            }
        }
    }

    private fun showQuestionInfo(
        helper: BaseViewHolder,
        noteBean: NoteListBean
    ) {
        // Nothing is rendered for collapsed notes.
        if (!noteBean.showQuestionInfo) {
            return
        }
        if (noteBean.questionInfo != null) {
            LogUtils.d(TAG, "显示题的信息---->item的tabkey ： " + noteBean.tab_key)
            // Type "20" is rendered as a fill-in question directly. Every other type goes through
            // setQuestionInfo, with the note's tab_key or the adapter's tabKey as fallback.
            if ("20" == noteBean.questionInfo!!.type) {
                LogUtils.d(TAG, "显示题的信息---->必备考点")
                setTestQuestionInfo(noteBean.questionInfo!!, helper)
            } else {
                LogUtils.d(TAG, "显示题的信息---->普通题的信息")
                setQuestionInfo(noteBean.questionInfo!!, helper, noteBean.tab_key ?: tabKey)
            }
        } else {
            // When questionInfo is absent, the listener is asked for it. type falls back to "0"
            // when it is null or empty, question_id falls back to "", and the row's
            // adapterPosition is passed so the caller can locate the row.
            if (mListener != null) {
                mListener!!.getQuestionDetail(
                    if (noteBean.type.isNullOrEmpty()) "0" else noteBean.type?:"0",
                    noteBean.question_id ?: "",
                    helper.adapterPosition,
                    noteBean.tab_key ?: tabKey,noteBean
                )
            }
        }
    }


    fun setQuestionDetailListener(mListener: QuestionDetailListener) {
        this.mListener = mListener
    }

    @SuppressLint("CheckResult")
    private fun addListener(helper: BaseViewHolder, noteBean: NoteListBean) {
        // Listeners are added on every bind. Because holders are recycled, earlier subscriptions
        // stay attached to the same views, while the note watcher is replaced on each bind.
        // Clicks are throttled to one per 300 ms.
        RxView.clicks(helper.getView(R.id.tv_find_question)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // In the course tab, each click requests detail from the listener, even if
            // questionInfo is already present. The expand flag is not touched.
            if(tabKey == "course") {
               if (mListener != null){
                   mListener!!.getQuestionDetail(
                       if (noteBean.type.isNullOrEmpty()) "0" else noteBean.type?:"0",
                       noteBean.question_id ?: "",
                       helper.adapterPosition,
                       noteBean.tab_key ?: tabKey,noteBean
                   )
               }
            }else{
                // The flag lives on the bean, so the state survives recycling. Only this holder is
                // redrawn; the adapter is not notified.
                noteBean.showQuestionInfo = !noteBean.showQuestionInfo
                setLookQuestionBtn(
                    noteBean,
                    helper.getView<TextView>(R.id.tv_find_question)!!,
                    helper.getView<ImageView>(R.id.iv_arrow)!!,
                    helper
                )
                showQuestionInfo(helper, noteBean)
            }
        }

        // This acts only when the field does not have focus yet. It enables focus, asks the
        // listener to show the bottom bar, records the snapshot, puts the caret at the end and
        // opens the keyboard.
        helper.getView<EditText>(R.id.tv_note_content).clickWithTrigger {
            if(!it.hasFocus()) {
                helper.getView<EditText>(R.id.tv_note_content).isFocusable = true
                helper.getView<EditText>(R.id.tv_note_content).isFocusableInTouchMode = true
                helper.getView<EditText>(R.id.tv_note_content).requestFocus()
                if (mListener != null) {
                    mListener!!.setBottonVisibility(true)
                }
                // The snapshot starts from the stored content. The watcher replaces currentContent
                // as the user types.
                currentContent = noteBean.content
                currentPosition = helper.adapterPosition
                currentCommentID = noteBean.comment_id
                currentQuestionID = noteBean.question_id
                currentAppId = noteBean.app_id
                noteType = noteBean.type
                it.text?.let { text -> it.setSelection(text.length) }
                KeyboardUtils.showSoftInput(it)
            }
        }
        val noteWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                    //do nothing
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    //do nothing
                }

                // This watcher keeps currentContent in step with typing. Each field holds only the
                // watcher of the note it is currently bound to.
                override fun afterTextChanged(editable: Editable?) {
                    currentContent = editable.toString()
                }
            }
        helper.getView<EditText>(R.id.tv_note_content).addTextChangedListener(noteWatcher)
        // The watcher is stored under the field's own id, so the next convert on this holder can
        // find and remove it.
        helper.getView<EditText>(R.id.tv_note_content).setTag(R.id.tv_note_content, noteWatcher)
        // Clicks on wb_content fall back to "" for a null tab_key, while title clicks fall back to
        // the adapter's tabKey.
        RxView.clicks(helper.getView<View>(R.id.wb_content)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (mListener != null) {
                mListener!!.goToQuestionDetail(
                    helper.adapterPosition,
                    noteBean.tab_key ?: ""
                )
            }
        }
        RxView.clicks(helper.getView<View>(R.id.tv_note_question_title)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (mListener != null) {
                mListener!!.goToQuestionDetail(
                    helper.adapterPosition,
                    noteBean.tab_key ?: tabKey
                )
            }
        }
        // This previews the single comment image, preferring comment_img over comment_img_url,
        // starting at index 0. The adapter's context must be an Activity for the cast to succeed.
        helper.getView<ImageView>(R.id.iv_comment_photo).clickWithTrigger {
            GPreviewBuilderUtils.showDotImgView(
                (context as Activity),
                ConvertImgUtils.toImgList(
                    helper.getView<ImageView>(R.id.iv_comment_photo),
                noteBean.comment_img.takeUnless { it.isNullOrEmpty() } ?: noteBean.comment_img_url ?: ""
            ), 0)
        }
    }

    /**
     * Each getter returns "" for null or empty and the trimmed value otherwise. For example, " abc
     * " becomes "abc". The content reflects the last edit made in the focused note.
     */
    fun getCurrentContent(): String {
        return if (currentContent.isNullOrEmpty()) "" else currentContent!!.trim()
    }

    fun getCurrentCommentID(): String {
        return if (currentCommentID.isNullOrEmpty()) "" else currentCommentID!!.trim()
    }

    fun getCurrentNoteType(): String {
        return if (noteType.isNullOrEmpty()) "" else noteType!!.trim()
    }

    fun getCurrentQuestionID(): String {
        return if (currentQuestionID.isNullOrEmpty()) "" else currentQuestionID!!.trim()
    }

    fun getCurrentAppID(): String {
        return if (currentAppId.isNullOrEmpty()) "" else currentAppId!!.trim()
    }

    /**
     * goToQuestionDetail opens a question for a row, setBottonVisibility is called with true when
     * editing starts, and getQuestionDetail requests question data for a note that lacks it.
     */
    interface QuestionDetailListener {
        fun goToQuestionDetail(position: Int, tabKey: String)
        fun setBottonVisibility(visible: Boolean)
        fun getQuestionDetail(
            type: String,
            questionId: String,
            position: Int,
            tabKey: String, item: NoteListBean
        )
    }

    private fun setQuestionInfo(
        questionBean: OnlineQuestionBean,
        helper: BaseViewHolder,
        tabKey: String
    ) {
        // Types other than 3, 4, 5, 6 and 20 show an option list built from option and answer, and
        // clicking an option opens the detail. Types 3, 5 and 6 hide the list and show only the
        // title.
        if (questionBean.type != "3" &&
            questionBean.type != "4" &&
            questionBean.type != "5" &&
            questionBean.type != "6" &&
            questionBean.type != "20"
        ) {
            helper.setGone(R.id.rv_option, false)
            helper.getView<RecyclerView>(R.id.rv_option)!!.linear().adapter(
                TiKuOptionsAdapter(
                    context,
                    "",
                    questionBean.answer,
                    1.0f, false, true
                ).apply {
                    setNewData(questionBean.option)
                    setOnItemClickListener { _, _, _ ->
                        if (mListener != null) {
                            mListener!!.goToQuestionDetail(
                                helper.adapterPosition,
                                tabKey
                            )
                        }
                    }
                }
            )
            // "&&" becomes a line break, and the text is prefixed with s_num and a dot. For
            // example, s_num 3 with title "A&&B" gives "3.A" and "B" on the next line.
            val title: String = if (questionBean.title.contains("&&")) {
                questionBean.title.replace("&&", "\n")
            } else {
                questionBean.title
            }
            helper.getView<TextView>(R.id.tv_note_question_title)!!.text =
                "${questionBean.s_num}.$title"
        } else if (questionBean.type != "4" &&
            questionBean.type != "20"
        ) {
            helper.setGone(R.id.rv_option, true)
            val title: String = if (questionBean.title.contains("&&")) {
                questionBean.title.replace("&&", "\n")
            } else {
                questionBean.title
            }
            helper.getView<TextView>(R.id.tv_note_question_title)!!.text =
                "${questionBean.s_num}.$title"
        } else {
            // types 4 and 20 show the title with the answers filled into the blanks
            setTestQuestionInfo(questionBean, helper)
        }
    }

    /**
     * Builds the title with answers filled into its blanks. "&&" becomes <br/>, the title is split
     * on "%s", and each gap gets an underlined answer from blanks_answer split on "||". For
     * example, title "x%sy%sz" with answers "1||2" and s_num 5 gives "5.x<u>1</u>y<u>2</u>z".
     */
    private fun setTestQuestionInfo(questionBean: OnlineQuestionBean, helper: BaseViewHolder) {
        helper.setGone(R.id.rv_option, true)
        val questionWithAnswerBuilder: StringBuffer
        val question = questionBean.title
        val strQuestionArray: List<String> =
            question.replace("&&", "<br/>").split("%s")
        questionWithAnswerBuilder = StringBuffer()
        val answers = questionBean.blanks_answer

        var answerArray: List<String> = emptyList()
        // With null or empty answers, every blank stays an empty underline.
        if (!answers.isNullOrEmpty()) {
            // 多个答案 设置 ||
            answerArray = answers.split(Regex("\\|\\|"))
        }
        for (i in strQuestionArray.indices) {
            val questionLabelBuilder = StringBuffer()
            // Only the pieces before the last get a blank after them. A title with n "%s" splits
            // into n+1 pieces.
            if (i < strQuestionArray.size - 1) {
                questionLabelBuilder.append("<u>")
                // If there are fewer answers than blanks, the extra blanks get an empty underline
                // instead of failing.
                questionLabelBuilder.append(if (answerArray.size > i) answerArray[i] else "")
                questionLabelBuilder.append("</u>")
            }

            if (i == 0) { //第一个框前
                questionWithAnswerBuilder.append(questionBean.s_num)
                questionWithAnswerBuilder.append(".")
            }
            questionWithAnswerBuilder.append(strQuestionArray[i])
            questionWithAnswerBuilder.append(questionLabelBuilder.toString())
        }
        val html =
            questionWithAnswerBuilder.toString()
        // Html.fromHtml turns the <u> and <br/> tags into underline spans and line breaks.
        val spanned = Html.fromHtml(html)
        helper.getView<TextView>(R.id.tv_note_question_title)!!.text = spanned
    }


    /**
     * 控制题与解析的可见性
     */
    private fun setVisibleQuestionLayout(
        helper: BaseViewHolder,
        visibility: Boolean,
        isTest: Boolean
    ) {
        // Expanding shows lt_item and collapsing hides it. wb_layout is set gone in every branch.
        if (visibility) {
            if (isTest) {
                helper.setGone(R.id.lt_item, false)
                helper.setGone(R.id.wb_layout, true)
            } else {
                helper.setGone(R.id.lt_item, false)
                helper.setGone(R.id.wb_layout, true)
            }
        } else {
            helper.setGone(R.id.lt_item, true)
            helper.setGone(R.id.wb_layout, true)
        }
    }

}
