/*
 * Lets the user build a list of question banks: a sectioned adapter shows the groups the presenter
 * delivers, and a LinearDragLayout holds the chosen banks. Tapping a group is refused, opens a
 * child level, or adds the bank through selectTiKu. After each add or close on the drag layout,
 * the presenter's changeSelect marks the adapter data against the chosen list, and the adapter is
 * redrawn. Saving and leaving both check getDataChange to decide between saving through the
 * presenter and simply leaving.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity
import com.lorlezo.module_tiku_online.adapter.TiKuSectionQuickAdapter
import com.lorlezo.module_tiku_online.contract.ItemBankSelectionContract
import com.lorlezo.module_tiku_online.presenter.ItemBankSelectionPresenter
import com.lorlezo.module_tiku_online.widget.home.LinearDragLayout

import java.util.concurrent.TimeUnit

/**
 * 题库选择
 */
class ItemBankSelectionFragment : BasePresenterFragment<String, ItemBankSelectionContract.View, ItemBankSelectionContract.Presenter>(), ItemBankSelectionContract.View {
    /**
     * The presenter is created with the fragment, so this hands back the same instance on every
     * call.
     */
    override fun getPresenter(): IPresenter<ItemBankSelectionContract.View> {
        return mPresenter
    }

    /**
     * Assigned in initView before setListener runs, because setListener registers the grid click
     * on it.
     */
    lateinit var mTiKuSectionQuickAdapter: TiKuSectionQuickAdapter
    override fun initLayoutId(): Int {
        return R.layout.fragment_item_bank_selection
    }

    override fun initView() {
        val bar_layout = requireView().findViewById(R.id.bar_layout) as View
        // The cast requires bar_layout's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; the margin pushes the bar below the status bar.
        val params = bar_layout.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        val bar_layout1 = requireView().findViewById(R.id.bar_layout) as View
        // Setting the params again makes the view lay itself out with the new margin.
        bar_layout1.layoutParams = params
        rl_back = mView.findViewById(R.id.rl_back) as RelativeLayout
        tv_title = mView.findViewById(R.id.tv_title) as TextView
        mTiKuSectionQuickAdapter = TiKuSectionQuickAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_all_ti_ku)
                .linear().adapter(mTiKuSectionQuickAdapter)
        // Must come after the adapter is created, since the listeners use
        // mTiKuSectionQuickAdapter.
        setListener()
    }

    val mPresenter: ItemBankSelectionPresenter = ItemBankSelectionPresenter()
    private fun setListener() {
        requireView().findViewById<TextView>(R.id.tv_save_select).applyClickScale()
        mTiKuSectionQuickAdapter.setOnGridItemClick {
            //判断是否大于10个
            if (requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData().size >= 10) {
                ToastUtils.showShort("您已经选择了10个考试，不能再增加了哦~")
            } else {
                //判断是否包含可选项
                if ((it.list == null || it.list.isEmpty())
                        && TextUtils.isEmpty(it.app_type)) {
                    ToastUtils.showShort("此分类下暂无题库")
                } else {
                    //如果包含可选项，开启下一层的选择
                    if (it.list != null && it.list.size > 0) {
                        // Groups with children open a level-1 child fragment; the tag becomes
                        // "BankSelectionOneChildFragment1".
                        val f = BankSelectionOneChildFragment.getInstance(
                                it.list, 1, it.title)
                        (mActivity as ItemBankSelectionActivity).skipToFragment(this, f,
                                "BankSelectionOneChildFragment${1}")
                    } else {
                        // A group with no children but an app_type is treated as a selectable
                        // bank.
                        selectTiKu(it)
                    }
                }
            }

        }
        // throttleFirst keeps only the first tap in any 300 ms window. The order is: zero banks
        // warns, more than 10 warns, unchanged data just goes back, otherwise the list is saved.
        val disposable1 = RxView.clicks(requireView().findViewById<TextView>(R.id.tv_save_select)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData().size == 0) {
                ToastUtils.showShort("请至少添加一个题库哦~")
            } else if (requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData().size > 10) {
                ToastUtils.showShort("最多选择10个考试，请删减后再保存哦~")
            } else {
                if (!requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getDataChange()) {
                    mActivity.onBackPressed()
                } else {
                    mPresenter.saveTiKuTab(requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData())
                }

            }
        }
        // Passes the subscription to the base class's addDispose, as is done for the back-button
        // subscription.
        addDispose(disposable1)
        val disposable = RxView.clicks(rl_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mActivity.onBackPressed()
        }
        addDispose(disposable)
        // When the drag layout reports a close, the grid's selection marks are recomputed from
        // what remains and the grid is redrawn.
        requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).setCloseListener {
            mPresenter.changeSelect(requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData(),
                    mTiKuSectionQuickAdapter.data)
            mTiKuSectionQuickAdapter.notifyDataSetChanged()
        }
        tv_title.text = "自定义题库"
    }

    override fun showSelectTiKuData(list: MutableList<TiKuOnLineGroupBean>) {
        requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).init(list)
    }

    override fun showGroupData(list: MutableList<TiKuOnLineGroupBean>) {
        mTiKuSectionQuickAdapter.setNewInstance(list)
    }

    /**
     * Banks are matched by id; a duplicate shows a toast and returns before anything is added.
     */
    fun selectTiKu(item: TiKuOnLineGroupBean) {
        requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData().forEach {
            if (it.id == item.id) {
                ToastUtils.showShort("该题库已在您的题库列表中")
                return
            }
        }
        // Scrolls to the top so the chosen list is in view once the bank is added.
        requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollY = 0
        ToastUtils.showShort("${item.title}已添加至您的题库列表")
        requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).addData(item)
        val selectTabList = requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData()
        mPresenter.changeSelect(selectTabList,
                mTiKuSectionQuickAdapter.data)
        mTiKuSectionQuickAdapter.notifyDataSetChanged()
    }

    /**
     * Lets the presenter apply the current selection to another list, such as a child level's
     * items, and returns the presenter's result.
     */
    fun changeChideData(list: MutableList<TiKuOnLineGroupBean>): MutableList<TiKuOnLineGroupBean> {
        val selectTabList = requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData()
        return mPresenter.changeChildSelect(selectTabList, list)
    }

    lateinit var rl_back: RelativeLayout
    fun onBackPressed() {
        // With unsaved changes a dialog offers leave (false) or save (true). Save is refused when
        // the list is empty; otherwise it goes through the presenter.
        if (requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getDataChange()) {
            DialogHelper.showDialog(mActivity, "您修改了题库列表，建议点击\n保存后离开",
                    "离开", "保存") {
                if (!it) {
                    finishActivity()
                } else {
                    if (requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData().size
                            == 0) {
                        ToastUtils.showShort("请至少添加一个题库哦~")
                    } else {
                        mPresenter.saveTiKuTab(requireView().findViewById<LinearDragLayout>(R.id.ll_select_ti_ku).getData())
                    }
                }
            }
        } else {
            finishActivity()
        }

    }

    companion object {
        fun getInstance(): ItemBankSelectionFragment {
            val fragment = ItemBankSelectionFragment()
            // An empty Bundle is attached, so arguments are never null.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    lateinit var tv_title: TextView

}
