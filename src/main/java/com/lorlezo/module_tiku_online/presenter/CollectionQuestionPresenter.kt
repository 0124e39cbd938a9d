/*
 * Builds the tabs of the collected-questions screen. setConfigData must run before refresh,
 * because it fills in appId, appType and userID, which each SubjectFragment receives. refresh
 * reads the tab config for appType and keeps tabs that are shown and whose type is not "1". It
 * then creates one "collect" fragment per kept tab and hands the titles and fragments to the view.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CollectionQuestionContract
import com.lorlezo.module_tiku_online.fragment.SubjectFragment

/**
 * 收藏页面
 */
class CollectionQuestionPresenter : BasePresenter<CollectionQuestionContract.View>(), CollectionQuestionContract.Presenter {
    var appId: String? = ""
    var appType: String? = ""
    private var userID: String = ""

    private var tabList: MutableList<QuestionTab> = mutableListOf()
    private var title: String = ""

    override fun setConfigData(bundle: Bundle?) {
        // A missing bundle or key leaves this null.
        appId = bundle?.getString("app_id")?.detailAppId()
        appType = bundle?.getString("app_type")?.detailAppType()
        // A null appId is looked up as an empty string.
        userID = UserUtils.getUserIDByAppId(appId ?: "")
    }

    override fun refresh() {
        getTab()
    }

    private fun getTab() {
        val data = TiKuOnLineHelper.getQuestionTab(appType)
        val titleList = arrayListOf<String>()
        val fragments = mutableListOf<Fragment>()
        var index = 0
        data?.question_tab?.let { tabs ->
            tabs.forEach {
                if ("1" == it.is_show && "1" != it.type) {
                    titleList.add(it.value)
                    tabList.add(it)
                    // index counts only the kept tabs, so fragment positions 0..n-1 line up with
                    // titleList. The last argument is true if any of is_year, is_real_question or
                    // is_case_vod is "1".
                    fragments.add(SubjectFragment.newInstance(index++,
                            appId,
                            appType,
                            userID,
                            "collect",
                            title,
                            it.type,
                            it.key,
                            false,
                            "1" == data.is_year || "1" == data.is_real_question || "1" == data.is_case_vod
                    ))
                }
            }
            // The random button is set up only when the config has a tab list. Tab data is always
            // sent, and the lists are empty when there is none.
            mView.showRandomBtn(tabList)
        }
        mView.setTabData(titleList, fragments)
    }
}
