/*
 * Builds the "my comments" pager from the question tabs of the current app type, with one
 * CommentFragment in "my" mode per visible tab. When the hosting activity's where_from extra is
 * "1", it adds experience and circle tabs for the current user. The tab strip is restyled on every
 * page change.
 */
package com.lorlezo.lib_comment.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.contract.MyCommentContract
import com.lorlezo.lib_comment.presenter.MyCommentPresenter
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import kotlinx.android.synthetic.main.fragment_personal_my_comment.*

class MyCommentFragment : RealVisibleHintBaseFragment<String,MyCommentContract.View,MyCommentContract.Presenter>(),MyCommentContract.View {


        lateinit var tabList: List<QuestionTab>
        // Tab titles, kept index-aligned with mFragments for the pager adapter.
        var mTabEntities: ArrayList<String> = ArrayList()
        override fun getPresenter(): MyCommentPresenter {
            return mPresenter
        }

        private val mPresenter = MyCommentPresenter()
        private val mFragments = ArrayList<Fragment>()
        // This stays "0" unless the activity intent has a where_from extra. It must be set before
        // initTab, which reads it.
        private var whereFrom = "0"

        override fun initLayoutId(): Int {
            return R.layout.fragment_personal_my_comment
        }


        override fun initView() {
            mActivity.intent.getStringExtra("where_from")?.let {
                whereFrom = it
            }
            initTab()
            personal_my_comment_viewpager.adapter = CommonPagerAdapter(childFragmentManager, mTabEntities.toTypedArray(), mFragments)
            personal_my_comment_tab.setViewPager(personal_my_comment_viewpager, mTabEntities.toTypedArray())
            // Highlights the first tab, matching the pager's initial page, 0.
            CommonUtils.setTabStyle(personal_my_comment_tab, 0)
            personal_my_comment_viewpager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    CommonUtils.setTabStyle(personal_my_comment_tab, position)
                }
            })
        }

        private fun initTab() {
            // A null currentAppType is looked up as an empty string.
            val questionTab = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType?:"")
            val isShowCertificateTitle = questionTab?.is_forum == "1"
            questionTab?.question_tab?.let {
                it.forEach {tab->
                    if ("1"==tab.is_show&&"1"!=tab.type){
                        mTabEntities.add(tab.value)
                        mFragments.add(CommentFragment.newInstance(tab.key, "my", null, null, tab.type, null, null, null, ""))
                    }
                }
            }
            if(whereFrom.equals("1")){
                mTabEntities.add("经验")
                // The extra tabs pass fixed types, "103" for experience and "102" for circle,
                // together with the current user's ID.
                mFragments.add(CommentFragment.newInstance("experience", "my", null, null, "103", null, null, UserUtils.getUserID(), ""))
                mTabEntities.add("圈子")
                mFragments.add(CommentFragment.newInstance("circle", "my", null, null, "102", null, null, UserUtils.getUserID(), ""))
            }
        }

}
