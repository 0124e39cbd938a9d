/*
 * Binds each admissions guide entry to a row that shows its name. A click on that name opens the
 * /module_model/WebViewActivity route, passing the entry's name as web_view_title and its url as
 * web_view_url.
 */
package com.lorlezo.module_fushi.adapter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.fushi.AdmissionsGuide
import com.lorlezo.module_fushi.R
import java.util.concurrent.TimeUnit

class AdmissionsGuideAdapter : BaseQuickAdapter<AdmissionsGuide, BaseViewHolder>(R.layout.adapter_admissions_guide) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: AdmissionsGuide?) {
        helper.setText(R.id.admissions_guide_name,item?.name)
        // throttleFirst passes the first click and drops the rest for 300 ms, so a double tap
        // opens one page; a null name or url is sent as an empty string.
        RxView.clicks(helper.getView(R.id.admissions_guide_name))
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe({
                ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_title", item?.name ?: "")
                    .withString("web_view_url", item?.url ?: "").navigation()
            })
    }
}
