/*
 * Drives a user's home page. refresh reads the target user, circle and app context from the view's
 * intent into fields, then getInfo loads that user's circle profile on the io scheduler and
 * handles the result on the main thread. On success it pushes counts and follow visibility to the
 * view, then calls getTab to build the tab fragments and getOfficial to fill the header.
 * changeFollowStatus sends a follow request for the same toUserId and flips the local follow flag
 * and count on success instead of reloading. Each subscription is passed to addDispose.
 */
package com.lorlezo.lib_comment.presenter

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserHomePagePresenter : BasePresenter<UserHomepageContract.View>(), UserHomepageContract.Presenter {

    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    private var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    /**
     * Starts from the server's fans_num in getInfo, then moves by one with each successful follow
     * toggle.
     */
    private var followCount = 0
    private var isFollow = false

    /**
     * Filled by getTab and handed to the view with a title list built in the same order, so index
     * i of both lists describes the same tab.
     */
    private var mFragmentList = ArrayList<Fragment>()

    private var userID = ""
    private var userIcon = ""
    private var isOfficial = ""
    private var collegesName = ""
    private var postgraduateName = ""
    private var nickName = ""
    private var bigUserId = ""
    private var circleId = ""
    private var tabKey = ""

    var appId: String? = ""
    var appType: String? = ""
    var programKey = ""
    var toUserId = ""

    override fun refresh() {
        // With no intent, the fields keep their earlier values and getInfo still runs with them.
        mView.getIntent()?.let {
            // circle_id and tab_key overwrite only when present, while the other extras fall back
            // to "" when missing.
            it.getStringExtra("circle_id")?.let { id -> circleId = id }
            it.getStringExtra("tab_key")?.let { key -> tabKey = key }
            toUserId = it.getStringExtra("to_user_id") ?: ""
            appId = it.getStringExtra("app_id")?.detailAppId() ?: ""
            appType = it.getStringExtra("app_type")?.detailAppType() ?: ""
            programKey = it.getStringExtra("program_key") ?: ""
            // Provisional; getInfo replaces it with the server's user_id when one is returned.
            userID = UserUtils.getUserIDByAppId(appId ?: "")
        }
        getInfo()
    }

    override fun changeFollowStatus() {
        mView.showWaitDialog("")
        addDispose(mLineModel.concernCircleUser(
                toUserId,
                "",
                "",
                programKey,
                appType ?: "",
                appId ?: "",
                UserUtils.getUserIDByAppId(appId ?: "")
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The branch follows the local flag, not the response. With followCount 0,
                    // unfollowing stores -1 but displays "0", and a later follow brings it back to
                    // 0.
                    if (isFollow) {
                        isFollow = false
                        mView.setIsFollow("关注")
                        followCount -= 1
                        mView.setFollowCount(if (followCount >= 0) followCount.toString() else "0")
                        mView.hideDialog()
                    } else {
                        isFollow = true
                        mView.setIsFollow("已关注")
                        followCount += 1
                        mView.setFollowCount(followCount.toString())
                        mView.hideDialog()
                    }
                }) {
                    // On failure the flag and count stay as they were; only a toast and dialog
                    // dismissal happen.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
    }

    private fun getInfo() {
        // appId and appType are passed as nullable values here, unlike changeFollowStatus, which
        // substitutes "". The error handler is empty, so a failed load leaves the view unchanged
        // and builds no tabs.
        addDispose(mLineModel.getCircleUserInfo(
                toUserId,
                circleId,
                "",
                programKey,
                appId,
                appType,
                UserUtils.getUserIDByAppId(appId ?: "")
        )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    bean?.let {
                        userIcon = it.avatar
                        isOfficial = it.is_official
                        collegesName = it.colleges_name
                        postgraduateName = it.postgraduate_name
                        // Following only when attention_status is exactly "1".
                        isFollow = "1" == it.attention_status
                        nickName = it.nickname
                        it.big_user_id?.let { bigUserId = it }
                        it.user_id?.let { userID = it }
                        // No follow button on the signed-in user's own page
                        if (bigUserId == UserUtils.getBigUserID() || userID == UserUtils.getUserID()) {
                            mView.setShowFollow(false)
                        } else {
                            mView.setShowFollow(true)
                        }
                        // In RxJava 2, an exception thrown in this success lambda, such as
                        // parseInt on a non-numeric fans_num, goes to the empty error handler, so
                        // tabs and header are then skipped.
                        followCount = if (!it.fans_num.isNullOrEmpty()) Integer.parseInt(it.fans_num) else 0
                        mView.setFollowCount(followCount.toString())
                        mView.setCommentCount(it.comment_num ?: "0")
                        // Runs only after all profile fields above are stored, because getOfficial
                        // reads them.
                        getTab()
                        getOfficial()
                    }
                }) {
                })
    }

    private fun getOfficial() {
        mView.setOfficialIcon("1" == isOfficial)
        // Both names must be non-empty to show them. For example, colleges "A" with an empty
        // postgraduate name shows the placeholder and hides the postgraduate line.
        mView.setCollegesName(if (collegesName.isNotEmpty() && postgraduateName.isNotEmpty()) collegesName else "示例考生")
        mView.setPostgraduateName(postgraduateName)
        mView.setGonePostgraduateName(collegesName.isEmpty() || postgraduateName.isEmpty())
        mView.setUserNick(nickName)
        mView.setUserIcon(userIcon)
        if (isFollow) {
            mView.setIsFollow("取消关注")
        } else {
            mView.setIsFollow("关注")
        }
    }

    private fun getTab() {
        // Tab config comes from the helper's current app type, not from the appType field.
        val getQuestionTab = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        val tabList = ArrayList<String>()
        getQuestionTab?.question_tab?.forEach {
            // Keeps entries marked for display whose type is not "1".
            if ("1" == it.is_show && "1" != it.type) {
                tabList.add(it.value)
                mFragmentList.add(CommentFragment.newInstance(it.key, "my", null,
                        null, it.type, null, null, null, "", appType, appId, toUserId))
            }
        }
        // Two fixed tabs always follow the configured ones, with types "103" and "102". Unlike the
        // configured tabs, they also receive toUserId and userID.
        tabList.add("经验")
        mFragmentList.add(
                CommentFragment.newInstance(
                        "experience",
                        "my",
                        null,
                        toUserId,
                        "103",
                        null,
                        null,
                        userID,
                        "",
                        appType,
                        appId,
                        toUserId
                )
        )
        tabList.add("圈子")
        mFragmentList.add(
                CommentFragment.newInstance(
                        "circle",
                        "other",
                        null,
                        toUserId,
                        "102",
                        null,
                        null,
                        userID,
                        "cicle",
                        appType,
                        appId,
                        toUserId)
        )
        mView.setTabData(tabList, mFragmentList)
    }
}
