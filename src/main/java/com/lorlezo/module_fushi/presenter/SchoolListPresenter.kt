/*
 * Loads a paged list of schools for a view, filtered by the view's search text, major, sort and
 * second major, and keeps the pages it has received in one list. refresh() and loadMore() set the
 * page and mode flags before getSchoolList() runs, and its result either replaces that list or is
 * appended to it. Tapping a locked item maps its unlock type, then shows an unlock dialog; a
 * market or share success reports the unlock and then reloads page 1. Unlocked items open a detail
 * screen by router path. getDirectionList() fetches the profession and sort options for a popup.
 */
package com.lorlezo.module_fushi.presenter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ReTestDirectionItemBean
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_fushi.contract.SchoolListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchoolListPresenter : BasePresenter<SchoolListContract.View>(),
    SchoolListContract.Presenter {

    var userModel: UserModel = AllModelSingleton.getUserModel()
    private val PAGE_SIZE = 20
    /**
     * Pages are 1-based; paired with the two mode flags, which refresh() and loadMore() always set
     * as opposites.
     */
    private var currentPage = 1
    private var isRefresh = true
    private var isLoadMore = false
    /**
     * Set by the last successful page; loadMore() makes no request while it is false.
     */
    private var hasMore = true

    /**
     * Every page received so far, passed whole to the view after each load.
     */
    private var schoolList = ArrayList<ReTestSchoolItemData>()
    var unLockHelper: UnlockHelper? = null
    var unLockItem: ReTestSchoolItemData? = null
    var profession: List<ReTestDirectionItemBean> = ArrayList()
    var sort: List<ReTestDirectionItemBean> = ArrayList()
    var appId  = ""
    var appType = ""
    /**
     * Stored once and sent with each request this presenter makes and with the detail navigation.
     */
    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
    }

    override fun refresh() {
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        schoolList.clear()
        // The dialog is hidden in both callbacks of getSchoolList().
        mView.showWaitDialog("加载中")
        getSchoolList()
    }

    override fun loadMore() {
        if (hasMore) {
            isRefresh = false
            isLoadMore = true
            // The page is advanced before the request; a failed load-more steps it back, so the
            // next attempt asks for the same page again.
            currentPage++
            getSchoolList()
        } else {
            // Ends the view's load-more indicator even though no request is made.
            mView.loadMoreSuccess()
            ToastUtils.showShort("暂无更多数据")
        }
    }

    @SuppressLint("CheckResult")
    private fun getSchoolList() {
        val disposable = userModel.getReTestSchool(
            currentPage,
            PAGE_SIZE,
            mView.searchInfo,
            mView.majorId,
            mView.sort,
            mView.twoMajorID,
            appId,
            appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A full page means more may follow: 20 items gives true, 13 gives false. A last
                // page of exactly 20 still allows one more request, which returns fewer items.
                hasMore = it.list.size >= PAGE_SIZE
                // Refresh replaces the list and also shows the ad from the response; load-more
                // only appends.
                if (isRefresh) {
                    schoolList.clear()
                    schoolList.addAll(it.list)
                    mView.showSchoolList(schoolList)
                    mView.showAdInfo(it.ad)
                    mView.refreshSuccess()
                }
                if (isLoadMore) {
                    schoolList.addAll(it.list)
                    mView.showSchoolList(schoolList)
                    mView.loadMoreSuccess()
                }
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                // Each failure still ends the matching indicator so the view does not stay
                // loading.
                if (isLoadMore) {
                    currentPage--
                    mView.loadMoreSuccess()
                }
                if (isRefresh) {
                    mView.refreshSuccess()
                }
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    override fun goToDetail(item: ReTestSchoolItemData) {
        unLockItem = item
        // "0" marks a locked item, which gets the unlock dialog instead of the detail screen.
        if ("0" == item.is_unlock) {
            // Runs before the helper is built, so the helper gets the mapped type.
            transformUnlockType(item)
            // Assumes the view is a Fragment; if it is no longer attached, nothing is shown.
            val activity = (mView as Fragment).activity
            if (activity == null) return
            unLockHelper = UnlockHelper(
                activity,
                item.is_unlock,
                item.unlock_type,
                item.service_id,
                item.unlock_title,
                item.unlock_img,
                item.unlock_head,
                item.unlock_share_url,
                item.invite_url,
                item.invite_num,
                item.praise_title_a,
                item.praise_title_b,
                item.unlock_invite_num,
                item.down_time,
                item.wx_num, null, object : UnlockHelper.Callback{
                    // Market success reports unlock type "1", share success "2".
                    override fun onMarketSuccess() {
                        reTestUnLock("1")
                    }

                    override fun onShareSuccess() {
                        reTestUnLock("2")
                    }

                    override fun onMarketFailed() {
                    }

                })
            unLockHelper?.showUnlock()
        } else {
            // show_major_detail is true only when the view's from value is "major_detail".
            ARouter.getInstance()
                .build("/module_fushi/SchoolMajorDetailActivity")
                .withString("major_id", item.profession_id)
                .withString("school_id", item.school_id)
                .withString("where_from", mView.from)
                .withBoolean("show_major_detail", "major_detail" == mView.from)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
        }
    }

    /**
     * Rewrites the item's type in place, e.g. "2" becomes "1"; codes not listed are left as they
     * are.
     */
    private fun transformUnlockType(item: ReTestSchoolItemData) {
        when (item.unlock_type) {
            "1" -> item.unlock_type = "40"
            "2" -> item.unlock_type = "1"
            "4" -> item.unlock_type = "30"
            "6" -> item.unlock_type = "20"
        }
    }

    @SuppressLint("CheckResult")
    override fun reTestUnLock(type: String) {
        // A null or empty school id is sent as "0".
        val disposable = userModel.reTestUnLock(unLockItem?.school_id.let {
            if (it.isNullOrEmpty()) "0" else it
        }, type, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reloads from page 1 so the item's unlocked state comes from the server.
                refresh()
            }, {
                LogUtils.d("$it")
            })
        addDispose(disposable)
    }

    @SuppressLint("CheckResult")
    override fun getDirectionList() {
        val disposable = userModel.getDirectionList(mView.majorId, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both lists are stored before the view is told to read them.
                profession = it.profession
                sort = it.sort
                mView.showPopWindowData()
            }, {
                LogUtils.d(it)
            })
        addDispose(disposable)
    }
}
