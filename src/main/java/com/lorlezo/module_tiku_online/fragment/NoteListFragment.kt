/*
 * Shows a searchable, pageable list of notes and acts as the view for a presenter.
 * Pull-to-refresh, load-more and the search box's search key each call the presenter, which
 * reports back through refreshSuccess, loadMoreSuccess, showNoteData and finishLoadMoreWithNoData.
 * The adapter asks for a bottom edit bar to be shown, and the bar's send button works on the note
 * at the adapter's current position. Cancel and send both redraw the list and hide the bar and the
 * keyboard, while a touch on the list outside a focused EditText clears its focus.
 */
package com.lorlezo.module_tiku_online.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.NoteListActivity
import com.lorlezo.module_tiku_online.adapter.NoteListAdapter
import com.lorlezo.module_tiku_online.contract.NoteListContract
import com.lorlezo.module_tiku_online.presenter.NoteListPresenter

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_note_list_online.*

class NoteListFragment : BasePresenterFragment<String, NoteListContract.View, NoteListContract.Presenter>(),
        NoteListContract.View {

    private var mPresenter = NoteListPresenter()
    override fun getPresenter(): NoteListPresenter {
        return mPresenter
    }

    private var mAdapter = NoteListAdapter(true)
    // Starts empty and changes only when the search key is pressed; it is read through
    // getKeyWords.
    private var keyWords = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_note_list_online
    }

    override fun getIntent(): Intent? {
        // Returns the host activity's launching intent, not the fragment's arguments.
        return getMActivity().intent
    }

    override fun getKeyWords(): String {
        return keyWords
    }

    override fun initView() {
        super.initView()
        initRecycleView()
        addListener()
    }


    override fun refreshSuccess() {
        smartRefreshLayout?.finishRefresh()
        // A refresh also hides the bottom edit bar, so no edit bar stays open once the list
        // reloads.
        setBottomLayoutVisibility(false)
    }

    override fun loadMoreSuccess() {
        smartRefreshLayout?.finishLoadMore()
    }

    override fun showNoteData(mList: ArrayList<NoteListBean>) {
        mAdapter.setList(mList)
        // The tab key and type are copied from the presenter on every data delivery, after the
        // list is replaced.
        mAdapter.setTabKey(mPresenter.tabKey)
        mAdapter.setTabType(mPresenter.tabType)
    }

    override fun setSearchVisibility(visible: Boolean) {
        ll_search.visibility = if (visible) VISIBLE else GONE
    }

    override fun setRightTitle() {
        (mActivity as NoteListActivity).setDefaultRightText("按学科", R.color.color_3982f7, Consumer<Any> {
            // The right title button only finishes the host activity.
            mActivity.finish()
        })
    }

    override fun finishLoadMoreWithNoData() {
        smartRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * 用题目详情刷新列表中对应位置的数据
     */
    override fun refreshAdapter(position: Int, bean: OnlineQuestionBean) {
        // The position must be a valid adapter index; the item's questionInfo is replaced in place
        // and only that row is redrawn.
        val data = mAdapter.getItem(position)
        data.questionInfo = bean
        mAdapter.notifyItemChanged(position)
    }

    @SuppressLint("CheckResult")
    private fun addListener() {

        smartRefreshLayout.setOnRefreshListener {
            mPresenter.refresh()
        }

        smartRefreshLayout.setOnLoadMoreListener {
            mPresenter.loadMore()
        }

        // Returning true consumes every editor action, but only the search action stores the box
        // text as the keyword and refreshes from the first page.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
//                判断是否为空字符串
                keyWords = if (et_search.text.toString().isEmpty()) {
                    ""
                } else {
                    et_search.text.toString()
                }
                mPresenter.refresh()
            }
            true
        }

        bottom_layout.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
            mAdapter.notifyDataSetChanged()
            setBottomLayoutVisibility(false)
            //隐藏键盘
            KeyboardUtils.hideSoftInput(it)
        }

        bottom_layout.findViewById<TextView>(R.id.tv_send).clickWithTrigger {
            val currentContent = mAdapter.getCurrentContent()
            if (currentContent.isNullOrEmpty()) {
                // Null or empty content deletes the note, and a null note id is sent as an empty
                // string.
                mPresenter.deleteNote(mAdapter.getItem(mAdapter.currentPosition).id?:"")
            } else {
                mPresenter.updateNote(currentContent,
                        mAdapter.getItem(mAdapter.currentPosition).id?:"",
                        mAdapter.getCurrentCommentID(),
                        mAdapter.getCurrentQuestionID(),
                        mAdapter.getCurrentNoteType(),
                        mAdapter.getCurrentAppID())
            }
            // The list is redrawn as soon as the request is issued, not when it completes.
            mAdapter.notifyDataSetChanged()
            setBottomLayoutVisibility(false)
            //隐藏键盘
            KeyboardUtils.hideSoftInput(it)
        }

        // The touch is compared in raw screen coordinates with the focused EditText's visible
        // rect. For example, a touch at y 900 against a rect spanning y 200 to 300 clears the
        // focus and hides the keyboard. Returning false leaves scrolling and clicks to the list.
        recycleView.setOnTouchListener { v, event ->
            val view: View? = mActivity.currentFocus
            if (view != null) {
                if (view is EditText) {
                    val r = Rect()
                    view.getGlobalVisibleRect(r)
                    if (!r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        //清除焦点
                        view.clearFocus()
                        //收起键盘不干扰正常的操作
                        KeyboardUtils.hideSoftInput(mActivity)
                    }
                }
            }

            false
        }
    }

    private fun initRecycleView() {
        recycleView.linear().adapter(mAdapter)
        //空布局
        mAdapter.setEmptyView(showLogoNullDataView(""))
        mAdapter.setQuestionDetailListener(object : NoteListAdapter.QuestionDetailListener {
            override fun getQuestionDetail(type: String, questionId: String, tag: Int, tabKey: String, item: NoteListBean) {
                mPresenter.getQuestionDetail(type, questionId, tag, tabKey, item)
            }

            override fun setBottonVisibility(isVisible: Boolean) {
                //打开键盘
                setBottomLayoutVisibility(isVisible)
                if (isVisible) {
                    // The soft input mode is set to always visible when the bar opens, and this
                    // fragment never resets it when the bar closes.
                    mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }

            override fun goToQuestionDetail(tag: Int, tabKey: String) {
                mPresenter.goToQuestionDetail(tag, tabKey)
            }
        })
    }

    private fun setBottomLayoutVisibility(visible: Boolean) {
        // GONE removes the bar from layout, so the list can use its space.
        bottom_layout.visibility = if (visible) VISIBLE else GONE
    }
}
