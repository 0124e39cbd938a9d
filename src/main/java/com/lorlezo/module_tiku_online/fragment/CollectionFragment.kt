/*
 * Hosts a tabbed pager of collected items for one app id and type. initView reads the arguments
 * and builds a fragment list with a matching title list, then binds them to the pager and the tab
 * strip. It also creates an export helper, and the helper's init callback decides whether the host
 * activity shows an export text button. Page changes restyle the tabs. Returning to page 0
 * re-checks the question fragment and restores export, while any other page hides the right-hand
 * controls. The host activity must be a BaseFragmentActivity, because it is cast to that type
 * without a check.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_comment.fragment.CommentCollFragment
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.FragmentUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.ExportHelper
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_my_collection.*

class CollectionFragment : BaseFragment() {

    // The titles must match mFragments in order and count, so they are replaced with four titles
    // whenever the forum and course tabs are added.
    private var titleList = arrayOf("题库", "评论")
    private  var mFragments = ArrayList<Fragment>()
    private lateinit var mAdapter: CommonPagerAdapter

    private var questionFragment: CollectionQuestionFragment? = null
    var exportHelper: ExportHelper?=null
    // Stays "0" if arguments lack is_home, which gives the full four-tab layout.
    private var isHome = "0"
    private var appId = ""
    private var appType = ""

    companion object {
        /**
         * The bundle keys set here are the ones initView reads back.
         */
        fun getInstance(appId: String?, appType: String?, isHome: String?): CollectionFragment {
            val fra = CollectionFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("is_home", isHome)
            fra.arguments = bundle
            return fra
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_collection
    }

    override fun initView() {
        isHome = arguments?.getString("is_home") ?: "0"
        appId = detailAppId(arguments?.getString("app_id"))
        appType = detailAppType(arguments?.getString("app_type"))
        // The question fragment is added first, and onPageSelected relies on this by treating
        // position 0 as the question tab.
        questionFragment = CollectionQuestionFragment.getInstance(appId, appType)
        questionFragment?.let { mFragments.add(it) }
        mFragments.add(CommentCollFragment.newInstance(true, true, appId, appType))
        // For example, is_home "1" gives two tabs (question and comment), while "0" gives four.
        if ("0" == isHome) {
            titleList = arrayOf("题库", "评论", "论坛", "课程")
            mFragments.add(FragmentUtils.getForumCollFragment(appId,appType))
            mFragments.add(FragmentUtils.getCourseCollFragment(appId,appType))
        }
        mAdapter = CommonPagerAdapter(childFragmentManager, titleList, mFragments)
        my_coll_viewpager.adapter = mAdapter
        my_coll_tab.setViewPager(my_coll_viewpager, titleList)
        // Tab 0 is styled by hand here because onPageSelected does not run for the page shown
        // first.
        CommonUtils.setTabStyle(my_coll_tab, 0)
        // 2: export type for the collection list
        exportHelper= ExportHelper(mActivity as AppCompatActivity,2)
        // The callback's boolean decides whether the export button is added; on false the
        // activity's right text is left unchanged.
        exportHelper?.init{
            if (it){
                (mActivity as BaseFragmentActivity).setDefaultRightText2("导出",R.color.color_333333, Consumer {
                    exportHelper?.showExport()
                })
            }
        }
        addListener()
    }

    private fun addListener() {
        // Tab clicks need no handling here, because tab styling follows onPageSelected.
        my_coll_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {
            }
        })
        my_coll_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(my_coll_tab, position)
                // Other tabs hide the export button, so coming back to page 0 must restore it, but
                // only if the helper still allows export.
                if (position == 0) {
                    // Lets the question fragment re-evaluate its own button when its page becomes
                    // visible again.
                    questionFragment?.checkIsShowRandomBtn()
                    if (exportHelper?.isShowExportBtn==true){
                        (mActivity as BaseFragmentActivity).setDefaultRightText2("导出", R.color.color_333333, Consumer {
                            exportHelper?.showExport()
                        })
                    }
                } else {
                    (mActivity as BaseFragmentActivity).setHideRightIcon()
                    (mActivity as BaseFragmentActivity).setHideRightText2()
                }
            }

        })
    }


}
