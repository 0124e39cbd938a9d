/*
 * Shows a refreshable, pageable list of notes and lets the user add, edit or delete them. The
 * fragment is the view of a presenter: pull-to-refresh and load-more call the presenter, which
 * answers through showNoteList, refreshSuccess and loadMoreSuccess. When the adapter reports
 * through setBottonVisibility that a row is being edited, the bottom input bar appears. Its send
 * button deletes or updates the note at the adapter's current position, then hides the bar and the
 * keyboard. Both write-note buttons start the presenter's add flow, and any activity result with
 * code 200 triggers a refresh.
 */
package com.lorlezo.module_tiku_online.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.NoteListAdapter
import com.lorlezo.module_tiku_online.contract.QuestionNoteListContract
import com.lorlezo.module_tiku_online.presenter.QuestionNoteListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class QuestionNoteListFragment :
    BasePresenterFragment<String, QuestionNoteListContract.View, QuestionNoteListContract.Presenter>(),
    QuestionNoteListContract.View {
    /**
     * Inflated in initView before initRecycleView and initListener run, because both dereference
     * it without a null check.
     */
    private var emptyView: View? = null
    private var mPresenter = QuestionNoteListPresenter()
    /**
     * Holds the list data and the edit state (current position, content and ids) that the send
     * button reads.
     */
    private var mAdapter = NoteListAdapter(false)
    override fun getPresenter(): QuestionNoteListPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_question_note_list
    }

    override fun getIntent(): Intent? {
            return mActivity.intent
        }

    override fun loadMoreSuccess() {
    // Ends the load-more animation started by the listener set in initListener.
    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun refreshSuccess() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun initView() {
        super.initView()
        // Inflated without a parent because the adapter hosts it as its empty view, not this
        // fragment's layout.
        emptyView =
            LayoutInflater.from(mActivity as Context).inflate(R.layout.note_empty_view, null)
        // The order matters: the empty view must exist before the adapter receives it, and
        // listeners are attached to views inside it.
        initRecycleView()
        initListener()
    }


    override fun setBottomLayoutVisible(visible: Boolean) {
    view!!.findViewById<TextView>(R.id.write_notes).visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun showNoteList(mList: ArrayList<NoteListBean>) {
        mAdapter.setList(mList)
    }

    private fun initRecycleView() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycle_view)
            .linear()
        // The cast succeeds only because initView assigns emptyView before calling this method.
        mAdapter.setEmptyView(emptyView as View)
        mAdapter.setQuestionDetailListener(object :
            NoteListAdapter.QuestionDetailListener {
            override fun getQuestionDetail(
                type: String,
                questionId: String,
                position: Int,
                tabKey: String,
                item: NoteListBean
            ) {

            }

            // Showing the bar also forces the soft keyboard visible; hiding the bar leaves that
            // soft input mode unchanged.
            override fun setBottonVisibility(visible: Boolean) {
                setBottomLayoutVisibility(visible)
                if (visible) {
                    mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }

            }

            override fun goToQuestionDetail(position: Int, tabKey: String) {

            }




        })
        recyclerView.adapter(mAdapter)
    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        emptyView!!.findViewById<View>(R.id.tv_write_notes).applyNightMode()
        // throttleFirst keeps the first tap and drops any others within 300 ms, so a double tap
        // opens the write screen once.
        RxView.clicks(emptyView!!.findViewById(R.id.tv_write_notes)).throttleFirst(
            300L,
            TimeUnit.MILLISECONDS
        ).subscribe {
            mPresenter.goToWriteNote("add", -1, mActivity as Activity)
        }
        RxView.clicks(view!!.findViewById<TextView>(R.id.write_notes)).throttleFirst(
            300L,
            TimeUnit.MILLISECONDS
        ).subscribe {
            // Starts the same add flow as the empty-view button, with the same arguments.
            mPresenter.goToWriteNote("add", -1, mActivity as Activity)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { mPresenter.refresh() }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener { mPresenter.loadMoreData() }

        // Cancel sends nothing to the presenter; it only redraws the rows and hides the bar and
        // the keyboard.
        view!!.findViewById<View>(R.id.bottom_layout).findViewById<TextView>(R.id.tv_cancel)
            .clickWithTrigger {
                mAdapter.notifyDataSetChanged()
                setBottomLayoutVisibility(false)
                KeyboardUtils.hideSoftInput(it)
            }

        // Empty content deletes the note, otherwise the note is updated
        view!!.findViewById<View>(R.id.bottom_layout).findViewById<TextView>(R.id.tv_send)
            .clickWithTrigger {
                // A note whose id is null or empty is passed as "" in both branches, so the
                // presenter never receives null for the id.
                if (mAdapter.getCurrentContent().isNullOrEmpty()) {
                    mPresenter.deleteNote(
                        if (mAdapter.getItem(mAdapter.currentPosition).id.isNullOrEmpty()) {
                            ""
                        } else {
                            mAdapter.getItem(mAdapter.currentPosition).id!!
                        }
                    )
                } else {
                    mPresenter.updateNote(
                        mAdapter.getCurrentContent(),
                        if (mAdapter.getItem(mAdapter.currentPosition).id.isNullOrEmpty()) {
                            ""
                        } else {
                            mAdapter.getItem(mAdapter.currentPosition).id!!
                        },
                        mAdapter.getCurrentCommentID(),
                        mAdapter.getCurrentQuestionID(), mAdapter.getCurrentNoteType()
                    )
                }

                // Runs right after the request is handed to the presenter, without waiting for its
                // result.
                mAdapter.notifyDataSetChanged()
                setBottomLayoutVisibility(false)
                KeyboardUtils.hideSoftInput(it)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 200 refreshes; Activity.RESULT_OK (-1) or any other code is ignored.
        if (200 == resultCode) mPresenter.refresh()
    }

    /**
     * Toggles bottom_layout, the edit bar, whereas the public setBottomLayoutVisible toggles the
     * write_notes button.
     */
    private fun setBottomLayoutVisibility(visible: Boolean) {
    view!!.findViewById<View>(R.id.bottom_layout).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
