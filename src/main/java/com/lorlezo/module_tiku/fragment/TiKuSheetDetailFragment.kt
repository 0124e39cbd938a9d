/*
 * Shows the detail screen of one question sheet: a collapsing header with the title, description,
 * image, blurred background, user and comment counts and collect state, above one RecyclerView.
 * The presenter drives the screen by calling the view methods here, and it fills the list in one
 * of two modes: a question grid through showOnList or a chapter list through showChapterList.
 * Header buttons check the login state and then forward to the presenter. Listed bus events are
 * answered with postEventResume, and onEventResume asks the presenter to refresh. An AppBar offset
 * listener fades the header rows out as the bar collapses.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionTwoBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.dialog.SheetDescDialog
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.BlurTransformation
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract
import com.lorlezo.module_tiku.presenter.TiKuSheetDetailPresenter
import com.makeramen.roundedimageview.RoundedImageView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TiKuSheetDetailFragment : BasePresenterFragment<String, TiKuSheetDetailContract.View, TiKuSheetDetailContract.Presenter>(), TiKuSheetDetailContract.View {
    /**
     * AppBar 偏移监听
     */
    private lateinit var barOffsetChangedListener: BarOffsetChangedListener
    /**
     * Holds the last description popup so onConfigurationChanged can find out whether it is still
     * showing and rebuild it.
     */
    var descDialog: SheetDescDialog? = null
    override fun getPresenter(): TiKuSheetDetailPresenter = mPresenter

    companion object {
        /**
         * The keys "app_id" and "app_type" must match the ones initView reads back; null values
         * are stored as they are and reach the presenter as null.
         */
        fun getInstance(appId:String?, appType:String?): TiKuSheetDetailFragment {
            val fragment = TiKuSheetDetailFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created with the fragment, so getPresenter can return it before any view exists.
     */
    private val mPresenter = TiKuSheetDetailPresenter()
    /**
     * Each adapter is created on the first call of its show method and reused afterwards; which
     * one exists depends on the mode the presenter chose.
     */
    private var mOneAdapter: SheetOneListAdapter? = null
    private var mThreeAdapter: TikuSheetExpandCompatListAdapter? = null
    private var unlockHelper: UnlockHelper? = null
    var listOne: ArrayList<OnlineQuestionBean> = arrayListOf()
    var listTwo: ArrayList<ItemSheetQuestionTwoBean> = arrayListOf()
    /**
     * Chapters are kept as BaseNode because that is the element type the chapter adapter is given.
     */
    var listThree: ArrayList<BaseNode> = arrayListOf()
    /**
     * The latest sheet info from the presenter; the unlock callback reads this field when the
     * click happens, so it always sees the newest value.
     */
    private var sheetInfoNewBean:SheetInfoNewBean? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_sheet_detail
    }

    override fun initView() {
        super.initView()
        // The presenter gets its ids here, before any click listener or presenter call can use
        // them.
        getPresenter().setAppIdType(arguments?.getString("app_id"),arguments?.getString("app_type"))
        (mActivity as TiKuSheetDetailsActivity).setHideDefaultayout()
        unlockHelper = UnlockHelper(mActivity)
        addListener()
    }


    @SuppressLint("CheckResult")
    private fun addListener() {
        /**
         * 根据 AppBar 的折叠偏移显示或隐藏头部组件
         */
        barOffsetChangedListener = BarOffsetChangedListener()
        // view!! requires the fragment's view to exist already, and the same holds for every
        // view!! below.
        view!!.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(barOffsetChangedListener)

        // throttleFirst lets the first click through and drops any further clicks within the next
        // 300 ms, so a double tap does not finish or navigate twice.
        RxView.clicks(view!!.findViewById(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mActivity.finish()
        }
        RxView.clicks(view!!.findViewById(R.id.tv_sc))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    // When the user is not logged in the click is ignored here; the same rule
                    // applies to every button below.
                    if (UserUtils.isLogin()) {
                        mPresenter.addCollect()
                    }
                }
        RxView.clicks(view!!.findViewById(R.id.rl_redo))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (UserUtils.isLogin()) {
                        showDialog()
                    }
                }
        RxView.clicks(view!!.findViewById(R.id.tv_des))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (UserUtils.isLogin()) {
                        mPresenter.goToDes()
                    }
                }
        RxView.clicks(view!!.findViewById(R.id.ll_comment_top))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (UserUtils.isLogin()) {
                        mPresenter.goToAllComment()
                    }
                }
        RxView.clicks(view!!.findViewById(R.id.ll_wrong))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (UserUtils.isLogin()) {
                        mPresenter.goToWrong()
                    }
                }
        RxView.clicks(view!!.findViewById(R.id.ll_note))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (UserUtils.isLogin()) {
                        mPresenter.goToNote()
                    }
                }
        RxView.clicks(view!!.findViewById(R.id.ll_collect))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (UserUtils.isLogin()) {
                        mPresenter.goToCollect()
                    }
                }
        RxView.clicks(view!!.findViewById(R.id.ll_comment))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (UserUtils.isLogin()) {
                        mPresenter.goToComment()
                    }
                }

    }

    override fun updateView() {
        hideDialog()
    }

    /**
     * Chapter mode: the redo button is hidden, the layout manager and adapter are set up only
     * once, and each call replaces the data.
     */
    override fun showChapterList(list:List<SheetChapter>, sheetInfo:SheetInfoNewBean?) {
        sheetInfoNewBean = sheetInfo
        listThree.clear()
        listThree.addAll(list)
        view!!.findViewById<RelativeLayout>(R.id.rl_redo).visibility = View.GONE
        if (mThreeAdapter == null) {
            val manager = LinearLayoutManager(mActivity)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
            // The adapter starts empty; the data is supplied by setList at the end of this method.
            mThreeAdapter = TikuSheetExpandCompatListAdapter(arrayListOf())
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mThreeAdapter
            mThreeAdapter?.setEmptyView(showLogoNullDataView("暂无数据"))
            mThreeAdapter?.setListener(object :OnUnlockItemClickListener{
                override fun onUnlock(position: Int, item: UnlockBean) {
                    // When no sheet info has arrived yet, tapping unlock does nothing.
                    sheetInfoNewBean ?.let {
                        unlockSheet(it)
                    }
                }

                override fun onItemClick(position: Int, item: Any) {
                    LogUtils.d("sheet_debug", this, "TiKuSheetDetailFragment.onItemClick", "position", position)
                    val chapter = item as SheetChapter
                    // Destructuring follows SheetChapter's component order, taking the first,
                    // second and fourth components and skipping the third.
                    val (chapterId, chapterTitle, _, chapterParam) = chapter
                    mPresenter.goToAnswerCardThree(chapterParam, chapterId, chapterTitle)
                }

            })
        }
        // The unlock state is refreshed on every call, so each row reflects the latest sheet info.
        mThreeAdapter?.setUnlock(sheetInfo?.is_unlock)
        mThreeAdapter?.setList(listThree)
        mThreeAdapter?.notifyDataSetChanged()
    }


    override fun showDes(sheetMoreBean: SheetInfoNewBean) {
        sheetInfoNewBean =sheetMoreBean
        descDialog = SheetDescDialog(mActivity, sheetMoreBean)
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the anchor's
        // window.
        descDialog?.height = -1
        descDialog?.width = -1
        descDialog?.showAtLocation(view!!.findViewById<CoordinatorLayout>(R.id.layout_all), Gravity.CENTER, 0, 0)
        descDialog?.resetLayoutParams()

    }



    override fun showAuthor(author: String) {

    }


    /**
     * Returns the host activity's intent, so the presenter can read the extras the screen was
     * launched with.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }


    override fun showTitle(title: String) {
       view!!.findViewById<TextView>(R.id.tv_title).text =title
    }


    override fun showDesc(desc: String) {
        view!!.findViewById<TextView>(R.id.tv_des).text =desc
    }



    override fun showHeaderImg(img: String) {
        Glide.with(mActivity).load(img).apply(GlideHelp.defaultOptions()).into(view!!.findViewById<RoundedImageView>(R.id.iv_pic))
        // In night mode the cover image is drawn at half opacity.
        if (NightModeUtil.isNightMode()) {
            view!!.findViewById<RoundedImageView>(R.id.iv_pic).setAlpha(0.5f)
        } else {
            view!!.findViewById<RoundedImageView>(R.id.iv_pic).setAlpha(1f)
        }
    }


    override fun showCacheUserNum(cacheUserNum: String) {
        view!!.findViewById<TextView>(R.id.cache_user_num).text =cacheUserNum
    }



    override fun unlockSheet(sheetInfo: SheetInfoNewBean) {
        // The second argument is true only when is_pay equals "1"; each success callback passes
        // its own code to clearLock, "1" for share and "40" for market.
        unlockHelper?.init(sheetInfo, sheetInfo.is_pay == "1")?.listener(
                object :UnlockHelper.Callback{
                    override fun onShareSuccess() {
                        getPresenter().clearLock("1")
                    }

                    override fun onMarketSuccess() {
                        getPresenter().clearLock("40")
                    }

                })?.showUnlock()

    }

    override fun showThreeList(list: ArrayList<MultiItemEntity>) {

    }

    override fun showHeaderBg(bg: String) {

        // A custom target is used because the blurred drawable becomes the background of the whole
        // layout rather than the content of an ImageView.
        val target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view!!.findViewById<CoordinatorLayout>(R.id.layout_all).background = resource
            }
        }
        Glide.with(mActivity).load(bg).apply(RequestOptions.bitmapTransform(BlurTransformation(context))).into(target)
        if (NightModeUtil.isNightMode()) {
            // Alpha on the root layout dims its children as well as the background.
            view!!.findViewById<CoordinatorLayout>(R.id.layout_all).setAlpha(0.5f)
        } else {
            view!!.findViewById<CoordinatorLayout>(R.id.layout_all).setAlpha(1f)
        }

    }

    override fun showIsColl(isColl: Boolean) {
        // The icon is chosen by the flag and switches each time the presenter reports a new
        // collect state.
        view!!.findViewById<ImageView>(R.id.tv_sc).setImageResource(if (isColl) R.drawable.sheet_uncoll_icon else R.drawable.sheet_colled_icon)
    }

    override fun showCommentCount(count: String) {
        view!!.findViewById<TextView>(R.id.tv_top_comment).text =count
    }

    /**
     * Question grid mode: the redo button is shown, and the grid adapter is built once with the
     * initial unlock state, which falls back to "0" when sheetInfo is null.
     */
    override fun showOnList(sheetQuestionBean: SheetQuestionBean, sheetInfo: SheetInfoNewBean?) {
        sheetInfoNewBean = sheetInfo
        listOne.clear()
        listOne.addAll(sheetQuestionBean.list)
        view!!.findViewById<RelativeLayout>(R.id.rl_redo).visibility = View.VISIBLE
        if (mOneAdapter == null) {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).gridAutoFit80()
            mOneAdapter = SheetOneListAdapter(sheetInfoNewBean?.is_unlock?:"0")
            mOneAdapter!!.setEmptyView(showNullDataView())
            mOneAdapter!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    getPresenter().goToQuestionDetail(position)
                }

            })
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mOneAdapter
        }
        // sheetInfo must be non-null on this path, because !! throws NullPointerException
        // otherwise.
        mOneAdapter!!.setIsUnlock(sheetInfoNewBean!!.is_unlock)
        // setNewData replaces the adapter's items with the current contents of listOne.
        mOneAdapter!!.setNewData(listOne)
    }

    override fun showTwoList(list: ArrayList<ItemSheetQuestionTwoBean>) {

    }

    override fun onDestroyView() {
        // The listener is removed before super.onDestroyView, while the view can still be reached
        // through view!!.
        view!!.findViewById<AppBarLayout>(R.id.app_bar).removeOnOffsetChangedListener(barOffsetChangedListener)
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    private fun showDialog() {
        // The callback receives true only when the user confirms, and only then is the answer
        // record cleared.
        DialogHelper.showDialog(mActivity, StringUtils.getString(R.string.redo_tip), StringUtils.getString(R.string.cancel), StringUtils.getString(R.string.clear_redo), true) { chose ->
            if (chose) {
                mPresenter.clearAnswerRecord()
            }
        }
    }


    override fun onEventResume() {
        mPresenter.refresh()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Every listed event has the same effect, a deferred refresh; any other string is ignored.
        when (selectTagEvent) {
            "sheet_delete_wrong_question_success" -> {
                postEventResume()
            }
            "sheet_question_add_collect_success" -> {
                postEventResume()
            }
            "ADD_USER_ANSWER_SUCCESS" -> {
                postEventResume()
            }
            "sheet_clear_answer_record" -> {
                postEventResume()
            }
            "pay_sucess"-> {
                postEventResume()
            }
            "sheet_question_add_comment_success" -> {
                postEventResume()
            }
            "wx_pay_success" -> {
                postEventResume()
            }


        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When is_level returns "0", the grid is re-fitted with gridAutoFit80 for the new width;
        // otherwise the chapter adapter is set on the list again.
        if ("0" == getPresenter().is_level()) {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).gridAutoFit80()
        } else {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mThreeAdapter
        }

        // A description popup that is showing is closed and rebuilt through showDes so it lays out
        // for the new configuration; when getSheetInfo returns null it stays closed.
        descDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                mPresenter.getSheetInfo() ?.let {
                    showDes(it)
                }
            }
        }

    }
    /**
     * AppBar 折叠时隐藏头部，展开时按偏移量渐变显示
     */
    private inner class BarOffsetChangedListener : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
            // The usable range is the measured height minus 250 px. For a height of 850 the range
            // is 600: an offset of -300 gives an alpha of (600-300)/600 = 0.5, an offset of 0
            // gives 1, and an offset of -650 is beyond the range and hides both rows.
            val totalScrollRange = appBarLayout.measuredHeight - 250
            if (Math.abs(i) > totalScrollRange) {
                view!!.findViewById<LinearLayout>(R.id.ll_header_1).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_header_2).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_header_1).alpha = 0f
                view!!.findViewById<LinearLayout>(R.id.ll_header_2).alpha = 0f

            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_header_1).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_header_2).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_header_1).alpha = (1f * totalScrollRange - Math.abs(i)) / totalScrollRange
                view!!.findViewById<LinearLayout>(R.id.ll_header_2).alpha = (1f * totalScrollRange - Math.abs(i)) / totalScrollRange
            }
        }
    }

}
