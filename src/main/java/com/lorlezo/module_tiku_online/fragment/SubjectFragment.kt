/*
 * Shows one tab's chapter tree in a ViewPager2 page and sends chapter taps to note, year-intro or
 * answer-card screens. newInstance packs the tab settings into the arguments, and initView reads
 * them and builds the list adapter. The first time the page becomes visible, SubjectPresenter
 * loads the data and calls back into showChapterList, showQuestionRecord, showTopAD,
 * showSchoolSearch or loadFailed. Locked chapters go through UnlockHelper: the tapped item is kept
 * in unlockItem until the helper's callback asks the presenter to unlock it, and unlockSuccess
 * then reloads the list. EventBus events reload or reset the page only when their tab key matches
 * this fragment's tab.
 */
package com.lorlezo.module_tiku_online.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.Event.SchoolSelectEvent
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuExpandCompatListAdapter
import com.lorlezo.module_tiku_online.contract.SubjectContract
import com.lorlezo.module_tiku_online.presenter.SubjectPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_ti_ku_subject_online.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts as the View in the presenter contract, so every list change arrives through the override
 * callbacks below.
 */
class SubjectFragment :LazyBaseFragmentForVp2<String, SubjectContract.View, SubjectContract.Presenter>(),SubjectContract.View{

    override fun initLayoutId(): Int {
        return R.layout.fragment_ti_ku_subject_online
    }

    override fun getPresenter() = mPresenter
    /**
     * Passes the arguments bundle written by newInstance to the base class as the intent, which is
     * where the tab, type and app values live.
     */
    override fun getIntent(): Bundle? = arguments
    private var position: Int = 0
    private var viewModel: HomePageViewModel? = null
    private var showSelect = false
    private var unlockHelper:UnlockHelper? = null
    /**
     * Holds the item whose unlock dialog is open, so the callback can find it after the dialog
     * closes; each new unlock tap replaces it.
     */
    private var unlockItem: UnlockBean? = null
    private var mPresenter:SubjectPresenter = SubjectPresenter()
    lateinit var mAdapter: TikuExpandCompatListAdapter
    /**
     * Each success path asks the presenter to unlock the saved item with its own fixed code, "40"
     * for the market path and "1" for sharing; nothing happens if no item was saved.
     */
    var unlockListener = object : UnlockHelper.Callback{
        override fun onMarketSuccess() {
            unlockItem?.run {
                mPresenter.requestUnlock("40",this)
            }
        }

        override fun onMarketFailed() {

        }

        override fun onShareSuccess() {
            unlockItem?.run {
                mPresenter.requestUnlock("1",this)
            }
        }

    }
    override fun initView() {
        LogUtils.d("huanghai", this, "initview.")
        // The view model is scoped to the activity, so it is shared with other fragments of that
        // activity; it is only fetched when this page sits inside the online home item fragment.
        if (parentFragment is TiKuHomeItemOnlineFragment) {
            viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        }
        arguments?.apply {
            // Missing arguments fall back to 0 and false, the Bundle defaults.
            position = getInt("position")
            showSelect = getBoolean("show_year_select")
        }
        unlockHelper = UnlockHelper(mActivity)
        // The list and adapter must exist before addListener runs, because the ad click handler
        // reads mAdapter.
        initRecycleView()
        addListener()
    }


    override fun onFragmentResume() {
        super.onFragmentResume()
        LogUtils.d("huanghai", this, "onFragmentResume")
        //重置homefragment右上角的year select 和search按钮
        setHomeRightIcon()
    }
    override fun showChapterList(chapterList: ArrayList<OnLineChapterBean>) {
        // Clears the loading or error state first, then replaces the whole list with the new
        // chapters.
        showLoadDataNetSuccess()
        mAdapter.setList(chapterList)
    }

    private fun initRecycleView() {
        // The adapter starts empty and is stored in mAdapter inside apply, so the lateinit field
        // is set before any click or presenter callback can use it.
        rv_list.linear().adapter(TikuExpandCompatListAdapter(arrayListOf()).apply {
            setEmptyView(showLogoNullDataView("暂无数据"))
            setListener(object : OnUnlockItemClickListener{
                override fun onUnlock(position: Int, item: UnlockBean) {
                    // Taps are ignored while logged out. The tab key and type are copied onto the
                    // item so the unlock request carries this page's tab.
                    if (UserUtils.isLogin()) {
                        item.tabKey = mPresenter.tab_key
                        item.tabType = mPresenter.tab_type
                        onChapterUnlock(position,item)
                    }
                }
                override fun onItemClick(position: Int, item: Any) {
                    if (UserUtils.isLogin()) {
                        onChapterItemClick(position,item)
                    }
                }
            })
            mAdapter = this
        })
    }
    private fun onChapterUnlock(position: Int, item: UnlockBean) {
        unlockItem = item
        // Each step is a safe call, so nothing is shown if the helper was never created.
        unlockHelper?.init(item,null)?.listener(unlockListener)?.showUnlock()
    }
    private fun onChapterItemClick(position: Int, item: Any?) {
        var itemParent: OnLineChapterBean? = null
        // If the parent node cannot be found, the exception is only printed, itemParent stays null
        // and the year extra later falls back to an empty string.
        try {
            itemParent = (mAdapter.getItem(mAdapter.findParentNode(position)) as? OnLineChapterBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The clicked item must be an OnLineChapterBean, otherwise this cast throws.
        val chapterBean = item as OnLineChapterBean
        // There are three routes. A note type opens the note list. Type "default" with tab type
        // "5" opens the year intro. Any other case opens the answer card, with the level passed
        // one deeper: a chapter at level 2 sends "3".
        if (mPresenter.getType() == "note") {
            // A missing title or chapter id falls back to a fixed label or an empty string, so the
            // router never gets null.
            val tabKey = chapterBean.title ?: "我的笔记"
            val chapterId = chapterBean.chapter_id ?: ""
            ARouterUtils.goToNoteListActivity("4", tabKey, "default", chapterId, "",
                    mPresenter.getTab_key(),null,mPresenter.getApp_id(),mPresenter.getApp_type())
        } else {
            // Looks up the tab of type "5" for the current app type; its value becomes the screen
            // title, with a fixed label if no such tab exists.
            val tabByType = TiKuOnLineHelper.getTabByType(TiKuOnLineHelper.getCurrentAppType(), "5")
            if (mPresenter.getType() == "default" && mPresenter.getTab_type() == "5") {
                ARouter.getInstance().build("/online/TiKuOnlineYearIntroActivity")
                        .withString("title", tabByType?.value ?: "年份真题")
                        .withString("chapter_id", chapterBean.chapter_id)
                        .withString("year_title", chapterBean.title)
                        .withString("chapter_parent_id", chapterBean.parent_id)
                        .withString("tab_type", mPresenter.getTab_type())
                        .withString("tab_key", mPresenter.getTab_key())
                        .withString("year", itemParent?.title ?: "")
                        .withString("chapter_level", (chapterBean.level + 1).toString())
                        .navigation()
            } else {
                ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                        .withString("title", chapterBean.title)
                        .withString("chapter_id", chapterBean.chapter_id)
                        .withString("chapter_parent_id", chapterBean.parent_id)
                        .withString("tab_type", mPresenter.getTab_type())
                        .withString("tab_key", mPresenter.getTab_key())
                        .withString("wrong_type", mPresenter.getType())
                        .withString("exam_type", "default")
                        .withString("chapter_level", (chapterBean.level + 1).toString())
                        .navigation()
            }
        }
    }

    override fun onFragmentFirstVisible() {
        LogUtils.d("huanghai",this, "SubjectFragment.onFragmentFirstVisible")
        // The base class runs this only on first visibility, so data is fetched once until
        // resetFirstVisible clears that flag.
        super.onFragmentFirstVisible()
        mPresenter.getData()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("huanghai",this, "SubjectFragment.onResume")
    }
    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    /**
     * Reloads the whole tree so the newly unlocked chapter shows its new state.
     */
    override fun unlockSuccess() {
        mPresenter.getData()
    }

    override fun showQuestionRecord(record: OnlineUserAnswerCacheBean) {
        try {
            // A failure to save the record is only printed; the tree is still marked below.
            UserUtils.setChapterRecord(mPresenter.getTab_type(),mPresenter.getApp_type(),record)
        }catch (e:Exception){e.printStackTrace()}
        val data = mAdapter.data
        // An empty chapter id skips the marking. Otherwise setRecordRecursive walks the tree by
        // chapter and parent id, and the whole list is redrawn.
        if (!StringUtils.isEmpty(record.chapter_id)){
            TiKuOnLineHelper.setRecordRecursive(data,record.chapter_id?:"",record.chapter_parent_id?:"",mPresenter.getTab_type())
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun loadFailed() {
        // The retry action on the error view simply runs the same load again.
        showLoadDataNetError {
            mPresenter.getData()
        }
    }

    override fun showTopAD(adImgUrl: String) {
        topAdImg.visibility = View.VISIBLE
        Glide.with(mActivity).load(adImgUrl).into(topAdImg)
    }

    override fun setListEmptyView(style: Int) {
        // Style 1 is the filtered-by-school case with no results. Every other value uses the
        // generic empty view.
        if (style == 1) {
            //城市院校的筛选状态，搜索不到数据
            mAdapter.setEmptyView(showSchoolNullDataView())
        } else {
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        }
    }

    @SuppressLint("CheckResult")
    override fun showSchoolSearch(schoolName: String, tabKey: String) {
        schoolSearchLayout.visibility = View.VISIBLE
        //搜索院校
        RxView.clicks(schoolSearchLayout)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.goToSchoolSelect()
                }
        // When the trimmed name equals this fixed label, the chip gets the grey unselected look;
        // any other name gets the blue selected look.
        if (schoolName.trim() == "全国院校"){
            SkinManager.get().setTextViewColor(school_name, R.color.gray_656565)
            SkinManager.get().setViewBackground(school_name, R.drawable.retest_unselect_bg)
        }else{
            SkinManager.get().setTextViewColor(school_name, R.color.blue_3982f7)
            SkinManager.get().setViewBackground(school_name, R.drawable.retest_selected_bg)
        }
        school_name.text = schoolName
    }

    /**
     * Runs on the main thread. Only the page whose tab key matches the event shows the wait dialog
     * and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun schoolSelectEvent(event: SchoolSelectEvent) {
        if (event.tabKey == mPresenter.getTab_key()) {
            showWaitDialog("正在为您筛选此院校的题目")
            mPresenter.getData()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        if (event.tabKey == mPresenter.getTab_key()) {
            //删除章节题，重置已经请求过的标识
            resetFirstVisible()
        }
    }

    /**
     * Reloads the chapter data when the base class delivers the resume event.
     */
    override fun onEventResume() {
        mPresenter.getData()
    }
    override fun receiveEvent(selectTagEvent: String) {
        // The note and wrong types react the same way to "update_note_list"; any other type or
        // string is ignored here.
        if (mPresenter.getWrong_type() == "note") {
            if ("update_note_list" == selectTagEvent) {
                postEventResume()
            }
        } else if (mPresenter.getWrong_type() == "wrong") {
            if ("update_note_list" == selectTagEvent) {
                postEventResume()
            }
        }
        // Night-mode changes redraw the list for every type, so the items pick up their new
        // colours.
        if ("night_mode_change" == selectTagEvent) {
            mAdapter.notifyDataSetChanged()
        }
    }
    private fun addListener() {
        topAdImg.clickWithTrigger {
            (mAdapter.getItem(0) as? OnLineChapterBean)?.apply {
                tabKey = mPresenter.getTab_key()
                tabType = mPresenter.getTab_type()
                onChapterUnlock(0, this)
            }
        }
    }

    private fun setHomeRightIcon() {
        // Only the "default" type changes the icons. Tab types "1", "2" and "3" hide both. Any
        // other tab shows search, and the select icon follows showSelect: tab "4" with showSelect
        // true shows both. The cast assumes the parent is TiKuHomeItemOnlineFragment and throws
        // otherwise.
        if ("default" == mPresenter.getWrong_type()) {
            if (mPresenter.getTab_type() != "2" && mPresenter.getTab_type() != "1" && mPresenter.getTab_type() != "3") {

                (parentFragment as TiKuHomeItemOnlineFragment).setSearchIcon(true)
                (parentFragment as TiKuHomeItemOnlineFragment).setSelectIcon(showSelect)
            }else{
                (parentFragment as TiKuHomeItemOnlineFragment).setSearchIcon(false)
                (parentFragment as TiKuHomeItemOnlineFragment).setSelectIcon(false)
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
    companion object {
        /**
         * Null strings are stored as empty strings, so readers of these keys get "" instead of
         * null.
         */
        fun newInstance(position: Int, appId: String?, appType: String?, userId: String?, wrongType: String, title: String?, tabType: String?, tabKey: String?, school_is_search: Boolean, support_select: Boolean): SubjectFragment {
            val listFragment = SubjectFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("wrong_type", wrongType)
            bundle.putString("title", title ?: "")
            bundle.putString("tab_type", tabType ?: "")
            bundle.putString("tab_key", tabKey ?: "")
            bundle.putString("app_id", appId ?: "")
            bundle.putString("app_type", appType ?: "")
            bundle.putString("user_id", userId ?: "")
            bundle.putBoolean("school_is_search", school_is_search)
            bundle.putBoolean("show_year_select", support_select)
            listFragment.arguments = bundle
            return listFragment
        }
    }
}
