/*
 * Shows one user's personal home page: a header with avatar, name, school, fan count and follow
 * buttons, above a tab strip of post lists. The fragment hands its arguments to
 * PersonalHomePagePresenter and asks it for the user info. The presenter answers through
 * showUserInfo, which fills the header and then builds the tabs. Whether the page belongs to the
 * signed-in user is decided by comparing the presenter's bigUserId with UserUtils.getBigUserID().
 * Follow clicks go to followClick with "addFollow" or "delFollow" and come back through
 * showFollowSuccess. Like, oppose, collect and comment results arrive through showDataIcon or the
 * EventBus handler and edit counters in mCircleBeans.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.fragment.MyMessageFragment
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.PersonalHomePageContract
import com.lorlezo.module_forum.presenter.PersonalHomePagePresenter

import kotlinx.android.synthetic.main.fragment_personal_homepage.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人主页
 */
class PersonalHomePageFragment : BasePresenterFragment<String, PersonalHomePageContract.View, PersonalHomePageContract.Presenter>(),
        PersonalHomePageContract.View, View.OnClickListener {
    /**
     * Current follow state; onClick uses it to pick which follow action to send, and setFollow
     * writes it.
     */
    private var isFollow: Boolean = false
    /**
     * Stays null until showUserInfo runs; tab building and the comment-row click both do nothing
     * while it is null.
     */
    private var mUserInfoBean: CircleUserInfoBean? = null
    /**
     * Index of the entry in mCircleBeans whose counters setShowIcon edits; every access first
     * checks size > mark.
     */
    private var mark: Int = 0
    /**
     * Created with the fragment, and getPresenter returns this same instance.
     */
    private var mPresenter = PersonalHomePagePresenter()
    override fun getPresenter(): IPresenter<PersonalHomePageContract.View> {
        return mPresenter
    }


    /**
     * Beans whose flag and count strings are edited in place by setShowIcon.
     */
    private val mCircleBeans = ArrayList<PersonalHomePageBean>()
    private var author_id: String = "0"          //点击用户的id
    private val type: String = "2"

    override fun initLayoutId(): Int {
        return R.layout.fragment_personal_homepage
    }

    /**
     * setBundle receives the Bundle built in getInstance, and the click and tab listeners are
     * attached before any data is shown.
     */
    override fun initView() {
        super.initView()
        // Top padding equal to the status bar height keeps the title row out from under the status
        // bar.
        rt_title_layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        mPresenter.setBundle(arguments)
        addListener()
        // The title-bar follow button is hidden when the app bar is fully expanded, and shown when
        // collapsed only on another user's page; other states leave it as it is.
        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener(){
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state === State.EXPANDED) { //展开状态
                    showTitleFollow(false)
                } else if (state === State.COLLAPSED) {
                    showTitleFollow(mPresenter.bigUserId != UserUtils.getBigUserID())
                }
            }

        })
    }

    /**
     * 初始化tab和viewPager
     */
    private fun initTabAndViewPager() {
        // Runs from showUserInfo, so the tabs are built only after user info has loaded.
        if (mUserInfoBean!=null) {
            // Own page gets three tabs: posts (list type 0), messages and favorites (list type 1).
            // Fragment order matches tabTitles, so index 1 is the messages tab used by showDot and
            // onTabSelect.
            if (mPresenter.bigUserId == UserUtils.getBigUserID()) {
                val fragmentList = ArrayList<Fragment>()
                fragmentList.add(PersonalCircleListFragment.getInstance(mPresenter.toUserID, mPresenter.bigUserId, mPresenter.circleId, mPresenter.programKey, 0, mPresenter.appType, mPresenter.appId))
                fragmentList.add(MyMessageFragment.newInstance(true))
                fragmentList.add(PersonalCircleListFragment.getInstance(mPresenter.toUserID, mPresenter.bigUserId, mPresenter.circleId, mPresenter.programKey, 1, mPresenter.appType, mPresenter.appId))
                comment_title.text = "我的评论"
                tv_user_follow.visibility = View.GONE
                tv_title_follow.visibility = View.GONE
                val tabTitles = arrayOf("帖子", "消息", "收藏")
                common_tab.setViewPager(view_pager, tabTitles, getMActivity(), fragmentList)
                // Red dot on the messages tab at index 1 when the showMessage argument was true.
                if (mPresenter.showMessageRed) {
                    common_tab.showDot(1)
                }
            } else {
                // Another user's page gets only the posts tab, and the header follow button is
                // made visible.
                val fragmentList = ArrayList<Fragment>()
                fragmentList.add(PersonalCircleListFragment.getInstance(mPresenter.toUserID, mPresenter.bigUserId, mPresenter.circleId, mPresenter.programKey, 0, mPresenter.appType, mPresenter.appId))
                val tabTitles = arrayOf("帖子")
                common_tab.setViewPager(view_pager, tabTitles, getMActivity(), fragmentList)
                tv_user_follow.visibility = View.VISIBLE
                comment_title.text = "他的评论"
            }
        }
    }

    override fun initData() {
        super.initData()
        mPresenter.getCircleUserInfo()
    }

    private fun addListener() {
        iv_back.setOnClickListener(this)
        ll_comment.setOnClickListener(this)
        tv_user_follow.setOnClickListener(this)
        tv_title_follow.setOnClickListener(this)
        tv_mod_info.setOnClickListener(this)
        common_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            // Selecting the messages tab clears its badge; other tabs do nothing.
            override fun onTabSelect(position: Int) {
                //消息小红点
                if (1 == position) {
                    common_tab.hideMsg(1)
                }
            }
        })
    }


    // 点赞等操作结果返回，刷新状态
    override fun showDataIcon(code: String, type: String) {
        // Only the code "200" counts as success; any other code shows a failure toast and leaves
        // the counters unchanged.
        if ("200" == code) {
            if (mCircleBeans.size>mark) {
                if (mCircleBeans[mark] != null) {
                    setShowIcon(type)
                }
            }
        } else {
            ToastUtils.showLong("操作失败")
        }
    }

    /**
     * Each toggle works on string fields. A flag of "0" becomes "1" and the count goes up by one.
     * Any other flag becomes "0" and the count goes down by one, but never below zero. Example:
     * is_digg "0", digg_count "5" gives "1" and "6", and a second call gives "0" and "5".
     * "comment_circle_add" only increments. Counts go through toInt, so a non-numeric count string
     * throws NumberFormatException.
     */
    private fun setShowIcon(type: String) {
        if (mCircleBeans.size>mark) {
            if (mCircleBeans[mark] != null) {
                if ("circle_give_up" == type) {
                    //点赞逻辑
                    if ("0" == mCircleBeans[mark].getIs_digg()) {
                        mCircleBeans[mark].setIs_digg("1")
                        mCircleBeans[mark].setDigg_count("${mCircleBeans[mark].getDigg_count().toInt() + 1}")
                    } else {
                        mCircleBeans[mark].setIs_digg("0")
                        if (mCircleBeans[mark].getDigg_count().toInt() > 0) {
                            mCircleBeans[mark].setDigg_count("${mCircleBeans[mark].getDigg_count().toInt() - 1}")
                        }
                    }
                } else if ("circle_opposition" == type) {
                    //踩逻辑
                    if ("0" == mCircleBeans[mark].getIs_oppos()) {
                        mCircleBeans[mark].setIs_oppos("1")
                        mCircleBeans[mark].setOppos_count("${mCircleBeans[mark].getOppos_count().toInt() + 1}")
                    } else {
                        mCircleBeans[mark].setIs_oppos("0")
                        if (mCircleBeans[mark].getOppos_count().toInt() > 0) {
                            mCircleBeans[mark].setOppos_count("${mCircleBeans[mark].getOppos_count().toInt() - 1}")
                        }
                    }
                } else if ("circle_collection" == type) {
                    //收藏逻辑
                    if ("0" == mCircleBeans[mark].getIs_coll()) {
                        mCircleBeans[mark].setIs_coll("1")
                        mCircleBeans[mark].setCollection_count("${mCircleBeans[mark].getCollection_count().toInt() + 1}")
                    } else {
                        mCircleBeans[mark].setIs_coll("0")
                        if (mCircleBeans[mark].getCollection_count().toInt() > 0) {
                            mCircleBeans[mark].setCollection_count("${mCircleBeans[mark].getCollection_count().toInt() - 1}")
                        }
                    }
                    //评论逻辑
                } else if ("comment_circle_add" == type) {
                    mCircleBeans[mark].setComment_count("${mCircleBeans[mark].getComment_count().toInt() + 1}")
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread for any String event; only the four known action
     * types are applied, and a null or unknown type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshIconShow(type: String?) {
        if (null != type) {
            if (mCircleBeans.size>mark) {
                if (mCircleBeans[mark] != null) {
                    if ("circle_give_up" == type || "circle_opposition" == type || "circle_collection" == type || "comment_circle_add" == type) {
                        setShowIcon(type)
                    }
                }
            }
        }
    }

    /**
     * Dispatches by view id; the header and title follow buttons share the same logic.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_back) {
            finishActivity()
        } else if (view.id == R.id.ll_comment) {
            // Opens the user home activity with the loaded profile fields plus the presenter's
            // ids; does nothing before user info loads.
            mUserInfoBean?.apply {
                ARouterUtils.goToUserHomeActivity(avatar, mPresenter.bigUserId, nickname, colleges_name, postgraduate_name, mPresenter.toUserID, is_official, mPresenter.circleId, mPresenter.tabKey,mPresenter.appType,
                        mPresenter.appId,mPresenter.programKey)
            }

        } else if (view.id == R.id.tv_user_follow) {
            // Sends the opposite of the current state: "delFollow" when already following,
            // otherwise "addFollow".
            if (isFollow) {
                mPresenter.followClick("delFollow")
            } else {
                mPresenter.followClick("addFollow")
            }
        } else if (view.id == R.id.tv_title_follow) {
            if (isFollow) {
                mPresenter.followClick("delFollow")
            } else {
                mPresenter.followClick("addFollow")
            }
        }else if (view.id == R.id.tv_mod_info){
            // Opens the edit-profile screen by its route path. The button is shown only on the
            // user's own page.
            ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
        }
    }

    /**
     * Adjusts the fan count from the text already on screen instead of reloading it. For example,
     * "12" becomes "13" on add; on remove it drops by one only if above zero. The state is then
     * flipped rather than set from type.
     */
    override fun showFollowSuccess(type: String) {
        if ("addFollow" == type) {
            ToastUtils.showLong("关注成功")
            setFollowNum("${tv_user_fans.text.toString().toInt() + 1}")
            setFollow(!isFollow)
        } else {
            ToastUtils.showLong("取消关注成功")
            if (tv_user_fans.text.toString().toInt() > 0) {
                setFollowNum("${tv_user_fans.text.toString().toInt() - 1}")
            }
            setFollow(!isFollow)
        }
    }

    /**
     * Replaces the displayed fan count with the value the presenter supplies.
     */
    override fun showFollowNumber(followNumber: String) {
        setFollowNum(followNumber)
    }

    /**
     * Fills the header from the bean, then sets follow state and builds the tabs, so isFollow and
     * the tab strip both reflect this bean.
     */
    override fun showUserInfo(circleUserInfoBean: CircleUserInfoBean) {
        mUserInfoBean = circleUserInfoBean
        // author_id is taken from the presenter rather than from the bean.
        author_id = mPresenter.userId
        Glide.with(getMActivity()).load(circleUserInfoBean.avatar).into(user_user_icon)
        if (!StringUtils.isEmpty(circleUserInfoBean.nickname)) {
            tv_user_name.text = circleUserInfoBean.nickname
        }
        if (!StringUtils.isEmpty(circleUserInfoBean.postgraduate_name)) {
            // A school name that is empty or null falls back to a fixed default label after the
            // same prefix.
            tv_user_school.text = "考研院校：${circleUserInfoBean.postgraduate_name}"
        } else {
            tv_user_school.text = "考研院校：星河考生"
        }
        // The official badge shows only when is_official is exactly "1".
        if("1" == circleUserInfoBean.is_official){
            is_official.visibility = View.VISIBLE
        }else{
            is_official.visibility = View.GONE
        }
        if(mPresenter.bigUserId==UserUtils.getBigUserID()){
            tv_mod_info.visibility = View.VISIBLE
        }else{
            tv_mod_info.visibility = View.GONE
        }
        setFollowNum(circleUserInfoBean.fans_num)
        // Following is true only when attention_status is exactly "1".
        setFollow("1" == circleUserInfoBean.attention_status)
        initTabAndViewPager()
    }


    /**
     * Both buttons get the new text, but only the header button changes background and text color.
     */
    private fun setFollow(isFollow: Boolean) {
        this.isFollow = isFollow
        if (this.isFollow) {
            tv_user_follow.text = "已关注"
            tv_user_follow.setBackgroundResource(R.drawable.personal_homepage_follow_bg_n)
            tv_user_follow.setTextColor(resources.getColor(R.color.color_999999))
            tv_title_follow.text = "已关注"

        } else {
            tv_user_follow.text = "+  关注"
            tv_title_follow.text= "+  关注"
            tv_user_follow.setBackgroundResource(R.drawable.personal_homepager_bg_h)
            tv_user_follow.setTextColor(resources.getColor(R.color.white_ffffff))

        }
    }

    /**
     * Empty or null input shows "0", so showFollowSuccess can always parse the fan text as a
     * number.
     */
    private fun setFollowNum(followNum: String) {
        if (!StringUtils.isEmpty(followNum)) {
            tv_user_fans.text = followNum
        } else {
            tv_user_fans.text = "0"
        }
    }

    /**
     * Switches the title-bar follow button between visible and gone.
     */
    private fun showTitleFollow(isShow:Boolean){
        if(isShow){
            tv_title_follow.visible()
        }else{
            tv_title_follow.gone()
        }
    }

    companion object {
        /**
         * Builds the fragment with every parameter stored in its arguments under fixed string
         * keys; showMessageRed defaults to false.
         */
        fun getInstance(userId: String?, bigUserId: String?, circleId: String?, cateId: String?,
                        programKey: String?, showMessageRed: Boolean = false, appID: String, appType: String, tabKey: String) =
                PersonalHomePageFragment().apply {
                    arguments = Bundle().apply {
                        putString("to_user_id", userId)
                        putString("big_user_id", bigUserId)
                        putString("circle_id", circleId)
                        putString("cate_id", cateId)
                        putString("program_key", programKey)
                        putBoolean("showMessage", showMessageRed)
                        putString("app_id", appID)
                        putString("app_type", appType)
                        putString("tab_key", tabKey)
                    }
                }
    }
}
