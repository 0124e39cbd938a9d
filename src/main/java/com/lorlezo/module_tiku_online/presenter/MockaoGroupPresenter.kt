/*
 * Fetches the mock-exam sheets of one category and flattens them into a list of header and sheet
 * entries for the view. It can also filter that list by unlock status and unlock a sheet.
 * setAppIdType must run before refresh for appId and appType to be sent, and refresh reads
 * category_id from the fragment arguments. refresh also caches cate_info in sourceList, which
 * getSelectData filters locally without a new request, while unlock reloads through refresh once
 * it succeeds.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.CateInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean
import com.lorlezo.module_tiku_online.contract.MockaoGroupContract
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MockaoGroupPresenter : BasePresenter<MockaoGroupContract.View>(), MockaoGroupContract.Presenter {
    var category_id = ""
    var appId = ""
    var appType = ""
    override fun setAppIdType(appId:String?,appType:String?){
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
    }

    /**
     * Cache of the last fetched categories; while it is empty, getSelectData does nothing.
     */
    var sourceList: List<CateInfo> = arrayListOf()

    override fun refresh() {
        (mView as RxFragment).arguments?.let {
            category_id = it.getString("category_id", "")
        }
        // With an empty category_id no request is made and the view is left unchanged.
        if (category_id.checkNotEmpty()) {
            val disposable = AllModelSingleton.getIiKuLineModel()
                .getSheetGroup(category_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showSheetInfo(it.category_info)
                    val list = mutableListOf<MockaoGroupBean>()
                    val sheetImageList = ArrayList<String>()
                    // Only the first three sheets across all categories supply images. With two
                    // categories of 2 and 4 sheets, that is both sheets of the first and one of
                    // the second.
                    var imgCount = 0
                    sourceList = it.cate_info
                    it.cate_info.forEach { cate ->
                        val groupBean = MockaoGroupBean(true, cate.cate_title)
                        list.add(groupBean)
                        cate.sheet_list.forEach { sheet ->
                            if (imgCount < 3) {
                                imgCount++
                                sheetImageList.add(sheet.img_url)
                            }
                            val sheetBean = MockaoGroupBean(false, "")
                            sheetBean.t = sheet
                            list.add(sheetBean)
                        }
                    }
                    // When no category has any sheet, only headers remain, so the list is cleared
                    // instead.
                    if(list.none { !it.isHeader }){
                        list.clear()
                    }
                    mView.mockaoList(list)
                    mView.showSheetInfoImg(sheetImageList)
                    mView.resetSelect()
                }, {
                    it.printStackTrace()
                })
            addDispose(disposable)
        }
    }

    override fun getSelectData(typeIndex: Int) {
        if(sourceList.isEmpty()){
            return
        }
        val list = mutableListOf<MockaoGroupBean>()
        sourceList.forEach { cate ->

            val groupBean = MockaoGroupBean(true, cate.cate_title)
            // A header can still be left without items when the filter drops all of its sheets.
            // For example, typeIndex 1 over a category whose sheets are all "0" keeps the lone
            // header, unless every category ends up that way.
            if(cate.sheet_list.isNotEmpty()){
                list.add(groupBean)
            }
            cate.sheet_list.forEach { sheet ->
                sheet.appId = appId
                sheet.appType = appType
                // Any typeIndex other than 0 or 1 behaves like the last branch. A sheet whose
                // is_unlock is neither "0" nor "1" appears only under 0.
                when (typeIndex) {
                    0 -> {//全部
                        val sheetBean = MockaoGroupBean(false, "")
                        sheetBean.t = sheet
                        list.add(sheetBean)
                    }
                    1 -> {//达标
                        if(sheet.is_unlock == "1"){
                            val sheetBean = MockaoGroupBean(false, "")
                            sheetBean.t = sheet
                            list.add(sheetBean)
                        }
                    }
                    else -> {//没闯过
                        if(sheet.is_unlock == "0"){
                            val sheetBean = MockaoGroupBean(false, "")
                            sheetBean.t = sheet

                            list.add(sheetBean)
                        }
                    }
                }
            }
        }
        //防止没有子条目，有组头清空列表
        if(list.none { !it.isHeader }){
            list.clear()
        }

        mView.mockaoList(list)
    }

    override fun unlock(sheet_id: String, type: String) {
        val disposable = AllModelSingleton.getIiKuLineModel()
            .clearLock(sheet_id, type, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reloading rebuilds the list and images and calls resetSelect, so any active
                // filter is dropped.
                refresh()
            }, {
                // Failures are only printed and the view is not notified.
                it.printStackTrace()
            })
        addDispose(disposable)
    }

}
