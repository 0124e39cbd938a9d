/*
 * Personal-centre tab that works with MyHomePagePresenter. initView wires each row to an ARouter
 * route, and the presenter calls back setUnloginTime, showUpdateApp and showMessageState with the
 * countdown data, the update check and the unread state. showUser redraws the header from
 * UserUtils when the tab is shown again or a login, logout, profile or unread event arrives; each
 * of these also asks the presenter to refresh. The unread flags kept on the presenter decide which
 * list MessageActivity opens on.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.update.MyHomeCustomUpdateParser
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyHomePageContract
import com.lorlezo.module_my.presenter.MyHomePagePresenter
import com.xuexiang.xupdate.XUpdate
import kotlinx.android.synthetic.main.fragment_my_home_page.*

/**
 * The 我 tab of the home page: the account (or sign-in, with the exam countdown, for a tourist),
 * the new-message badge, and an entry to each screen of the personal centre.
 */
class MyHomePageFragment : BasePresenterFragment<String, MyHomePageContract.View, MyHomePageContract.Presenter>(),
    MyHomePageContract.View {

    // Created with the fragment and returned by getPresenter; this same instance is read for the
    // unread flags and the countdown's target time.
    private val mPresenter = MyHomePagePresenter()

    init {
        // the home page creates every tab at its start: this one loads when it is shown (onHiddenChanged)
        isUserVisibleHintLoad = true
    }

    override fun getPresenter(): IPresenter<MyHomePageContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_my_home_page

    // showUser runs before any presenter data arrives, so the header first shows the locally
    // stored account or the sign-in placeholder.
    override fun initView() {
        showUser()
        // isLogin is asked on every tap, so a sign-in made later takes effect without rebuilding
        // the view; without a login no route is opened from here.
        ll_user.clickWithTrigger {
            if (UserUtils.isLogin()) ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
        }
        iv_message.clickWithTrigger {
            if (UserUtils.isLogin()) {
                // is_system_message is true only when the system list has unread items and the
                // personal one has none; e.g. system true and personal false gives true, while any
                // personal unread, or none at all, gives false.
                ARouter.getInstance().build("/my/MessageActivity")
                    .withBoolean("is_system_message", mPresenter.systemHasUnRead && !mPresenter.personalHasUnRead)
                    .withBoolean("system_has_unread", mPresenter.systemHasUnRead)
                    .withBoolean("personal_has_unread", mPresenter.personalHasUnRead)
                    .navigation()
            }
        }
        // Rows passed true open only for a signed-in user.
        entry(tv_my_order, "/my/MyOrderActivity", true)
        entry(tv_my_coupon, "/my/MyCouponActivity", true)
        entry(tv_my_follow, "/my/MyFollowActivity", true)
        entry(tv_my_comment, "/my/MyCommentActivity", true)
        entry(tv_my_export, "/my/MyExportActivity", true)
        entry(tv_mechanism_code, "/my/MechanismCodeActivity", true)
        // Feedback, about and settings open for anyone.
        entry(tv_feedback, "/my/FeedBackActivity", false)
        entry(tv_about, "/my/AboutActivity", false)
        entry(tv_setting, "/my/SettingActivity", false)
        // is_home goes as the string "0", not a boolean, together with the current app's id and
        // type.
        tv_my_collection.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/online/CollectionActivity")
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId())
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
                    .withString("is_home", "0")
                    .navigation()
            }
        }
        // Opens without any login check, carrying the current app's id and type as strings.
        tv_custom_center.clickWithTrigger {
            ARouter.getInstance().build("/my/CustomCenterActivity")
                .withString("app_id", TiKuOnLineHelper.getCurrentAppId())
                .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
                .navigation()
        }
        // The answer comes back through showUpdateApp, where a null bean means no newer version.
        tv_check_update.clickWithTrigger {
            mPresenter.getUpdateVersion()
        }
    }

    /** a row that opens its screen; one that needs an account first asks a tourist to sign in */
    private fun entry(row: TextView, route: String, needLogin: Boolean) {
        row.clickWithTrigger {
            // Passes when the row needs no login or the user is logged in, checked at tap time.
            if (!needLogin || UserUtils.isLogin()) ARouter.getInstance().build(route).navigation()
        }
    }

    private fun showUser() {
        // The signed-in branch hides the countdown; the tourist branch resets the name and picture
        // to defaults and hides the badge, so nothing from a logged-out account stays on screen.
        if (UserUtils.isOnlyLogin()) {
            tv_user_name.text = UserUtils.getUserName()
            Glide.with(this).load(UserUtils.getUserIcon()).apply(GlideHelp.userIconOptions()).into(iv_user_icon)
            ll_count_down.visibility = View.GONE
        } else {
            tv_user_name.text = "登录/注册"
            iv_user_icon.setImageResource(R.drawable.icon_my_default_user)
            iv_message_dot.visibility = View.GONE
        }
    }

    override fun setUnloginTime(data: TimeDownData) {
        // A signed-in user never gets the countdown, even when the presenter delivers its data.
        if (UserUtils.isOnlyLogin()) return
        ll_count_down.visibility = View.VISIBLE
        Glide.with(this).load(data.bg_img).into(iv_count_down_bg)
        tv_count_down_title.text = data.ctime_txt
        // Milliseconds to the presenter's target time, clamped to 0 once it has passed, then whole
        // days by integer division: 216,000,000 ms (2.5 days) gives 2, shown as "2天".
        val days = (mPresenter.getYearBeginTime() - System.currentTimeMillis()).coerceAtLeast(0) / (24 * 3600 * 1000L)
        tv_count_down_days.text = "${days}天"
    }

    /**
     * A newer version: XUpdate's prompt, with MyHomeCustomUpdateParser (which, asked for here,
     * offers even a version the start-up check skips); it cannot be closed when canClose is false,
     * as the parser makes the entity forced from the same "isupdate". None: a toast.
     */
    override fun showUpdateApp(updateBean: UpdateAppBean?, canClose: Boolean) {
        // Null stops here with a toast, and no update dialog is built.
        if (updateBean == null) {
            ToastUtils.showShort("已是最新版本")
            return
        }
        // The builder fetches WebConstants.UPDATE_URL_PATH by itself and parses the reply with a
        // new MyHomeCustomUpdateParser, with background updating switched off and the prompt in
        // the app's blue.
        XUpdate.newBuild(mActivity)
            .updateUrl(WebConstants.UPDATE_URL_PATH)
            .updateParser(MyHomeCustomUpdateParser())
            .supportBackgroundUpdate(false)
            .promptThemeColor(ColorUtils.getColor(R.color.blue_3982f7))
            .update()
    }

    override fun showMessageState(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        iv_message_dot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** the tab is shown again, or the account changed: the header and the badge follow */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change to shown reloads; hiding does nothing, so loading happens while the tab
        // is visible.
        if (!hidden) {
            showUser()
            mPresenter.refresh()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Any other event string is ignored; these six all redraw the header and ask the presenter
        // again, the same pair onHiddenChanged runs.
        when (selectTagEvent) {
            "login_success", "logout_success", "modify_user_icon_success", "modify_user_nick_name",
            "modify_user_info_success", "refresh_unread_message" -> {
                showUser()
                mPresenter.refresh()
            }
        }
    }
}
