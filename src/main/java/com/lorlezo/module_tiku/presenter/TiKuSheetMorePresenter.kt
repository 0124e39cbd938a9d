/*
 * Fills the view from a cached list stored as JSON in MMKV's default instance under
 * "sheet_list_more", parsed with Gson into TiKuQuestionSheetMoreBean items. No network request is
 * made, and refresh has an empty body.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.module_tiku.contract.TiKuSheetMoreContract
import com.tencent.mmkv.MMKV

class TiKuSheetMorePresenter constructor() : BasePresenter<TiKuSheetMoreContract.View>(),
    TiKuSheetMoreContract.Presenter {
    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun updateData() {
        var cacheList: List<TiKuQuestionSheetMoreBean>? = null

        val mmkv = MMKV.defaultMMKV()
        // The value checked is the key literal itself, which is non-empty, so the parse always
        // runs.
        if (!StringUtils.isEmpty("sheet_list_more")) {
            try {
                // Any parse exception is caught, which leaves cacheList null.
                cacheList = GsonUtils.fromJson(
                    mmkv.decodeString("sheet_list_more"),
                    GsonUtils.getListType(TiKuQuestionSheetMoreBean::class.java)
                )
            } catch (e: Exception) {
            }
        }
        // When nothing parsed, the view is left unchanged instead of receiving an empty list.
        if (cacheList != null) {
            mView.updateDataView(cacheList)
        }
    }
}
