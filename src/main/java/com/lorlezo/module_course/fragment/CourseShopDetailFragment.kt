/*
 * Displays a course product's detail page from a GoodsDetailData held in an activity-scoped
 * CourseViewModel. initView looks up the view model and attaches the two fragment-level adapters,
 * and initData passes any cached details to updateGoodsInfo. updateGoodsInfo fills each section
 * and hides those with no data. After that, EventBus EventEnum events update only the total lesson
 * count and the validity text, and a throttled click on the study button posts a String event.
 */
package com.lorlezo.module_course.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.adapter.ShopDetailContentAdapter
import com.lorlezo.lib_model.adapter.ShopDetailRecommentGoodsAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CourseParametersBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.LabelImgBean
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseBuySpecialServiceAdapter
import com.lorlezo.module_course.contract.CourseShopDetailContract
import com.lorlezo.module_course.presenter.CourseShopDetailPresenter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CourseShopDetailFragment(): BasePresenterFragment<String, CourseShopDetailContract.View, CourseShopDetailContract.Presenter>(),CourseShopDetailContract.View {

    /**
     * Created together with the fragment and handed to the base class through getPresenter.
     */
    var mPresenter = CourseShopDetailPresenter()
    var goodsID: String = "0"
    /**
     * Attached to the three-column recommended-goods grid in initView.
     */
    var mAdapter= ShopDetailRecommentGoodsAdapter()
    /**
     * Shows content_img_url entries, and updateGoodsInfo replaces them only when the new list is
     * non-empty.
     */
    var mContentAdapter= ShopDetailContentAdapter()
    /**
     * Null until initView runs, so initData skips loading if it runs earlier.
     */
    private var viewModel: CourseViewModel? = null
    /**
     * Plain flag read and written only through isShop() and setShop().
     */
    private var isShop:Int = 0
    /**
     * lateinit, so reading it before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llToStudy:LinearLayout
    lateinit var tvAnim:ImageView

    override fun getPresenter(): IPresenter<CourseShopDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_shop_detail
    }

    override fun initView() {
        // The ViewModelProvider is scoped to the activity, so this fragment gets the same
        // CourseViewModel instance as the host activity and any fragments sharing it.
        viewModel = ViewModelProvider(mActivity).get(CourseViewModel::class.java)
        llToStudy = mView.findViewById(R.id.ll_to_study)
        tvAnim = mView.findViewById(R.id.tv_anim)
        val manager = GridLayoutManager(mActivity, 3)
        manager.setSmoothScrollbarEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.shop_detail_recommentGoods_recycleview).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.shop_detail_recommentGoods_recycleview).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.shop_detail_recommentGoods_recycleview).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.shop_detail_goods_detail_recycle).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.shop_detail_goods_detail_recycle).adapter = mContentAdapter
        requireView().findViewById<RecyclerView>(R.id.shop_detail_goods_detail_recycle).setHasFixedSize(true)
        // With nested scrolling off, the image list moves with its scrolling parent instead of
        // taking scroll gestures itself.
        requireView().findViewById<RecyclerView>(R.id.shop_detail_goods_detail_recycle).setNestedScrollingEnabled(false)
        setListener()
    }

    private fun setListener() {
        // throttleFirst lets the first click in each 300 ms window through and drops the rest, so
        // taps at 0, 100 and 350 ms post twice. The subscription is registered through addDispose.
        var disposable = RxView.clicks(requireView().findViewById<TextView>(R.id.tv_go_study))
            .throttleFirst(300,TimeUnit.MILLISECONDS)
            .subscribe {
                // The event is a bare String, so a subscriber only receives it if it has a String
                // parameter.
                EventBus.getDefault().post("DETAIL_GO_STUDY")
            }
        addDispose(disposable)
    }


    /**
     * Hides the parameters block for a null or empty list, and otherwise builds a fresh adapter on
     * every call.
     */
    private fun initCourseParams(list:List<CourseParametersBean>?){
        if (list==null || list.isEmpty()){
            requireView().findViewById<LinearLayout>(R.id.ll_course_params).visibility = View.GONE
            return
        }
        requireView().findViewById<LinearLayout>(R.id.ll_course_params).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_course_params).layoutManager = LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false)
        // Binds only the parameter field to tv_title, and a null item leaves the row as it is.
        val courseBuyCourseParamsAdapter = object : BaseQuickAdapter<CourseParametersBean, BaseViewHolder>(R.layout.item_course_buy_course_params){
            override fun convert(helper: BaseViewHolder, item: CourseParametersBean?) {
                item?.apply {
                    helper.getView<TextView>(R.id.tv_title).text = parameter
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_course_params).adapter = courseBuyCourseParamsAdapter
        courseBuyCourseParamsAdapter.setNewData(list)
    }

    /**
     * Does nothing when courseGoodsDetails is null, so the views keep their layout defaults.
     */
    override fun initData() {
        viewModel?.courseGoodsDetails?.let {
            updateGoodsInfo(it)
        }
    }

    /**
     * Can be called again with new data, because the FAQ rows are cleared before they are rebuilt.
     * An empty content image list, however, keeps the previous images.
     */
    fun updateGoodsInfo(goodslData: GoodsDetailData){
        // Hidden first and shown again below only when common_problem has entries.
        requireView().findViewById<LinearLayout>(R.id.ll_common_problem).visibility = View.GONE
        //商品名称
        requireView().findViewById<TextView>(R.id.shop_detail_name).text = goodslData.goods_name
        //商品说明
        requireView().findViewById<TextView>(R.id.tv_description).text = goodslData.instructions
        //现价
        val spannableStr2 = SpannableString(goodslData.price_discount_range)
        if (spannableStr2.isNotEmpty() && spannableStr2.length > 2) {
            //￥符号设置大小
            spannableStr2.setSpan(
                RelativeSizeSpan(0.6f),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val salePrice = SpannableString(goodslData.price_range)

        TextUtils.isEmpty(goodslData.comment_count)
        requireView().findViewById<TextView>(R.id.tv_description).text = goodslData.instructions

        //有效期
        requireView().findViewById<TextView>(R.id.tv_valid_date).text = goodslData.expiration
        // The divider beside the validity text is shown only when expiration has text.
        if (goodslData.expiration.isNullOrEmpty()){
            requireView().findViewById<View>(R.id.vertical_line).visibility = View.GONE
        }else{
            requireView().findViewById<View>(R.id.vertical_line).visibility = View.VISIBLE
        }
        if (salePrice.isNotEmpty()) {
            salePrice.setSpan(
                RelativeSizeSpan(0.6f),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //￥符号设置大小
        }

        // label_set is used without a null check, and an empty list hides the tag row.
        if (goodslData.label_set.isEmpty()) {
            requireView().findViewById<TagFlowLayout>(R.id.tag_description).visibility = View.GONE
        } else {
            LayoutInflater.from(mActivity)
            val inflater1 = LayoutInflater.from(mActivity)
            val adapter: TagAdapter<String> = object : TagAdapter<String>(goodslData.label_set) {
                override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                    // Inflating with a null parent drops the root layout params from the XML, and
                    // TagFlowLayout lays out the returned view itself.
                    val view = inflater1.inflate(R.layout.view_shop_detaile_description_new, null)
                    val tv = view.findViewById<TextView>(R.id.tv_text)
                    // A null label shows as empty text, and the size is forced to 11 whatever the
                    // layout sets.
                    tv.text = s ?: ""
                    tv.textSize = 11f
                    return view
                }
            }
            requireView().findViewById<TagFlowLayout>(R.id.tag_description).adapter = adapter
        }
        //销量
        requireView().findViewById<TextView>(R.id.shop_detail_sale).text =  goodslData.sale

        //初始化特殊服务view
        initSpecialServiceLayout(goodslData.label_imgs)

        //初始化购课参数view
        initCourseParams(goodslData.course_parameters)

        if(!goodslData.content_img_url.isNullOrEmpty()){
            mContentAdapter.setNewData(goodslData.content_img_url)
            mContentAdapter.notifyDataSetChanged()
        }
        // Clearing first stops repeated updateGoodsInfo calls from stacking duplicate FAQ rows.
        requireView().findViewById<LinearLayout>(R.id.ll_problem_list).removeAllViews()
        if(!goodslData.common_problem.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.ll_common_problem).visibility = View.VISIBLE
            // Each entry is "title||content", split on the literal "||". "Refund?||Within 7 days"
            // gives title "Refund?" and content "Within 7 days". With "a||b||c" only "a" and "b"
            // are shown. Blank entries are skipped.
            goodslData.common_problem?.forEach {
                if (!TextUtils.isEmpty(it)) {
                    if (it.contains("||")){
                        val size = it.split("||").size
                        // A string that contains "||" always splits into at least two parts, so
                        // this check passes whenever the branch is reached.
                        if (size > 1) {
                            val title = it.split("||")[0]
                            val content = it.split("||")[1]
                            val item = View.inflate(context,R.layout.layout_course_common_problem, null)
                            val titleTv = item.findViewById<TextView>(R.id.tv_common_problem_title)
                            val contentTv = item.findViewById<TextView>(R.id.tv_common_problem_content)
                            // Only the title is styled, in bold at size 15, and the content stays
                            // plain text.
                            titleTv.text = SpanUtils().append(title).setBold().setFontSize(15,true).create()
                            contentTv.text = content
                            requireView().findViewById<LinearLayout>(R.id.ll_problem_list).addView(item)
                        }
                    }else{
                        // An entry without a separator becomes a title-only row, and its content
                        // view keeps the layout's default text.
                        val item = View.inflate(context,R.layout.layout_course_common_problem, null)
                        val title = item.findViewById<TextView>(R.id.tv_common_problem_title)
                        title.text = it
                        requireView().findViewById<LinearLayout>(R.id.ll_problem_list).addView(item)
                    }
                }
            }
        }
        // The count is written only when it is non-null and non-empty, so otherwise the earlier
        // text stays, including text set by COURSE_DETAIL_COURSE_NUM_REFRESH.
        val hour_num_count = goodslData.hour_num_count
        if (hour_num_count!= null && hour_num_count != ""){
            requireView().findViewById<TextView>(R.id.tv_total_num).text = hour_num_count
        }
    }

    /**
     * A null or empty list hides the service block. Otherwise a new two-column grid adapter is
     * built on each call.
     */
    private fun initSpecialServiceLayout(labelList:List<LabelImgBean>?){
        if (labelList == null || labelList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_service).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_service).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_special_service).layoutManager = GridLayoutManager(mActivity,
                2, GridLayoutManager.VERTICAL,
                false)
            val adapter = CourseBuySpecialServiceAdapter()
            requireView().findViewById<RecyclerView>(R.id.rv_special_service).adapter = adapter
            adapter.setNewData(labelList)
            requireView().findViewById<RecyclerView>(R.id.rv_special_service).setHasFixedSize(true)
        }

    }
    /**
     * With EventBus's default thread mode the handler runs on the posting thread, and because it
     * touches views, posts must come from the main thread.
     */
    @Subscribe
    fun onEvent(eventEnum: EventEnum) {
        // Only two EventEnum values change the view, and every other value is ignored.
        when (eventEnum) {
            EventEnum.COURSE_DETAIL_COURSE_NUM_REFRESH -> {//更新总课时
                eventEnum.value?.let {
                    // The value is cast to String?, and a value of any other type throws
                    // ClassCastException. For example, "12" is shown as "共12课时".
                    requireView().findViewById<TextView>(R.id.tv_total_num).text = "共${it as String?}课时"
                }
            }

            EventEnum.COURSE_DETAIL_COURSE_DATE_REFRESH -> {//更新有效期
                eventEnum.value?.let {
                    // After the cast, it is a String, so an empty string hides the divider, as
                    // updateGoodsInfo does for an empty expiration.
                    requireView().findViewById<TextView>(R.id.tv_valid_date).text = it as String?
                    if (it.isEmpty()){
                        requireView().findViewById<View>(R.id.vertical_line).visibility = View.GONE
                    }else{
                        requireView().findViewById<View>(R.id.vertical_line).visibility = View.VISIBLE
                    }
                }
            }
            else -> {}
        }
    }
    /**
     * Returns the flag last stored by setShop, or 0 if it was never set.
     */
    fun isShop():Int{
        return isShop
    }
    /**
     * Stores the value as given, with no range check.
     */
    fun setShop(type:Int){
        isShop = type
    }


}
