/*
 * Builds the home screen's bottom tab bar and routes push-notification payloads to screens.
 * refresh rebuilds the tabs from the is_oppo_verify preference and night mode, hands them to the
 * view, then asks the view to check for updates. Push JSON is dispatched on its type field through
 * ARouter paths, with the message list as the fallback. Titles and icons are read by shared index,
 * so each set of parallel arrays must keep the same length and order.
 */
package com.lorlezo.lorlezo.presenter

import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.gson.Gson
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.HomePageContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SystemMessageJumpUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class HomePagePresenter : BasePresenter<HomePageContract.View>(),
    HomePageContract.Presenter {


    /**
     * Tabs are rebuilt before the update check, so a changed verify flag or theme shows on each
     * refresh.
     */
    override fun refresh() {
        updateTabData()
        mView.checkUpdate()
    }

    /**
     * Five-tab titles; index i lines up with index i of the three five-entry icon arrays below.
     */
    private val mTitles = arrayOf("题库", "课程", "论坛", "商城", "我")

    private val mIconSelectIds = intArrayOf(
        R.drawable.tiku_tab_selected_icon, R.drawable.course_selected_icon,
        R.drawable.forun_tab_selected_icon, R.drawable.find_tab_selected_icon,
        R.drawable.person_tab_selected_icon
    )

    /**
     * Only the selected icons have night variants; the unselected icons serve both themes.
     */
    private val mIconSelectIdsNight = intArrayOf(
        R.drawable.tiku_tab_selected_icon_night, R.drawable.course_selected_icon_night,
        R.drawable.forun_tab_selected_icon_night, R.drawable.find_tab_selected_icon_night,
        R.drawable.person_tab_selected_icon_night
    )

    private val mIconUnSelectIds = intArrayOf(
        R.drawable.tiku_tab_unselected_icon, R.drawable.course_tab_unselected_icon,
        R.drawable.forum_tab_unselected_icon, R.drawable.find_tab_unselect_icon,
        R.drawable.person_tab_unselected_icon
    )

    //只有题库、论坛、我
    private val mTitlesOP = arrayOf("题库", "论坛", "我")

    private val mIconSelectIdsOp = intArrayOf(
        R.drawable.tiku_tab_selected_icon,
        R.drawable.forun_tab_selected_icon, R.drawable.person_tab_selected_icon
    )

    private val mIconSelectIdsOpNight = intArrayOf(
        R.drawable.tiku_tab_selected_icon_night,
        R.drawable.forun_tab_selected_icon_night, R.drawable.person_tab_selected_icon_night
    )

    private val mIconUnSelectIdsOp = intArrayOf(
        R.drawable.tiku_tab_unselected_icon,
        R.drawable.forum_tab_unselected_icon, R.drawable.person_tab_unselected_icon
    )

    private val mTabEntities = arrayListOf<CustomTabEntity>()

    override fun getUpdateVersion() {}

    override fun getImageDialog() {}

    fun updateTabData() {
        // Clearing first keeps repeated calls from appending a second set of tabs. A stored
        // is_oppo_verify of "0", also the default when unset, gives five tabs; any other value,
        // such as "1" from OppoVerifySaver, gives three.
        mTabEntities.clear()
        //校验
        if (SharedPreferencesUtil.getInstance().getValue("is_oppo_verify","0") == "0"){
            for (i in mTitles.indices) {
                if (NightModeUtil.isNightMode()) {
                    mTabEntities.add(TabEntity(mTitles[i],  mIconSelectIdsNight[i],mIconUnSelectIds[i]))
                } else {
                    mTabEntities.add(TabEntity(mTitles[i],  mIconSelectIds[i],mIconUnSelectIds[i]))
                }
            }
        } else {
            for (i in mTitlesOP.indices) {
                if (NightModeUtil.isNightMode()) {
                    mTabEntities.add(TabEntity(mTitlesOP[i],  mIconSelectIdsOpNight[i],mIconUnSelectIdsOp[i]))
                } else {
                    mTabEntities.add(TabEntity(mTitlesOP[i],  mIconSelectIdsOp[i],mIconUnSelectIdsOp[i]))
                }
            }
        }
        mView.setTabData(mTabEntities)
    }


    override fun handleOpenJPushMessage(pushJson: String?) {
        LogUtils.d("pushJson", pushJson)
        // A null or empty payload returns without navigating anywhere.
        if (pushJson == null || pushJson == "") {
            return
        }
        // Text that is not a JSON object makes this constructor throw JSONException; a missing
        // type reads as an empty string and falls through to the message list.
        val json = JSONObject(pushJson)
        // Types 2, 9 to 14 and 60 open the message list, 1 opens BeKnockedDownActivity, 20 the
        // live-course list, and 7 a link or system-message target.
        when (json.optString("type")) {
            "2", "9", "10", "11", "12", "13", "14", "60" -> {
                    ARouter.getInstance().build("/my/MessageActivity")
                        .navigation()
                    return
                }
            "1" -> {
                // Only this route sets FLAG_ACTIVITY_NEW_TASK and passes the push text; after
                // navigating, "be_knocked_down" is posted on the default EventBus.
                ARouter.getInstance().build("/app/BeKnockedDownActivity")
                    .withString("message", json.optString("message"))
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation()
                EventBus.getDefault().post("be_knocked_down")
                return
            }
            "20" -> {
                ARouter.getInstance().build("/course/CourseLiveListActivity").navigation()
                return

            }
            "7" -> {
                // The whole payload is parsed again; link and ltype start empty, so a null result
                // takes the fallback below.
                val data = Gson().fromJson(pushJson, SystemMessageData::class.java)
                var link = ""
                var ltype = ""
                data?.let {
                    link = it.link.and_url
                    ltype = it.ltype ?: ""
                }
                if (link.checkNotEmpty()) {
                    // ltype maps to the view's jump type: "1" gives "3", "2" gives "1", anything
                    // else, including absent, gives "2".
                    val uType = when (ltype) {
                        "1" -> "3"
                        "2" -> "1"
                        else -> "2"
                    }
                    mView.pushJumpNavigate(link, uType)
                    return
                }
                // Without a non-empty link, the parsed message is handed to SystemMessageJumpUtils
                // instead.
                SystemMessageJumpUtils.goToJumpSystemActivity(data)
                return
            }
        }
        //默认跳转消息界面
        ARouter.getInstance().build("/my/MessageActivity")
            .navigation()
    }

}
