/*
 * Lets the user pick question banks from grouped categories, with a group list that drives a grid
 * of items, and then submits the picks. Picks are kept in a TiKuOnlineChooseViewModel scoped to
 * the host activity, so a TiKuOnlineChooseSecondFragment opened from this screen works on the same
 * selectList. The presenter gets the fragment arguments and answers through the contract callbacks
 * showTitle, showData and saveMechanismSuccess. The confirm button either sends the picks to the
 * presenter for a mechanism code, or saves them as tabs and then navigates or finishes.
 */
package com.lorlezo.module_tiku_online.fragment.choose_interesting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseGroupAdapter
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseSecondAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseInterestingContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineChooseInterestingPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_tiku_online_choose_interesting.*

import org.greenrobot.eventbus.EventBus

class TiKuOnlineChooseInterestingFragment : BasePresenterFragment<String, TiKuOnlineChooseInterestingContract.View, TiKuOnlineChooseInterestingContract.Presenter>(), TiKuOnlineChooseInterestingContract.View {

    companion object {
        /**
         * Puts the three strings into the arguments under fixed keys, storing nulls as they are;
         * initView hands the bundle to the presenter, which exposes fromType and canSelectNum.
         */
        fun getInstance(fromType: String?, num: String?, mechanismCode: String?): TiKuOnlineChooseInterestingFragment {
            val fragment = TiKuOnlineChooseInterestingFragment()
            val bundle = Bundle()
            bundle.putString("from_type_", fromType)
            bundle.putString("mechanism_num", num)
            bundle.putString("mechanism_code", mechanismCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Obtained from ViewModelProvider(mActivity), so it outlives this fragment when the activity
     * swaps in the second-level fragment; list holds the groups and selectList the picks.
     */
    var viewModel: TiKuOnlineChooseViewModel? = null

    override fun getPresenter(): IPresenter<TiKuOnlineChooseInterestingContract.View> {
        return mPresenter
    }

    var mPresenter: TiKuOnlineChooseInterestingPresenter = TiKuOnlineChooseInterestingPresenter()

    override fun initLayoutId() = R.layout.fragment_tiku_online_choose_interesting

    /**
     * Holds the items of the currently chosen group; mGroupAdapter below holds the groups
     * themselves.
     */
    var mAdapter: TiKuOnlineChooseSecondAdapter = TiKuOnlineChooseSecondAdapter()


    var mGroupAdapter: TiKuOnlineChooseGroupAdapter = TiKuOnlineChooseGroupAdapter()

    override fun initView() {
        // Must run first, because the click handlers read mPresenter.fromType and canSelectNum.
        mPresenter.setBundle(arguments)
        rl_page_view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        SkinManager.get().setViewBackground(rl_page_view, R.drawable.choose_intersting_bg)
        // Activity scope is what lets a selection made on a second-level page still count here
        // when the user returns.
        viewModel = ViewModelProvider(mActivity).get(TiKuOnlineChooseViewModel::class.java)

        rv_tiku_choose.grid(1).adapter(mAdapter)
        rv_tiku_group.linear().adapter(mGroupAdapter)

        addListener()

        // Until a group is selected, the grid shows whatever list the ViewModel already holds;
        // onItemSelect later replaces it with one group's category.
        mAdapter.setNewInstance(viewModel?.list)

        // Checks run in order: network, then at least one pick, then branching on fromType;
        // failing either check only shows a toast.
        btn_sure.clickWithTrigger {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络异常，请检查网络设置")
                return@clickWithTrigger
            }

            viewModel?.run {
                if (this.selectList.size == 0) {
                    ToastUtils.showShort("最少选择1个题库")
                    return@clickWithTrigger
                }

                // For a mechanism code, the picks go to the presenter, and success returns through
                // saveMechanismSuccess.
                if (mPresenter.fromType == "mechanism_code") {
                    mPresenter.addMechanismQuestion(this.selectList)
                } else {
                    // Nothing happens when the save reports false; a non-null disposable returned
                    // by the helper is registered through addDispose so it follows the fragment's
                    // lifecycle.
                    TiKuOnLineHelper.saveSelectTiKuTab(this.selectList) {
                        if (it) {
                            if (mPresenter.fromType == "welcome") {
                                // From the welcome flow, the activity finishes only in onArrival,
                                // so it stays open if the home page route is never reached.
                                ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
                                    override fun onArrival(postcard: Postcard?) {
                                        finishActivity()
                                    }
                                })
                            } else {
                                // Any other source broadcasts a refresh string for listeners
                                // elsewhere and closes.
                                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                                finishActivity()
                            }
                        }
                    }?.let {
                        addDispose(it)
                    }
                }
            }
        }

        mGroupAdapter.setGroupListener(object : TiKuOnlineChooseGroupAdapter.Listener {

            // A null category leaves the grid unchanged, while an empty list clears it; the grid
            // layout is reapplied only when there are items.
            override fun onItemSelect(position: Int, category: List<TiKuOnLineGroupBean>?) {
                if (category != null) {
                    if (category.isNotEmpty()) {
                        rv_tiku_choose.grid(1)
                    }
                    mAdapter.setList(category)
                }
            }
        })

    }

    /**
     * Pull-to-refresh is turned off, so the layout acts only as a container.
     */
    private fun addListener() {
        refresh_layout?.setEnableRefresh(false)
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = mAdapter.data[position]
                val itemData = item.list
                // A tiku without sub-items is toggled directly; a group opens its own page
                if (itemData.isNullOrEmpty() && !TextUtils.isEmpty(item.app_type)) {
                    viewModel?.run {
                        // At the limit, only unchecking is allowed. With canSelectNum 3 and three
                        // picks, tapping a checked item removes it and leaves two; tapping an
                        // unchecked item shows the limit toast. A null selectList falls to the
                        // else branch, where isCheck flips but no add or remove happens.
                        if (selectList?.let { it.size >= mPresenter.canSelectNum } == true) {
                            if (item.isCheck) {
                                item.isCheck = !item.isCheck
                                viewModel?.selectList?.apply {
                                    if (contains(item)) {
                                        this.remove(item)
                                    }
                                }
                            } else {
                                ToastUtils.showShort("最多选择${mPresenter.canSelectNum}个")
                            }
                        } else {
                            item.isCheck = !item.isCheck
                            if (item.isCheck) {
                                viewModel?.selectList?.apply {
                                    this.add(item)
                                }
                            } else {
                                viewModel?.selectList?.apply {
                                    if (this.contains(item)) {
                                        this.remove(item)
                                    }
                                }
                            }
                        }

                        // Button colour and both lists are refreshed after every toggle so they
                        // match the new selectList.
                        changeSureState()

                        mAdapter.notifyDataSetChanged()
                        mGroupAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Reached when the item has sub-items or lacks app_type. With no sub-items,
                    // only a toast appears; otherwise the second-level page opens, given the
                    // title, id and selection limit. The cast requires the host to be
                    // TiKuOnlineChooseInterestingActivity.
                    if (itemData.isNullOrEmpty()) {
                        ToastUtils.showShort("该分组下暂无题库")
                    } else {
                        (mActivity as TiKuOnlineChooseInterestingActivity).skipToFragmentAnimation(this@TiKuOnlineChooseInterestingFragment, TiKuOnlineChooseSecondFragment.getInstance(item.title, 0, item.id, mPresenter.canSelectNum), "TiKuOnlineChooseInterestingFragment1")
                    }
                }
            }
        })
    }

    /**
     * Only the mechanism_code source shows the count num in the heading; every other source gets
     * the generic texts.
     */
    override fun showTitle(fromType: String?, num: Int) {
        if (fromType == "mechanism_code") {
            tv_title_1.text = "此机构码可解锁" + num + "个题库"
            tv_title_2.text = "选择您要解锁的题库"
            btn_sure.text = "确定解锁"
        } else {
            tv_title_1.text = "选择关注的领域"
            tv_title_2.text = "为您更精准的推荐"
            btn_sure.text = "开始使用"
        }
    }

    /**
     * The list is stored in the ViewModel before it reaches the group adapter, so other fragments
     * see the same objects. The first group is highlighted when data exists; an empty result shows
     * the empty view instead.
     */
    override fun showData(list: MutableList<TiKuOnLineGroupBean>) {
        viewModel?.list = list
        mGroupAdapter.setNewInstance(viewModel?.list)
        if (list.size > 0) {
            mGroupAdapter.setSelect(0)
            showLoadDataNetSuccess()
        } else {
            showLogoNullDataView("暂无题库")
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes through its buttons or through bind.doDismiss.
     * isClick stops onDismiss from overwriting the result a button has just set: close gives 1103,
     * sure posts jump_tiku_home and gives 1104, and any other dismissal gives 1103. Each path
     * finishes the activity.
     */
    override fun saveMechanismSuccess(des: String?) {
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_save_mechanism_success, CustomDialog.OnBindView { bind, customView ->
            var isClick = false
            customView.findViewById<RelativeLayout>(R.id.rl_close).clickWithTrigger(block = {
                isClick = true
                bind.doDismiss()
                mActivity.setResult(1103)
                finishActivity()
            })
            customView.findViewById<RoundButton>(R.id.rb_sure).clickWithTrigger(block = {
                isClick = true
                bind.doDismiss()
                EventBus.getDefault().post("jump_tiku_home")
                mActivity.setResult(1104)
                finishActivity()
            })
            bind.setOnDismissListener(object : OnDismissListener {
                override fun onDismiss() {
                    if (!isClick) {
                        mActivity.setResult(1103)
                        finishActivity()
                    }
                }
            })
            // When des is null, the layout's own text stays.
            if (des != null) {
                customView.findViewById<TextView>(R.id.tv_des).text = des
            }
        }).setCancelable(false)
    }

    /**
     * The checked-item broadcast redraws both lists and the button state, since selections may
     * have changed elsewhere; any other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "TIKU_ONLINE_CHOOSE_ITEM_CHECKED" -> {
                mAdapter.notifyDataSetChanged()
                mGroupAdapter.notifyDataSetChanged()
                changeSureState()
            }
        }
    }

    /**
     * Only colours change here: the button still accepts taps when nothing is picked, and the
     * click handler rejects an empty selection. getAllSelectNum decides the state, and a null
     * ViewModel counts as zero. In the grey state, day and night use the same colours.
     */
    fun changeSureState() {
        if ((viewModel?.getAllSelectNum() ?: 0) > 0) {
            SkinManager.get().setTextViewColor(btn_sure, R.color.white_ffffff)
            if (NightModeUtil.isNightMode()) {
                btn_sure.setBtnSolidColor(resources.getColor(R.color.blue_4975CA))
            } else {
                btn_sure.setBtnSolidColor(resources.getColor(R.color.blue_3982f7))
            }
        } else {
            if (NightModeUtil.isNightMode()) {
                btn_sure.setTextColor(resources.getColor(R.color.gray_cccccc))
                btn_sure.setBtnSolidColor(resources.getColor(R.color.gray_f2f2f2))
            } else {
                btn_sure.setTextColor(resources.getColor(R.color.gray_cccccc))
                btn_sure.setBtnSolidColor(resources.getColor(R.color.gray_f2f2f2))
            }
        }
    }

    /**
     * Returning true opts into the base fragment's empty-view handling, which showData relies on
     * when no groups arrive.
     */
    override fun isUseEmptyView(): Boolean {
        return true
    }


}
