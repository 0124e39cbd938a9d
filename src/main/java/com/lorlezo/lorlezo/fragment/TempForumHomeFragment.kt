/*
 * Shows a forum home screen. The title bar is pushed below the status bar, a circle list fragment
 * is added into a container, and a horizontal list shows two fixed course cards whose entries open
 * a course detail page only for logged-in users. On each resume, a stored category id is read and
 * cleared. If one was present, a wait dialog shows and, half a second later, getCateIdInfo runs on
 * the main thread.
 */
package com.lorlezo.lorlezo.fragment

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lorlezo.lorlezo.R
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.fragment.CircleItemFragment
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 学习论坛
 * A simple [Fragment] subclass.
 */
class TempForumHomeFragment : BaseFragment() {
    /**
     * Taken from the shared model singleton when the fragment instance is constructed.
     */
    var mModel: IMModel = AllModelSingleton.getIMModel()

    override fun initView() {
        // requireView throws if there is no view yet, so initView must run after the layout is
        // inflated.
        val kingRl: RelativeLayout = requireView().findViewById(R.id.rl_title_bar_)
        (kingRl.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()

        // The six arguments go positionally to CircleItemFragment's factory, which defines what
        // they mean.
        val circleFragment: CircleItemFragment = CircleItemFragment.getInstance("", "recommend",
            1, true,
            "zhuanshuo", "westernmd_1011")

        // parentFragmentManager is used instead of childFragmentManager, so this fragment's host
        // owns the added circle fragment, not this fragment.
        val mFragmentManager = parentFragmentManager
        val transaction: FragmentTransaction = mFragmentManager.beginTransaction()
        transaction.add(R.id.fl_circle, circleFragment)
        // commit only schedules the transaction; the fragment is attached later on the main
        // thread.
        transaction.commit()
        // Fills the course list here, once the view exists.
        initData()
    }


    override fun initData() {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_course)
        // The adapter field declared below is set up during construction, so it is ready before
        // initView runs.
        recyclerView.linearHor().adapter(adapter)
        // The two strings only set the item count at two cards; convert ignores item and picks
        // content by position.
        adapter.setNewInstance(arrayListOf("1", "2"))
    }

    /**
     * Each item fills one card layout with a title and three course entries. Which set appears
     * depends only on adapterPosition.
     */
    val adapter = object :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_forum_course) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // With the list ["1","2"], position 0 gets the paid set and position 1 falls to the
            // else branch, the free set.
            if (helper.adapterPosition == 0) {
                helper.setBackgroundResource(R.id.tv_title, R.drawable.blue_top_radius_10)
                helper.setText(R.id.tv_title, "精品课")

                Glide.with(context).load(R.drawable.ico_course1).into(helper.getView<ImageView>(R.id.riv_1))
                helper.setText(R.id.tv_name_1, "22考研全程加强班")
                helper.setText(R.id.tv_content_1, "系列课程/161节课")
                // When the user is not logged in, the click does nothing. The four strings are
                // passed to the router unchanged.
                helper.getView<LinearLayout>(R.id.ll_1).setOnClickListener {
                    if (UserUtils.isLogin()) {
                        ARouterUtils.goToCourseShopDetailActivity("316", "2",
                            "22考研全程加强班", "1943")
                    }
                }

                Glide.with(context).load(R.drawable.ico_course2).into(helper.getView<ImageView>(R.id.riv_2))
                helper.setText(R.id.tv_name_2, "九版教材全程视频课")
                helper.setText(R.id.tv_content_2, "系列课程/291节课")
                helper.getView<LinearLayout>(R.id.ll_2).setOnClickListener {
                    if (UserUtils.isLogin()) {
                        ARouterUtils.goToCourseShopDetailActivity("121", "2",
                            "九版教材全程视频课", "37")
                    }
                }

                Glide.with(context).load(R.drawable.ico_course3).into(helper.getView<ImageView>(R.id.riv_3))
                helper.setText(R.id.tv_name_3, "全年集训课程")
                helper.setText(R.id.tv_content_3, "直播课/150节课")
                helper.getView<LinearLayout>(R.id.ll_3).setOnClickListener {
                    if (UserUtils.isLogin()) {
                        ARouterUtils.goToCourseShopDetailActivity("186", "1",
                            "全年集训课程", "248")
                    }
                }
            } else {
                // Every position other than 0 gets the free set, so adding items would repeat this
                // card.
                helper.setBackgroundResource(R.id.tv_title, R.drawable.gray_top_radius_10)
                helper.setText(R.id.tv_title, "免费课")

                Glide.with(context).load(R.drawable.ico_course4).into(helper.getView<ImageView>(R.id.riv_1))
                helper.setText(R.id.tv_name_1, "22考研免费基础课程")
                helper.setText(R.id.tv_content_1, "系列课程/312节课")
                helper.getView<LinearLayout>(R.id.ll_1).setOnClickListener {
                    if (UserUtils.isLogin()) {
                        ARouterUtils.goToCourseShopDetailActivity("364", "2",
                            "22考研免费基础课程", "1779")
                    }
                }

                Glide.with(context).load(R.drawable.ico_course5).into(helper.getView<ImageView>(R.id.riv_2))
                helper.setText(R.id.tv_name_2, "21考研免费基础课程")
                helper.setText(R.id.tv_content_2, "系列课程/312节课")
                helper.getView<LinearLayout>(R.id.ll_2).setOnClickListener {
                    if (UserUtils.isLogin()) {
                        ARouterUtils.goToCourseShopDetailActivity("151", "2",
                            "21考研免费基础课程", "1779")
                    }
                }

                Glide.with(context).load(R.drawable.ico_course6).into(helper.getView<ImageView>(R.id.riv_3))
                helper.setText(R.id.tv_name_3, "22考研寒假免费集训")
                helper.setText(R.id.tv_content_3, "直播课/13节课")
                helper.getView<LinearLayout>(R.id.ll_3).setOnClickListener {
                    if (UserUtils.isLogin()) {
                        ARouterUtils.goToCourseShopDetailActivity("368", "1",
                            "22考研寒假免费集训", "2020")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks on every resume, so a category id stored while another screen was open is picked
        // up on return.
        checkIsBuyJump()
    }

    fun checkIsBuyJump() {
        // The value is read and then cleared at once, so each stored id triggers the jump only
        // once; the next resume finds an empty string.
        val cate_id = MMKV.defaultMMKV().decodeString("order_cate_id", "")
        MMKV.defaultMMKV().encode("order_cate_id", "")
        // TextUtils.isEmpty is true for both null and "", so either skips the jump.
        if (!TextUtils.isEmpty(cate_id)) {
            showWaitDialog("正在进入\"我的课程\"...")
            // The timer emits once after 500 ms. observeOn moves the callback to the main thread
            // before getCateIdInfo runs.
            Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    getCateIdInfo(cate_id)
                })
        }
    }

    fun getCateIdInfo(cateId: String) {

    }

    override fun initLayoutId(): Int {
        // The layout must contain rl_title_bar_, fl_circle and rv_course, because initView and
        // initData look them up.
        return R.layout.fragment_forum_home_temp
    }

}
