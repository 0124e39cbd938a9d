/*
 * Lists ChuShiMaterialItemBean results for a search box and returns the picked item to the hosting
 * activity. Every text change sends the trimmed keyword to the presenter, which returns results
 * through showSchoolList. Picking an item sets result code 1001 with its name and id, then
 * finishes the activity.
 */
package com.lorlezo.module_fushi.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.ChuShiSchoolAdapter
import com.lorlezo.module_fushi.contract.ChuShiSchoolContract
import com.lorlezo.module_fushi.presenter.ChuShiSchoolPresenter
import kotlinx.android.synthetic.main.fragment_chushi_school.*

class ChuShiSchoolFragment : BasePresenterFragment<String, ChuShiSchoolContract.View, ChuShiSchoolContract.Presenter>(), ChuShiSchoolContract.View {
    private var mPresenter = ChuShiSchoolPresenter()
    private var mAdapter: ChuShiSchoolAdapter? = null
    // Holds the last keyword sent to the presenter.
    private var keyWords = ""

    companion object {
        fun getInstance(appId: String?, appType: String?): ChuShiSchoolFragment {
            return ChuShiSchoolFragment().apply {
                arguments = Bundle().apply {
                    putString("app_id", appId)
                    putString("app_type", appType)
                }
            }
        }
    }

    override fun getPresenter(): ChuShiSchoolPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_school
    }

    override fun initView() {
        super.initView()
        // Done before the listeners are attached, so every search the presenter runs has the app
        // ids.
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        // The adapter must exist before addListener, which attaches the item click through a safe
        // call on mAdapter.
        mAdapter = ChuShiSchoolAdapter()
        list_view.linear().setAdapter(mAdapter)
        addListener()
    }

    private fun addListener() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the box holds text.
                if (s.toString().isEmpty()) {
                    clear_icon.visibility = View.GONE
                } else {
                    clear_icon.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke. A box holding only spaces, such as "  ", is not empty,
                // but it trims to "" and so searches with an empty keyword.
                keyWords = if (s.toString().isEmpty()) "" else s.toString().trim()
                mPresenter.searchText(keyWords)
            }

        })
        clear_icon.clickWithTrigger {
            et_search.setText("")
            clear_icon.visibility = View.GONE
            mPresenter.searchText("")
        }
        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The position indexes the adapter's current data, so it matches the list set last
                // by showSchoolList.
                val bean = adapter.data[i] as ChuShiMaterialItemBean
                val intent = Intent()
                intent.putExtra("major_name", bean.name)
                intent.putExtra("major_id", bean.id)
                // The caller reads major_name and major_id under result code 1001.
                mActivity.setResult(1001, intent)
                finishActivity()
            }
        })
    }

    override fun showSchoolList(list: List<ChuShiMaterialItemBean>) {
        // Replaces the shown list with a mutable copy of the presenter's results.
        mAdapter?.setNewInstance(list.toMutableList())
        mAdapter?.notifyDataSetChanged()
    }

}
