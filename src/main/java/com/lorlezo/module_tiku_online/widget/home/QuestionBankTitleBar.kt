/*
 * Title bar for a question-bank home screen: it inflates a two-tab segmented layout with a search
 * icon and a filter icon, and keeps the tabs in step with a ViewPager. Filter choices from
 * TiKuSelectPopupWindow2 are written into TiKuOnLineHelper. When the popup closes after a change,
 * the filter icon is redrawn and a string event is posted on EventBus. Hosts call initViewPager to
 * link the pager and receive search and page events through TitleBarCallBack.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

class QuestionBankTitleBar : RelativeLayout {


    lateinit var question_home_tab: SegmentTabLayout
    lateinit var tv_sheet_red_point: TextView
    lateinit var search_layout: LinearLayout
    lateinit var rl_tab_con_2: RelativeLayout
    lateinit var tv_search: ImageView
    lateinit var select: ImageView

    /**
     * Only the two- and three-argument constructors run initView, so the lateinit views are set
     * only on those paths.
     */
    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Assigned before initView because inflation and the popup both use mContext.
        mContext = context
        initView()
    }

    var mTitles = arrayOf(
        "题库", "题单"
    )
    var mCallback: TitleBarCallBack? = null
    /**
     * Set by the popup's year or case callbacks when a stored filter changes, and read and cleared
     * in the dismiss listener, so one popup session yields at most one change event.
     */
    var isSelectChanged = false
    var mContext: Context? = null
    private lateinit var viewPager: ViewPager
    private var currentPosition = 0

    private fun initView() {
        LogUtils.d("devtrace", this, "QuestionBankTitleBar.initView", "")

        val inflate = View.inflate(
            mContext,
            R.layout.layout_tiku_question_bank_online_title_bar,
            null
        )
        question_home_tab = inflate.findViewById(R.id.question_home_tab)
        tv_sheet_red_point = inflate.findViewById(R.id.tv_sheet_red_point)
        search_layout = inflate.findViewById(R.id.search_layout)
        rl_tab_con_2 = inflate.findViewById(R.id.rl_tab_con_2)
        tv_search = inflate.findViewById(R.id.tv_search)
        tv_search.applyClickScale()
        select = inflate.findViewById(R.id.select)
        select.applyClickScale()
        CommonUtils.setTabStyle(question_home_tab)
        SkinManager.get()
            .setImageDrawable(tv_search, R.drawable.icon_home_searce_black)
        tv_search.clickWithTrigger {
            mCallback?.onSearchClick()
        }
        // The icon shows the normal drawable only when both stored filters are empty, so it
        // reflects filters kept from earlier sessions.
        setRightSelectIcon(
            TiKuOnLineHelper.homeSelectYear.isNullOrEmpty(),
            TiKuOnLineHelper.homeSelectVod.isNullOrEmpty()
        )
        popupWindow = TiKuSelectPopupWindow2(mContext)
        popupWindow?.setCallBack(object : TiKuSelectPopupWindow2.TikuSelectCallBack {
            override fun onYearSelect(type: Int) {
                // A type outside the listed constants leaves the empty string, which clears the
                // year filter. For example, SELECT_10 gives "10"; if the stored value was "5", the
                // flag is raised and "10" is stored.
                var string = ""
                when (type) {
                    Constants.SELECT_5 -> {
                        string = "5"
                    }
                    Constants.SELECT_10 -> {
                        string = "10"
                    }
                    Constants.SELECT_12 -> {
                        string = "12"
                    }
                    Constants.SELECT_15 -> {
                        string = "15"
                    }
                    Constants.SELECT_25 -> {
                        string = "25"
                    }
                    Constants.SELECT__3 -> {
                        string = "-3"
                    }
                    Constants.SELECT__5 -> {
                        string = "-5"
                    }
                }
                if (TiKuOnLineHelper.homeSelectYear != string) {
                    isSelectChanged = true
                    TiKuOnLineHelper.homeSelectYear = string
                }
            }

            override fun onCaseSelect(type: Int) {
                // 0 maps to "0", 1 maps to "1", and any other value maps to the empty string,
                // which clears the case filter.
                val string = when (type) {
                    0 -> {
                        "0"
                    }
                    1 -> {
                        "1"
                    }
                    else -> {
                        ""
                    }
                }
                if (TiKuOnLineHelper.homeSelectVod != string) {
                    TiKuOnLineHelper.homeSelectVod = string
                    isSelectChanged = true
                }
            }
        })
        // Clicks do nothing when the user is not logged in or the popup is already showing;
        // otherwise the popup opens anchored to this bar.
        select.setOnClickListener {
            if (UserUtils.isLogin())
                if (popupWindow == null || popupWindow?.isShowing != true) {
                    popupWindow?.setPopupGravity(Gravity.BOTTOM)
                    popupWindow?.setAlignBackground(true)
                    popupWindow?.showPopupWindow(this)
                }
        }

        question_home_tab.setTabData(mTitles)

        // Changes are applied here, once per close, rather than on each pick inside the popup.
        popupWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                if (isSelectChanged) {
                    isSelectChanged = false
                    setRightSelectIcon(
                        TiKuOnLineHelper.homeSelectYear.isNullOrEmpty(),
                        TiKuOnLineHelper.homeSelectVod.isNullOrEmpty()
                    )
                    EventBus.getDefault().post("HOME_SELECT_CHANGED")
                }
            }
        })
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(inflate, -1, -2)
    }

    var popupWindow: TiKuSelectPopupWindow2? = null


    /**
     * Links both ways: a tab tap sets the pager item, and a pager swipe sets the tab. A tab tap
     * that changes the page can reach onPageChange twice, once directly and once through
     * onPageSelected.
     */
    fun initViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        question_home_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.setCurrentItem(position)
                mCallback?.onPageChange(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    p0: Int,
                    p1: Float,
                    p2: Int
                ) {
                }

                override fun onPageSelected(p0: Int) {
                    LogUtils.d("devtrace", this, "QuestionBankTitleBar.onPageSelected", "p0", p0)
                    currentPosition = p0
                    // The search layout is shown only on the first page.
                    setVisibletRightLayout(p0 == 0)
                    `question_home_tab`.setCurrentTab(p0)
                    mCallback?.onPageChange(p0)
                }

                override fun onPageScrollStateChanged(p0: Int) {


                }

            }
        )
    }

    /**
     * Both flags mean the filter is empty; either one being false selects the active drawable.
     */
    private fun setRightSelectIcon(yearSelect: Boolean, vodSelect: Boolean) {
        if (yearSelect && vodSelect) {
            SkinManager.get()
                .setImageDrawable(select, R.drawable.icon_home_choose_black_normal)
        } else {
            SkinManager.get()
                .setImageDrawable(select, R.drawable.icon_home_choose_black_active)
        }
    }

    private fun setVisibletRightLayout(boolean: Boolean) {
        search_layout.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    fun setTitleBarCallBack(callback: TitleBarCallBack) {
        this.mCallback = callback
    }

    fun setTabStyle() {
        CommonUtils.setTabStyle(question_home_tab)
    }

    fun setSearchIcon(isVisibility: Boolean) {

        tv_search.visibility = if (isVisibility) VISIBLE else GONE
    }

    /**
     * When the icon is shown, the popup data is reloaded and the icon is resynced with stored
     * filters. refreshTitleType runs in both cases.
     */
    fun setSelectIcon(isVisibility: Boolean) {

        select.visibility = if (isVisibility) VISIBLE else GONE
        if (isVisibility) {
            popupWindow?.refreshData()
            setRightSelectIcon(
                TiKuOnLineHelper.homeSelectYear.isNullOrEmpty(),
                TiKuOnLineHelper.homeSelectVod.isNullOrEmpty()
            )
        }
        refreshTitleType()
    }

    interface TitleBarCallBack {
        fun onSearchClick()
        /**
         * It has an empty default body, so implementers need only supply onSearchClick.
         */
        fun onPageChange(position: Int) {}
    }

    /**
     * Does nothing if getQuestionTab returns null for the current app type.
     */
    fun refreshTitleType() {
        TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.let {
            // When is_show_sheet is "1", rl_tab_con_2 is hidden; any other value shows it.
            if ("1" == it.is_show_sheet) {
                rl_tab_con_2.gone()
            } else {
                rl_tab_con_2.visible()
                // The empty listener makes the view clickable, so taps on it are consumed here.
                rl_tab_con_2.setOnClickListener { }
                // If initViewPager has not run yet, reading the lateinit viewPager throws, and the
                // exception is caught here.
                try {
                    viewPager.currentItem = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Has no effect when no popup was created.
     */
    fun changePopWindow() {
        popupWindow?.dismiss()
    }

}
