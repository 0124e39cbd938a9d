/*
 * Shows one level of a nested question-bank category tree inside ItemBankSelectionActivity. The
 * level's groups arrive as a JSON string in the fragment arguments, along with a title and a
 * depth. initView sets the header and back bar, then calls initData, which passes the decoded
 * groups through the parent manager's first fragment and fills the list. Tapping a group that has
 * children pushes a deeper copy of this fragment; tapping a leaf hands it to that first fragment
 * and pops the back stack.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.help.GridItemDecoration
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity
import com.lorlezo.module_tiku_online.adapter.BankSectionOneChildAdapter
import kotlinx.android.synthetic.main.fragment_bank_selection_one.*

class BankSelectionOneChildFragment : BaseFragment() {

    lateinit var mAdapter: BankSectionOneChildAdapter
    var childPosition = 0
    // Starts empty and is replaced in initData only when arguments exist.
    var dataList : MutableList<TiKuOnLineGroupBean> = mutableListOf()

    companion object{
        fun getInstance(list:MutableList<TiKuOnLineGroupBean>,
                        childPosition: Int,
                        name: String
        ): BankSelectionOneChildFragment {
            val fragment = BankSelectionOneChildFragment()
            val bundle = Bundle()
            // The list is stored as a JSON string and decoded with a TypeToken in initData.
            bundle.putString("list", Gson().toJson(list))
            bundle.putString("name", name)
            bundle.putInt("childPosition",childPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_bank_selection_one
    }

    override fun initView() {
        if (arguments != null) {
            tv_name.text = arguments?.getString("name")
            // Depth falls back to 0 when the key is missing; it feeds the next level's tag.
            childPosition  = arguments?.getInt("childPosition")?:0
        }
        (getMActivity() as ItemBankSelectionActivity).setHideDefaultayout()

        val layoutParams = rl_back.layoutParams as LinearLayout.LayoutParams
        // Pushes the back bar below the status bar; the cast requires rl_back to sit in a
        // LinearLayout.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        rl_back.layoutParams = layoutParams

        rl_back.setOnClickListener {
            getMActivity().onBackPressed()
        }
        initData()
    }

    override fun initData() {
        if (arguments != null) {
            val fragment =
                parentFragmentManager.fragments[0] as ItemBankSelectionFragment
            dataList = fragment.changeChideData(Gson().fromJson(arguments?.getString("list"), object :
                TypeToken<MutableList<TiKuOnLineGroupBean>>() {}.type))
        }

        // More than 4 groups gives a 3-column grid, so 5 groups fill rows of 3 and 2; 4 or fewer
        // use a single-column list.
        if (dataList.size > 4) {
            rv_group.layoutManager = GridLayoutManager(getMActivity(), 3)
            mAdapter = BankSectionOneChildAdapter(R.layout.item_bank_more_child)
            rv_group.addItemDecoration(GridItemDecoration(15f, 0f, 15f, 15f))
        } else {
            mAdapter = BankSectionOneChildAdapter(R.layout.item_bank_one_child)
            rv_group.layoutManager = LinearLayoutManager(getMActivity())
        }
        rv_group.adapter = mAdapter
        mAdapter.setNewInstance(dataList)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as TiKuOnLineGroupBean
            // A group with neither children nor an app_type has nothing to open, so only a toast
            // is shown.
            if (item.list.isNullOrEmpty() && TextUtils.isEmpty(item.app_type)) {
                ToastUtils.showShort("此分类下暂无题库")
            } else {
                if (!item.list.isNullOrEmpty()){
                    //展开多级
                    val newChildPosition = childPosition + 1
                    // From depth 1 this opens depth 2 under the tag
                    // BankSelectionOneChildFragment2.
                    val fragmentMore = getInstance(item.list,newChildPosition,item.title)
                    (getMActivity() as ItemBankSelectionActivity).skipToFragment(this,
                        fragmentMore,"BankSelectionOneChildFragment$newChildPosition")
                }else{
                    //选中之后，只保留一级界面，多级界面出栈
                    val fragment =
                        parentFragmentManager.fragments[0] as ItemBankSelectionFragment
                    fragment.selectTiKu(item)
                    if (parentFragmentManager.backStackEntryCount > 0){
                        // Popping the first entry's name inclusively removes it and every later
                        // entry, leaving only the first-level screen.
                        val backEntryAt = parentFragmentManager.getBackStackEntryAt(0)
                        parentFragmentManager.popBackStackImmediate(backEntryAt.name,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        }
    }
}
