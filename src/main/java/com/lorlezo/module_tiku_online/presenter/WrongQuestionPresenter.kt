package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.WrongQuestionContract
import com.lorlezo.module_tiku_online.fragment.SubjectFragment

/**
 * Builds the tabs and their question fragments for the wrong-question screen from the stored
 * question-tab configuration. setConfigData stores app_type, app_id and the user ID derived from
 * it, and refresh then reads the title from the Fragment's arguments and builds the tabs. refresh
 * therefore depends on setConfigData having run first.
 */
class WrongQuestionPresenter :BasePresenter<WrongQuestionContract.View>(),WrongQuestionContract.Presenter{
    private var mFragmentList = ArrayList<Fragment>()
    private var tabList = java.util.ArrayList<QuestionTab>()
    var user_id = ""
    var app_type = ""
    var title = ""
    var app_id = ""
    override fun setConfigData(data: Bundle?) {
        // A missing bundle or key leaves the value empty, and the user ID is then looked up with
        // that empty app ID.
        app_type = data?.getString("app_type")?.detailAppType() ?: ""
        app_id = data?.getString("app_id")?.detailAppId() ?: ""
        user_id = UserUtils.getUserIDByAppId(app_id)
    }

    override fun refresh() {
        (mView as? Fragment)?.arguments?.let {
            title = it.getString("title","")
        }
        // Uses the app, user and title fields set earlier, not values passed by the caller.
        getTab(app_id,app_type, title, user_id)
    }

    private fun getTab(app_id:String,app_type: String, title: String, user_id: String) {
        val questionTab = TiKuOnLineHelper.getQuestionTab(app_type)
        val list = arrayListOf<String>()
        questionTab?.question_tab?.let { tabs->
            // only tabs that get a fragment are counted
            var index = 0
            for (tab in tabs) {
                // A tab is kept only when is_show is "1" and type is not "1". For example, tabs
                // (shown, type "2"), (hidden), (shown, type "1") and (shown, type "3") yield
                // fragments with indices 0 and 1.
                if ("1" == tab.is_show) {
                    if ("1" != tab.type) {
                        list.add(tab.value)
                        tabList.add(tab)
                        // The last argument is true when any of is_year, is_real_question or
                        // is_case_vod in the configuration is "1".
                        mFragmentList.add(SubjectFragment.newInstance(index++, app_id,app_type, user_id, "wrong", title, tab.type, tab.key,false,"1"==questionTab.is_year||"1"==questionTab.is_real_question||"1"==questionTab.is_case_vod))
                    }
                }
            }
            mView.showRandomBtn(tabList)
        }
        // Called even when the configuration has no question_tab, in which case it receives empty
        // lists and showRandomBtn is skipped.
        mView.setTabData(list, mFragmentList)
    }
}
