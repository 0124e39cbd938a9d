/*
 * Shows a product detail screen: a swipeable banner of videos and images, prices and labels,
 * recommended goods, FAQ entries, a first-comment preview and a list of detail images, with share,
 * customer-service, coupon and purchase actions. Setup reads the goods id and app ids from the
 * hosting activity's intent, wires the views, then asks ShopDetailPresenter for the detail. The
 * presenter answers through the ShopDetailContract.View methods such as updateGoodsInfo, which
 * keeps the result in goodsDetailData for later clicks. A three-entry title tab and the
 * NestedScrollView follow each other both ways: picking a tab scrolls to its section, and
 * scrolling selects the matching tab, with isSlide keeping the two from feeding back into each
 * other. Purchases pass through buyNow, the presenter's already-bought check and
 * showAlreadyButResult, where buyType decides between opening order confirmation and advancing the
 * open ShopDetailBuyDialog.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.tabs.TabLayout
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.fragment.FragmentShopDetailsBanner
import com.lorlezo.lib_model.adapter.ShopDetailContentAdapter
import com.lorlezo.lib_model.adapter.ShopDetailRecommentGoodsAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopDetailContract
import com.lorlezo.module_find.dialog.ShopDetailBuyDialog
import com.lorlezo.module_find.presenter.ShopDetailPresenter
import java.lang.ref.WeakReference

class ShopDetailFragment : BasePresenterFragment<String, ShopDetailContract.View, ShopDetailContract.Presenter>(),
    ShopDetailContract.View,
    NestedScrollView.OnScrollChangeListener, TabLayout.OnTabSelectedListener, ShopDetailBuyDialog.CheckAlreadyBuy {

    init {
        // Clears the player module's shared IS_ORIENTATION flag each time an instance is
        // constructed, so it is already false before any banner fragment is created in
        // getBannerImgList.
        PlayParameter.IS_ORIENTATION = false
    }
    /**
     * Last purchase dialog opened by buyNow; kept so showAlreadyButResult can call goToNext on it
     * and onConfigurationChanged can resize it while it is showing.
     */
    var buyDialog: ShopDetailBuyDialog?=null
    /**
     * Picks the branch in showAlreadyButResult: 0 means the single-spec direct purchase started in
     * buyNow, 1 means the check was started from the dialog through checkBuy.
     */
    var buyType = 0
    override fun getPresenter(): ShopDetailPresenter = mPresenter
    /**
     * Created with the fragment and returned by getPresenter, so the base class and this class
     * share one presenter instance.
     */
    var mPresenter: ShopDetailPresenter =
        ShopDetailPresenter()

    override fun initLayoutId(): Int {

        return R.layout.fragment_shop_detail
    }

    /**
     * Runs before initData, so adapters, listeners and tab data already exist when the presenter's
     * first updateGoodsInfo arrives.
     */
    override fun initView() {
        val params =
            mView.findViewById<View>(R.id.shop_detail_title_layout).layoutParams as LinearLayout.LayoutParams
        // Pushes the title bar down by the status-bar height so it sits below the status bar
        // instead of under it.
        params.topMargin = BarUtils.getStatusBarHeight()
        unlockHelper = UnlockHelper(mActivity)

        // A missing goods_id becomes an empty string, while is_shop only replaces its default "0"
        // when the extra is present; both are later sent to getGoodsDetail.
        goodsID = mActivity.intent.getStringExtra("goods_id") ?: ""
        mActivity.intent.getStringExtra("is_shop")?.let { isShop = it }
        // Hands the app id, app type and qtt_id extras to the presenter; its appId and appType are
        // what the appraise and order routes below pass on.
        mPresenter.setAppIdType(
            mActivity.intent.getStringExtra("app_id"),
            mActivity.intent.getStringExtra("app_type"),
            mActivity.intent.getStringExtra("qtt_id")
        )
        // Builds one tab entry per titleList item with no icons, so the tab count and order follow
        // titleList: index 0 banner, 1 comments, 2 content.
        val mTabEntities = arrayListOf<CustomTabEntity>()
        titleList.forEachIndexed { _, s ->
            mTabEntities.add(TabEntity(s, 0, 0))
        }
        initRecycleView()
        addLinstener()
        requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView)
            .setOnScrollChangeListener(this)
        requireView().findViewById<CommonTabLayout>(R.id.shop_detail_title_tab).setTabData(mTabEntities)

        requireView().findViewById<CommonTabLayout>(R.id.shop_detail_title_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Returns early while onScrollChange is moving the tab, so a tab change made by
                // scrolling cannot start a competing smooth scroll.
                if (isSlide) {
                    return
                }
                isTabClick = true
                when (position) {
                    0 -> {
                        requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                            0,
                            requireView().findViewById<ViewPager>(R.id.vp_banner).top
                        )
                    }
                    1 -> {
                        // The comment section has two alternative views; commentIsEmpty, set in
                        // updateGoodsInfo, decides which one's top is the scroll target.
                        if (commentIsEmpty) {
                            requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                                0,
                                requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_no_comment).top
                            )
                        } else {
                            requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                                0,
                                requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_layout).top
                            )
                        }
                    }
                    2 -> {
                        requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                            0,
                            requireView().findViewById<LinearLayout>(R.id.shop_detail_content_layout).top
                        )
                    }
                }
                isTabClick = false
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * Loads the detail once on start; receiveEvent repeats the same request after a payment event.
     */
    override fun initData() {
        mPresenter.getGoodsDetail(goodsID, isShop)
    }

    /**
     * Swaps the single buy button for the ll_full container; hideFullTitleLayout below undoes it,
     * and both are reached through the contract.
     */
    override fun showFullTitleLayout() {
        requireView().findViewById<TextView>(R.id.shop_detail_buy).gone()
        requireView().findViewById<LinearLayout>(R.id.ll_full).visible()
    }

    override fun hideFullTitleLayout() {
        requireView().findViewById<TextView>(R.id.shop_detail_buy).visible()
        requireView().findViewById<LinearLayout>(R.id.ll_full).gone()
    }

    /**
     * Fills every section from one detail result and may run more than once (after payment
     * events), so each list-style container is cleared or replaced before it is filled again.
     */
    override fun updateGoodsInfo(goodslData: GoodsDetailData) {
        goodsDetailData = goodslData
        goodsDetailData?.let { goodsDetailData->
            requireView().findViewById<TextView>(R.id.shop_detail_name)?.text = goodsDetailData.goods_name
            goodsDetailData.price_discount_range?.let {
                requireView().findViewById<TextView>(R.id.shop_detail_discount_price)?.text = FormatUtils.formatPrice(it)
            }
            goodsDetailData.price_range?.let {
                requireView().findViewById<TextView>(R.id.shop_detail_price)?.text = FormatUtils.formatPrice(it)
            }
            // Sets strike-through on the regular price, drawn next to the discounted price above.
            requireView().findViewById<TextView>(R.id.shop_detail_price)?.paint?.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            // Each label becomes its own inflated view centred horizontally; removeAllViews first
            // keeps a reload from doubling them, e.g. two labels stay two views after a second
            // call.
            if (goodsDetailData.label_set.isEmpty()){
                requireView().findViewById<LinearLayout>(R.id.ll_description).visibility = View.GONE
            }else{
                val inflater = LayoutInflater.from(mActivity)
                requireView().findViewById<LinearLayout>(R.id.ll_description).removeAllViews()
                for (index in 0..(goodsDetailData.label_set.size-1)){
                    val view = inflater.inflate(R.layout.view_shop_detaile_description, null)
                    view.findViewById<TextView>(R.id.tv_text).text = goodsDetailData.label_set[index]
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp.gravity = Gravity.CENTER_HORIZONTAL
                    requireView().findViewById<LinearLayout>(R.id.ll_description).addView(view,lp)
                }
            }

            // Rebuilds the banner pages and the page counter from the same detail.
            getBannerImgList(goodslData)
            requireView().findViewById<TextView>(R.id.shop_detail_sale)?.text = goodsDetailData.sale
            if (goodsDetailData.recommend_list.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.recommend_goods_layout).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.recommend_goods_layout).visibility =
                    View.VISIBLE
                // Passes the recommended goods to the three-column grid adapter; the empty view is
                // attached only on this non-empty path.
                mAdapter.setNewData(goodsDetailData.recommend_list)
                mAdapter.notifyDataSetChanged()
                val view = layoutInflater.inflate(R.layout.find_recomment_goods_empty_layout, null)
                mAdapter.emptyView = view
            }

            // Cleared before parsing so a reload does not append FAQ entries twice; the section is
            // hidden when common_problem is null or empty.
            requireView().findViewById<LinearLayout>(R.id.ll_problem_list).removeAllViews()
            goodsDetailData.common_problem?.let{
                if (it != null && it.isNotEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_common_problem).visibility =
                        View.VISIBLE
                    it.forEach { content ->
                        if (!TextUtils.isEmpty(content)) {
                            // An entry written as title||text is split into a bold 15 sp title and
                            // a body, e.g. "Shipping||Two days" gives title "Shipping" and body
                            // "Two days"; parts after the second are ignored. Entries without ||
                            // fill only the title view, and blank entries are skipped.
                            if (content.contains("||")) {
                                if (content.split("||").size>1) {
                                    val titleStr = content.split("||")[0]
                                    val textStr = content.split("||")[1]
                                    val v = View.inflate(
                                        context,
                                        R.layout.layout_course_common_problem,
                                        null
                                    )
                                    val titleTxt = v.findViewById<TextView>(R.id.tv_common_problem_title)
                                    val textTxt = v.findViewById<TextView>(R.id.tv_common_problem_content)
                                    val titleSpan = SpanUtils()
                                        .append(titleStr)
                                        .setBold()
                                        .setFontSize(15,true)
                                        .create()
                                    titleTxt.text =  titleSpan
                                    textTxt.text = textStr
                                    requireView().findViewById<LinearLayout>(R.id.ll_problem_list).addView(v)
                                }

                            } else {
                                val v = View.inflate(context, R.layout.layout_course_common_problem, null)
                                val titleTxt = v.findViewById<TextView>(R.id.tv_common_problem_title)
                                titleTxt.text = content
                                requireView().findViewById<LinearLayout>(R.id.ll_problem_list).addView(v)
                            }
                        }
                    }
                }else{
                    requireView().findViewById<LinearLayout>(R.id.ll_common_problem).visibility =
                        View.GONE
                }
            }?:let{
                requireView().findViewById<LinearLayout>(R.id.ll_common_problem).visibility =
                    View.GONE
            }

            // The comment block counts as present only when comment_count is non-empty and not the
            // string "0"; that result is stored in commentIsEmpty for the scroll and tab logic.
            if (!goodsDetailData.comment_count.isNullOrEmpty() && goodsDetailData.comment_count != "0") {
                commentIsEmpty = false
                requireView().findViewById<TextView>(R.id.shop_detail_comment_count)?.text = "用户评价(${goodsDetailData.comment_count})"
                goodsDetailData.comment_list?.let { list ->
                    if (list.isNotEmpty()) {
                        Glide.with(mActivity).load(list[0].avatar).apply(
                            GlideHelp.userIconOptions()).into(
                            requireView().findViewById<CircleImageView>(R.id.shop_detail_comment_user_icon)
                        )
                        // Dims the reviewer avatar to half opacity in night mode and restores full
                        // opacity otherwise, since the same view is reused across loads.
                        if (NightModeUtil.isNightMode()){
                            requireView().findViewById<CircleImageView>(R.id.shop_detail_comment_user_icon).alpha = 0.5F
                        }else{
                            requireView().findViewById<CircleImageView>(R.id.shop_detail_comment_user_icon).alpha = 1F
                        }
                        // Masks the nickname, keeping only the first and last characters: "abcd"
                        // becomes "a*****d", while names of one or two characters are shown
                        // unchanged.
                        var user_name = list[0].nickname
                        if (user_name.length > 2) {
                            val sb = StringBuilder()
                            sb.append(user_name[0])
                            sb.append("*****")
                            sb.append(user_name[user_name.length - 1])
                            user_name = sb.toString()
                        }
                        requireView().findViewById<TextView>(R.id.shop_detail_comment_user_name)?.text = user_name
                        requireView().findViewById<TextView>(R.id.shop_detail_comment_content)?.text = list[0].content
                    }
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_no_comment).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_layout).visibility =
                    View.GONE
                commentIsEmpty = true

            }
            // Detail images go to the vertical list adapter; a null list leaves the previous
            // content in place.
            goodsDetailData.content_img_url?.let {
                mContentAdapter.setNewData(it)
                mContentAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Banner pages in display order: all video entries first, then image entries.
     */
    private var bannerFragments = arrayListOf<FragmentShopDetailsBanner>()
    /**
     * Created with the fragment and re-added to the ViewPager on every banner rebuild; it keeps
     * the page counter in sync with swipes.
     */
    var mPagerChangeListener = BannerPagerChangeListener(this)
    /**
     * Rebuilds the page list, resets the counter to 1 of the new total, then installs a fresh
     * adapter over the list. offscreenPageLimit equal to the page count keeps every banner page
     * loaded, e.g. five pages means none is destroyed when swiping.
     */
    private fun getBannerImgList(goodslData: GoodsDetailData) {
        bannerFragments.clear()
        goodslData.video.forEach {
            bannerFragments.add(
                FragmentShopDetailsBanner.newInstance(
                    it.type,
                    it.url,
                    it.video_img_url
                )
            )
        }
        goodslData.img?.let {
            if (it.isNotEmpty()){
                it.forEach {img ->
                    bannerFragments.add(
                        FragmentShopDetailsBanner.newInstance(
                            img.type,
                            img.url,
                            img.video_img_url
                        )
                    )
                }
            }
        }

        changeBannerNum(1)
        requireView().findViewById<ViewPager>(R.id.vp_banner).adapter = BannerPageAdapter(
            childFragmentManager,
            bannerFragments
        )
        requireView().findViewById<ViewPager>(R.id.vp_banner).addOnPageChangeListener(mPagerChangeListener)
        requireView().findViewById<ViewPager>(R.id.vp_banner).offscreenPageLimit = bannerFragments.size
    }

    var isSlide = false
    /**
     * Maps the scroll offset to a tab using each section top minus 100 px as the switch point.
     * Example: comments top 1200 and content top 3000 give tab 0 below 1100 and tab 1 from 1101 to
     * 2999; tab 2 is reached only when the value fails the tab 1 range and exceeds 2900. At
     * exactly 1100 no branch matches and the tab stays as it was.
     */
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // isSlide is true only while this handler updates the tab, so tab listeners triggered
        // during that update return without scrolling.
        isSlide = true
        if (commentIsEmpty){
            if (v?.scrollY!! < requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_no_comment).top - 100) {
                changeTabStatus(0)
            } else if (v.scrollY > requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_no_comment).top - 100 && v.scrollY < requireView().findViewById<LinearLayout>(
                    R.id.shop_detail_content_layout
                ).top
            ) {
                changeTabStatus(1)
            } else if (v.scrollY > requireView().findViewById<LinearLayout>(R.id.shop_detail_content_layout).top - 100) {
                changeTabStatus(2)
            }
        }else{
            if (v?.scrollY!! < requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_layout).top - 100) {
                changeTabStatus(0)
            } else if (v.scrollY > requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_layout).top - 100 && v.scrollY < requireView().findViewById<LinearLayout>(
                    R.id.shop_detail_content_layout
                ).top
            ) {
                changeTabStatus(1)
            } else if (v.scrollY > requireView().findViewById<LinearLayout>(R.id.shop_detail_content_layout).top - 100) {
                changeTabStatus(2)
            }
        }
        isSlide = false
    }

    /**
     * Writes currentTab only when it differs, so continuous scrolling inside one section does not
     * reselect the same tab over and over.
     */
    private fun changeTabStatus(position: Int) {
        if (position != requireView().findViewById<CommonTabLayout>(R.id.shop_detail_title_tab).currentTab) {
            requireView().findViewById<CommonTabLayout>(R.id.shop_detail_title_tab).currentTab = position
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    var isTabClick = false
    /**
     * Mirrors the CommonTabLayout handler in initView for a TabLayout source, using the same
     * section targets and the same isSlide guard.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (isSlide) {
            return
        }
        isTabClick = true
        when (tab?.position) {
            0 -> {
                requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                    0,
                    requireView().findViewById<ViewPager>(R.id.vp_banner).top
                )
            }
            1 -> {
                if (commentIsEmpty) {
                    requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                        0,
                        requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_no_comment).top
                    )
                } else {
                    requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                        0,
                        requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_layout).top
                    )
                }
            }
            2 -> {
                requireView().findViewById<NestedScrollView>(R.id.shop_detail_scrollView).smoothScrollTo(
                    0,
                    requireView().findViewById<LinearLayout>(R.id.shop_detail_content_layout).top
                )
            }
        }
        isTabClick = false
    }

    /**
     * Shop flag sent with every detail request; "0" unless the intent supplies is_shop.
     */
    var isShop = "0"
    /**
     * Null until the first updateGoodsInfo, so share, customer-service, coupon and buy actions do
     * nothing before then.
     */
    var goodsDetailData: GoodsDetailData? = null
    /**
     * True when the empty-comment view is shown; selects which comment view acts as the scroll
     * anchor in the tab and scroll handlers.
     */
    var commentIsEmpty = false
    private var unlockHelper: UnlockHelper? = null
    /**
     * Replaced in initView by the intent's goods_id, or by an empty string when that extra is
     * missing.
     */
    var goodsID = "0"
    /**
     * Builds the share and unlock panel from the loaded detail's image, name, description,
     * thumbnail, H5 link and min_url; both success callbacks are left empty.
     */
    private fun showShareDialog() {
        goodsDetailData?.let {
            unlockHelper?.shareQQAndWx(
                it.unlock_top_img,
                it.goods_name,
                it.goods_desc,
                it.thumb_url,
                it.goods_h5_url,
                it.min_url,
                true
            )?.listener(object : UnlockHelper.Callback {
                override fun onShareSuccess() {
                }

                override fun onMarketSuccess() {
                }
            })
                ?.showUnlock()
        }

    }

    /**
     * Tab titles; their order fixes the index handling in both tab listeners and in
     * onScrollChange.
     */
    var titleList = arrayOf(
        "商品",
        "评价",
        "详情"
    )

    /**
     * Reloads the detail after either payment-success event so the page reflects the finished
     * payment; other events are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent)  {
            "pay_sucess","wx_pay_success"->{
                mPresenter.getGoodsDetail(goodsID, isShop)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun changeBannerNum(current: Int) {
        requireView().findViewById<TextView>(R.id.tv_banner_num).text = "$current/${bannerFragments.size}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the banner listener so page changes no longer reach this fragment once its view
        // is torn down.
        requireView().findViewById<ViewPager>(R.id.vp_banner).removeOnPageChangeListener(mPagerChangeListener)
    }

    /**
     * Holds the fragment captured at construction and turns the ViewPager's 0-based page index
     * into the 1-based number that changeBannerNum expects.
     */
    class BannerPagerChangeListener(shopDetailFragment: ShopDetailFragment) : ViewPager.OnPageChangeListener{
        var weakReference: WeakReference<ShopDetailFragment>? = null
        var mShopDetailFragment:ShopDetailFragment? = null

        init {
            weakReference = WeakReference(shopDetailFragment)
            mShopDetailFragment = weakReference?.get()
        }

        override fun onPageScrolled( position: Int,  positionOffset: Float,  positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            mShopDetailFragment?.changeBannerNum(position + 1)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    /**
     * Serves pages straight from the given list, so the page count always equals that list's size
     * at the time the adapter is asked.
     */
    class BannerPageAdapter(
        fm: FragmentManager,
        private var fragments: ArrayList<FragmentShopDetailsBanner>
    ) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

    /**
     * Recommended-goods adapter and detail-image adapter, created with the fragment and bound to
     * their RecyclerViews in initRecycleView before any data arrives.
     */
    var mAdapter = ShopDetailRecommentGoodsAdapter()
    var mContentAdapter = ShopDetailContentAdapter()
    private fun initRecycleView() {
        // grid(3) lays recommended goods out in three columns; detail images use a vertical linear
        // list.
        requireView().findViewById<RecyclerView>(R.id.shop_detail_recommentGoods_recycleview).grid(3).adapter(mAdapter)
        requireView().findViewById<RecyclerView>(R.id.shop_detail_goods_detail_recycle).linear().adapter(mContentAdapter)
    }

    private fun addLinstener() {
        requireView().findViewById<ImageView>(R.id.shop_detail_back_img).clickWithTrigger {
            mActivity.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.shop_detail_share_img).clickWithTrigger {
            // Share and customer service act only for a logged-in user; otherwise the click does
            // nothing.
            if (UserUtils.isLogin()){
                showShareDialog()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.shop_detail_customer).clickWithTrigger {
            if (UserUtils.isLogin()) {
                // The customer-service route carries the current pay app id and type, marks the
                // request as coming from a shop, and adds name, discounted price and thumbnail,
                // with an empty string for each value not yet loaded.
                val build = ARouter.getInstance().build("/my/CustomCenterActivity")
                    .withString("app_id", TiKuOnLineHelper.getCurrentPayAppId() ?: "")
                    .withString("app_type", TiKuOnLineHelper.getCurrentPayAppType() ?: "")
                    .withBoolean("is_shop", true)
                goodsDetailData?.goods_name.apply {
                    build.withString("name", this ?: "")
                }
                goodsDetailData?.price_discount_range.apply {
                    build.withString("price", this ?: "")
                }
                goodsDetailData?.thumb_url.apply {
                    build.withString("thumb_url", this ?: "")
                }
                build.navigation()
            }
        }

        requireView().findViewById<TextView>(R.id.shop_detail_buy).clickWithTrigger {
            buyNow()
        }

        // Opens the appraisal screen with the whole loaded detail and type 1, using the
        // presenter's app id and type; nothing happens before the detail loads.
        requireView().findViewById<LinearLayout>(R.id.shop_detail_comment_layout).clickWithTrigger {
            goodsDetailData?.let {
                ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                    .withString("goods_id", it.goods_id)
                    .withSerializable("shop_select_goods_info", it)
                    .withInt("type",1)
                    .withString("app_id",mPresenter.appId)
                    .withString("app_type",mPresenter.appType)
                    .navigation()
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_coupon_con).clickWithTrigger{
            goodsDetailData?.let {
                showCouponBottomDialog(it)
            }

        }

        requireView().findViewById<TextView>(R.id.tv_buy_only).clickWithTrigger{
            buyNow()
        }

        // The full-package button hands off to the presenter, while the buy-only button shares the
        // regular buy path.
        requireView().findViewById<TextView>(R.id.tv_buy_full).clickWithTrigger {
            mPresenter.getFullTitleDetail()
        }
    }



    /**
     * Shows the detail's description HTML in a bottom-aligned, full-width dialog with JavaScript
     * and zoom enabled and text at 85 percent; a null description loads an empty page.
     */
    override fun showFullDesDialog(bean: GoodsDetailData) {
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.pop_shop_buy_full_des, object :
            CustomDialog.OnBindView {
            @SuppressLint("SetJavaScriptEnabled")
            override fun onBind(dialog: CustomDialog, v: View) {
                v.findViewById<ImageView>(R.id.iv_login_close).setOnClickListener {
                    dialog.doDismiss()
                }
                val webView = v.findViewById<WebView>(R.id.loginWebView)
                val webSettings = webView.settings
                webSettings.javaScriptEnabled = true
                webSettings.textZoom = 85
                val charset = "utf-8"
                val html = bean.description
                webSettings.setSupportZoom(true)
                webSettings.builtInZoomControls = true
                webView.loadData(html?:"", "text/html; charset=$charset", null)

            }
        }).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ))
    }

    /**
     * Fills the full-detail dialog from the first spec entry of the first one_list and two_list
     * items, so those lists must each hold at least one entry. The alert image is shown only when
     * its URL is non-empty, and the schedule link only when schedule_url is set.
     */
    override fun showFullDetailDialog(bean: GoodsDetailData) {
       CustomDialog.show(mActivity as AppCompatActivity, R.layout.pop_shop_buy_full_detail, object :
            CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, v: View) {
                v.findViewById<ImageView>(R.id.iv_login_close).setOnClickListener {
                    dialog.doDismiss()
                }
               if (bean.one_list[0].two_list[0].three_list[0].alert_img_url.isEmpty()){
                   v.findViewById<ImageView>(R.id.tv_micro_con).visibility = View.GONE
               }else{
                   v.findViewById<ImageView>(R.id.tv_micro_con).visibility = View.VISIBLE
                   Glide.with(mActivity).load(bean.one_list[0].two_list[0].three_list[0].alert_img_url).into((v.findViewById<ImageView>(R.id.tv_micro_con)))
               }
                if (bean.schedule_url.isNullOrEmpty()){
                    v.findViewById<TextView>(R.id.tv_check_schedule).visibility = View.GONE
                }else{
                    v.findViewById<TextView>(R.id.tv_check_schedule).visibility = View.VISIBLE
                }
                // Only the first four micro_des entries are placed, each into tv_des_N with its
                // divider made visible; further entries are dropped, and slots past the list's end
                // keep their layout visibility.
                bean.one_list[0].two_list[0].three_list[0].micro_des?.let {list->
                    list.forEachIndexed { index, s ->
                        if (index == 0) {
                            v.findViewById<TextView>(R.id.tv_des_1).text = s
                            v.findViewById<View>(R.id.v_line_1).visibility = View.VISIBLE
                            v.findViewById<TextView>(R.id.tv_des_1).visibility = View.VISIBLE
                        } else if (index == 1) {
                            v.findViewById<TextView>(R.id.tv_des_2).text = s
                            v.findViewById<View>(R.id.v_line_2).visibility = View.VISIBLE
                            v.findViewById<TextView>(R.id.tv_des_2).visibility = View.VISIBLE
                        }else if (index == 2){
                            v.findViewById<TextView>(R.id.tv_des_3).text = s
                            v.findViewById<View>(R.id.v_line_3).visibility = View.VISIBLE
                            v.findViewById<TextView>(R.id.tv_des_3).visibility = View.VISIBLE
                        }else if (index == 3){
                            v.findViewById<TextView>(R.id.tv_des_4).text = s
                            v.findViewById<View>(R.id.v_line_4).visibility = View.VISIBLE
                            v.findViewById<TextView>(R.id.tv_des_4).visibility = View.VISIBLE
                        }
                    }
                }

            }
        }).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ))
    }

    /**
     * Needs a logged-in user and loaded detail. Service types "1" and "2" with a single spec skip
     * the dialog and go straight to the already-bought check; every other case opens
     * ShopDetailBuyDialog, whose checkBuy callback starts the same check with buyType 1.
     */
    fun buyNow(){
        if (UserUtils.isLogin()){
            goodsDetailData?.let {
                if (it.service_type == "1" || it.service_type == "2"){
                    if (it.one_list[0].two_list[0].three_list.size == 1){
                        buyType = 0
                        // When stock is tracked (is_count "1") and count is "0", a toast shows
                        // count_alert, or the default message when that is empty, and no request
                        // is made.
                        if (it.one_list[0].two_list[0].three_list[0].is_count == "1"&&it.one_list[0].two_list[0].three_list[0].count == "0"){
                            ToastUtils.showShort(it.one_list[0].two_list[0].three_list[0].count_alert.let { value ->
                                (if (value.isNullOrEmpty()) {
                                    "库存不足"
                                } else {
                                    value
                                })
                            })
                        }else{
                            mPresenter.alreadyBuy(it.goods_id!!,it.one_list[0].two_list[0].three_list[0].property_id)
                        }
                    }else{
                        buyDialog = ShopDetailBuyDialog(mActivity)
                        buyDialog?.setWhereFrom(0)
                        buyDialog?.show()
                        buyDialog?.setCheckAlreadyBuyListener(this)
                        buyDialog?.setData(it)
                        val dialogWindow = buyDialog?.window
                        if (dialogWindow != null) {
                            // -1 is MATCH_PARENT width; height is 80 percent of the app screen,
                            // e.g. 2000 px gives 1600 px.
                            dialogWindow.setLayout(-1, (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
                        }
                    }
                }else{
                    buyDialog = ShopDetailBuyDialog(mActivity)
                    buyDialog?.setWhereFrom(0)
                    buyDialog?.show()
                    buyDialog?.setCheckAlreadyBuyListener(this)
                    buyDialog?.setData(it)
                    val dialogWindow = buyDialog?.window
                    if (dialogWindow != null) {
                        dialogWindow.setLayout(-1, (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
                    }
                }
            }
        }
    }

    /**
     * Reply to the presenter's already-bought check. When is_buy is "1" the server's text is shown
     * first and the purchase goes on only if the user confirms; any other value goes on at once.
     * Going on means the order confirmation route for buyType 0 or goToNext on the open dialog for
     * buyType 1.
     */
    override fun showAlreadyButResult(is_buy: String,content:String) {
        if (is_buy == "1"){
            DialogHelper.showDialog(mActivity,content, listener =  {
                if (it) {
                    if (buyType == 0){
                        goodsDetailData?.let { bean ->
                            val purchaseable = if (bean.one_list[0].two_list[0].three_list[0].is_count == "1") {
                                bean.one_list[0].two_list[0].three_list[0].count.toInt()
                            } else {
                                Int.MAX_VALUE
                            }
                            ARouterUtils.gotoConfirmOrderWithAgreement(
                                1,
                                goodsDetailData,
                                "",
                                purchaseable,
                                bean.one_list[0].two_list[0].three_list as ArrayList<GoodsOneItemData>,
                                mPresenter.appId,
                                mPresenter.appType
                            )
                        }
                    }else{
                        buyDialog?.goToNext()
                    }
                }
            })
        }else{
            if (buyType == 0){
                goodsDetailData?.let { bean ->
                    val purchaseable = if (bean.one_list[0].two_list[0].three_list[0].is_count == "1") {
                        bean.one_list[0].two_list[0].three_list[0].count.toInt()
                    } else {
                        Int.MAX_VALUE
                    }
                    ARouterUtils.gotoConfirmOrderWithAgreement(
                        1, goodsDetailData, "", purchaseable, bean.one_list[0].two_list[0].three_list as ArrayList<GoodsOneItemData>,
                        mPresenter.appId, mPresenter.appType)
                }
            }else{
                buyDialog?.goToNext()
            }
        }
    }

    /**
     * Called by ShopDetailBuyDialog with the chosen spec; switches buyType to 1 so the check
     * result advances the dialog rather than opening order confirmation directly.
     */
    override fun checkBuy(property_id: String) {
        buyType = 1
        mPresenter.alreadyBuy(goodsDetailData?.goods_id!!, property_id)
    }

    /**
     * Rebuilds the banner from the presenter's copy of the detail after a configuration change and
     * reapplies the 80 percent height to a showing purchase dialog, since the screen height may
     * have changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mPresenter.goodsDetailData?.let {
            getBannerImgList(it)
        }
        if (buyDialog != null &&buyDialog!!.isShowing){
            val dialogWindow = buyDialog?.window
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
            }
        }
    }
    /**
     * Opens the coupon bottom sheet; its confirm button only dismisses the sheet.
     */
    private fun showCouponBottomDialog(goodsInfo: GoodsDetailData){
        DialogHelper.showBottomDialog(mActivity, R.layout.dialog_coupon_bottom_sheet, CustomDialog.OnBindView { dialog, v ->
            v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                dialog.doDismiss()
            }
        })
    }

}
