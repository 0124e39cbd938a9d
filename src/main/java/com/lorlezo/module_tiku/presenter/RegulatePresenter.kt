/*
 * Loads a paged information list through TiKuLineModel, with an extra top list when fromType is 1.
 * A fresh load resets to page 1 and replaces the list; a load-more moves to the next page and
 * appends. Call setAppIdType and setType before refresh, because every request reads appId,
 * appType and fromType.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku.contract.RegulateContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * 新闻资讯列表
 */
class RegulatePresenter : BasePresenter<RegulateContract.View>(), RegulateContract.Presenter {
    private val mTiKuLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Type 1 makes refresh pass 8 to showSearch and makes each fresh load also fetch the top list;
     * any other type passes 0 and skips it.
     */
    var fromType: Int = 1

    /**
     * Page counter shared by fresh loads and load-more requests.
     */
    var currentPage: Int = 1
    var pageSize: Int = 20
    var appId: String? = ""
    var appType: String? = ""
    // The call forms the fragment uses for appId and appType.
    @JvmName("appIdOf") fun getAppId() = appId
    @JvmName("appTypeOf") fun getAppType() = appType

    /**
     * Both values go through detailAppId and detailAppType before they are stored.
     */
    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    override fun setType(type: Int) {
        this.fromType = type
    }

    override fun refresh() {
        if (fromType == 1) {
            mView.showSearch(8)
        } else {
            mView.showSearch(0)
        }
        updateData("", false)
    }

    override fun updateData(keyword: String, isLoadMore: Boolean) {
        if (isLoadMore) {
            // The page is raised before the request, so it stays raised even if that request
            // fails.
            currentPage++
        } else {
            currentPage = 1
            if (fromType == 1) {
                getTopData()
            }
        }
        val disposable = mTiKuLineModel.getInformation(keyword, fromType, appId, appType, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // A full page means more may follow: with pageSize 20, 20 items report
                        // more data and 13 do not.
                        mView.showMoreData(it, it.size >= pageSize)
                    } else {
                        mView.showNewData(it)
                    }
                }, {
                    // On failure the view still gets an empty list, so its loading state can end,
                    // and load-more reports no further pages.
                    if (isLoadMore) {
                        mView.showMoreData(ArrayList(), false)
                    } else {
                        mView.showNewData(ArrayList())
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    private fun getTopData() {
        // The top list always asks for page 1 with an empty keyword, whatever the current search
        // is.
        val disposable = mTiKuLineModel.getInformationTop("", fromType, appId, appType, 1, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showTopData(it)
                }, {
                    mView.showTopData(ArrayList())
                })
        addDispose(disposable)
    }


}
