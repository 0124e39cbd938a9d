/*
 * Shows a user's home page: a collapsing header with avatar, nickname, college and postgraduate
 * names, follow and comment counts, above a tabbed pager of child fragments. UserHomePagePresenter
 * fills it through the UserHomepageContract.View setters, and taps on either follow button go back
 * to the presenter's changeFollowStatus. initView stretches the title bar and the top spacer by
 * the status bar height, then wires the listeners. While the AppBarLayout scrolls, an offset
 * listener fades the compact title bar in over the header and swaps the back icon.
 */
package com.lorlezo.lib_comment.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_comment.presenter.UserHomePagePresenter
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_user_home_page.*

class UserHomePageFragment : BasePresenterFragment<String, UserHomepageContract.View, UserHomepageContract.Presenter>(), UserHomepageContract.View {

    // Created with the fragment; getPresenter returns this same instance, so the base class and
    // the click handlers share one presenter.
    var mPresenter : UserHomePagePresenter = UserHomePagePresenter()
    override fun getPresenter(): UserHomePagePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_user_home_page
    }

    // The host activity's intent, which may be null.
    override fun getIntent(): Intent? = mActivity.intent

    override fun initView() {
        val params = mView.findViewById<View>(R.id.user_home_page_title_layout).layoutParams as RelativeLayout.LayoutParams
        // Moves the title layout below the status bar.
        params.topMargin = BarUtils.getStatusBarHeight()
        var rl_title_bar_params = mView.findViewById<View>(R.id.rl_title_bar).layoutParams as RelativeLayout.LayoutParams
        // The title bar and the top spacer both get status bar height plus the title layout's
        // height, so they cover the area behind the status bar as well.
        rl_title_bar_params.height = BarUtils.getStatusBarHeight() + params.height
        var ll_top_params = mView.findViewById<View>(R.id.ll_top).layoutParams as LinearLayout.LayoutParams
        ll_top_params.height = BarUtils.getStatusBarHeight() + params.height

        SkinManager.get().setImageDrawable(official_icon,R.drawable.large_official_icon)

        addListener()
    }
    lateinit var tabList :List<QuestionTab>
    private var mAdapter : CommonPagerAdapter? = null
    // Titles and fragments pair up by position, and the same title array goes to the adapter and
    // the tab strip so their labels match.
    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        mAdapter = CommonPagerAdapter(childFragmentManager,tabList.toTypedArray(),mFragmentList)
        view_pager.adapter = mAdapter
        sliding_tabLayout.setViewPager(view_pager,tabList.toTypedArray())
    }

    override fun setCollegesName(name: String) {
        user_home_page_colleges_name.text = name
    }

    override fun setGoneCollegesName(isGone: Boolean) {
        user_home_page_colleges_name.visibility = if(isGone) View.GONE else View.VISIBLE
    }

    override fun setPostgraduateName(name: String) {
        user_home_page_postgraduate_name.text = name
    }

    override fun setGonePostgraduateName(isGone: Boolean) {
        user_home_page_postgraduate_name.visibility = if(isGone) View.GONE else View.VISIBLE
    }

    override fun setUserNick(nickName: String) {
        user_home_page_user_name.text = nickName

    }

    override fun setUserIcon(userIcon: String) {
        Glide.with(mActivity).load(userIcon).apply(GlideHelp.userIconOptions()).into(user_home_page_user_icon)
    }

    // INVISIBLE rather than GONE keeps the buttons' space, so the surrounding layout does not
    // shift when following is hidden.
    override fun setShowFollow(isShow: Boolean) {
        if(isShow){
            user_home_page_add_follow.visibility = View.VISIBLE
            user_home_page_title_add_follow.visibility = View.VISIBLE
        }else{
            user_home_page_add_follow.visibility = View.INVISIBLE
            user_home_page_title_add_follow.visibility = View.INVISIBLE
        }
    }

    override fun setFollowCount(followCount: String) {
        user_home_page_follow_count.text = followCount
    }

    override fun setCommentCount(commentCount: String) {
        user_home_page_comment_count.text = commentCount
    }

    // Both follow buttons get the same text so the header and the collapsed title bar agree.
    override fun setIsFollow(isFollowStr: String) {
        user_home_page_add_follow.text = isFollowStr
        user_home_page_title_add_follow.text = isFollowStr
    }

    override fun setOfficialIcon(visible: Boolean) {

        official_icon.visibility = if(visible) View.VISIBLE else View.GONE
    }

    private fun addListener() {
        // Both follow buttons call the same presenter method, so either one toggles the follow
        // state.
        user_home_page_add_follow.clickWithTrigger {
            mPresenter.changeFollowStatus()
        }
        user_home_page_title_add_follow.clickWithTrigger {
            mPresenter.changeFollowStatus()

        }
        user_home_page_back_icon.clickWithTrigger {
            mActivity.finish()
        }
        var appBarLayout : AppBarLayout = app_bar_layout
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            // Fades the title bar in and out as the header collapses
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // Skipped until the header has been measured, since a zero height would make the
                // division below meaningless.
                if (rl_header_layout!=null && rl_header_layout.measuredHeight!=0) {
                    // The offset i is zero when expanded and grows negative as the header
                    // collapses; for example, a header of height 400 at i = -100 gives 0.5, and at
                    // i = -200 gives 1.0.
                    val alphaPercent =
                        -i.toFloat() / rl_header_layout.measuredHeight * 2
                    user_home_page_title.alpha = alphaPercent
                    user_home_page_title_add_follow.alpha = alphaPercent
                    if (alphaPercent <= 0.5) {//消失
                        // At 0.25 the bar shows at 0.5 and reaches full opacity at the 0.5
                        // threshold, so it is opaque before the else branch takes over.
                        rl_title_bar.alpha = alphaPercent * 2

                        // The title bar's follow button ignores taps while the bar is mostly
                        // transparent.
                        user_home_page_title_add_follow.isEnabled = false
                        SkinManager.get().setImageDrawable(user_home_page_back_icon,R.drawable.icon_back)
                        // The light back icon fades out as the bar fades in.
                        user_home_page_back_icon.alpha = 1 - alphaPercent
                        user_home_page_title.text = ""
                    } else {//间接性的出现
                        rl_title_bar.alpha = 1f
                        user_home_page_title_add_follow.isEnabled = true
                        SkinManager.get().setImageDrawable(user_home_page_back_icon,R.drawable.icon_back_black)
                        user_home_page_back_icon.alpha = alphaPercent
                        // Shows the nickname in the title only once the header is at least half
                        // collapsed.
                        user_home_page_title.text = user_home_page_user_name.text
                    }
                }
            }
        })
    }

}
