/*
 * Shows the mock exam sheets for one app id and type as a three-column grid, with a header and a
 * filter of three tabs. initView hands the fragment arguments to the presenter, builds the grid
 * and adapter, then wires up the filter and the click listeners. The presenter answers through
 * mockaoList, showSheetInfo, showSheetInfoImg and resetSelect. Tapping a locked sheet starts the
 * unlock flow and reports how it was unlocked. Tapping an unlocked sheet opens a screen chosen by
 * its sheet_type.
 */
package com.lorlezo.module_tiku_online.fragment.sheet

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.CategoryInfo
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout2
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MockaoGroupAdapter
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean
import com.lorlezo.module_tiku_online.contract.MockaoGroupContract
import com.lorlezo.module_tiku_online.presenter.MockaoGroupPresenter
import com.makeramen.roundedimageview.RoundedImageView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MockaoGroupFragment : BasePresenterFragment<String, MockaoGroupContract.View, MockaoGroupContract.Presenter>(), MockaoGroupContract.View {

    /**
     * Position of the chosen filter tab, handed to the presenter by updateData. With the labels in
     * initSelect's order, 0 is all, 1 is unlocked and 2 is locked.
     */
    var typeIndex = 0
    var typeText = ""

    /**
     * Created together with the fragment. getPresenter returns this same object, so the base class
     * and the direct calls here share its appId and appType.
     */
    val mPresenter = MockaoGroupPresenter()

    override fun getPresenter(): IPresenter<MockaoGroupContract.View> {
        return mPresenter
    }

    /**
     * Assigned only in initView. A presenter callback to mockaoList before initView has run would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MockaoGroupAdapter

    var unlockHelper: UnlockHelper? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_mockao_group
    }


    override fun initView() {
        // A missing argument reaches the presenter as null, because getInstance leaves out the
        // keys whose values are null.
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        unlockHelper = UnlockHelper(mActivity)
        // Pads the title bar down by the status bar height, so its content starts below the status
        // bar.
        view!!.findViewById<Toolbar>(R.id.ll_title_bar)!!.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rv_mockao_group)!!

        // The adapter is attached to the value that grid(3) returns, not to recyclerView directly.
        val gridView = recyclerView.grid(3)
        mAdapter = MockaoGroupAdapter()
        mAdapter.setEmptyView(showNullDataView())
        gridView.adapter(mAdapter)

        // This order matters: setListener attaches its click listener to mAdapter, which must
        // already be assigned above.
        initSelect()
        setListener()
    }

    private fun setListener() {
        // throttleFirst keeps only the first tap in each 300 ms window, so a quick double tap on
        // back calls finishActivity once.
        addDispose(RxView.clicks(view!!.findViewById<RelativeLayout>(R.id.rl_back)!!)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    finishActivity()
                });

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position]
            // Rows that are not MockaoGroupBean, and beans whose t is null, are ignored.
            if (data is MockaoGroupBean) {
                val sheet = data.t

                if (sheet != null) {
                    // is_unlock must equal exactly "1". A null or any other value takes the unlock
                    // path. The second argument to init is true only when is_pay is "1".
                    if ("1" != sheet.is_unlock) {
                        // 未解锁时先走解锁流程，成功后按解锁方式上报
                        unlockHelper?.init(sheet, sheet.is_pay == "1")
                                ?.listener(object : UnlockHelper.Callback {
                                    override fun onShareSuccess() {
                                        mPresenter.unlock(sheet.sheet_id, "1")
                                    }

                                    override fun onMarketSuccess() {
                                        mPresenter.unlock(sheet.sheet_id, "40")
                                    }
                                })
                                ?.showUnlock()
                    } else {

                        // The sheet_type picks the target. "50" opens the exam introduction. "60"
                        // opens the sheet details with is_case set to true. "70" opens the level
                        // textbook screen. Any other value, including null, opens the sheet
                        // details without is_case. For example, sheet_type "60" reaches the same
                        // details route as the default, with the extra flag.
                        if (sheet.sheet_type == "50") {
                            ARouter.getInstance()
                                    .build("/tiku/FindExamIntroduceActivity")
                                    .withString("sheet_id", sheet.sheet_id)
                                    .withString("sheet_type", sheet.sheet_type)
                                    .withString("app_id", mPresenter.appId)
                                    .withString("app_type", mPresenter.appType)
                                    .navigation()
                        } else if ("60" == sheet.sheet_type) {
                            ARouter.getInstance()
                                    .build("/module_tiku/TiKuSheetDetailsActivity")
                                    .withString("sheet_id", sheet.sheet_id)
                                    .withString("level", sheet.is_level)
                                    .withString("sheet_type", sheet.sheet_type)
                                    .withBoolean("is_case", true)
                                    .withString("app_id", mPresenter.appId)
                                    .withString("app_type", mPresenter.appType)
                                    .navigation()
                        } else if (sheet.sheet_type == "70") {//关卡类型考试
                            // Before the level screen opens, the current app id and type are
                            // copied into the course fields. A null value becomes an empty string.
                            TiKuOnLineHelper.setCurrentCourseAppId(TiKuOnLineHelper.currentAppId
                                    ?: "")
                            TiKuOnLineHelper.setCurrentCourseAppType(TiKuOnLineHelper.currentAppType
                                    ?: "")
                            ARouter.getInstance()
                                    .build("/tiku/CustomsClearanceTextbooksActivity")
                                    .withString("sheet_id", sheet.sheet_id)
                                    .withString("is_coll", sheet.is_coll)
                                    .withString("sheet_type", sheet.sheet_type)
                                    .withString("app_id", mPresenter.appId)
                                    .withString("app_type", mPresenter.appType)
                                    .navigation()
                        } else {
                            ARouter.getInstance()
                                    .build("/module_tiku/TiKuSheetDetailsActivity")
                                    .withString("sheet_id", sheet.sheet_id)
                                    .withString("sheet_type", sheet.sheet_type)
                                    .withString("level", sheet.is_level)
                                    .withString("app_id", mPresenter.appId)
                                    .withString("app_type", mPresenter.appType)
                                    .navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * The labels are added in a fixed order, which defines the positions stored in typeIndex. The
     * callback saves the position and label, then asks the presenter to load the data again.
     */
    fun initSelect() {
        val list = ArrayList<TiKuAnswerCardSelectorLayout2.AnswerCardSelector>()
        list.add(TiKuAnswerCardSelectorLayout2.AnswerCardSelector("全部"))
        list.add(TiKuAnswerCardSelectorLayout2.AnswerCardSelector("已解锁"))
        list.add(TiKuAnswerCardSelectorLayout2.AnswerCardSelector("未解锁"))
        val select = view!!.findViewById<TiKuAnswerCardSelectorLayout2>(R.id.select)
        select?.addSelector(list, object : TiKuAnswerCardSelectorLayout2.SelectorCallback {
            override fun onTabSelect(position: Int, data: String) {
                typeIndex = position
                typeText = data
                updateData();
            }
        })
    }

    private fun updateData() {
        mPresenter.getSelectData(typeIndex)
    }

    /**
     * Part of the view contract, so the presenter triggers it. It clears the selector and builds
     * its three tabs again.
     */
    override fun resetSelect() {
        val select = view!!.findViewById<TiKuAnswerCardSelectorLayout2>(R.id.select)
        select?.clear()
        initSelect()
    }

    override fun mockaoList(list: List<MockaoGroupBean>) {
        LogUtils.d("debugtag", this, "MockaoGroupFragment.mockaoList", list.size)
        // Replaces the whole adapter content. An empty list lets the adapter show the empty view
        // set in initView.
        mAdapter.setList(list)
    }

    override fun showSheetInfo(data: CategoryInfo) {
        view!!.findViewById<TextView>(R.id.tv_sheet_name)?.text = data.cate_title
        view!!.findViewById<TextView>(R.id.tv_sheet_num)?.text = data.recommend
        view!!.findViewById<ImageView>(R.id.iv_sheet_bg)?.load(data.bg_img)
    }

    /**
     * Only the first three URLs are used, one for each image slot, and any further URLs are
     * skipped. With fewer than three URLs, the remaining slots keep whatever image they had
     * before.
     */
    override fun showSheetInfoImg(list: List<String>) {
        for ((index, value) in list.withIndex()) {
            when (index) {
                0 -> {
                    view!!.findViewById<RoundedImageView>(R.id.riv_img_1)?.let { Glide.with(mActivity).load(value).into(it) }
                }
                1 -> {
                    view!!.findViewById<RoundedImageView>(R.id.riv_img_2)?.let { Glide.with(mActivity).load(value).into(it) }
                }
                2 -> {
                    view!!.findViewById<RoundedImageView>(R.id.riv_img_3)?.let { Glide.with(mActivity).load(value).into(it) }
                }
            }
        }
    }

    companion object {
        /**
         * Only non-null values go into the bundle. initView reads them back as arguments, and a
         * missing key gives null there.
         */
        fun getInstance(appId: String?, appType: String?): MockaoGroupFragment {
            val fragment = MockaoGroupFragment()
            val bundle = Bundle()
            appId?.let { bundle.putString("app_id", it) }
            appType?.let { bundle.putString("app_type", it) }
            fragment.arguments = bundle
            return fragment
        }
    }
}
