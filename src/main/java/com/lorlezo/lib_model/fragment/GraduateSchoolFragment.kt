/*
 * Shows a searchable list of items that the user can pick, either schools or hospitals depending
 * on the host intent's "type" extra. Each edit to the search field goes to the presenter, which
 * pushes the filtered list back through showSchoolList into the adapter. Tapping an item returns
 * its title and id to the caller as the activity result and then finishes the activity.
 */
package com.lorlezo.lib_model.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.GraduateSchoolActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.IdAndTitleBean
import com.lorlezo.lib_model.contract.GraduateSchoolContract
import com.lorlezo.lib_model.presenter.GraduateSchoolPresenter

class GraduateSchoolFragment : BasePresenterFragment<String, GraduateSchoolContract.View, GraduateSchoolContract.Presenter>(), GraduateSchoolContract.View {

    val mPresenter: GraduateSchoolPresenter = GraduateSchoolPresenter()

    val mAdapter: BaseQuickAdapter<IdAndTitleBean, BaseViewHolder> =
        object : BaseQuickAdapter<IdAndTitleBean, BaseViewHolder>(R.layout.item_graduate_school) {
            // Only the title is bound, so a null item gives tv_name null text.
            override fun convert(helper: BaseViewHolder, item: IdAndTitleBean?) {
                helper.setText(R.id.tv_name, item?.title)
            }
        }

    override fun getPresenter(): IPresenter<GraduateSchoolContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_graduate_school
    }


    override fun initView() {
        // Only "1" and "2" set a title, and any other type leaves the activity's title as it was.
        if ("1" == formType) {
            (mActivity as GraduateSchoolActivity).setDefaultTitle("选择毕业院校")
        } else if ("2" == formType) {
            (mActivity as GraduateSchoolActivity).setDefaultTitle("选择医院")
        }

        getView()!!.findViewById<RecyclerView>(R.id.rv_school).layoutManager = LinearLayoutManager(mActivity)
        getView()!!.findViewById<RecyclerView>(R.id.rv_school).adapter = mAdapter
        // The result code is 101 for type "1" and 102 for type "2". With any other type the
        // activity finishes without setting a result.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.putExtra("name", (adapter.data[position] as IdAndTitleBean).title)
            intent.putExtra("nameId", (adapter.data[position] as IdAndTitleBean).id)
            if ("1" == formType) {
                mActivity.setResult(101, intent)
            } else if ("2" == formType) {
                mActivity.setResult(102, intent)
            }
            finishActivity()
        }

        getView()!!.findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The cancel button is shown only while text is present, and the full current
                // text, even when empty, goes to the presenter on every change.
                if (s.isNotEmpty()) {
                    getView()!!.findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
                } else {
                    getView()!!.findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
                }
                mPresenter.searchTextInList(s)

            }
        })
        // Clearing the field fires onTextChanged again, which hides cancel and searches with empty
        // text. The explicit hide also covers the case where the field was already empty.
        getView()!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            if (!StringUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_search).text.toString())) {
                getView()!!.findViewById<EditText>(R.id.et_search).setText("")
            }
            getView()!!.findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        }
    }

    override fun showSchoolList(list: List<IdAndTitleBean>) {
        mAdapter.setNewData(list)
    }

    override val formType: String get() {
        // The extra is read from the host intent on every access rather than being cached.
        return mActivity.intent.getStringExtra("type")
    }
}
