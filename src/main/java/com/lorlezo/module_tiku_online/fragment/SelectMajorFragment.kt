/*
 * Shows a searchable list of majors with an alphabet side bar and an index label, and returns the
 * tapped major to the calling activity. The presenter reads the search text and the launching
 * intent through getKeyWords and getIntent, then pushes data back through showMajorData,
 * scrollToPosition and hideView. Tapping a row sets the activity result and finishes the activity.
 * Scrolling updates the index label from the first visible row. The listeners use requireView, so
 * they are attached in initView, after the layout exists.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.listener.ISideBarSelectCallBack
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MajorListAdapter
import com.lorlezo.module_tiku_online.contract.SelectMajorContract
import com.lorlezo.module_tiku_online.presenter.SelectMajorPresenter
import kotlinx.android.synthetic.main.fragment_select_major.view.*

import java.lang.ref.WeakReference

class SelectMajorFragment : BasePresenterFragment<String, SelectMajorContract.View, SelectMajorContract.Presenter>(), SelectMajorContract.View {

    private var mAdapter: MajorListAdapter? = null
    private var mPresenter: SelectMajorPresenter = SelectMajorPresenter()
    /**
     * Trimmed search text that the presenter reads; it changes only on the keyboard search action,
     * not while typing.
     */
    private var keyWords = ""
    /**
     * One instance is created with the fragment, so the listener removed in onDestroyView is the
     * same one added in addListener.
     */
    var scrollListener = scrollLis(this)

    override fun getPresenter(): SelectMajorPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_major
    }

    override fun getIntent(): Intent? {
        return mActivity.intent
    }

    override fun getKeyWords(): String {
        return keyWords
    }

    override fun initView() {
        super.initView()
        addListener()
    }

    override fun showMajorData(mList: ArrayList<OnLineMajorData>, sideData: Array<String>) {
        // Each call builds a new adapter, so a search result replaces the previous list rather
        // than adding to it.
        mAdapter = MajorListAdapter(mList)
        mAdapter?.setEmptyView(showLogoNullDataView("抱歉，没有搜索到相关专业"))
        requireView().list_view.linear().adapter = mAdapter
        mAdapter?.setOnClickListener {
            var intent = Intent()
            intent.putExtra("major_name", it.major_title)
            intent.putExtra("major_id", it.major_id)
            // The result code is the presenter's fromType, and the extras carry the major's name
            // and id.
            mActivity.setResult(mPresenter.fromType, intent)
            mActivity.finish()
        }
        requireView().sideBar.setDataResource(sideData)
        // The tapped side-bar letter is passed to the presenter as a string.
        requireView().sideBar.setOnStrSelectCallBack(object : ISideBarSelectCallBack {
            override fun onSelectStr(index: Int, selectStr: String) {
                mPresenter.checkSelectStr(selectStr)
            }
        })
        //数据加载成功隐藏软键盘
        KeyboardUtils.hideSoftInput(requireView().et_search)

    }


    private fun addListener() {
        // The lambda always returns true, so the editor consumes every action, not only search.
        requireView().et_search.setOnEditorActionListener { _, p1, _ ->
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                // Blank input gives an empty string; otherwise surrounding spaces are trimmed, so
                // "  math " becomes "math".
                keyWords = if (requireView().et_search.text.toString().isEmpty()) ""
                else requireView().et_search.text.toString().trim()
                mPresenter.selectData()
            }
            true
        }
        requireView().et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val content = p0.toString()
                // The clear icon shows for any text, including spaces only.
                if (content.isEmpty()) {
                    requireView().clear_icon.visibility = View.GONE
                } else {
                    requireView().clear_icon.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        requireView().list_view.addOnScrollListener(scrollListener)
        requireView().clear_icon.clickWithTrigger {
            // Clearing the field hides the icon and reloads through refresh, not through
            // selectData.
            requireView().et_search.setText("")
            requireView().clear_icon.visibility = View.GONE
            mPresenter.refresh()
        }
    }

    override fun scrollToPosition(position: Int) {
        // The cast relies on linear() having installed a LinearLayoutManager on the list.
        val mLayoutManager: LinearLayoutManager =
            requireView().list_view.layoutManager as LinearLayoutManager
        // An offset of 0 puts the target row at the top edge.
        mLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun hideView(isGone: Boolean) {
        // The index label and side bar are shown or hidden together.
        requireView().text_index_.visibility = if (isGone) View.GONE else View.VISIBLE
        requireView().sideBar.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    // Shows the catalog letter of the item at the given position in the index label
    private fun changeIndex(position: Int) {
        val data = mAdapter?.data
        // Runs only for a non-empty list with position below its size; with 5 rows, position 5 is
        // skipped.
        if (data?.isNullOrEmpty() != true && data?.size?:0>position){
            mAdapter?.data?.get(position)?.major_title?.let {
                requireView().text_index_.text = NameUtils.getCatalog(it)
            }
        }
    }

    /**
     * Scroll listener that reports the first visible row to the fragment so the index label
     * follows the list.
     */
    class scrollLis(f: SelectMajorFragment) : RecyclerView.OnScrollListener() {
        var mFragment: SelectMajorFragment? = WeakReference(f).get()
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val position = layoutManager.findFirstVisibleItemPosition()
                mFragment?.changeIndex(position)
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed while the view still exists, before the base class tears it
        // down.
        requireView().list_view?.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }
}
