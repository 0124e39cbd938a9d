/*
 * Shows the user's rank and score breakdown, lets them switch the ranking basis through a popup,
 * and opens the full ranking screen only after an unlock or share flow. getInstance stores app_id
 * and app_type as arguments, and initView copies them into the presenter. Later code reads appId,
 * appType, sortType and totalNum back from that presenter. The presenter hands results back
 * through showRankingData, which fills the text views, and through shareMaterial, which drives
 * UnlockHelper. Only a successful share navigates to ChuShiRankActivity.
 */
package com.lorlezo.module_fushi.fragment

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.ChuShiProfessionPopWindow
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.ChuShiRandkingContract
import com.lorlezo.module_fushi.presenter.ChuShiRankingPresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_chushi_ranking.*
import java.util.concurrent.TimeUnit

class ChuShiRankingFragment : BasePresenterFragment<String, ChuShiRandkingContract.View, ChuShiRandkingContract.Presenter>(), ChuShiRandkingContract.View {
    /**
     * Created eagerly and returned by getPresenter, so the base class and every click handler
     * share one instance and its state.
     */
    var mPresenter = ChuShiRankingPresenter()
    /**
     * Stays null until initView, and shareMaterial uses safe calls, so an unlock bean that arrives
     * earlier shows nothing.
     */
    private var unlockHelper: UnlockHelper? = null

    companion object {
        /**
         * Null ids are stored as given and come back as null when initView reads them.
         */
        fun getInstance(appId: String?, appType: String?): ChuShiRankingFragment {
            return ChuShiRankingFragment().apply {
                arguments = Bundle().apply {
                    putString("app_id", appId)
                    putString("app_type", appType)
                }
            }
        }
    }

    override fun getPresenter(): IPresenter<ChuShiRandkingContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_ranking
    }
    override fun initView() {
        // Runs first so that any refresh or navigation started from the clicks below already
        // carries both ids.
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        unlockHelper = UnlockHelper(mActivity)
        tv_share.clickWithTrigger {
            mPresenter.shareClick()
        }
        tv_service.clickWithTrigger {
            // When the user is not logged in, the click does nothing.
            if (UserUtils.Static.isLogin()) {
                ARouter.getInstance().build("/my/CustomCenterActivity")
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation()
            }
        }
        // popup to switch the ranking between profession ("1") and research direction ("2")
        rl_type.clickWithTrigger {
            // The popup is 110dp wide and is placed under rl_type, offset by 10. Each option
            // accepts only the first click in any 300 ms window, so a double tap does not refresh
            // twice.
            ChuShiProfessionPopWindow.newBuilder()
                    .setView(R.layout.pop_chushi_profession)
                    .setBackgroundDrawable(BitmapDrawable())
                    .setSize(SizeUtils.dp2px(110f), WindowManager.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener { popupWindow, view, i ->
                        RxView.clicks(view.findViewById<View>(R.id.tv_profession))
                                .throttleFirst(300, TimeUnit.MILLISECONDS)
                                .subscribe(object : Consumer<Any> {
                                    // The labels change at once, before new data arrives. sortType
                                    // is set before refresh so the reload, and any later
                                    // navigation, uses the new basis.
                                    override fun accept(o: Any) {
                                        popupWindow.dismiss()
                                        tv_type.text = "按专业"
                                        tv_des_top.text = "您的总成绩目前在本院校本专业的排名为"
                                        mPresenter.sortType = "1"
                                        mPresenter.refresh()
                                    }
                                })
                        RxView.clicks(view.findViewById<View>(R.id.tv_direction))
                                .throttleFirst(300, TimeUnit.MILLISECONDS)
                                .subscribe(object : Consumer<Any> {
                                    override fun accept(o: Any) {
                                        popupWindow.dismiss()
                                        tv_type.text = "按研究方向"
                                        tv_des_top.text = "您的总成绩目前在本院校本研究方向的排名为"
                                        mPresenter.sortType = "2"
                                        mPresenter.refresh()
                                    }
                                })
                    }
                    .setOutsideTouchable(false)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(1f)
                    .build(mActivity).showAsDown(rl_type, 0, 10)
        }
    }

    /**
     * The bean's fields go straight into the views. For example, ranking "12" with total_ranking
     * "300" displays as 12 and "名/300", and each score gets a "分" suffix.
     */
    override fun showRankingData(data: UserRankingBean) {
        tv_ranking.text = data.ranking
        tv_all_num.text = "名/${data.total_ranking}"
        tv_total_score.text = "${data.total_score}分"
        tv_political_score.text = "${data.political_score}分"
        tv_english_score.text = "${data.english_score}分"
        tv_major_score.text = "${data.major_score}分"
        tv_school_title.text = data.school_title
        tv_hospital_title.text = data.hospital_title
        tv_profession_title.text = data.profession_title
        tv_direction_title.text = data.direction_title
    }

    override fun shareMaterial(unlockBean: ChuShiUnlockBean) {
        // The result of init is used only when the helper exists. The listener is attached before
        // showUnlock so the callbacks are in place when the dialog opens.
        unlockHelper?.init(unlockBean, false)?.let {
            it.listener(object : UnlockHelper.Callback {
                override fun onShareSuccess() {
                    // Passes the presenter's current sortType and totalNum, so the full ranking
                    // opens on the basis last picked in the popup.
                    ARouter.getInstance().build("/module_fushi/ChuShiRankActivity")
                            .withString("sortType", mPresenter.sortType)
                            .withString("totalNum", mPresenter.totalNum)
                            .withString("app_id", mPresenter.appId)
                            .withString("app_type", mPresenter.appType)
                            .navigation()
                }

                // No action is taken on this outcome.
                override fun onMarketSuccess() {

                }

            })?.showUnlock()
        }
    }
}
