/*
 * Shows a list of hospitals and returns the title of the tapped one to the host activity as result
 * 201. The "from" argument picks the mode. In mode 1 it shows a search box filled with "key_word"
 * and asks the presenter for data. In mode 2 it shows a title and the list passed in by
 * SelectWorkPlaceCityFragment. Results from the presenter arrive through showData, and the keyword
 * and city id go out through getKeyWords and getCityId. A TextWatcher shows or hides the clear
 * button, and the keyboard's search action runs the query again with the trimmed text.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SelectWorkPlaceContract
import com.lorlezo.module_my.presenter.SelectWorkPlacePresenter
import java.lang.ref.WeakReference

class SelectWorkPlaceFragment :
    BasePresenterFragment<String, SelectWorkPlaceContract.View, SelectWorkPlaceContract.Presenter>(),
    SelectWorkPlaceContract.View {
    /**
     * Returns the same instance as the field below, so calls made here and calls made through the
     * base class reach one presenter.
     */
    override fun getPresenter(): SelectWorkPlacePresenter {
        return mPresenter
    }

    private lateinit var textChangeLis: SearchTextChangeLis
    private var mPresenter = SelectWorkPlacePresenter()
    /**
     * Stays -1 until initView runs. If the "from" argument is absent, getInt gives 0, which
     * matches neither branch, so the list starts empty.
     */
    private var from = -1
    /**
     * Set from "key_word" in mode 1 and replaced by the trimmed box text on each keyboard search.
     */
    private var keyWords = ""
    /**
     * Stays empty unless mode 2 supplies a value, and the city screen always passes "".
     */
    private var cityId = ""
    private var name = ""
    private var mAdapter = MyAdapter()
    private var mList = arrayListOf<OnLineHospitalData>()

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_work_place
    }

    override fun initView() {
        // This runs first so that the adapter and its empty view are attached before either branch
        // fills the list or starts a request.
        initRecycleView()
        from = arguments?.getInt("from",0) as Int
        if (from == 1) {
            // Mode 1 needs "key_word", and a missing value throws here.
            keyWords = arguments?.getString("key_word")?:throw TypeCastException("null cannot be cast to non-null type kotlin.String")
            requireView().findViewById<RelativeLayout>(R.id.edit_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.title_name).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.search_edit_text).setText(keyWords)
            // The fetched hospitals come back through showData.
            mPresenter.getHosptialInfo()
        } else if (from == 2) {
            name = arguments?.getString("name") as String
            cityId = arguments?.getString("city_id") as String
            // Mode 2 shows the passed-in list without a request, and a missing "list" makes the
            // cast throw.
            mList =
                arguments?.getSerializable("list") as ArrayList<OnLineHospitalData>
            requireView().findViewById<RelativeLayout>(R.id.edit_layout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.title_name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.title_name).text = name
            mAdapter.setList(mList)
        }
        // Dims the search field to half opacity in night mode.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<EditText>(R.id.search_edit_text).alpha = 0.5f
        }
        textChangeLis = SearchTextChangeLis(this)
        requireView().findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(textChangeLis)
        requireView().findViewById<EditText>(R.id.search_edit_text).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    // Only the search action is handled. Other actions return false, so their
                    // default handling still runs.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.search_edit_text))
                        var searchName = requireView().findViewById<EditText>(R.id.search_edit_text).text.toString()
                        // Text that is only whitespace, such as "  ", trims to empty, so a toast
                        // is shown and no request is sent.
                        if (searchName.trim().isEmpty()) {
                            ToastUtils.showShort("请输入内容")
                        } else {
                            // The text is trimmed before it is stored, so " abc " becomes "abc"
                            // for the presenter.
                            keyWords = requireView().findViewById<EditText>(R.id.search_edit_text).text.toString().trim()
                            mPresenter.getHosptialInfo()
                        }
                        return true
                    }
                }
                return false
            }
        })
        // Clearing the box fires onTextChanged with empty text, which hides this close button
        // again.
        requireView().findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            requireView().findViewById<EditText>(R.id.search_edit_text)?.setText("")
        }
    }

    /**
     * The close button is visible only while the box holds at least one character.
     */
    private fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        }
    }

    /**
     * Forwards only onTextChanged to the fragment, and the other two callbacks do nothing.
     */
    private class SearchTextChangeLis(fragment: SelectWorkPlaceFragment) : TextWatcher {
        var mSelectWorkPlaceFragment: SelectWorkPlaceFragment? = null
        init {
            mSelectWorkPlaceFragment = WeakReference(fragment).get()
        }
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mSelectWorkPlaceFragment?.onTextChanged(s, start, before, count)
        }
    }
    /**
     * Contract accessor, which returns "" unless mode 2 supplied a city_id.
     */
    override fun getCityId(): String {
        return cityId
    }

    override fun getKeyWords(): String {
        return keyWords
    }

    private fun initRecycleView(){
        // The empty view appears whenever the adapter's list is empty, for example when a search
        // finds no hospital.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).linear()
            .adapter(mAdapter.apply { setEmptyView(showLogoNullDataView("抱歉，没有搜索到相关医院")) })
    }

    /**
     * The parameter shadows the field mList, so only the adapter gets the new list and the field
     * keeps the mode 2 data.
     */
    override fun showData(mList: ArrayList<OnLineHospitalData>) {
        mAdapter.setList(mList)
    }

    inner class MyAdapter : BaseQuickAdapter<OnLineHospitalData, BaseViewHolder>(R.layout.adapter_item_layout){
        @SuppressLint("CheckResult")
        override fun convert(holder: BaseViewHolder, item: OnLineHospitalData) {
            holder.setText(R.id.item_name,item.title)
            holder.getView<LinearLayout>(R.id.item_layout).clickWithTrigger {
                val intent = Intent()
                intent.putExtra("hospital_name",item.title)
                // The host activity gets result code 201 with the extra "hospital_name" and then
                // closes, so the pick goes back to whoever started it.
                mActivity.setResult(201,intent)
                mActivity.finish()
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the watcher registered in initView so it no longer calls back into this
        // fragment.
        requireView().findViewById<EditText>(R.id.search_edit_text)?.removeTextChangedListener(textChangeLis)
    }
}
