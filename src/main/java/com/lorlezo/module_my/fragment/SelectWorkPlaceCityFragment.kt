/*
 * Loads a map of city name to hospital list that is cached in MMKV under "select_city_list" and
 * shows the city names as rows under the title passed in as "name". Tapping a row opens
 * SelectWorkPlaceFragment in mode 2 and hands it that city's hospitals. initView fills mList
 * before the adapter gets its keys. toNext reads the same map, so the tapped key finds its list.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalData
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit

class SelectWorkPlaceCityFragment : BaseFragment() {
    /**
     * Keys are the city names shown as rows, and values are the hospital lists passed on when a
     * city is tapped. The map stays empty when nothing is cached.
     */
    private var mList: HashMap<String, ArrayList<OnLineHospitalData>> = hashMapOf()
    private var name: String = ""
    private var mAdapter = MyAdapter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_work_place
    }

    override fun initView() {
        // The default of null is used when the key was never written, so the let block is skipped
        // and no rows are shown.
        val json = MMKV.defaultMMKV().decodeString("select_city_list",null)
        json?.let {
            val type = object : TypeToken<HashMap<String, ArrayList<OnLineHospitalData>>>() {}.type
             mList= Gson().fromJson(it,type)
        }
        // "name" is a required argument: if it is missing, the !! throws before any view is set
        // up.
        name = arguments?.getString("name")!!
        requireView().findViewById<RelativeLayout>(R.id.edit_layout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.title_name).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.title_name).text = name
        requireView().findViewById<RecyclerView>(R.id.recyclerView).linear().adapter(mAdapter)
        // HashMap keys have no defined order, so the row order need not match the order in the
        // cached JSON.
        mAdapter.setList(mList.keys)
    }

    /**
     * 跳转到医院列表Fragment
     */
    private fun toNext(item: String) {
        val tagFragment = SelectWorkPlaceFragment()
        val bundle = Bundle();
        bundle.putInt("from",2)
        // The next screen's title joins both levels, so "A" and "B" give "A-B".
        bundle.putString("name",name+"-"+item)
        // from=2 makes SelectWorkPlaceFragment show this list directly instead of running a query,
        // and city_id is sent as an empty string.
        bundle.putSerializable("list",mList[item])
        bundle.putString("city_id","")
        tagFragment.arguments = bundle
        (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this@SelectWorkPlaceCityFragment,tagFragment)
    }

    inner class MyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_layout){
        @SuppressLint("CheckResult")
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.item_name,item)
            // throttleFirst lets the first click through and drops the rest within 300 ms, so a
            // quick double tap opens only one fragment.
            RxView.clicks(holder.getView(R.id.item_layout))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    toNext(item)
                }
        }
    }

}
