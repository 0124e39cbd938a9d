/*
 * Lets the user pick a school from a two-pane list, with groups on the left and the schools of the
 * chosen group on the right, plus a live search box. The fragment serves as the contract's View
 * for SelectSchoolPresenter. Through the contract getters it exposes the search keywords, the
 * isBenKe flag and the host activity's intent. It receives group lists, school lists and the empty
 * state through the show methods. Tapping a school either stores the selection through
 * TiKuOnLineHelper or returns it to the host activity.
 */
package com.lorlezo.module_tiku_online.fragment.year

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.dialog.perfect.ItemSelectDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.SchoolListChildAdapter
import com.lorlezo.module_tiku_online.adapter.SchoolListGroupAdapter
import com.lorlezo.module_tiku_online.contract.SelectSchoolContract
import com.lorlezo.module_tiku_online.presenter.SelectSchoolPresenter
import kotlinx.android.synthetic.main.fragment_select_school.*

class SelectSchoolFragment : BasePresenterFragment<String, SelectSchoolContract.View, SelectSchoolContract.Presenter>(), SelectSchoolContract.View {

    override fun getPresenter(): SelectSchoolPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_school
    }

    companion object {
        /**
         * The three strings are stored in the arguments bundle under these keys, so any code that
         * reads them must use the same key strings.
         */
        fun newInstance(fromType: String, tabKey: String, recorder: String): SelectSchoolFragment {
            val selectSchoolFragment = SelectSchoolFragment()
            val bundle = Bundle()
            bundle.putString("school_is_search", fromType)
            bundle.putString("tab_key", tabKey)
            bundle.putString("school_search_recorder", recorder)
            selectSchoolFragment.arguments = bundle
            return selectSchoolFragment
        }
    }

    private var isBenKe = false
    // Created when the field is initialised, so getPresenter and every listener share this one
    // instance.
    private var mPresenter  = SelectSchoolPresenter()
    private var mGrouptAdapter  = SchoolListGroupAdapter()
    private var mChildAdapter = SchoolListChildAdapter()
    override fun getIntent(): Intent? {
        return mActivity.intent
    }

    override fun getKeyWords(): String {
        return keyWords
    }
    // Holds the trimmed search text, or an empty string when the box is empty. It is rewritten on
    // every edit, before the list is reloaded.
    private var keyWords = ""

    override fun isBenKe(): Boolean {
        return isBenKe
    }

    // When visible is true, the content is hidden and the empty message is shown. removeAllViews
    // stops repeated calls from stacking several copies of the empty view.
    override fun showEmptyView(visible: Boolean) {
        val view = showLogoNullDataView("抱歉，没有搜到相关院校")
        content_layout.visibility = if (visible) View.GONE else View.VISIBLE
        empty_layout.removeAllViews()
        empty_layout.addView(view)
        empty_layout.visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun initView() {
        super.initView()
        initRecycleView()
        addListener()
    }

    override fun showChildList(mList: ArrayList<OnLineSchoolData>) {
        mChildAdapter.setList(mList)
    }

    override fun showGroupList(mList: List<String>) {
        // The highlight is reset to the first group for each new list, so it cannot point past the
        // end of a shorter list.
        mGrouptAdapter.currentSelectPosition = 0
        mGrouptAdapter.setList(mList)
    }

    override fun showSelectDialog() {
        val dialog = ItemSelectDialog(mActivity)

        dialog.setOnItemClickListener(object : ItemSelectDialog.ItemCLickListener{
            override fun onItemCLick(item: Int) {
                // Item 0 sets isBenKe to true and loads one school list, and item 1 sets it to
                // false and loads the other. Any other index leaves the dialog open.
                when(item){
                    0->{
                        isBenKe = true
                        mPresenter.getBenKeSchoolList()
                        dialog.dismiss()
                    }
                    1->{
                        isBenKe = false
                        mPresenter.getZhuanKeSchoolList()
                        dialog.dismiss()
                    }
                }
            }
        })
        dialog.show()
        // Fixes the dialog width at 270dp converted to pixels, and lets the height wrap its
        // content.
        dialog.window?.setLayout(SizeUtils.dp2px( 270f),WindowManager.LayoutParams.WRAP_CONTENT)
    }


    private fun initRecycleView() {
        recycle_parent.linear().adapter(mGrouptAdapter.apply {
            setOnItemClickListener { _, _, position ->
                val e = getItem(position)
                // Loads the tapped group's schools, then moves the highlight and redraws the whole
                // group list so the previously highlighted row loses its highlight.
                mPresenter.getChildList(e)
                mGrouptAdapter.currentSelectPosition = position
                mGrouptAdapter.notifyDataSetChanged()
            }
        })

        recycle_child.linear().adapter(mChildAdapter.apply {
            setOnItemClickListener { _, _, position ->
                if(mPresenter.isHomeSelect){
                    // A null school id is stored as an empty string, under the presenter's tabKey.
                    TiKuOnLineHelper.setSelectSchoolID(getItem(position).school_id?:"",mPresenter.tabKey)
                    mPresenter.addSearchRecord(position)
                }else{
                    val intent = Intent()
                    intent.putExtra("school_name", getItem(position).school_title?:"")
                    intent.putExtra("school_id", getItem(position).school_id?:"")
                    // Returns the name and id with result code 200, using empty strings for null
                    // values, and then closes the activity.
                    mActivity.setResult(200, intent)
                    mActivity.finish()
                }
            }
        })
    }

    private fun addListener() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val content = p0.toString()
                // The clear icon is shown only while the box has text.
                if (content.isEmpty()) {
                    clear_icon.visibility = View.GONE
                } else {
                    clear_icon.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // This runs on every keystroke, so each edit starts a new list request. For
                // example, "  abc " becomes "abc", and "   " trims down to "".
                keyWords = if(et_search.text.toString().isEmpty()) {
                    ""
                }else{
                    et_search.text.toString().trim()
                }
                mPresenter.getSelectSchoolList()
            }

        })
        clear_icon.clickWithTrigger{
            // setText("") also passes through the watcher, which resets keyWords to "" before the
            // reload below.
            et_search.setText("")
            clear_icon.visibility = View.GONE
            mPresenter.getSelectSchoolList()
        }
    }

}
