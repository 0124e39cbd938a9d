/*
 * Shows a searchable list of province names for picking a workplace. The presenter supplies the
 * names through showData; tapping a row asks the presenter for that province's cities, and its
 * toCityFragment callback opens the city screen. The search field has two paths. A TextWatcher
 * helper shows or hides the clear icon, and the keyboard's search action opens
 * SelectWorkPlaceFragment with the keyword. Both screen changes go through the host's
 * skipToFragment, so the fragment must be hosted by SelectWorkPlaceProvinceActivity or the cast
 * fails.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.google.gson.Gson
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity
import com.lorlezo.module_my.contract.SelectWorkPlaceProvinceContract
import com.lorlezo.module_my.presenter.SelectWorkPlaceProvincePresenter
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager
import java.lang.ref.WeakReference

class SelectWorkPlaceProvinceFragment : BasePresenterFragment<String, SelectWorkPlaceProvinceContract.View, SelectWorkPlaceProvinceContract.Presenter>(), SelectWorkPlaceProvinceContract.View {


    /**
     * Hands the base class the single presenter in mPresenter, which is created when the fragment
     * is constructed.
     */
    override fun getPresenter(): IPresenter<SelectWorkPlaceProvinceContract.View> {
        return mPresenter
    }

    private var mPresenter = SelectWorkPlaceProvincePresenter()
    private lateinit var textChangeLis: SearchTextChangeLis

    override fun initLayoutId(): Int = R.layout.fragment_select_work_place

    /**
     * Switches the header to search mode by showing edit_layout and hiding the title. The edit
     * layout's background goes through SkinManager so it follows the skin. The list shows an empty
     * view until the presenter sends names.
     */
    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.edit_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.title_name).visibility = View.GONE
        SkinManager.get().setViewBackground(requireView().findViewById<RelativeLayout>(R.id.edit_layout),R.drawable.questions_search_bg)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).linear().adapter(mAdapter.apply {
            setEmptyView(showLogoNullDataView("暂无数据"))
        })
        // In night mode the search field is drawn at half opacity.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<EditText>(R.id.search_edit_text).alpha = 0.5F
        }
        // The watcher is kept in a field so that onDestroyView can remove this same instance.
        textChangeLis = SearchTextChangeLis(
            this
        )
        requireView().findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(textChangeLis)
        requireView().findViewById<EditText>(R.id.search_edit_text)
            .setOnEditorActionListener { _, actionId, _ ->
                actionId == EditorInfo.IME_ACTION_SEARCH && run {
                    KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.search_edit_text))
                    // Only the emptiness check uses trimmed text. For example, "  abc " passes the
                    // check and is sent with its spaces.
                    if (requireView().findViewById<EditText>(R.id.search_edit_text).text.toString().trim().isEmpty()) {
                        ToastUtils.showShort("请输入内容")
                    } else {
                        toWorkDepartmentFragment(requireView().findViewById<EditText>(R.id.search_edit_text).text.toString())
                    }
                    true
                }
            }
        // Clearing the text also fires the watcher, which hides this icon again.
        requireView().findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            requireView().findViewById<EditText>(R.id.search_edit_text)?.setText("")
        }
    }

    /**
     * Keeps the clear icon visible only while the field holds text; null or empty text hides it.
     */
    private fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (null == s || s.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        }
    }

    /**
     * The city map is stored as JSON in the default MMKV under "select_city_list" instead of in
     * the Bundle; only the province name travels as an argument.
     */
    override fun toCityFragment(cityList: HashMap<String, ArrayList<OnLineHospitalData>>, provinceName: String) {
        MMKV.defaultMMKV().encode("select_city_list", Gson().toJson(cityList))
        val f = SelectWorkPlaceCityFragment()
        val b = Bundle()
        b.putString("name", provinceName)
        f.arguments = b
        (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this, f)
    }

    /**
     * The adapter receives the set directly, so rows follow the set's iteration order.
     */
    override fun showData(mList: Set<String>) {
        mAdapter?.setList(mList)
    }

    /**
     * Builds the keyword-search screen with from=1 and the keyword exactly as typed.
     */
    private fun toWorkDepartmentFragment(keyWords: String) {
        val f = SelectWorkPlaceFragment()
        val b = Bundle()
        b.putInt("from",1)
        b.putString("key_word", keyWords)
        f.arguments = b
        (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this, f)
    }

    /**
     * Each row shows one province name. A click asks the presenter for that province's cities, and
     * the result comes back through toCityFragment.
     */
    inner class MyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_layout) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.item_name,item)
            holder.getView<LinearLayout>(R.id.item_layout).clickWithTrigger {
                mPresenter?.getCityListByProvinceName(item)
            }
        }
    }

    /**
     * Although declared here, this is initialized at construction, before initView attaches it to
     * the RecyclerView.
     */
    private var mAdapter = MyAdapter()

    /**
     * Forwards only onTextChanged to the fragment; the other two callbacks do nothing.
     */
    private class SearchTextChangeLis(fragment: SelectWorkPlaceProvinceFragment) : TextWatcher {
        var mSelectWorkPlaceProvinceFragment: SelectWorkPlaceProvinceFragment? = WeakReference(fragment).get()
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mSelectWorkPlaceProvinceFragment?.onTextChanged(s, start, before, count)
        }
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    /**
     * Removes the watcher that initView added.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<EditText>(R.id.search_edit_text)?.removeTextChangedListener(textChangeLis)
    }
}
