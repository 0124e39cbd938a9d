/*
 * Shows a mock exam's introduction page and routes the user's actions on it. The fragment is built
 * with an app id and type in its arguments, and initView hands them to FindExamIntroducePresenter
 * before wiring any listeners. The presenter pushes exam data back through the show*, hide* and
 * setStartBtn callbacks, and every tap is forwarded to the presenter. The live button is the
 * exception: it either logs into a DWLive room and opens the live player, or opens the course
 * video list. UnlockHelper instances are kept in fields so their dialogs can be reset after a
 * configuration change.
 */
package com.lorlezo.module_tiku.fragment.mockao_exam

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ViewUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.MokaoLiveButtonBean
import com.lorlezo.lib_model.dialog.MokaoEnterTipsDialog
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.MokaoEnterButton
import com.lorlezo.lib_model.widget.MokaoLiveButton
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.FindExamIntroduceContract
import com.lorlezo.module_tiku.presenter.FindExamIntroducePresenter
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_find_exam_introduce.*

import java.util.concurrent.TimeUnit

class FindExamIntroduceFragment : BasePresenterFragment<String, FindExamIntroduceContract.View, FindExamIntroduceContract.Presenter>(), FindExamIntroduceContract.View {

    companion object {
        /**
         * Both values may be null; initView reads them back under the same "app_id" and "app_type"
         * keys and passes them on unchanged.
         */
        fun getInstance(appId: String?, appType: String?): FindExamIntroduceFragment {
            val fragment = FindExamIntroduceFragment()
            val bundle = Bundle()
            bundle.putString("app_id",appId)
            bundle.putString("app_type",appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Held only so onConfigurationChanged can reset its unlock dialog; it is replaced on each
     * onUnlock call.
     */
    private var unlockHelper : UnlockHelper? = null
    private var mPresenter = FindExamIntroducePresenter()

    override fun getPresenter(): FindExamIntroducePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_find_exam_introduce
    }

    override fun initView() {
        super.initView()

        // Runs before any listener exists, so the presenter already knows the app id and type when
        // the first tap reaches it.
        mPresenter.setAppIdType(arguments?.getString("app_id"),arguments?.getString("app_type"))

        val rlTitleBar = mView.findViewById<View>(R.id.rl_title_bar)
        // The cast assumes rl_title_bar sits in a LinearLayout, and a different parent would throw
        // ClassCastException here. Pushing the bar down by the status bar height keeps it out from
        // under the status bar.
        val lp = rlTitleBar.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = BarUtils.getStatusBarHeight()

        // 添加夜间模式适配
        if (NightModeUtil.isNightMode()){
            iv_item_1.alpha = 0.5F
            iv_item_2.alpha = 0.5F
            iv_item_3.alpha = 0.5F
            iv_item_4.alpha = 0.5F
            iv_item_5.alpha = 0.5F
            iv_look_back.alpha = 0.5F
            next_double.alpha = 0.5F
            tv_sc.alpha = 0.5F
        }

        addListener()
    }

    private fun addListener() {
        // Sign-up starts the presenter's unlock check, and the rank-list callback only reveals the
        // rank entry through showRankBtn.
        btn_meb_start.listener = object : MokaoEnterButton.MokaoButtonListener {
            override fun onSignUp() {
                mPresenter.checkUnLock()
            }

            override fun onStartExam() {
                // Taps are ignored while the button reports isInit as false. currentTime is read
                // from the button at the moment of the tap.
                if (btn_meb_start.isInit){
                    mPresenter.startExam(btn_meb_start.currentTime)
                }
            }

            override fun onShowRankList() {
                showRankBtn()
            }
        }
        btn_meb_live.listener = object : MokaoLiveButton.MokaoButtonListener {
            override fun onAirLive(mokaoLiveButtonBean: MokaoLiveButtonBean) {
                // The room id comes from the tapped button's bean, and the viewer name comes from
                // the logged-in user.
                var loginInfo: LoginInfo? = LoginInfo()
                loginInfo!!.roomId = mokaoLiveButtonBean.rooms_id
                loginInfo!!.userId = "YOUR_LIVE_USER_ID"
                loginInfo!!.viewerName = UserUtils.getUserName()
                showWaitDialog("正在加载直播间...")
                // The login listener is registered before startLogin. Whether login succeeds or
                // fails, the wait dialog is dismissed through runOnUiThread, so it is closed on
                // the main thread whichever thread delivers the callback.
                DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
                    override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                        ViewUtils.runOnUiThread(object : Runnable {
                            override fun run() {
                                hideDialog()
                            }
                        })
                        // Navigation to the live player happens only on a successful login;
                        // onException just closes the dialog and leaves the user on this page.
                        ARouter.getInstance().build("/course/LivePlayActivity").navigation()
                    }

                    override fun onException(e: DWLiveException) {
                        ViewUtils.runOnUiThread(object : Runnable {
                            override fun run() {
                                hideDialog()
                            }
                        })
                    }
                },loginInfo)
                DWLive.getInstance().startLogin()
            }

            // Null app_id or app_type values are sent as empty strings, so the target activity
            // always receives both extras.
            override fun onLookBack(mokaoLiveButtonBean: MokaoLiveButtonBean) {
                ARouter.getInstance().build("/course/CourseVideoListActivity")
                        .withString("cate_name", mokaoLiveButtonBean.title)
                        .withString("id", mokaoLiveButtonBean.id)
                        .withString("is_chapter", mokaoLiveButtonBean.is_chapter)
                        .withString("service_id", mokaoLiveButtonBean.service_id)
                        .withString("app_id", mokaoLiveButtonBean.app_id ?: "")
                        .withString("app_type", mokaoLiveButtonBean.app_type ?: "")
                        .withString("from","homePage")
                        .navigation()
            }

            // Builds exactly the same route and extras as onLookBack.
            override fun onVideoExplain(mokaoLiveButtonBean: MokaoLiveButtonBean) {
                ARouter.getInstance().build("/course/CourseVideoListActivity")
                        .withString("cate_name", mokaoLiveButtonBean.title)
                        .withString("id", mokaoLiveButtonBean.id)
                        .withString("is_chapter", mokaoLiveButtonBean.is_chapter)
                        .withString("service_id", mokaoLiveButtonBean.service_id)
                        .withString("app_id", mokaoLiveButtonBean.app_id ?: "")
                        .withString("app_type", mokaoLiveButtonBean.app_type ?: "")
                        .withString("from","homePage")
                        .navigation()
            }

            override fun onUnlock(mokaoLiveButtonBean: MokaoLiveButtonBean) {
                // The third argument is true only when is_pay equals "2". Market success clears
                // the lock with type "2" and share success with type "1", while a market failure
                // changes nothing.
                unlockHelper = UnlockHelper(mActivity, mokaoLiveButtonBean, mokaoLiveButtonBean.is_pay == "2", object : UnlockHelper.Callback {
                    override fun onMarketSuccess() {
                        mPresenter.clearLiveLock("2",mokaoLiveButtonBean.app_id,mokaoLiveButtonBean.app_type)
                    }

                    override fun onMarketFailed() {
                    }

                    override fun onShareSuccess() {
                        mPresenter.clearLiveLock("1",mokaoLiveButtonBean.app_id,mokaoLiveButtonBean.app_type)
                    }

                })
                unlockHelper?.showUnlock()
            }

            override fun onWaitLive() {

            }
        }
        // Each click stream drops repeat taps that arrive within 300 ms of the last accepted one.
        // Every subscription is handed to addDispose rather than kept here.
        addDispose(RxView.clicks(find_exam_introduce_back)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mActivity.finish()
                })
        addDispose(RxView.clicks(look_back_layout1)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.lookBack()
                })
        addDispose(RxView.clicks(tv_sc)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.addColl()
                })
        addDispose(RxView.clicks(ll_wrong)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.toWrong()
                })
        addDispose(RxView.clicks(ll_note)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.toNote()
                })
        addDispose(RxView.clicks(ll_collect)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.toColl()
                })
        addDispose(RxView.clicks(ll_comment)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.toComment()
                })
        addDispose(RxView.clicks(ll_comment_top)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                mPresenter.toSheetComment()
            })
        addDispose(RxView.clicks(find_exam_introduce_rank)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.toRank()
                })
    }

    /**
     * Only the "ADD_USER_ANSWER_SUCCESS" event reloads the page data; every other string is
     * ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "ADD_USER_ANSWER_SUCCESS" -> {
                mPresenter.refresh()
            }
        }
    }

    /**
     * Lets the presenter read extras from the host activity's intent rather than from this
     * fragment's arguments.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun showIntroduceContent(introduceContent: String) {
        find_exam_introduce_content.text = introduceContent
    }

    override fun showExamTitle(title: String) {
        exam_title_tv.text = title
    }

    override fun showTotalScore(totalScore: String) {
        find_exam_introduce_exam_mark.text = totalScore
    }

    override fun showTotalQuestionNum(questionNum: String) {
        find_exam_introduce_question_num.text = questionNum
    }

    /**
     * When showBack is false, the whole look-back block is hidden and the score text is left
     * untouched. Otherwise isGuFen picks the wording "this exam" versus "last exam", so a score of
     * "85" with isGuFen true reads "您本次考试的成绩为85分".
     */
    override fun showUserScore(showBack:Boolean,userScore: String,isGuFen:Boolean) {
        if (!showBack){
            look_back_layout.visibility = View.GONE
        } else {
            if (isGuFen) {
                find_exam_introduce_history_mark.text = "您本次考试的成绩为${userScore}分"
            }else{
                find_exam_introduce_history_mark.text = "您上次考试的成绩为${userScore}分"
            }
            look_back_layout.visibility = View.VISIBLE
        }
    }

    override fun showExamTime(examTime: String) {
        find_exam_introduce_exam_time.text = examTime
    }

    override fun showCommentCount(commentCount: String) {
        comment_count.text = commentCount
    }

    override fun showIsColl(isColl: String) {
        // A value of exactly "1" selects the gray icon, and any other value, including an empty
        // string, selects the blue one.
        SkinManager.get().setImageDrawable(tv_sc, if (isColl == "1") R.drawable.icon_tiku_find_intro_collect_gray else R.drawable.icon_tiku_find_intro_collect_blue)
    }

    override fun showStartTime(startTime: String) {
        find_exam_introduce_start_time.text = startTime
    }

    /**
     * Confirming the dialog goes to enterExamPage rather than startExam, and it is subject to the
     * same isInit check as the start button.
     */
    override fun showCarefulDialog(content: String) {
        var dialog = MokaoEnterTipsDialog(mActivity, content)
        dialog.setMTipsListener(object : MokaoEnterTipsDialog.TipsListener {
            override fun onclick() {
                if (btn_meb_start.isInit){
                    mPresenter.enterExamPage(btn_meb_start.currentTime)
                }
            }
        })
        dialog.show()
    }

    override fun hideLiveBtn() {
        btn_meb_live.visibility = View.GONE
        // Clears the click listener as well as hiding the view, so a hidden live button cannot
        // react to taps.
        btn_meb_live.setOnClickListener(null)
    }

    override fun showLiveBtn(it: MokaoLiveButtonBean?) {
        // A null bean leaves the live button exactly as it was, and it is not hidden.
        it?.let {
            btn_meb_live.visibility = View.VISIBLE
            btn_meb_live.init(it)
        }
    }

    override fun showExamType(examWords: String?) {
        examWords?.let {
            find_exam_introduce_exam_type.text = it
        }
    }

    override fun hideRankBtn() {
        find_exam_introduce_rank.visibility = View.GONE
    }

    override fun showRankBtn() {
        // Only a GONE button is made visible; an INVISIBLE one stays invisible.
        if (find_exam_introduce_rank.visibility == View.GONE) {
            find_exam_introduce_rank.visibility = View.VISIBLE
        }
    }

    override fun setStartBtn(isGuFen: String, isUnlock: String, isCommit: String, buttonType: String, startTime: String, endTime: String, examTime: String, currentTime: String, into_exam_time: String) {
        // Each flag is true only for the exact string "1". Times arrive in seconds and are scaled
        // to milliseconds, so a currentTime of "1700" becomes 1,700,000. Durations arrive in
        // minutes, so an examTime of "120" becomes 7,200,000. Any value that is empty or not a
        // number makes toLong throw NumberFormatException.
        btn_meb_start.init(isGuFen == "1",isUnlock == "1",isCommit == "1",buttonType == "1", currentTime.toLong() * 1000, startTime.toLong() * 1000,
                endTime.toLong() * 1000, examTime.toLong() * 60 * 1000,into_exam_time.toLong() * 60 * 1000)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Two helpers can be alive at once, the presenter's and the fragment's own, so both are
        // reset and either may be null.
        mPresenter.unLockHelper?.resetPositiveUnlockDialog()
        unlockHelper?.resetPositiveUnlockDialog()
    }
}
