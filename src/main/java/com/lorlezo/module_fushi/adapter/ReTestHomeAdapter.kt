/*
 * Shows the retest home entries as image cards and routes a tap on a card by its position in the
 * list. The host passes app_id and app_type through setAppIdType. They are read when a card is
 * tapped, so values set after binding still reach the next navigation. A card reacts only when its
 * status is "1", and every action also needs UserUtils.isLogin() to be true.
 */
package com.lorlezo.module_fushi.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.ReTestHomeItemData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_fushi.R

class ReTestHomeAdapter :
    BaseQuickAdapter<ReTestHomeItemData, BaseViewHolder>(R.layout.adapter_fushi_home) {
    /**
     * Both default to empty strings and are sent as they are to the routes at positions 0, 1 and 3
     * if setAppIdType was never called.
     */
    var appId = ""
    var appType = ""

    fun setAppIdType(appId: String, appType: String) {
        this.appId = appId
        this.appType = appType
    }

    override fun convert(helper: BaseViewHolder, item: ReTestHomeItemData?) {
        // Status "1" shows right_icon and hides right_hint_info; any other status, or a null item,
        // does the reverse, because setGone's second argument means visible.
        if ("1" == item?.status) {
            helper.setGone(R.id.right_icon, true)
            helper.setGone(R.id.right_hint_info, false)
        } else {
            helper.setGone(R.id.right_icon, false)
            helper.setGone(R.id.right_hint_info, true)
        }
        Glide.with(helper.itemView).load(item?.show_img).into(helper.getView<ImageView>(R.id.iv_bg))
        helper.getView<View>(R.id.iv_bg).applyNightMode()
        helper.getView<RelativeLayout>(R.id.item_view).clickWithTrigger {
            if ("1" == item?.status) {
                // The branch is chosen by layoutPosition at tap time, not by the item's data, so
                // card order fixes the action: 0 opens ChushiBaoKaoActivity, 1 opens
                // ChuShiCJActivity, 3 opens DispensingNewsActivity, and any later position does
                // nothing.
                when (helper.layoutPosition) {
                    //报考
                    0 -> {
                        if (UserUtils.isLogin()) {
                            ARouter.getInstance()
                                .build("/module_fushi/ChushiBaoKaoActivity")
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .navigation()
                        }
                    }
                    //成绩
                    1 -> {
                        if (UserUtils.isLogin()) {
                            ARouter.getInstance()
                                .build("/module_fushi/ChuShiCJActivity")
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .navigation()
                        }
                    }
                    2 -> {
                        if (UserUtils.isLogin()) {
                            // Position 2 has no route of its own: it hands the item's and_url to
                            // ADJumpUtils.jumpActivityNew, and a null and_url skips the jump.
                            item.and_url?.let { url ->
                                ADJumpUtils.jumpActivityNew(url, "1", mContext)
                            }
                        }
                    }
                    //考试资讯
                    3 -> {
                        if (UserUtils.isLogin()) {
                            ARouter.getInstance()
                                .build("/module_tiku/DispensingNewsActivity")
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .navigation()
                        }
                    }
                }
            }
        }
    }
}
