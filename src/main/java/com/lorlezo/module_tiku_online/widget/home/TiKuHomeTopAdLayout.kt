/*
 * A RelativeLayout that shows one advertisement block at the top of the home screen, either as an
 * auto-playing image carousel or as one of several fixed grid layouts of image slots. The
 * constructor inflates the shell layout, binds its four child views and wires the close text
 * before adding the shell to itself. init reads the bean's type to choose the carousel or a grid
 * layout, and fills each grid slot through the list-based loadImage, which passes one item's
 * fields to the slot-level loadImage. That method sets the image, the label and the click
 * behaviour. The last bean given to init is kept so that reload can rebuild the same block.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuHomeBannerImageLoader
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.RatioRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.youth.banner.Banner

class TiKuHomeTopAdLayout : RelativeLayout {
    /**
     * These four views are bound in initView from the constructor, so they can be used once
     * construction has finished.
     */
    lateinit var banner: Banner
    lateinit var ll_layout_ad_grid: LinearLayout
    lateinit var cv_banner: CardView
    lateinit var tv_close_banner: TextView
    /**
     * The constructor's context, used for inflation, navigation and the popup dialog. Every click
     * path checks it for null first.
     */
    var mContext: Context? = null
    /**
     * The last bean passed to init. reload replays it.
     */
    var bannerBean: BannerAdBean? = null

    /**
     * The shorter constructors pass null attributes and a default style of 0 down to the
     * three-argument constructor, which does all the setup.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // This must be set before initView, because inflation uses mContext.
        mContext = context
        initView()
    }

    /**
     * The shell is inflated without a parent and then added with addView, so the layout_*
     * attributes on its XML root are not applied by the inflater.
     */
    private fun initView() {
        val view =
            View.inflate(mContext, R.layout.layout_tiku_home_top_ad, null)
        ll_layout_ad_grid = view.findViewById(R.id.ll_layout_ad_grid)
        cv_banner = view.findViewById(R.id.cv_banner)
        banner = view.findViewById(R.id.banner)
        tv_close_banner = view.findViewById(R.id.tv_close_banner)
        addListener()
        addView(view)
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setCloseClickListener(mListener: ((Boolean) -> Unit)) {
        this.closeIconClickListener = mListener
    }

    /**
     * This stays null until setCloseClickListener is called, so close clicks before then do
     * nothing.
     */
    private var closeIconClickListener: ((Boolean) -> Unit)? = null

    private fun addListener() {
        // A click only reports true to the listener and does not hide anything here, so the caller
        // decides what closing means.
        tv_close_banner?.clickWithTrigger {
            closeIconClickListener?.let {
                it.invoke(true)
            }
        }
    }

    /**
     * Both areas are hidden first, so a second call with an empty or null list leaves nothing
     * visible from the earlier content.
     */
    fun init(bannerBean: BannerAdBean) {
        this.bannerBean = bannerBean
        ll_layout_ad_grid.visibility = View.GONE
        cv_banner.visibility = View.GONE
        if (bannerBean.list.isNullOrEmpty()) {
            return
        }
        // The when yields the grid content to insert. The carousel branch and any unknown type
        // yield null, which leaves the grid container hidden and unchanged.
        val view = when (bannerBean.type) {
            "1" -> { // 大长方形
                ll_layout_ad_grid.visibility = View.GONE
                cv_banner.visibility = View.VISIBLE
                // The cast requires the banner's layout params to be RelativeLayout.LayoutParams,
                // since LayoutParams here resolves through the RelativeLayout superclass.
                val params = banner.layoutParams as LayoutParams
                // The usable width is the screen width minus 27dp of margins.
                val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(27f))
                // The height keeps a 1242:360 proportion using integer math. For example, on a
                // 1080px-wide screen where 27dp is 81px, the width is 999 and the height is
                // 999*360/1242 = 289.
                params.height = width * 360 / 1242
                banner.layoutParams = params
                banner.setImageLoader(TiKuHomeBannerImageLoader())
                //设置自动轮播
                banner.isAutoPlay(true)
                //设置轮播的间隔时间
                banner.setDelayTime(4000)
                banner.setIndicatorGravity(6)
                // The position is checked against the list size before indexing. This works
                // because the images below are added in list order, so a carousel position matches
                // a list index.
                banner.setOnBannerListener { position ->
                    if (bannerBean.list.size > position && mContext != null) {
                        ADJumpUtils.jumpActivityNew(
                            bannerBean!!.list[position].and_url,
                            bannerBean.list[position].type, mContext!!
                        )
                    }
                }
                // The carousel uses only the day image URL of each item, with no night-mode
                // variant, unlike the grid slots.
                val bannerList = ArrayList<String>()
                bannerBean.list.forEach {
                    bannerList.add(it.and_img_url)
                }
                banner.setImages(bannerList)
                // start is called after the loader and images are set, so the carousel plays with
                // the current list.
                banner.start()
                null
            }
            "2" -> { // 1A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                // Each grid branch inflates a new layout on every init call and fills its slots
                // riv_ad_1 to riv_ad_N from list indices 0 to N-1. If the list has fewer items
                // than the layout has slots, the extra slots are skipped by loadImage.
                val tempView = View.inflate(mContext, R.layout.grid_ad_1a, null)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                tempView
            }
            "3" -> { // 2A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_2a, null)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                tempView
            }
            "4" -> { // 3A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_3a, null)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                tempView
            }
            "5" -> { // 3B
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_3b, null)
                // The ratio given to item_grid_ad changes by type: 0.31 for most layouts, 0.18 for
                // type 7 and 0.46 for types 12 to 14. Types 2 to 4 set no ratio.
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                tempView
            }
            "6" -> { // 4A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_4a, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                tempView
            }
            "7" -> { // 4B
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_4b, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.18f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                tempView
            }
            "8" -> { // 5A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_5a, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                loadImage(bannerBean.list, 4, tempView.findViewById(R.id.riv_ad_5))
                tempView
            }
            "9" -> { // 5B
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_5b, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                loadImage(bannerBean.list, 4, tempView.findViewById(R.id.riv_ad_5))
                tempView
            }
            "10" -> { // 6A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_6a, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                loadImage(bannerBean.list, 4, tempView.findViewById(R.id.riv_ad_5))
                loadImage(bannerBean.list, 5, tempView.findViewById(R.id.riv_ad_6))
                tempView
            }
            "11" -> { // 6B
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_6b, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                loadImage(bannerBean.list, 4, tempView.findViewById(R.id.riv_ad_5))
                loadImage(bannerBean.list, 5, tempView.findViewById(R.id.riv_ad_6))
                tempView
            }
            "12" -> { // 7A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_7a, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                loadImage(bannerBean.list, 4, tempView.findViewById(R.id.riv_ad_5))
                loadImage(bannerBean.list, 5, tempView.findViewById(R.id.riv_ad_6))
                loadImage(bannerBean.list, 6, tempView.findViewById(R.id.riv_ad_7))
                tempView
            }
            "13" -> { // 8A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_8a, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                loadImage(bannerBean.list, 4, tempView.findViewById(R.id.riv_ad_5))
                loadImage(bannerBean.list, 5, tempView.findViewById(R.id.riv_ad_6))
                loadImage(bannerBean.list, 6, tempView.findViewById(R.id.riv_ad_7))
                loadImage(bannerBean.list, 7, tempView.findViewById(R.id.riv_ad_8))
                tempView
            }
            "14" -> { // 9A
                ll_layout_ad_grid.visibility = View.VISIBLE
                cv_banner.visibility = View.GONE
                val tempView = View.inflate(mContext, R.layout.grid_ad_9a, null)
                tempView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                loadImage(bannerBean.list, 0, tempView.findViewById(R.id.riv_ad_1))
                loadImage(bannerBean.list, 1, tempView.findViewById(R.id.riv_ad_2))
                loadImage(bannerBean.list, 2, tempView.findViewById(R.id.riv_ad_3))
                loadImage(bannerBean.list, 3, tempView.findViewById(R.id.riv_ad_4))
                loadImage(bannerBean.list, 4, tempView.findViewById(R.id.riv_ad_5))
                loadImage(bannerBean.list, 5, tempView.findViewById(R.id.riv_ad_6))
                loadImage(bannerBean.list, 6, tempView.findViewById(R.id.riv_ad_7))
                loadImage(bannerBean.list, 7, tempView.findViewById(R.id.riv_ad_8))
                loadImage(bannerBean.list, 8, tempView.findViewById(R.id.riv_ad_9))
                tempView
            }
            else -> null
        }
        // The old grid content is cleared only when a new view exists, so the container holds at
        // most the latest grid.
        view?.let {
            ll_layout_ad_grid.removeAllViews()
            ll_layout_ad_grid.addView(it)
        }
    }

    /**
     * An index at or beyond the list size leaves the slot without an image or click handler. The
     * URL is chosen inside post, so it runs later on the UI thread and uses the night-mode state
     * and list contents at that moment.
     */
    fun loadImage(list: List<ItemAdBean>, pos: Int, imageView: AdImageContainer) {
        // The alpha is reset to full before the deferred work, so a container reused from an
        // earlier dimmed load doesn't stay at 0.5.
        imageView.setAlpha(1f)
        if (list.size > pos) {
            imageView.post {
                if (NightModeUtil.isNightMode()) {// 夜间模式
                    // In night mode the night image is used when it passes checkNotEmpty.
                    // Otherwise the day image is shown at half alpha.
                    if (list[pos].and_night_img_url.checkNotEmpty()) {
                        loadImage(
                            pos,
                            list[pos].and_night_img_url ?: "",
                            list[pos].label_img_url,
                            imageView,
                            list[pos].and_url,
                            list[pos].type,
                            list[pos].is_pop,
                            list[pos].teacher_group_id,
                            list[pos].jump_type,
                            list[pos].qqgroup_id
                        )
                    } else {
                        // The alpha is lowered only in this case, when no night artwork exists.
                        imageView.setAlpha(0.5f)
                        loadImage(
                            pos,
                            list[pos].and_img_url ?: "",
                            list[pos].label_img_url,
                            imageView,
                            list[pos].and_url,
                            list[pos].type,
                            list[pos].is_pop,
                            list[pos].teacher_group_id,
                            list[pos].jump_type,
                            list[pos].qqgroup_id
                        )
                    }
                } else {// 正常模式
                    imageView.setAlpha(1f)
                    loadImage(
                        pos,
                        list[pos].and_img_url,
                        list[pos].label_img_url,
                        imageView,
                        list[pos].and_url,
                        list[pos].type,
                        list[pos].is_pop,
                        list[pos].teacher_group_id,
                        list[pos].jump_type,
                        list[pos].qqgroup_id
                    )
                }
            }
        }
    }

    /**
     * 加载广告位
     * pos    广告位的pos
     * imgUrl 广告位的图片地址
     * imgView 广告位的控件
     */
    fun loadImage(
        pos: Int,
        imgUrl: String,
        labelImg: String?,
        imgView: AdImageContainer,
        jumpUrl: String,
        jumpType: String,
        isPop: String?,
        teacher_group_id: String?,
        jump_type: String?,
        qqgroup_id: String?
    ) {
        // The image is loaded first. The label is set only when labelImg passes checkNotEmpty,
        // which is why the later non-null assertion on it holds.
        imgView.load(imgUrl)
        if (labelImg.checkNotEmpty()) {
            imgView.setLabel(labelImg!!)
        }
        // On click, nothing happens without a context. When isPop is "1", a dialog is shown only
        // if the context is an AppCompatActivity, and other contexts get no response. Any other
        // isPop value, including null, navigates using jumpUrl and jumpType.
        imgView.clickWithTrigger {
            if (mContext != null) {
                if ("1" == isPop) {
                    if (mContext is AppCompatActivity) {
                        ADJumpUtils.showAdDialog(
                            mContext as AppCompatActivity,
                            jump_type,
                            teacher_group_id,
                            qqgroup_id
                        )
                    }
                } else {
                    ADJumpUtils.jumpActivityNew(
                        jumpUrl,
                        jumpType,
                        mContext!!
                    )
                }
            }
        }
    }

    /**
     * This does nothing before the first init. It rebuilds from the stored bean, so image choices
     * such as night versus day URLs are made again with the current state.
     */
    fun reload() {
        bannerBean?.let { it ->
            init(it)
        }
    }
}
