/*
 * Hosts a two-page pager under a custom title bar, with TiKuHomeOnlineFragment at index 0 and
 * OnLineHomeSheetFragment at index 1. initView pads the title bar, gets the activity-scoped
 * HomePageViewModel so it can observe jump requests, builds the pager and wires the search click.
 * receiveEvent moves back to page 0 after login or logout and restyles the tabs on a night-mode
 * change. Configuration changes are passed on to the title bar's pop window.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_tiku.contract.QuestionBankHomeOnlineContract
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.presenter.QuestionBankHomeOnlinePresenter
import com.lorlezo.module_tiku_online.widget.home.QuestionBankTitleBar
import kotlinx.android.synthetic.main.fragment_tiku_question_bank_home_online.*

class QuestionBankHomeOnlineFragment : BasePresenterFragment<String, QuestionBankHomeOnlineContract.View, QuestionBankHomeOnlineContract.Presenter>(),
        QuestionBankHomeOnlineContract.View {

    override fun getPresenter(): IPresenter<QuestionBankHomeOnlineContract.View> {
        return mPresenter
    }

    var viewModel: HomePageViewModel? = null
    var mPresenter = QuestionBankHomeOnlinePresenter()
    var mFragmentList = arrayListOf<Fragment>()
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_question_bank_home_online
    }

    override fun initView() {
        // The top padding equals the status bar height, so the title bar content sits below the
        // status bar.
        ll_title_bar.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        bindVM()
        // The insertion order fixes the page indexes that bindVM and receiveEvent rely on.
        mFragmentList.add(TiKuHomeOnlineFragment())
        mFragmentList.add(OnLineHomeSheetFragment())
        // Page titles come from title_bar.mTitles, whose order must match mFragmentList.
        view_pager.adapter = CommonPagerAdapter(childFragmentManager, title_bar.mTitles, mFragmentList)
        title_bar.initViewPager(view_pager)
        title_bar.setTitleBarCallBack(object : QuestionBankTitleBar.TitleBarCallBack {
            override fun onSearchClick() {
               // When the user is not logged in, the search click does nothing.
               if(UserUtils.isLogin()){
                   ARouter.getInstance().build("/online/HomeSearchActivity").navigation()
               }
            }
        })
    }

    private fun bindVM() {
        viewModel?.jump?.observe(this, androidx.lifecycle.Observer { bean ->
            if (bean.parentPos == 0) {
                view_pager.setCurrentItem(bean.childPos,false)
            }
        })
    }

    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "login_success", "logout_success" -> {
                //登录成功或者注销成功后切到首页
                if(view_pager.currentItem==1){
                    view_pager.setCurrentItem(0)
                }
            }
            "night_mode_change" ->{
                title_bar.setTabStyle()
            }
        }
    }

    fun setSearchIcon(visible: Boolean) {
        title_bar.setSearchIcon(visible)
    }

    fun setSelectIcon(visible: Boolean) {
        title_bar.setSelectIcon(visible)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The title bar's pop window is updated after each configuration change.
        title_bar.changePopWindow()
    }
}
