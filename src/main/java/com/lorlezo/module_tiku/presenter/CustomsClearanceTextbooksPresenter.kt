/*
 * Loads the lecture chapters for a sheet and shows either all of them, with a count and a progress
 * percentage, or only the chapters that hold collected sections. setArguments reads the sheet and
 * app ids from a bundle, so it must run before refresh. refresh fills bean and totalCount, and the
 * other actions read that shared state: collection toggling, comment and collection navigation,
 * and unlocking. addCollection does nothing until a load has succeeded, and a successful unlock
 * reloads through refresh.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.TextBooksBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.module_tiku.contract.CustomsClearanceTextbooksContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomsClearanceTextbooksPresenter : BasePresenter<CustomsClearanceTextbooksContract.View>(), CustomsClearanceTextbooksContract.Presenter {
    /**
     * Last successful load; addCollection returns early while it is null.
     */
    var bean: TextBooksBean? = null
    var isFromCollect: Boolean = false
    var unlockHelper: UnlockHelper? = null
    val mImModel: IMModel = AllModelSingleton.getIMModel()
    val mainModel: MainModel = AllModelSingleton.getMainModel()
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Set only by non-collect loads, so collect-mode loads and failed loads leave it unchanged.
     */
    var totalCount: String = "0"
    var mSheetId: String = ""
    var sheetTypeId: String = "70"
    /**
     * "1" means collected and anything else is sent as "0"; setArguments leaves it empty when
     * is_coll is absent.
     */
    var isColl: String = "0"
    var appId = ""
    var appType = ""

    // The call forms the fragment uses for the properties above.
    @JvmName("isCollOf") fun isColl() = isColl
    @JvmName("setCollOf") fun setColl(value: String) { isColl = value }
    @JvmName("isFromCollectOf") fun isFromCollect() = isFromCollect
    @JvmName("unlockHelperOf") fun getUnlockHelper() = unlockHelper
    @JvmName("totalCountOf") fun getTotalCount() = totalCount
    @JvmName("sheetTypeIdOf") fun getSheetTypeId() = sheetTypeId
    @JvmName("appIdOf") fun getAppId() = appId
    @JvmName("appTypeOf") fun getAppType() = appType
    /**
     * With a null bundle, isFromCollect is false, the ids are empty and sheetTypeId is "70"; appId
     * and appType still pass through the detail extensions.
     */
    override fun setArguments(b: Bundle?) {
        isFromCollect = b?.getBoolean("isCollect", false) ?: false
        isColl = b?.getString("is_coll") ?: ""
        mSheetId = b?.getString("sheet_id") ?: ""
        sheetTypeId = b?.getString("sheet_type") ?: "70"
        appId = b?.getString("app_id").detailAppId()
        appType = b?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        // The list is set up for the current mode before the request starts, and the wait dialog
        // is hidden in both the success and the error branch.
        mView.initRecyclerView(isFromCollect)
        mView.showWaitDialog("")
        val disposable = mImModel
                .getLectureChapter(appId, appType,
                        mSheetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.bean = it
                    if (isFromCollect) {
                        // Collect mode skips the count and progress, and getCollectList trims the
                        // chapters in place, so the cached bean then holds only the collected
                        // sections too.
                        mView.showTextBooksList(getCollectList(it.list as MutableList<MultiItemEntity>))
                    } else {
                        mView.showNum(it.count)
                        mView.showTextBooksList(it.list)
                        totalCount = it.count!!
                        getLearningProgress(it.count!!)
                    }
                    mView.hideDialog()
                }, {
                    // On failure the list is emptied and progress shows zero, but totalCount keeps
                    // its previous value.
                    mView.showTextBooksList(ArrayList<ItemTextBooksBean>())
                    getLearningProgress("0")
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    override fun goMyComment() {
        ARouterUtils.goToCommentListActivity(appType, appId,
                "sheet",
                "100",
                "textbook_for_customs_my",
                sheetID = mSheetId, sheetType = sheetTypeId)
    }


    /**
     * Reopens the same route with isCollect true, using the same keys setArguments reads, so the
     * new screen loads in collect mode with the current ids.
     */
    override fun goMyCollect() {
        ARouter.getInstance().build("/tiku/CustomsClearanceTextbooksActivity")
                .withBoolean("isCollect", true)
                .withString("sheet_id", mSheetId)
                .withString("is_coll", isColl)
                .withString("sheet_type", sheetTypeId)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }


    /**
     * For example, a chapter whose sections are flagged is_collection "1", "0", "1" keeps the two
     * flagged sections and is added. A chapter with no flagged sections or no sections is dropped,
     * and entries that are not ItemTextBooksBean are skipped.
     */
    override fun getCollectList(list: List<MultiItemEntity>?): List<ItemTextBooksBean> {
        val list1 = ArrayList<ItemTextBooksBean>()
        if (list == null || list.isEmpty()) {
            return list1
        }
        for (item in list.withIndex()) {
            if (item.value is ItemTextBooksBean) {
                val bean: ItemTextBooksBean = item.value as ItemTextBooksBean
                if (bean.lectureSection != null && bean.lectureSection!!.size > 0) {
                    val list3 = ArrayList<ItemTextBooksChildBean>()
                    for (child in bean.lectureSection!!) {
                        if (child.is_collection == "1") {
                            list3.add(child)
                        }
                    }
                    if (list3.size > 0) {
                        // This replaces the chapter's own section list, so the caller's objects
                        // are changed rather than copied.
                        bean.lectureSection = list3
                        list1.add(item.value as ItemTextBooksBean)
                    }
                }
            }
        }
        return list1
    }

    /**
     * The stored progress times 100, divided by the count, gives the percentage; for example,
     * progress 3 with a count of "12" gives 25.0. An empty or "0" count shows 0, and a non-numeric
     * count makes toInt throw.
     */
    override fun getLearningProgress(totalCount: String) {
        val learningProgress = SharePreferencesUserUtil.getInstance().learningProgress
        if (TextUtils.isEmpty(totalCount) || "0" == totalCount) {
            mView.showLearningProgress(0F)
            LogUtils.d("通关教材学习进度1------->0")
        } else {
            LogUtils.d("通关教材学习进度2------->${(learningProgress * 100F) / totalCount.toInt()}")
            mView.showLearningProgress((learningProgress * 100F) / totalCount.toInt())
        }
    }


    @SuppressLint("CheckResult")
    override fun addCollection() {
        // This needs both a sheet id and a completed load; otherwise it does nothing.
        if (StringUtils.isEmpty(mSheetId)) {
            return
        }
        if (bean == null) {
            return
        }
        // It sends the current state as "1" or "0", and the reply sets the new state, with any
        // reply other than "1" treated as not collected. Errors are ignored and leave isColl
        // unchanged.
        val disposable = mModel.addSheetCollection(mSheetId,
                if ("1" == isColl) "1" else "0", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isColl = if ("1" == it) "1" else "0"
                    mView.showIsColl("1" == it)
                }, {})
        addDispose(disposable)
    }

    /**
     * The helper is created once and reused on later calls, and either a share success or a market
     * success leads to addPraiseShare.
     */
    override fun toLock(item: ItemTextBooksBean, context: Context, fragment: Fragment) {
        if(unlockHelper==null){
            unlockHelper = UnlockHelper(context)
        }
        unlockHelper?.init(item)?.listener(object : UnlockHelper.Callback {
            override fun onShareSuccess() {
                addPraiseShare(item)
            }

            override fun onMarketSuccess() {
                addPraiseShare(item)
            }

        })?.showUnlock()
    }

    @SuppressLint("CheckResult")
    fun addPraiseShare(item: ItemTextBooksBean) {
        // unlock_type "1" maps to lock type "1" and "40" maps to "2"; any other value shows a
        // failure toast and stops.
        val lock_type = if (item.unlock_type == "1") {
            "1"
        } else if (item.unlock_type == "40") {
            "2"
        } else {
            ""
        }
        if(TextUtils.isEmpty(lock_type)){
            ToastUtils.showShort("解锁失败")
            return
        }
        // A successful clear reloads the whole list through refresh, and errors are ignored.
        mainModel.clearLock(mSheetId, lock_type, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refresh()
                }, {})
    }

}
