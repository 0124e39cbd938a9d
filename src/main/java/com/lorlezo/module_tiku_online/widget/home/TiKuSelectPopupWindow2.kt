/*
 * Builds a popup that slides down from the top and offers two filters: a three-column grid of year
 * options, and two video-course type toggles. onCreateContentView inflates the layout, caches its
 * views, fills the grid from ExampleUtil, and then syncs visibility and highlight from
 * TiKuOnLineHelper's tab config and stored selections. Taps change the `like` and `likeType`
 * fields, and each tap reports the new value through TikuSelectCallBack. refreshData re-syncs from
 * the helper, but only after the content view exists. showPopupWindow stretches the width to the
 * screen before showing.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuPreparationAdapter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * The views are null until BasePopupWindow calls onCreateContentView, so every view access below
 * uses safe calls.
 */
class TiKuSelectPopupWindow2(var context: Context?) : BasePopupWindow(context) {


    /**
     * Holds the selected year as one of the Constants.SELECT_* values, or -1 when none is
     * selected; it is sent to onYearSelect.
     */
    var like = -1
    /**
     * Holds the chosen video type: 0 for the first toggle, 1 for the second, and -1 for none; it
     * is sent to onCaseSelect.
     */
    var likeType = -1

    init {
        initView()
    }

    fun getLl_select_video_con(): LinearLayout? {
        return ll_select_video_con
    }

    fun setLl_select_video_con(ll_select_video_con: LinearLayout?) {
        this.ll_select_video_con = ll_select_video_con
    }

    private var ll_select_video_con: LinearLayout? = null

    private fun initView() {
        LogUtils.d("huanghai", this, "TiKuSelectPopupWindow2.initView")
        context?.run {
            val view = View.inflate(context, R.layout.pop_tiku_select_question, null)
        }
    }

    /**
     * 刷新年份选中状体
     */
    private fun refreshYearViewState() {
        // The year section is shown or hidden from the current app type's tab config; if there is
        // no config, visibility is left as it was.
        val questionTabBean = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        questionTabBean?.let {
            showYearSelectView(it.is_year == "1")
        }
        // Turns the stored year string into a grid position, e.g. "10" gives 1 and "-3" gives 5.
        // Any other string gives -1, which is passed on to the adapter as well.
        val select = when (TiKuOnLineHelper.getHomeSelectYear()) {
            "5" -> {
                0
            }
            "10" -> {
                1
            }
            "12" -> {
                2
            }
            "15" -> {
                3
            }
            "25" -> {
                4
            }
            "-3" -> {
                5
            }
            "-5" -> {
                6
            }
            else -> {
                -1
            }
        }
        // This is skipped while the adapter is still null, i.e. before onCreateContentView has
        // run.
        mTiKuPreparationAdapter?.run {
            notifyChanged(select)
        }
    }

    /**
     * 是否显示年份选项
     */
    private fun showYearSelectView(isShow: Boolean) {
        if (isShow) {
            tv_year_select_title?.visible()
            recyclerView?.visible()
        } else {
            tv_year_select_title?.gone()
            recyclerView?.gone()
        }
    }

    /**
     * 是否显示视频课选项
     * @param isRealShow 视频实务课开关
     * @param isCaseShow 视频案例开关
     */
    private fun showTypeSelectView(isRealShow: Boolean, isCaseShow: Boolean) {
        // The shared title and container stay visible if either flag is true, and are hidden only
        // when both are false. For example, real=true and case=false shows the title, the
        // container and the real row, and hides the case row.
        if (isRealShow) {
            tv_type_select_title?.visible()
            rl_real_select_con?.visible()
            ll_select_video_con?.visible()
        } else {
            rl_real_select_con?.gone()
        }
        if (isCaseShow) {
            tv_type_select_title?.visible()
            rl_case_select_con?.visible()
            ll_select_video_con?.visible()
        } else {
            rl_case_select_con?.gone()
        }
        if (!isCaseShow && !isRealShow) {
            tv_type_select_title?.gone()
            ll_select_video_con?.gone()
        }
    }

    /**
     * 刷新课程选中状态
     */
    private fun refreshVodViewState() {
        // Visibility comes from the tab config, and the highlight comes from the helper's stored
        // vod value rather than from likeType.
        val questionTabBean = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        questionTabBean?.let {
            showTypeSelectView(it.is_real_question == "1", it.is_case_vod == "1")
        }
        val vod = TiKuOnLineHelper.getHomeSelectVod()
        val mTypeSelect1 = typeSelectWord
        val mTypeSelect2 = typeSelectCase
        // If any of the four views has not been found yet, the method returns here and no
        // highlight is applied, but the show/hide step above has already run.
        if (null == mTypeSelect1 || null == mTypeSelect2 || null == typeSelectWordRightIcon || null == typeSelectCaseRightIcon) {
            return
        }
        // "0" highlights the first toggle and dims the second, "1" does the opposite, and any
        // other value dims both and hides both check icons.
        when (vod) {
            "0" -> {
                SkinManager.get().setViewBackground(mTypeSelect1, R.drawable.lable_selected_bg)
                SkinManager.get().setTextViewColor(mTypeSelect1, R.color.white_ffffff)
                typeSelectWordRightIcon?.visibility = View.VISIBLE

                SkinManager.get().setViewBackground(mTypeSelect2, R.drawable.item_experience_tab_bg)
                SkinManager.get().setTextViewColor(mTypeSelect2, R.color.color_999999)
                typeSelectCaseRightIcon?.visibility = View.GONE
            }
            "1" -> {
                SkinManager.get().setViewBackground(mTypeSelect2, R.drawable.lable_selected_bg)
                SkinManager.get().setTextViewColor(mTypeSelect2, R.color.white_ffffff)
                typeSelectCaseRightIcon?.visibility = View.VISIBLE

                SkinManager.get().setViewBackground(mTypeSelect1, R.drawable.item_experience_tab_bg)
                SkinManager.get().setTextViewColor(mTypeSelect1, R.color.color_999999)
                typeSelectWordRightIcon?.visibility = View.GONE
            }
            else -> {
                SkinManager.get().setViewBackground(mTypeSelect1, R.drawable.item_experience_tab_bg)
                SkinManager.get().setTextViewColor(mTypeSelect1, R.color.color_999999)
                typeSelectWordRightIcon?.visibility = View.GONE

                SkinManager.get().setViewBackground(mTypeSelect2, R.drawable.item_experience_tab_bg)
                SkinManager.get().setTextViewColor(mTypeSelect2, R.color.color_999999)
                typeSelectCaseRightIcon?.visibility = View.GONE
            }
        }
    }

    var mTiKuPreparationAdapter: TiKuPreparationAdapter? = null

    var recyclerView: RecyclerView? = null

    var typeSelectWord: TextView? = null
    var typeSelectCase: TextView? = null
    var typeSelectWordRightIcon: TextView? = null
    var typeSelectCaseRightIcon: TextView? = null
    var tv_year_select_title: TextView? = null
    var tv_type_select_title: TextView? = null
    var rl_real_select_con: RelativeLayout? = null
    var rl_case_select_con: RelativeLayout? = null

    /**
     * The order matters here: views are found first, then the adapter is created, then listeners
     * are attached. refreshYearViewState runs after the adapter is assigned so that its selection
     * reaches the adapter.
     */
    override fun onCreateContentView(): View {
        val createPopupById = createPopupById(R.layout.pop_tiku_select_question)

        recyclerView = createPopupById.findViewById(R.id.recycler_view)
        val viewCover = createPopupById.findViewById<View>(R.id.view_cover)
        typeSelectWord = createPopupById.findViewById(R.id.type_select_1)
        typeSelectCase = createPopupById.findViewById(R.id.type_select_2)
        typeSelectWordRightIcon = createPopupById.findViewById(R.id.selected1_icon)
        typeSelectCaseRightIcon = createPopupById.findViewById(R.id.selected2_icon)
        tv_year_select_title = createPopupById.findViewById(R.id.tv_year_select_title)
        tv_type_select_title = createPopupById.findViewById(R.id.tv_type_select_title)
        rl_real_select_con = createPopupById.findViewById(R.id.rl_real_select_con)
        ll_select_video_con = createPopupById.findViewById(R.id.ll_select_video_con)
        rl_case_select_con = createPopupById.findViewById(R.id.rl_case_select_con)
        mTiKuPreparationAdapter = TiKuPreparationAdapter(createPopupById.context, 0)
        // Three columns; the click handler below maps positions 0 through 6 to year constants.
        val gridLayoutManager = GridLayoutManager(createPopupById.context, 3)
        recyclerView?.layoutManager = gridLayoutManager

        // This runs after the toggle views are found, so the stored vod highlight is applied on
        // first creation.
        refreshVodViewState()

        recyclerView?.adapter = mTiKuPreparationAdapter

        // If the list is null, the grid stays empty.
        val mTiKuPreparationList = ExampleUtil.getTiKuPreparation()
        mTiKuPreparationList?.run {
            mTiKuPreparationAdapter?.setNewData(this)
        }
        // A tap on the cover area outside the panel closes the popup.
        viewCover.setOnClickListener {
            dismiss()
        }

        typeSelectWord?.let {
            // throttleFirst lets the first click through and drops further clicks for the next 300
            // ms, so a double tap counts as a single toggle.
            RxView.clicks(it).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    // Tapping the active toggle clears it, and tapping the inactive one switches
                    // to it. For example, likeType 0 followed by a tap here gives -1, while a tap
                    // on the case toggle gives 1.
                    likeType = if (likeType == 0) {
                        -1
                    } else {
                        0
                    }
                    // The callback gets the new value, including -1 when the choice is cleared,
                    // before the view is refreshed from the stored vod value.
                    mCallBack?.onCaseSelect(likeType)
                    refreshVodViewState()
                }

            })
        }
        typeSelectCase?.let {
            RxView.clicks(it).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {

                    likeType = if (likeType == 1) {
                        -1
                    } else {
                        1
                    }
                    mCallBack?.onCaseSelect(likeType)
                    refreshVodViewState()
                }

            })
        }

        refreshYearViewState()

        mTiKuPreparationAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Tapping the position that matches the current year clears the selection: like
                // becomes -1 and the adapter is told -1. For example, with like equal to
                // SELECT_10, tapping position 1 clears it.
                if (position == 0 && like == Constants.SELECT_5 ||
                        position == 1 && like == Constants.SELECT_10 ||
                        position == 2 && like == Constants.SELECT_12 ||
                        position == 3 && like == Constants.SELECT_15 ||
                        position == 4 && like == Constants.SELECT_25 ||
                        position == 5 && like == Constants.SELECT__3 ||
                        position == 6 && like == Constants.SELECT__5) {
                    like = -1
                    mTiKuPreparationAdapter?.notifyChanged(like)
                } else {
                    // The tapped cell is highlighted before like is updated. A position outside 0
                    // through 6 is still highlighted but leaves like unchanged.
                    mTiKuPreparationAdapter?.notifyChanged(position)
                    when (position) {
                        0 -> {
                            like = Constants.SELECT_5
                        }
                        1 -> {
                            like = Constants.SELECT_10
                        }
                        2 -> {
                            like = Constants.SELECT_12
                        }
                        3 -> {
                            like = Constants.SELECT_15
                        }
                        4 -> {
                            like = Constants.SELECT_25
                        }
                        5 -> {
                            like = Constants.SELECT__3
                        }
                        6 -> {
                            like = Constants.SELECT__5
                        }
                    }
                }
                // This fires on every tap, including a clear, so listeners must handle -1.
                mCallBack?.onYearSelect(like)
            }

        })

        return createPopupById
    }


    /**
     * The panel slides in from the top edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.TOP))
            .toShow()
    }

    /**
     * The panel slides back out through the top edge, mirroring the show animation.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.TOP))
            .toDismiss()
    }


    override fun showPopupWindow(v: View?) {
        // The width is set before super shows the window, so the first layout already uses the
        // full width.
        resize()
        super.showPopupWindow(v)
    }

    fun resize() {
        context?.run {
            // screenWidthDp is converted to pixels, so the popup spans the screen width; for
            // example, a 360 dp wide screen gives a width equal to 360 dp in pixels.
            setWidth(resources.configuration.screenWidthDp.dp2px(this))
        }
    }

    /**
     * When no callback is set, selections still change local state and highlights, but nothing is
     * reported.
     */
    var mCallBack: TikuSelectCallBack? = null

    fun setCallBack(callBack: TikuSelectCallBack) {
        mCallBack = callBack
    }

    interface TikuSelectCallBack {
        /**
         * Receives a Constants.SELECT_* value, or -1 when the year selection is cleared.
         */
        fun onYearSelect(index: Int)
        /**
         * Receives 0 or 1 for the chosen toggle, or -1 when it is cleared.
         */
        fun onCaseSelect(index: Int)
    }

    /**
     * This re-reads the stored year and vod values and the tab config. It has no effect on
     * highlights until onCreateContentView has created the views and the adapter.
     */
    fun refreshData() {
        refreshYearViewState()
        refreshVodViewState()
    }
}
