/*
 * Shows one product's or course's reviews split into five filter tabs (all, good, average, bad,
 * with images), each tab being its own child fragment that lists reviews for one filter type.
 * initView reads the arguments and creates all five children, then adds them together into the
 * same container. After that, only show and hide are used to switch between them, so each child
 * keeps its state while hidden. The radio group maps the checked button to a tab index for
 * switchFragment. AppraiseNumEvent updates the count shown on each tab label. switchFragment
 * asserts the five children are non-null, so it must not run before initView has built them.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.FragmentUtils
import com.lorlezo.module_find.R
import kotlinx.android.synthetic.main.fragment_goods_appraise_parent.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The route path lets ARouter build this fragment by path, so its arguments come from the caller's
 * bundle and are read in initView.
 */
@Route(path = "/find/GoodsAppraiseParentFragment")
class GoodsAppraiseParentFragment : BaseFragment() {

    /**
     * Taken from getString(...).toString(), so a missing "goods_id" key becomes the text "null"
     * rather than an empty string.
     */
    private var goods_id = ""//商品ID
    private var isCourseAppraise = false
    /**
     * Read from the arguments only on the course branch; on the goods branch it stays "0" and is
     * not passed to the children.
     */
    private var is_shop = "0"

    /**
     * These five values are passed as the filter type to the children. They are the only thing
     * that differs between the children of one branch.
     */
    private val ALL_APPRAISE_TYPE = ""//全部评价 type
    private val BEST_APPRAISE_TYPE = "best"//好评 type
    private val COMMON_APPRAISE_TYPE = "common"//中评 type
    private val WORST_APPRAISE_TYPE = "worst"//差评 type
    private val IMG_APPRAISE_TYPE = "img"//带图 type

    /**
     * These stay null until initView runs, and every later use goes through !!.
     */
    private var allAppraiseFragment: Fragment? = null
    private var bestAppraiseFragment: Fragment? = null
    private var commonAppraiseFragment: Fragment? = null
    private var worstAppraiseFragment: Fragment? = null
    private var imageAppraiseFragment: Fragment? = null
    /**
     * These are passed only to the goods children; the course children do not receive them.
     */
    private var appId = ""
    private var appType = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_goods_appraise_parent
    }


    override fun initView() {
        //商品ID
        goods_id = arguments!!.getString("goods_id").toString()
        // A missing key defaults to false, which selects the goods branch.
        isCourseAppraise = arguments!!.getBoolean("is_course_appraise",false)
        // Uses ?. rather than !!, so the detailAppId and detailAppType extensions are called on a
        // nullable value.
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        val mFragmentManager = childFragmentManager//获取FragmentManager对象
        val mFragmentTransaction = mFragmentManager.beginTransaction()//开启事务
        // Children restored by the manager after recreation are dropped so new ones are not stacked on them.
        mFragmentManager.fragments.forEach { mFragmentTransaction.remove(it) }
        if (isCourseAppraise){
            is_shop = arguments!!.getString("is_shop").toString()
            allAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, ALL_APPRAISE_TYPE)
            bestAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, BEST_APPRAISE_TYPE)
            commonAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, COMMON_APPRAISE_TYPE)
            worstAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, WORST_APPRAISE_TYPE)
            imageAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, IMG_APPRAISE_TYPE)
        }else{
            // Each call reads "type" with getInt, which gives 0 when the key is absent. It also
            // reads the serializable goods info again, and all five children get the same values
            // except the filter type.
            allAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments!!.getInt("type"),
                    goods_id,
                    arguments!!.getSerializable("shop_select_goods_info"),
                    ALL_APPRAISE_TYPE,
                    appId,
                    appType)
            bestAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments!!.getInt("type"),
                    goods_id,
                    arguments!!.getSerializable("shop_select_goods_info"),
                    BEST_APPRAISE_TYPE,
                    appId,
                    appType)
            commonAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments!!.getInt("type"),
                    goods_id,
                    arguments!!.getSerializable("shop_select_goods_info"),
                    COMMON_APPRAISE_TYPE,
                    appId,
                    appType)
            worstAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments!!.getInt("type"),
                    goods_id,
                    arguments!!.getSerializable("shop_select_goods_info"),
                    WORST_APPRAISE_TYPE,
                    appId,
                    appType)
            imageAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments!!.getInt("type"),
                    goods_id,
                    arguments!!.getSerializable("shop_select_goods_info"),
                    IMG_APPRAISE_TYPE,
                    appId,
                    appType)
        }
        // All five children sit in one container and overlap, so visibility depends only on the
        // show and hide calls in switchFragment.
        mFragmentTransaction.add(R.id.appraise_content_layout, allAppraiseFragment!!)
        mFragmentTransaction.add(R.id.appraise_content_layout, bestAppraiseFragment!!)
        mFragmentTransaction.add(R.id.appraise_content_layout, commonAppraiseFragment!!)
        mFragmentTransaction.add(R.id.appraise_content_layout, worstAppraiseFragment!!)
        mFragmentTransaction.add(R.id.appraise_content_layout, imageAppraiseFragment!!)

        // commit only queues the transaction. The manager runs queued transactions in order, so
        // the one from switchFragment(0) runs after these adds.
        mFragmentTransaction.commit()
        // Starts with index 0, showing the "all" child and hiding the other four.
        switchFragment(0)
        addListener()
    }

    @SuppressLint("CheckResult")
    private fun addListener() {
        // The listener fires only when the checked button changes, so tapping the tab that is
        // already selected does nothing. Any checked id other than the five buttons is ignored.
        radio_group.setOnCheckedChangeListener { _, p1 ->
            when (p1) {
                R.id.btn_1 -> {
                    switchFragment(0)
                }
                R.id.btn_2 -> {
                    switchFragment(1)
                }
                R.id.btn_3 -> {

                    switchFragment(2)
                }
                R.id.btn_4 -> {
                    switchFragment(3)
                }
                R.id.btn_5 -> {
                    switchFragment(4)
                }
            }
        }
    }


    /**
     * 切换Fragment
     */
    private fun switchFragment(fragmentPosition: Int) {
        // The transactions use childFragmentManager, so the five children belong to this fragment
        // rather than to the activity.
        val mFragmentManager = childFragmentManager//获取FragmentManager对象
        val mFragmentTransaction = mFragmentManager.beginTransaction()
        // Each branch shows exactly one child and hides the other four; for example, index 2 shows
        // only the average-review child. An index outside 0..4 matches no branch, so an empty
        // transaction is committed and nothing changes.
        when (fragmentPosition) {
            0 -> {
                mFragmentTransaction.show(allAppraiseFragment!!)
                mFragmentTransaction.hide(bestAppraiseFragment!!)
                mFragmentTransaction.hide(commonAppraiseFragment!!)
                mFragmentTransaction.hide(worstAppraiseFragment!!)
                mFragmentTransaction.hide(imageAppraiseFragment!!)
            }
            1 -> {
                mFragmentTransaction.hide(allAppraiseFragment!!)
                mFragmentTransaction.show(bestAppraiseFragment!!)
                mFragmentTransaction.hide(commonAppraiseFragment!!)
                mFragmentTransaction.hide(worstAppraiseFragment!!)
                mFragmentTransaction.hide(imageAppraiseFragment!!)

            }
            2 -> {
                mFragmentTransaction.hide(allAppraiseFragment!!)
                mFragmentTransaction.hide(bestAppraiseFragment!!)
                mFragmentTransaction.show(commonAppraiseFragment!!)
                mFragmentTransaction.hide(worstAppraiseFragment!!)
                mFragmentTransaction.hide(imageAppraiseFragment!!)

            }
            3 -> {
                mFragmentTransaction.hide(allAppraiseFragment!!)
                mFragmentTransaction.hide(bestAppraiseFragment!!)
                mFragmentTransaction.hide(commonAppraiseFragment!!)
                mFragmentTransaction.show(worstAppraiseFragment!!)
                mFragmentTransaction.hide(imageAppraiseFragment!!)
            }
            4 -> {
                mFragmentTransaction.hide(allAppraiseFragment!!)
                mFragmentTransaction.hide(bestAppraiseFragment!!)
                mFragmentTransaction.hide(commonAppraiseFragment!!)
                mFragmentTransaction.hide(worstAppraiseFragment!!)
                mFragmentTransaction.show(imageAppraiseFragment!!)

            }
        }
        mFragmentTransaction.commit() //最后一定要提交事务
    }

    /**
     * EventBus delivers this on the main thread, which the method needs because it sets view text.
     * Each label gets its count in parentheses; for example, a bestAppraiseNum of 12 gives
     * "好评(12)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appraiseNumEvent(event: AppraiseNumEvent) {
        btn_1.text = "全部(${event.allAppraiseNum})"
        btn_2.text = "好评(${event.bestAppraiseNum})"
        btn_3.text = "中评(${event.commonAppraiseNum})"
        btn_4.text = "差评(${event.worstAppraiseNum})"
        btn_5.text = "带图(${event.imageAppraiseNum})"
    }
}
