/*
 * Builds the tab titles and matching SubjectFragment pages for a note screen from the question-tab
 * config for the current appType. setConfigData has to run before refresh, because it fills appId,
 * appType and userID, which are passed into every fragment.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NoteContract
import com.lorlezo.module_tiku_online.fragment.SubjectFragment

class NotePresenter : BasePresenter<NoteContract.View>(),
    NoteContract.Presenter {

    var appId = ""
    var appType = ""
    private var userID: String = ""
    private var title: String = ""

    override fun setConfigData(bundle: Bundle?) {
        appId = bundle?.getString("app_id")?.detailAppId() ?: ""
        appType = bundle?.getString("app_type")?.detailAppType() ?: ""
        userID = UserUtils.Static.getUserIDByAppId(appId)
    }

    override fun refresh() {
        getTab()
    }

    private fun getTab() {
        val tab = TiKuOnLineHelper.getQuestionTab(appType)
        val questionTabList = arrayListOf<String>()
        val fragmentList = ArrayList<Fragment>()
        tab?.let { questionTab ->
            questionTab.question_tab?.let {
                //只对显示的标签计数
                var index = 0
                it.forEach { bean ->
                    if("1" == bean.is_show && bean.type!="1"){
                        questionTabList.add(bean.value)
                        fragmentList.add(
                            SubjectFragment.newInstance(
                                index++,appId,appType,
                                userID,"note", title,bean.type,bean.key,false,
                                "1" == questionTab.is_year || "1" == questionTab.is_real_question ||  "1" == questionTab.is_case_vod))
                    }
                }
            }

        }
        // Called even when the tab config is null, in which case both lists are empty.
        mView.setTabData(questionTabList,fragmentList)
    }
}
