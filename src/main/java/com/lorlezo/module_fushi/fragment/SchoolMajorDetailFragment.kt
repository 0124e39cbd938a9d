/*
 * Shows either a major's detail page or a school's detail page, and initView picks the mode once
 * from the where_from argument. ARouter injection fills the id, mode and app fields from the
 * fragment arguments, and getSchoolId, getMajorId and getFrom expose them through the contract
 * view. Results come back through the show* callbacks, and each one fills one part of the layout:
 * the chart, the tag list, the school rows, the links, the images or the ad. Taps on the
 * enrollment row and on school rows open this same activity again in the other mode. They pass
 * school_id, app_id and app_type along so the nested page keeps the same context.
 */
package com.lorlezo.module_fushi.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.AdmissionsGuide
import com.lorlezo.lib_model.bean.fushi.ReTestAdData
import com.lorlezo.lib_model.bean.fushi.SchoolDetailItemBean
import com.lorlezo.lib_model.bean.fushi.ScoreInterval
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.help.HXHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.SchoolMajorDetailActivity
import com.lorlezo.module_fushi.adapter.AdmissionsGuideAdapter
import com.lorlezo.module_fushi.adapter.SchoolDetailAdapter
import com.lorlezo.module_fushi.adapter.SchoolMajorImgListAdapter
import com.lorlezo.module_fushi.contract.SchoolMajorDetailContract
import com.lorlezo.module_fushi.presenter.SchoolMajorDetailPresenter
import com.lorlezo.module_fushi.widget.SchoolChartsXValueFormatter
import com.lorlezo.module_fushi.widget.SchoolChartsYValueFormatter
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.fragment_school_detail.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField

/**
 *专业详情，学校详情
 */
class SchoolMajorDetailFragment : BasePresenterFragment<String, SchoolMajorDetailContract.View, SchoolMajorDetailContract.Presenter>(), SchoolMajorDetailContract.View {
    /**
     * Created with the fragment and returned by getPresenter. It receives the app values only
     * through setAppIdType in initView.
     */
    var mPresenter = SchoolMajorDetailPresenter()
    /**
     * Placeholder instance that initRecycleView replaces before any data is shown.
     */
    var mAdapter = SchoolDetailAdapter()
    /**
     * Filled by the ARouter injection in initView from the argument with the same key. The empty
     * default holds only until then.
     */
    @JvmField
    @Autowired
    var major_id: String = ""
    @JvmField
    @Autowired
    var school_id: String = ""
    @JvmField
    @Autowired
    var where_from: String = ""//来自什么地方

    /**
     * When false, the enrollment row that leads to the school page is hidden and gets no click
     * handler. Pages opened from a school row pass false.
     */
    @JvmField
    @Autowired
    var show_major_detail: Boolean = true//专业、学校详情

    @JvmField
    @Autowired
    var app_id: String = ""

    @JvmField
    @Autowired
    var app_type: String = ""

    override fun getPresenter(): IPresenter<SchoolMajorDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_school_detail
    }

    override fun initView() {
        // Must run first, because the presenter setup and the mode check below read fields that
        // stay at their defaults until injection.
        ARouter.getInstance().inject(this)
        mPresenter.setAppIdType(app_id, app_type)
        // Only the exact value "major_detail" selects the major layout with the chart and the
        // enrollment row. Any other value gives the school layout with the admissions guide list.
        if ("major_detail" == where_from) {
            (mActivity as SchoolMajorDetailActivity).setDefaultTitle("专业详情")
            mBarChart.visibility = View.VISIBLE
            card_chart.visibility = View.VISIBLE
            enrollment_info_layout.visibility = View.VISIBLE
            // The major page lists the admissions guide as links (showLinkList) instead.
            rv_admissions_guide.visibility = View.GONE
        } else {
            (mActivity as SchoolMajorDetailActivity).setDefaultTitle("学校详情")
            mBarChart.visibility = View.GONE
            card_chart.visibility = View.GONE
            enrollment_info_layout.visibility = View.GONE
            rv_admissions_guide.visibility = View.VISIBLE
        }
        // Must come before addListener, so that the major-detail listener is set on the adapter
        // created here and not on the discarded initial one.
        initRecycleView()
        addListener()
    }

    @SuppressLint("CheckResult")
    private fun addListener() {
        if (show_major_detail) {
            // throttleFirst keeps the first tap and drops any others for 300 ms, so a double tap
            // opens only one page. The target is the school page: an empty major_id, where_from
            // "school_detail", and the enrollment row still enabled.
            RxView.clicks(enrollment_info_layout).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                ARouter.getInstance().build("/module_fushi/SchoolMajorDetailActivity")
                        .withString("major_id", "")
                        .withString("school_id", school_id)
                        .withString("where_from", "school_detail")
                        .withBoolean("show_major_detail", true)
                        .withString("app_id", app_id)
                        .withString("app_type", app_type)
                        .navigation()
            }
            major_enrollment_detail.visibility=View.VISIBLE
        } else {
            major_enrollment_detail.visibility=View.GONE
        }
        RxView.clicks(tv_sure).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goShopDetail()
        }
        custom_layout.setOnClickListener {
            HXHelper.loginHX(mActivity, true)
        }
        custom_layout.applyClickScale()
        // Each row tap receives the tapped major id and opens the major page for it with
        // show_major_detail false.
        mAdapter.setMajorDetailListener {
            ARouter.getInstance().build("/module_fushi/SchoolMajorDetailActivity")
                    .withString("major_id", it)
                    .withString("school_id", school_id)
                    .withString("where_from", "major_detail")
                    .withBoolean("show_major_detail", false)
                    .withString("app_id", app_id)
                    .withString("app_type", app_type)
                    .navigation()
        }
    }

    private fun initRecycleView() {
        rv_school.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        mAdapter = SchoolDetailAdapter()
        rv_school.adapter = mAdapter
        // The empty view shows "暂无数据" until showSchoolInfo supplies rows.
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        mAdapter.setFrom(where_from)
        rv_admissions_guide.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        rv_admissions_guide.adapter = mAdmissionsGuideAdapter
    }

    /**
     * Contract accessors that hand out the injected ids. Before initView runs they return the
     * empty defaults.
     */
    override fun getSchoolId(): String {
        return school_id
    }

    override fun getMajorId(): String {
        return major_id
    }

    override fun showTitle(title: String) {
        title_info.text = title
    }

    @SuppressLint("CheckResult")
    override fun showBottomAd(reTestAdData: ReTestAdData) {
        // An is_jump of "0" hides the banner. Any other value shows the image and binds a tap to
        // the ad's jump link and jump type.
        if ("0" == reTestAdData.is_jump) {
            bottom_ad_img.visibility = View.GONE
        } else {
            bottom_ad_img.visibility = View.VISIBLE
            Glide.with(mActivity).load(reTestAdData.ad_img).into(bottom_ad_img)
            RxView.clicks(bottom_ad_img).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                ADJumpUtils.jumpActivityNew(reTestAdData.jump_link, reTestAdData.jump_type, mActivity)
            }
        }
    }

    override fun showEnrollment(enrollmentNum: String) {
        enrollment_num.text = enrollmentNum
    }

    override fun showAllMajors(majorList: List<String>) {
        (majorList as ArrayList<String>).add(0, "涵盖专业：")
        tag_layout.adapter = object : TagAdapter<String>(majorList) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view = TextView(mActivity)
                view.text = t
                // Every entry after the header is drawn as a gray rounded chip with 12sp text and
                // 6dp by 3dp padding. The header has no background, no side padding and 14sp text.
                if (position != 0) {
                    SkinManager.get().setViewBackground(view, R.drawable.shape_radius_gray_f3f3f3_ract_4)
                    view.setPadding(SizeUtils.dp2px(6f),
                            SizeUtils.dp2px(3f),
                            SizeUtils.dp2px(6f),
                            SizeUtils.dp2px(3f))
                    SkinManager.get().setTextViewColor(view, R.color.color_666666)
                    view.textSize = 12f
                } else {
                    view.setPadding(0,
                            SizeUtils.dp2px(3f),
                            0,
                            SizeUtils.dp2px(3f))
                    view.textSize = 14f

                }
                SkinManager.get().setTextViewColor(view, R.color.color_666666)
                return view
            }
        }
    }

    override fun showUpdateTime(updateTime: String) {
        admissions_update_time.text = updateTime
    }

    override fun showAdmissionsGuideList(admissionsGuideList: List<AdmissionsGuide>) {
        mAdmissionsGuideAdapter.setNewData(admissionsGuideList)
    }

    override fun showAdmissionGuideRemark(reMarkInfo: String) {
        admissions_guide_remark.text = reMarkInfo
    }

    override fun showRankImg(rankImg: List<String>) {
        // An empty list hides the image list. Otherwise each call sets a fresh adapter, which
        // replaces any earlier images.
        if (rankImg.isEmpty()) {
            rv_img_list.visibility = View.GONE
        } else {
            rv_img_list.visibility = View.VISIBLE
            rv_img_list.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            val adapter = SchoolMajorImgListAdapter()
            adapter.setNewData(rankImg)
            rv_img_list.adapter = adapter
        }
    }

    private var mAdmissionsGuideAdapter = AdmissionsGuideAdapter()

    /**
     * Holds a single color, so every bar is drawn in the same color.
     */
    val MATERIAL_COLORS = intArrayOf(
            ColorTemplate.rgb("#FDB382")
    )

    override fun showChartData(maxValue: String, list: List<ScoreInterval>, barTitle: String) {
        mBarChart.setDragEnabled(true)
        mBarChart.setTouchEnabled(false)
        mBarChart.setScaleEnabled(false)
        mBarChart.setFitBars(true)
        mBarChart.setDrawValueAboveBar(true)
        mBarChart.animateXY(1000, 1000)
        //设置描述
        val description = Description()
        // An empty description text keeps the chart's description label blank.
        description.text=""
        mBarChart.description = description
        mBarChart.setNoDataText("暂无数据") //没有数据时显示的文字
        val xAxis = mBarChart.xAxis!!
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // The bars sit at x = 1 to n and the axis runs from 0 to n + 1, which leaves one empty
        // slot on each side. For example, three intervals put bars at 1, 2 and 3 on an axis from 0
        // to 4 with a step of 1.
        xAxis.labelCount = list.size + 1
        xAxis.axisMaximum = (list.size + 1).toFloat()
        xAxis.axisMinimum = 0f
        //自定义X轴显示的字符串
        xAxis.valueFormatter = SchoolChartsXValueFormatter(list)
        xAxis.textSize = 7f
        xAxis.textColor = mActivity.resources.getColor(R.color.black_333333)
        xAxis.labelRotationAngle = -20f

        //设置y轴左边的属性
        val yToper = mBarChart.axisLeft!!
        // Forcing 11 labels splits the range from 0 to maxValue into ten equal steps. A maxValue
        // of "500" gives ticks every 50.
        yToper.setLabelCount(11, true)
        yToper.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART //轴线内测还是外侧
        yToper.setDrawGridLines(true) //是否绘制y轴方面的网格线
        yToper.spaceTop = 15f
        yToper.axisMinimum = 0f //最小值
        yToper.textSize = 8f
        yToper.textColor = mActivity.resources.getColor(R.color.black_333333)
        // maxValue must parse as a number; otherwise toFloat throws NumberFormatException.
        yToper.axisMaximum = maxValue.toFloat()    //设置Y轴坐标最大值
        //设置y轴右边的属性
        val yReight = mBarChart.axisRight!!
        // The right axis stays enabled but draws only its line, with no labels and no grid.
        yReight.setEnabled(true)
        yReight.setDrawLabels(false)
        yReight.setDrawGridLines(false)

        tv_chart_title.text = barTitle
        val yVals = ArrayList<BarEntry>()
        // Entry i is placed at x = i + 1 to match the axis range set above, and its height is the
        // interval's sum.
        for (i in list.indices) {
            val dianzhi = list[i].sum.toFloat()
            yVals.add(BarEntry(i.toFloat() + 1, dianzhi))
        }
        val dataSet = BarDataSet(yVals, "人数")
        dataSet.valueTextColor = mActivity.resources.getColor(R.color.black_333333)
        dataSet.valueTextSize = 17f
        dataSet.setColors(*MATERIAL_COLORS)  //圆柱的颜色
        dataSet.valueFormatter = SchoolChartsYValueFormatter()
        val dataSets: MutableList<IBarDataSet> = ArrayList()
        dataSets.add(dataSet)
        val data = BarData(dataSets)
        // Runs after the data set's 17f value and applies to every data set in the data, so the
        // values are drawn at 10.
        data.setValueTextSize(10f)
        // Each bar takes 0.6 of its one-unit slot, leaving 0.4 as the gap between bars.
        data.barWidth = 0.6f
        mBarChart.data = data
    }

    override fun showSchoolInfo(schoolList: List<SchoolDetailItemBean>) {
        mAdapter.setNewData(schoolList)
    }

    override fun showLinkList(linkList: List<AdmissionsGuide>) {
        // Clearing first keeps repeated calls from stacking duplicate links.
        ll_link_list.removeAllViews()
        for (i in linkList) {
            ll_link_list.addView(TextView(mActivity).apply {
                // Each link shows its name in the blue_3982f7 color taken from the current skin.
                text = SpanUtils().append(i.name).setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.blue_3982f7)).create()

                isClickable = true
                textSize = 14f
                setOnClickListener {
                    // Only URLs that start with "http" are opened, through an ACTION_VIEW intent;
                    // this prefix also matches "https". Taps on any other link do nothing.
                    if (i.url.startsWith("http")) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(i.url)
                        context.startActivity(intent)
                    }
                }
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // A 14dp top margin separates each link from the one above it.
                layoutParams.setMargins(0, SizeUtils.dp2px(14f), 0, 0)
                this.layoutParams = layoutParams
            })
        }
    }

    override fun getFrom(): String {
        return where_from
    }

    override fun showEnrollmentTitle(enrollmentTitle: String, maxYear: String) {
        // The year is removed everywhere it occurs and then appended once at the end in the
        // yellow_ff8200 color. For example, "2023年招生计划" with maxYear "2023" shows "年招生计划" followed
        // by a highlighted "2023". A title that does not contain the year is shown unchanged.
        if (enrollmentTitle.contains(maxYear)) {
            val firstTitle = enrollmentTitle.replace(maxYear, "")
            enrollment_title.text = SpanUtils().append(firstTitle).append(maxYear)
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.yellow_ff8200)).create()
        } else {
            enrollment_title.text = enrollmentTitle
        }

    }
}
