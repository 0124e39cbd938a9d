/*
 * Shows one level of a nested category tree inside its host activity, with its node id, title,
 * depth and selection limit taken from the fragment arguments. Children come from a view model
 * scoped to the activity, so every stacked instance shares one full list and one selectList.
 * Tapping a leaf toggles it in that shared selection, within canSelectNum, and posts an EventBus
 * string so each instance redraws and recounts. Tapping a branch pushes a new instance one level
 * deeper. The confirm and back buttons both just pop the back stack.
 */
package com.lorlezo.module_tiku_online.fragment.choose_interesting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GridItemDecoration
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseSecondAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseSecondContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineChooseSecondPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel

import org.greenrobot.eventbus.EventBus

class TiKuOnlineChooseSecondFragment : BasePresenterFragment<String, TiKuOnlineChooseSecondContract.View, TiKuOnlineChooseSecondContract.Presenter>(), TiKuOnlineChooseSecondContract.View, View.OnClickListener {

    var title: String? = ""
    var pid: String? = null
    var from = 0
    var canSelectNum = 0
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_online_choose_second
    }

    companion object {
        /**
         * The limit is stored under the "mechanism_num" key, and initView reads it back under that
         * same key; the two must stay in step.
         */
        fun getInstance(title: String, from: Int, pid: String, canSelectNum: Int): TiKuOnlineChooseSecondFragment {
            val fragment = TiKuOnlineChooseSecondFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putInt("from", from)
            bundle.putString("pid", pid)
            bundle.putInt("mechanism_num", canSelectNum)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // Without arguments the defaults stay: the title is empty, pid is null so no list is
        // loaded, and canSelectNum is 0.
        if (arguments != null) {
            title = arguments!!.getString("title")
            pid = arguments!!.getString("pid")
            from = arguments!!.getInt("from",0)
            canSelectNum = arguments!!.getInt("mechanism_num",0)
        }
        requireView().findViewById<LinearLayout>(R.id.rl_choose_second).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        // Scoped to the activity rather than the fragment, so selections made at deeper levels are
        // visible to the levels above.
        tiKuOnlineChooseViewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuOnlineChooseViewModel::class.java)
        // The linear layout is a fallback; when children are found it is replaced by a grid below.
        requireView().findViewById<RecyclerView>(R.id.rv_choose_second).linear()
                .adapter(mAdapter)
        requireView().findViewById<RecyclerView>(R.id.rv_choose_second).addItemDecoration(GridItemDecoration(15f, 0f, 15f, 15f))
        if(pid != null && tiKuOnlineChooseViewModel != null){
            val childList = tiKuOnlineChooseViewModel?.getListByPid(pid!!, tiKuOnlineChooseViewModel?.list!!)
            if (childList != null) {
                if (childList.size > 0) {
                    var isChild = true
                    // Only the first child decides the layout for the whole level, and a null list
                    // counts as a leaf. If the first child has sub-items the grid has one column,
                    // otherwise two.
                    if (childList[0].list?.isNullOrEmpty() != false) {
                        isChild = false
                    }
                    // Items without children are laid out in two columns
                    requireView().findViewById<RecyclerView>(R.id.rv_choose_second).grid(if (isChild) 1 else 2)
                }
                mAdapter.setNewInstance(childList)
            }
        }


        requireView().findViewById<RoundButton>(R.id.btn_sure).clickWithTrigger {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.iv_back_choose_second).applyClickScale()
        requireView().findViewById<ImageView>(R.id.iv_back_choose_second).clickWithTrigger {
            parentFragmentManager.popBackStack()
        }
        addListener()
        changeSelectNum()
    }

    private fun addListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val itemBean = mAdapter.data[position]
            // Same leaf test as in initView: leaves toggle selection, while branches open a deeper
            // copy whose depth is from+1, which is also used as the back stack tag suffix.
            if (itemBean.list?.isNullOrEmpty() != false){
                if (tiKuOnlineChooseViewModel != null) {
                    // Once the shared selection has reached the limit, only unchecking is allowed.
                    // For example, with a limit of 3 and 3 selected, tapping a checked item
                    // removes it, but tapping an unchecked one only shows the toast. With a limit
                    // of 0 every check is refused.
                    if (tiKuOnlineChooseViewModel?.selectList != null && tiKuOnlineChooseViewModel?.selectList?.size!! >= canSelectNum) {
                        if(itemBean.isCheck){
                            itemBean.isCheck = !itemBean.isCheck
                            if (tiKuOnlineChooseViewModel?.selectList?.contains(itemBean) == true) {
                                tiKuOnlineChooseViewModel?.selectList?.remove(itemBean)
                            }
                        }else {
                            ToastUtils.showShort("最多选择${canSelectNum}个")
                        }
                    } else {
                        itemBean.isCheck = !itemBean.isCheck
                        if (itemBean.isCheck) {
                            tiKuOnlineChooseViewModel?.selectList?.add(itemBean)
                        } else {
                            if (tiKuOnlineChooseViewModel?.selectList?.contains(itemBean) == true) {
                                tiKuOnlineChooseViewModel?.selectList?.remove(itemBean)
                            }
                        }
                    }
                }
                changeSelectNum()
                // This string is matched in receiveEvent, so this and any other listening
                // instances refresh their rows and counts.
                EventBus.getDefault().post("TIKU_ONLINE_CHOOSE_ITEM_CHECKED")
            }else{
                (mActivity as TiKuOnlineChooseInterestingActivity).skipToFragmentAnimation(this@TiKuOnlineChooseSecondFragment, getInstance(itemBean.title, from+1, itemBean.id, canSelectNum), "TiKuOnlineChooseSecondFragment" + (from+1))
            }


        }
    }

    /**
     * Set in initView; it stays null until then, which is why later uses check it.
     */
    var tiKuOnlineChooseViewModel: TiKuOnlineChooseViewModel? = null
    override fun initData() {
    }

    override fun getPresenter(): IPresenter<TiKuOnlineChooseSecondContract.View> {
        return mPresenter
    }

    var mPresenter = TiKuOnlineChooseSecondPresenter()

    override fun onClick(p0: View?) {

    }

    var mAdapter = TiKuOnlineChooseSecondAdapter()
    /**
     * Counts selections below this level. Branches add getChildrenSelectNum from the view model,
     * and leaves add 1 when checked. For example, two checked leaves plus a branch with 3 selected
     * gives a label of 确定(已选5); a total of 0 shows the plain label.
     */
    fun changeSelectNum() {
        var selectNum = 0
        mAdapter.data.forEach {
            if (it.list.size > 0) {
                if (tiKuOnlineChooseViewModel != null)
                    selectNum += tiKuOnlineChooseViewModel!!.getChildrenSelectNum(it)
            } else {
                if (it.isCheck)
                    selectNum += 1
            }
        }
        if (selectNum > 0) {
            requireView().findViewById<RoundButton>(R.id.btn_sure).text = "确定(已选$selectNum)"
        } else {
            requireView().findViewById<RoundButton>(R.id.btn_sure).text = "确定"
        }
    }


    /**
     * Handles the broadcast from any level, so parent levels show updated check marks and counts
     * when the stack is popped.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "TIKU_ONLINE_CHOOSE_ITEM_CHECKED" -> {
                mAdapter.notifyDataSetChanged()
                changeSelectNum()
            }
        }
    }
}
