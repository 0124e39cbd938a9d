/*
 * A question-bank home screen that loads the home tab list and opens practice questions. initView
 * moves the title bar below the status bar, wires the tap handlers and then calls initData.
 * initData fetches the tab list and passes it to showHomeTabList, which saves it through
 * TiKuOnLineHelper. Three of the buttons call getQuestion, which fetches a random question list,
 * stores it in MMKV and then routes to the answer card page. Both requests run on the io
 * scheduler, deliver on the main thread, and show a wait dialog that is hidden on success and on
 * error.
 */
package com.lorlezo.lorlezo.fragment

import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_ti_ku_home_temp.*

class TempTiKuHomeFragment: BaseFragment() {

    // Both requests below go through this model, taken from the shared singleton holder.
    var mLineTiKuModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun initView() {
        // The cast assumes the title bar's parent is a LinearLayout; the top margin equal to the
        // status bar height keeps the bar below the status bar.
        rl_title_bar_.layoutParams.run {
            this as LinearLayout.LayoutParams
            topMargin = BarUtils.getStatusBarHeight()
        }

        // Search opens only for a logged-in user; otherwise the tap does nothing.
        ll_search.clickWithTrigger {
            if (UserUtils.isLogin()){
                ARouter.getInstance().build("/online/HomeSearchActivity")
                        .navigation()
            }
        }
        // These are the same app id and app type passed to both requests below.
        TiKuOnLineHelper.setCurrentTabAppId("westernmd_1011")
        TiKuOnLineHelper.setCurrentTabApptype("zhuanshuo")
        tv_sub.clickWithTrigger {
            getQuestion("学科真题")
        }
        tv_year.clickWithTrigger {
            getQuestion("年份真题")
        }
        tv_random.clickWithTrigger {

        }
        tv_day.clickWithTrigger {
            getQuestion("每日一练")
        }
        // Data loading starts here, once the views are set up.
        initData()
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_ti_ku_home_temp
    }

    override fun initData() {
        showWaitDialog("")
        // The user ID is looked up by the same app id that is sent with the request.
        mLineTiKuModel.getHomeTabList("zhuanshuo", "westernmd_1011", UserUtils.getUserIDByAppId("westernmd_1011"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideDialog()
                showHomeTabList(it)
            }, {
                // On failure only a short toast is shown and the dialog is closed; no tab list is
                // saved.
                ToastUtils.showShort("获取失败")
                hideDialog()
            })
    }

    // The title only becomes the extra for the next page; the request parameters are the same for
    // every button. Nothing happens when the user is logged out.
    fun getQuestion(title: String){
        if (UserUtils.isLogin()) {
            showWaitDialog("")
            mLineTiKuModel.getRandomQuestionList(
                    UserUtils.getUserIDByAppId("westernmd_1011"),
                    "westernmd_1011",
                    "zhuanshuo",
                    "rand_question",
                    ":2021,2020,2019,2018,2017,2016,2015,2014,2013,2012,2011,2010,2009,2008,2007,2006,2005,2004,2003,2002,2001,2000,1999,1998,1997,1996,1995,1994,1993,1992,1991,1990,1989,1988",
                    "1,2,3,35,36,297",
                    "A,B,X",
                    "",
                    "165",
                    "all"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideDialog()
                    // The answer card page reads the question data from MMKV
                    val kv = MMKV.defaultMMKV()
                    // The data is written before navigation, so it is already stored when the
                    // answer card page starts.
                    kv.set("random_answer_card_data", it)
                    ARouter.getInstance().build("/online/TiKuOnlineRandomAnswerCardActivity")
                        .withString("tab_key", "rand_question")
                        .withString("title", title)
                        .withString("tab_type", "1")
                        .navigation()
                }, {
                    // Errors are only printed, with no toast, unlike initData.
                    hideDialog()
                    it.printStackTrace()
                })
        }
    }

    // A null result is ignored; otherwise the result is saved under the same app type used in the
    // request.
    fun showHomeTabList(result: HomeTabResult?) {
        if (result != null){
            TiKuOnLineHelper.saveQuestionTab("zhuanshuo",result)
        }
    }


}
